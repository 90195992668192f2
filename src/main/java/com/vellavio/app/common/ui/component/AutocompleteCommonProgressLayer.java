/*
 * Builds an overlay from three layers inside one FrameLayout: an error text, a full-size
 * background holding a centred image, and a centred loading spinner. Callers switch between these
 * layers. The constructor injects imageLoader through the application and creates every view in
 * code. hide and show toggle the whole layer, and showErrorMessage swaps the spinner and image for
 * a tappable message. Children added later draw above earlier ones, so the spinner sits on top,
 * and the background container covers the text whenever it is visible.
 */
package com.vellavio.app.common.ui.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.ViewUtil;

import javax.inject.Inject;

public class AutocompleteCommonProgressLayer extends FrameLayout {
	@Inject ImageLoader imageLoader;
	FrameLayout container;
	ProgressBar progressBar;
	TextView textView;
	ImageView imageView;

	public AutocompleteCommonProgressLayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initViews(Context context) {
		((PlatApplication) context.getApplicationContext()).inject(this);

		textView = new TextView(context);
		FrameLayout.LayoutParams layoutParams =
						new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// One 12 dp margin, converted to pixels, is reused for the text's side and bottom margins,
		// for its padding and for the image's top margin.
		int margin = ViewUtil.dpToPx(12);
		layoutParams.setMargins(margin, 0, margin, margin);
		textView.setBackgroundResource(R.drawable.viewgroup_radius_bg);
		textView.setTextColor(getResources().getColor(R.color.baseBlackColor));
		textView.setPadding(margin, margin, margin, margin);
		this.addView(textView, layoutParams);

		//background
		container = new FrameLayout(context);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		container.setBackgroundColor(getResources().getColor(R.color.mistColor));
		container.setLayoutParams(layoutParams);
		this.addView(container);

		//image
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		TypedValue tv = new TypedValue();
		// When the theme defines an action bar height, that height is left free below the image,
		// so a 56 dp bar leaves 56 dp underneath; otherwise only the top margin applies.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			layoutParams.bottomMargin = actionBarHeight;
		}
		layoutParams.topMargin = margin;
		layoutParams.gravity = Gravity.CENTER;
		container.addView(imageView, layoutParams);
		// The image container starts hidden, and showErrorMessage hides it again.
		container.setVisibility(View.GONE);

		//progressBar
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// setBackground only exists from Jelly Bean on, so older versions fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			progressBar.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_loading_bg));
		} else {
			progressBar.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_loading_bg));
		}
		// The padding is 30 raw pixels rather than dp, so its physical size changes with screen
		// density.
		progressBar.setPadding(30, 30, 30, 30);
		layoutParams.gravity = Gravity.CENTER;
		this.addView(progressBar, layoutParams);
	}


	public void hide() {
		// Changes only the layer's own visibility; the children keep their states, so the next
		// show brings back whichever of them were visible.
		this.setVisibility(GONE);
	}
	public void show() {
		this.setVisibility(VISIBLE);
	}

	public void showErrorMessage(int errorMessageResId, final View.OnClickListener listener) {
		textView.setText(errorMessageResId);
		textView.setOnClickListener(listener);
		textView.setVisibility(VISIBLE);
		// This touch listener returns true for every event, so the view's normal click handling
		// never runs. Instead the click listener is called here on ACTION_UP, and a null listener
		// makes taps do nothing.
		textView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
					listener.onClick(v);
				}
				return true;
			}
		});

		// Hides the spinner and the image container so only the error text stays visible, then
		// shows the layer in case it was hidden.
		progressBar.setVisibility(GONE);
		container.setVisibility(GONE);
		show();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
}
