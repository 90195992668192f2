/*
 * Shows a two-button prompt screen and reports to analytics both its display and each choice. The
 * close button just finishes the activity. The open button views a fixed web address with
 * ACTION_VIEW and then finishes, so the prompt does not remain behind that screen. Callers build
 * the intent with createIntent and may launch it through startWithFadeTransition.
 */
package com.vellavio.app.review.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.local.odekakeconcier.R;

public class SavedReviewAlertActivity extends PlatActivity
{

	public static Intent createIntent(Context context)
	{
		Intent intent = new Intent(context, SavedReviewAlertActivity.class);
		return intent;
	}

	/**
	 * Starts the given intent with fade-in and fade-out animations in place of the default
	 * transition; the intent need not come from createIntent.
	 */
	public static void startWithFadeTransition(Activity activity, Intent intent)
	{
		ContextCompat.startActivity(
				activity,
				intent,
				ActivityOptionsCompat.makeCustomAnimation(activity, com.google.android.material.R.anim.abc_fade_in, com.google.android.material.R.anim.abc_fade_out).toBundle());
	}

	@BindView(R.id.button_close)
	TextView cancelView;

	@BindView(R.id.button_open)
	TextView okView;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((PlatApplication) getApplication()).inject(this);

		// The layout must be set before ButterKnife.bind, which looks up button_close and
		// button_open in it and fails if either is missing.
		setContentView(R.layout.activity_saved_review_alert);
		ButterKnife.bind(this);

		// 表示
		getAnalyticsSender().trackScreen(this, R.string.ga_display_activity_review_alert);

		// キャンセル
		cancelView.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						getAnalyticsSender().trackScreen(SavedReviewAlertActivity.this, R.string.ga_display_activity_review_alert_cancel);
						finish();
					}
				});


		// OK
		okView.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						getAnalyticsSender().trackScreen(SavedReviewAlertActivity.this, R.string.ga_display_activity_review_alert_ok);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.vellavio.local.odekakeconcier&hl=ja"));
						startActivity(intent);
						finish();
					}
				});
	}
}
