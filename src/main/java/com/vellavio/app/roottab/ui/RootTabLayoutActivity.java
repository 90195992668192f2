/*
 * Hosts the root screen: a view pager of tab fragments driven by a tab bar, wired to an event bus.
 * onCreate injects the bus and the push-topic requester, registers for bus events, builds the
 * tabs, starts location updates, requests push topics and asks for location permission. Every
 * touch is also published on the bus together with the current tab's fragment, and a
 * ReInitializeEvent closes the screen.
 */
package com.vellavio.app.roottab.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.NonAnimationViewPager;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.roottab.event.ReInitializeEvent;
import com.vellavio.app.roottab.event.RootTabDispatchTouchEvent;
import com.vellavio.app.roottab.ui.tab.RootTabbarLayoutAdapter;
import com.vellavio.gcm.PlatAlpineFirebaseMessagingService;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.UserPushTopicEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.requester.UserPushTopicRequester;
import com.vellavio.util.BusUtils;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class RootTabLayoutActivity extends PlatActivity
{

	/**
	 * Runs only on API level M and later, where location is a runtime permission; request code 1
	 * is matched in onRequestPermissionsResult.
	 */
	private void requestLocationPermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION))
			{
				//拒否されているので許可を求める
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
			}
		}
	}

	public static Intent createIntent(Context context)
	{
		return new Intent(context, RootTabLayoutActivity.class);
	}

	@BindView(R.id.pager)
	NonAnimationViewPager pager;

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;

	@Inject
	UserPushTopicRequester topicRequester;


	@Inject
	Bus bus9;


	private void setUpTabs()
	{
		ButterKnife.bind(this);

		pager.animationEnabled = false;

		final RootTabbarLayoutAdapter tab_adapter = new RootTabbarLayoutAdapter(this);
		tab_adapter.setupWithPager(pager, tabLayout);

		tab_adapter.selectTab(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (pager.getAdapter() != null && pager.getAdapter() instanceof RootTabbarLayoutAdapter)
		{
			final PlatFragment currentFragment = ((RootTabbarLayoutAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
			RootTabDispatchTouchEvent.create(currentFragment, ev).publish(bus9);
		}

		// Publishing first means subscribers see the touch before the views handle it, and the
		// default dispatch still runs either way.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((PlatApplication) getApplication()).inject(this);
		// bus9 is set only by the injection above, so registration has to follow it; onDestroy
		// removes the registration.
		BusUtils.registerQuietly(bus9, this);

		setContentView(R.layout.activity_root_tablayout);
		ButterKnife.bind(this);
		BusUtils.registerQuietly(bus9, this);


		// Location updates start here whatever the permission state, and they start again once the
		// permission is granted.
		PlatLocationManager.getInstance().startLocationUpdates(this, false);

		setUpTabs();

		topicRequester.requestPushTopic(this);

		requestLocationPermission();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BusUtils.unregisterQuietly(bus9, this);
	}

	@Subscribe
	public void onEvent(ReInitializeEvent event)
	{
		finish();
	}

	@Subscribe
	public void onFetchPushTopic(UserPushTopicEvent event)
	{

		// Push-topic results that belong to other objects are ignored, as are failed ones; only a
		// successful result of this activity's own request updates the topic subscriptions.
		if(!event.isOwnEvent(this))
			return;

		if(!event.isSuccess())
			return;

		PlatAlpineFirebaseMessagingService.updateTopicSubscriptions(event.getTarget());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Restarts location updates only when this activity's request, code 1, comes back granted;
		// an empty result array, as when the request is interrupted, is ignored.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			PlatLocationManager.getInstance().startLocationUpdates(this, false);
		}
	}
}
