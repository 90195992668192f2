/*
 * Lets Dagger build and fill a MapActivity by key. attach resolves bindings for the bus, the two
 * requesters and the PlatActivity superclass members. getDependencies reports them so the graph
 * can be checked. injectMembers copies each resolved value into the activity's fields and hands
 * the superclass fields to their own binding. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.vellavio.app.map.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MapActivity$$InjectAdapter extends Binding<MapActivity> implements Provider<MapActivity>, MembersInjector<MapActivity> {
  private Binding<Bus> busBinding;
  private Binding<ArticleSpotRequester> articleSpotRequesterBinding;
  private Binding<ShareSNSRequester> shareSNSRequesterBinding;
  private Binding<PlatActivity> platActivityBinding;

  public MapActivity$$InjectAdapter() {
    // The provider key is the plain class name and the members key carries the members/ prefix;
    // false means no singleton is kept, so each get builds a new activity.
    super("com.vellavio.app.map.ui.MapActivity", "members/com.vellavio.app.map.ui.MapActivity", false, MapActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MapActivity.class, MapActivity$$InjectAdapter.class.getClassLoader());
    articleSpotRequesterBinding = (Binding<ArticleSpotRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleSpotRequester", MapActivity.class, MapActivity$$InjectAdapter.class.getClassLoader());
    shareSNSRequesterBinding = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", MapActivity.class, MapActivity$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key with mustHaveInjections false and library
    // true, so a PlatActivity without injectable fields is still accepted.
    platActivityBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", MapActivity.class, MapActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none into the get set, because get builds the
    // activity with its no-argument constructor and needs no constructor arguments.
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(articleSpotRequesterBinding);
    injectMembersBindings.add(shareSNSRequesterBinding);
    injectMembersBindings.add(platActivityBinding);
  }

  @Override
  public MapActivity get() {
    MapActivity result = new MapActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapActivity object) {
    object.bus8 = busBinding.get();
    object.articleSpotRequester = articleSpotRequesterBinding.get();
    object.shareSNSRequester = shareSNSRequesterBinding.get();
    // Superclass fields are filled after this class's own three fields.
    platActivityBinding.injectMembers(object);
  }

}
