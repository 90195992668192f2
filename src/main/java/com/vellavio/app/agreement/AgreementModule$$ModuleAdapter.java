/*
 * Runtime adapter for the empty AgreementModule. It lists the two agreement screens as injectable
 * members and, unlike PlatApplicationModule's adapter, can create the module itself through
 * newModule. The final true marks it a library module, so bindings it does not use are not
 * reported.
 */
package com.vellavio.app.agreement;

import dagger.internal.ModuleAdapter;

public final class AgreementModule$$ModuleAdapter extends ModuleAdapter<com.vellavio.app.agreement.AgreementModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.agreement.ui.AgreementActivity", "members/com.vellavio.app.agreement.ui.NoDrawerWebViewActivity" };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public AgreementModule$$ModuleAdapter() {
    super(com.vellavio.app.agreement.AgreementModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public com.vellavio.app.agreement.AgreementModule newModule() {
    return new com.vellavio.app.agreement.AgreementModule();
  }
}
