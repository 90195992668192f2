/*
 * Supplies EventSpotDetailActivity instances to the Dagger 1 object graph and fills their @Inject
 * fields. The linker calls attach first, which resolves one binding per injected field by its key
 * string. getDependencies then reports those bindings, and get and injectMembers read them, so
 * neither works before attach has run. injectMembers sets the activity's own fields and then
 * passes the object to the PlatActivity members binding for the superclass.
 */
package com.vellavio.app.spot.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.EventRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EventSpotDetailActivity$$InjectAdapter extends Binding<EventSpotDetailActivity> implements Provider<EventSpotDetailActivity>, MembersInjector<EventSpotDetailActivity> {
    private Binding<Bus> bus;
    private Binding<EventRequester> eventRequester;
    private Binding<MySpotRequester> mySpotRequester;
    private Binding<ShareSNSRequester> shareSnsRequester;
    private Binding<ArticleRequester> articleRequester;
    private Binding<ArticleRequester> thisSpotArticleRequester;
    private Binding<ParkingListRequester> parkingListRequester;
    private Binding<ImageLoader> imageLoader;
    private Binding<com.vellavio.app.common.ui.PlatActivity> supertype;

    public EventSpotDetailActivity$$InjectAdapter() {
        // The arguments are the provider key, the members-injection key, a false singleton flag so
        // each get call builds a new activity, and the class that requires this binding.
        super("com.vellavio.app.spot.ui.EventSpotDetailActivity", "members/com.vellavio.app.spot.ui.EventSpotDetailActivity", false, EventSpotDetailActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventSpotDetailActivity.class, getClass().getClassLoader());
        eventRequester = (Binding<EventRequester>) linker.requestBinding("com.vellavio.model.requester.EventRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        mySpotRequester = (Binding<MySpotRequester>) linker.requestBinding("com.vellavio.model.requester.MySpotRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        articleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        // Requests the same ArticleRequester key as the line above; whether both fields receive
        // one shared object depends on how that key is bound.
        thisSpotArticleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        parkingListRequester = (Binding<ParkingListRequester>) linker.requestBinding("com.vellavio.model.requester.ParkingListRequester", EventSpotDetailActivity.class, getClass().getClassLoader());
        imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", EventSpotDetailActivity.class, getClass().getClassLoader());
        // The members/ key asks for PlatActivity's field injector rather than a provider of it,
        // and the two trailing flags relax the linker's checks for this superclass binding.
        supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", EventSpotDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every binding is a field-injection dependency because get uses the no-argument constructor,
     * so getBindings is left untouched.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(eventRequester);
        injectMembersBindings.add(mySpotRequester);
        injectMembersBindings.add(shareSnsRequester);
        injectMembersBindings.add(articleRequester);
        injectMembersBindings.add(thisSpotArticleRequester);
        injectMembersBindings.add(parkingListRequester);
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(supertype);
    }

    @Override
    public EventSpotDetailActivity get() {
        EventSpotDetailActivity result = new EventSpotDetailActivity();
        // The constructor receives nothing, so all injection happens here before the instance is
        // returned.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EventSpotDetailActivity object) {
        object.bus = bus.get();
        object.eventRequester = eventRequester.get();
        object.mySpotRequester = mySpotRequester.get();
        object.shareSnsRequester = shareSnsRequester.get();
        object.articleRequester = articleRequester.get();
        object.thisSpotArticleRequester = thisSpotArticleRequester.get();
        object.parkingListRequester = parkingListRequester.get();
        object.imageLoader = imageLoader.get();
        // Runs after this class's own fields are set, so superclass injection completes last.
        supertype.injectMembers(object);
    }

}
