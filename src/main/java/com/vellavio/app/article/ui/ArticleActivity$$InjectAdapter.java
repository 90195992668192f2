/*
 * Injects ArticleActivity's fields through Dagger 1's runtime graph. attach looks up one Binding
 * per injected field by its key string, plus a members-only binding for the PlatActivity
 * superclass. getDependencies reports all of these so the graph can check them, and injectMembers
 * reads each binding and assigns the matching field, finishing with the superclass fields. attach
 * must have run before injectMembers or get is called, because both read the binding fields that
 * attach fills.
 */
package com.vellavio.app.article.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.AffiliateRequester;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ArticleActivity$$InjectAdapter extends Binding<ArticleActivity> implements Provider<ArticleActivity>, MembersInjector<ArticleActivity> {
    private Binding<ShareSNSRequester> shareSnsRequester;
    private Binding<ArticleRequester> articleRequester;
    private Binding<ArticleRequester> relativeArticleRequester;
    private Binding<AffiliateRequester> affiliateRequester;
    private Binding<MyArticleRequester> myArticleRequester;
    private Binding<ArticleSpotRequester> articleSpotRequester;
    private Binding<AppAnalyticsRequester> appAnalyticsRequester;
    private Binding<CurationIdHolder> curationIdHolder;
    private Binding<Bus> bus;
    /**
     * Binding for the fields declared in PlatActivity; its "members/" key injects into an instance
     * that already exists instead of constructing one.
     */
    private Binding<PlatActivity> supertype;

    public ArticleActivity$$InjectAdapter() {
        // The provide key is the plain class name and the members key is its "members/" form;
        // false marks the binding as not a singleton, and ArticleActivity.class is recorded as the
        // class that requires it.
        super("com.vellavio.app.article.ui.ArticleActivity", "members/com.vellavio.app.article.ui.ArticleActivity", false, ArticleActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        articleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        // This uses the same key as articleRequester, so both fields resolve through one binding
        // key; whether they receive one shared instance depends on that binding's scope.
        relativeArticleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        affiliateRequester = (Binding<AffiliateRequester>) linker.requestBinding("com.vellavio.model.requester.AffiliateRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        myArticleRequester = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        articleSpotRequester = (Binding<ArticleSpotRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleSpotRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        appAnalyticsRequester = (Binding<AppAnalyticsRequester>) linker.requestBinding("com.vellavio.model.requester.AppAnalyticsRequester", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", ArticleActivity.class, ArticleActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into injectMembersBindings and none into getBindings, since get()
        // uses the no-argument constructor and the activity needs only field injection.
        injectMembersBindings.add(shareSnsRequester);
        injectMembersBindings.add(articleRequester);
        injectMembersBindings.add(relativeArticleRequester);
        injectMembersBindings.add(affiliateRequester);
        injectMembersBindings.add(myArticleRequester);
        injectMembersBindings.add(articleSpotRequester);
        injectMembersBindings.add(appAnalyticsRequester);
        injectMembersBindings.add(curationIdHolder);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ArticleActivity get() {
        // Uses the no-argument constructor. The activity itself calls inject in onCreate on the
        // instance Android created.
        ArticleActivity result = new ArticleActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ArticleActivity object) {
        object.shareSnsRequester = shareSnsRequester.get();
        object.articleRequester = articleRequester.get();
        object.relativeArticleRequester = relativeArticleRequester.get();
        object.affiliateRequester = affiliateRequester.get();
        object.myArticleRequester = myArticleRequester.get();
        object.articleSpotRequester = articleSpotRequester.get();
        object.appAnalyticsRequester = appAnalyticsRequester.get();
        object.curationIdHolder = curationIdHolder.get();
        // The Bus binding is written to the activity field named bus2.
        object.bus2 = bus.get();
        // The superclass's fields are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
