/*
 * Dagger 1 module adapter that registers the setting screens' injection targets and the two
 * requester bindings of SettingModule with the object graph. getBindings adds one provides adapter
 * per @Provides method, keyed by the requested type's name. Each adapter resolves a Context
 * binding in attach, declares it in getDependencies and, on get, calls the matching module method
 * with that Context. The constructor's flags mirror the module annotation: not an override, not
 * complete and a library.
 */
package com.vellavio.app.setting;

import android.content.Context;

import com.vellavio.model.requester.ArticleProviderRequester;
import com.vellavio.model.requester.FeedbackRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class SettingModule$$ModuleAdapter extends ModuleAdapter<SettingModule> {
  /**
   * Members-injection keys of the ten screen classes listed in the module's injects attribute, in
   * the same order.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.setting.ui.SettingFragment", "members/com.vellavio.app.setting.ui.ArticleProviderListActivity", "members/com.vellavio.app.setting.ui.FeedbackActivity", "members/com.vellavio.app.setting.ui.SupportActivity", "members/com.vellavio.app.setting.ui.AboutPlatActivity", "members/com.vellavio.app.setting.ui.NotificationSetActivity", "members/com.vellavio.app.setting.ui.InformationActivity", "members/com.vellavio.app.setting.ui.SettingTutorialActivity", "members/com.vellavio.app.setting.ui.ThemeColorActivity", "members/com.vellavio.app.setting.ui.AboutQuestionActivity",  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public SettingModule$$ModuleAdapter() {
    // Passing false for complete lets the graph accept that Context is not provided here; it must
    // come from another module.
    super(SettingModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map, SettingModule object) {
    // Keys are plain type names, so a second binding for the same requester type elsewhere in the
    // graph would collide with these.
    map.put("com.vellavio.model.requester.ArticleProviderRequester", new ArticleProvideRequesterProvidesAdapter(object));
    map.put("com.vellavio.model.requester.FeedbackRequester", new FeedbackRequesterProvidesAdapter(object));
  }

  @Override 
  public SettingModule newModule() {
    return new SettingModule();
  }

  public static final class ArticleProvideRequesterProvidesAdapter extends Binding<ArticleProviderRequester> implements Provider<ArticleProviderRequester> {
    private final SettingModule module;
    private Binding<Context> contextBinding;

    public ArticleProvideRequesterProvidesAdapter(SettingModule module) {
      // No members key and a false singleton flag: each get calls the module method again and
      // returns a new requester; the last argument names the source method in error messages.
      super("com.vellavio.model.requester.ArticleProviderRequester", null, false, "com.vellavio.app.setting.SettingModule.articleProvideRequester()");
      this.module = module;
      // Library status keeps the graph from reporting this binding if no injection site uses it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SettingModule.class, ArticleProvideRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Context is added to the get set, not members injection, because it is passed as a method
      // argument.
      get.add(contextBinding);
    }

    @Override
    public ArticleProviderRequester get() {
      return module.articleProvideRequester(contextBinding.get());
    }
  }

  public static final class FeedbackRequesterProvidesAdapter extends Binding<FeedbackRequester> implements Provider<FeedbackRequester> {
    private final SettingModule module;
    private Binding<Context> contextBinding;

    public FeedbackRequesterProvidesAdapter(SettingModule module) {
      // Same shape as the article adapter: unscoped, no members key, described by its module
      // method.
      super("com.vellavio.model.requester.FeedbackRequester", null, false, "com.vellavio.app.setting.SettingModule.feedbackRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SettingModule.class, FeedbackRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override
    public FeedbackRequester get() {
      // Calls through to the module each time, so every FeedbackRequester request gets its own
      // instance built on the current Context binding.
      return module.feedbackRequester(contextBinding.get());
    }
  }
}
