/*
 * Builds SpotDetailActivity instances and fills their injected fields for Dagger's runtime object
 * graph. attach() must run before anything else: it asks the Linker for one Binding per
 * dependency, keyed by fully qualified type name, plus a members-only binding for the PlatActivity
 * superclass. injectMembers() then copies each binding's get() result into the matching activity
 * field and hands the same object to the superclass binding. get() creates an instance with the
 * no-arg constructor and injects it, and getDependencies() reports the same eight bindings so the
 * graph can link and validate them.
 */
package com.vellavio.app.spot.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.SpotDetailRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SpotDetailActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Creating new instances via {@code SpotDetailActivity()}
 * <li>Injecting the injectable fields of {@code SpotDetailActivity}.
 * <li>Return our injected members.
 * </ul>
 */
public final class SpotDetailActivity$$InjectAdapter extends Binding<SpotDetailActivity> implements Provider<SpotDetailActivity>, MembersInjector<SpotDetailActivity> {
  /**
   * Every binding field stays null until attach() runs, so get() or injectMembers() called before
   * linking would fail with a NullPointerException.
   */
  private Binding<Bus> bus20;
  private Binding<SpotDetailRequester> spotDetailRequester;
  private Binding<MySpotRequester> mySpotRequester;
  private Binding<ShareSNSRequester> shareSnsRequester;
  /**
   * Both ArticleRequester bindings are requested under the same key, so what each activity field
   * receives depends only on how that key is bound.
   */
  private Binding<ArticleRequester> aroundSpotArticleRequester;
  private Binding<ArticleRequester> thisSpotArticleRequester;
  private Binding<ParkingListRequester> parkingListRequester;
  private Binding<PlatActivity> supertype;

  public SpotDetailActivity$$InjectAdapter() {
    // Passes the provide key, the "members/" key used for field-only injection, false for not
    // singleton, and the class that owns the binding.
    super("com.vellavio.app.spot.ui.SpotDetailActivity", "members/com.vellavio.app.spot.ui.SpotDetailActivity", false, SpotDetailActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus20 = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SpotDetailActivity.class, getClass().getClassLoader());
    spotDetailRequester = (Binding<SpotDetailRequester>) linker.requestBinding("com.vellavio.model.requester.SpotDetailRequester", SpotDetailActivity.class, getClass().getClassLoader());
    mySpotRequester = (Binding<MySpotRequester>) linker.requestBinding("com.vellavio.model.requester.MySpotRequester", SpotDetailActivity.class, getClass().getClassLoader());
    shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", SpotDetailActivity.class, getClass().getClassLoader());
    aroundSpotArticleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", SpotDetailActivity.class, getClass().getClassLoader());
    thisSpotArticleRequester = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", SpotDetailActivity.class, getClass().getClassLoader());
    parkingListRequester = (Binding<ParkingListRequester>) linker.requestBinding("com.vellavio.model.requester.ParkingListRequester", SpotDetailActivity.class, getClass().getClassLoader());
    // The "members/" prefix asks only for injection into PlatActivity's fields; the trailing false
    // and true are the mustHaveInjections and library flags, so the superclass need not declare
    // injectable members.
    supertype = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", SpotDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<SpotDetailActivity>}.
   */
  @Override public SpotDetailActivity get() {
    SpotDetailActivity result = new SpotDetailActivity();
    // A new activity is injected on every call; no instance is cached because the binding was
    // built as non-singleton.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<SpotDetailActivity>}.
   */
  @Override public void injectMembers(SpotDetailActivity object) {
    // Order follows the field declarations; each get() resolves a dependency from its linked
    // binding.
    object.bus20 = bus20.get();
    object.spotDetailRequester = spotDetailRequester.get();
    object.mySpotRequester = mySpotRequester.get();
    object.shareSnsRequester = shareSnsRequester.get();
    object.aroundSpotArticleRequester = aroundSpotArticleRequester.get();
    object.thisSpotArticleRequester = thisSpotArticleRequester.get();
    object.parkingListRequester = parkingListRequester.get();
    // Superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @SuppressWarnings("unchecked")
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because
    // construction uses the no-arg constructor and needs no bindings of its own.
    injectMembersBindings.add(bus20);
    injectMembersBindings.add(spotDetailRequester);
    injectMembersBindings.add(mySpotRequester);
    injectMembersBindings.add(shareSnsRequester);
    injectMembersBindings.add(aroundSpotArticleRequester);
    injectMembersBindings.add(thisSpotArticleRequester);
    injectMembersBindings.add(parkingListRequester);
    injectMembersBindings.add(supertype);
  }

}
