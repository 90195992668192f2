/*
 * A full-size overlay that shows exactly one of three children: a message, an image on a mist
 * background, or a tinted spinner. All three are built in code when the layer is constructed. Each
 * show method hides the other two and then makes the layer visible; hide hides the whole layer.
 * ImageLoader is injected only when the application context is a PlatApplication, and showImage
 * depends on it.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.ViewUtil;

import javax.inject.Inject;

public class CommonProgressLayer extends FrameLayout {
  TextView messageView;
  FrameLayout imageContainer;
  ImageView image;
  ProgressBar spinner;

  @Inject
  ImageLoader imageLoader;
  
  public CommonProgressLayer(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initViews(context);
  }

  private void initViews(Context context) {
    // Without PlatApplication, imageLoader stays null and showImage cannot load.
    if (context.getApplicationContext() instanceof PlatApplication) {
      ((PlatApplication) context.getApplicationContext()).inject(this);
    }

    // message view
    messageView = new TextView(context);
    FrameLayout.LayoutParams textParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The 12dp value is reused as the message margins and the image's top margin.
    int padding = ViewUtil.dpToPx(12);
    textParams.setMargins(padding, padding, padding, padding);
    messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    // Children are added in order message, image container, spinner, so the spinner draws on top.
    addView(messageView, textParams);

    // image progress container
    imageContainer = new FrameLayout(context);
    LayoutParams containerParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.imageContainer.setBackgroundColor(getResources().getColor(R.color.mistColor));
    imageContainer.setLayoutParams(containerParams);
    addView(imageContainer);

    // image
    image = new ImageView(context);
    image.setAdjustViewBounds(true);
    
    LayoutParams imageParams = new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    TypedValue tv = new TypedValue();
    // The bottom margin equals the action bar height only when the theme defines actionBarSize;
    // otherwise it stays 0.
    if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      // bottomはactionBarの高さ分開ける
      imageParams.bottomMargin = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
    // topはpadding分調整
    imageParams.topMargin = padding;
    imageParams.gravity = Gravity.CENTER;
    imageContainer.addView(image, imageParams);
    // The image container starts hidden, while the message and spinner start visible until a show
    // method picks one.
    this.imageContainer.setVisibility(View.GONE);

    // spinner
    spinner = new ProgressBar(context, null, android.R.attr.progressBarStyle);
    Drawable progressDrawable = spinner.getIndeterminateDrawable();
    // MULTIPLY tints the spinner's indeterminate drawable with the brand blue.
    progressDrawable.setColorFilter(context.getResources().getColor(R.color.platBlueColor), PorterDuff.Mode.MULTIPLY);
    
    LayoutParams progressParams = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    progressParams.gravity = Gravity.CENTER;
    addView(spinner, progressParams);
  }

  public void clearBackground() {
    this.setBackgroundColor(Color.TRANSPARENT);
  }
  
  public void hide() {
    this.setVisibility(View.GONE);
  }

  public void show() {
    this.setVisibility(View.VISIBLE);
  }

  public void showMessage(final int messageId, final OnClickListener clickListener) {
    messageView.setText(messageId);
    messageView.setOnClickListener(clickListener);
    messageView.setVisibility(View.VISIBLE);
    // The touch listener consumes every touch, so the click listener runs from here on ACTION_UP
    // instead of the normal click path. A null listener just swallows touches.
    messageView.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (clickListener != null) {
            clickListener.onClick(v);
          }
        }
        
        return true; 
      }
    });
    spinner.setVisibility(View.GONE);
    imageContainer.setVisibility(View.GONE);
    show();
  }

  public void showSpinner() {
    messageView.setVisibility(View.GONE);
    spinner.setVisibility(View.VISIBLE);
    imageContainer.setVisibility(View.GONE);
    show();
  }

  public void showImage(int resourceId) {
    messageView.setVisibility(View.GONE);
    spinner.setVisibility(View.GONE);
    imageContainer.setVisibility(View.VISIBLE);
    // The resource is loaded into the image each time showImage is called.
    imageLoader.loadResource(image, resourceId);
    show();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Touch interception is left to FrameLayout's default behavior.
    return super.onInterceptTouchEvent(ev);
  }
  
  public void setSpinnerAlpha(float value) {
    spinner.setAlpha(value);
  }
}
