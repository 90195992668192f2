package com.vellavio.app.agreement;

import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.agreement.ui.NoDrawerWebViewActivity;

import dagger.Module;

/**
 * 規約同意
 */
@Module(injects = {
        AgreementActivity.class,
        NoDrawerWebViewActivity.class,
},
        library = true,
        complete = false)

public class AgreementModule {
}
