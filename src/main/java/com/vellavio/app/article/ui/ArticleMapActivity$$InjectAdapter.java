package com.vellavio.app.article.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.odekake.ui.manager.OdekakeSensorManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} suitable for reflectively creating types.
 *
 * @generated
 */
public final class ArticleMapActivity$$InjectAdapter extends Binding<ArticleMapActivity>
        implements Provider<ArticleMapActivity>, MembersInjector<ArticleMapActivity> {
    private Binding<Bus> busBinding;
    private Binding<ArticleMapActivityViewModel> viewModelBinding;
    private Binding<OdekakeSensorManager> sensorManagerBinding;
    private Binding<PlatActivity> activityBinding;

    /**
     * Creates a binding for field injection.
     */
    public ArticleMapActivity$$InjectAdapter() {
        super("com.vellavio.app.article.ui.ArticleMapActivity", "members/com.vellavio.app.article.ui.ArticleMapActivity", false, ArticleMapActivity.class);
    }

    /**
     * Links to the bindings for the injected members.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleMapActivity.class, ArticleMapActivity$$InjectAdapter.class.getClassLoader());
        viewModelBinding = (Binding<ArticleMapActivityViewModel>) linker.requestBinding("com.vellavio.app.article.ui.ArticleMapActivityViewModel", ArticleMapActivity.class, ArticleMapActivity$$InjectAdapter.class.getClassLoader());
        sensorManagerBinding = (Binding<OdekakeSensorManager>) linker.requestBinding("com.vellavio.app.odekake.ui.manager.OdekakeSensorManager", ArticleMapActivity.class, ArticleMapActivity$$InjectAdapter.class.getClassLoader());
        activityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", ArticleMapActivity.class, ArticleMapActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Injects the members of {@code ArticleMapActivity}.
     */
    @Override
    public void injectMembers(ArticleMapActivity object) {
        object.bus3 = busBinding.get();
        object.viewModel = viewModelBinding.get();
        object.sensorManager = sensorManagerBinding.get();
        activityBinding.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(viewModelBinding);
        injectMembersBindings.add(sensorManagerBinding);
        injectMembersBindings.add(activityBinding);
    }

    @Override
    public ArticleMapActivity get() {
        ArticleMapActivity result = new ArticleMapActivity();
        injectMembers(result);
        return result;
    }
}
