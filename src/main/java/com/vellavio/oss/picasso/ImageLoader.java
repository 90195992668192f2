/*
 * Loads images into ImageViews through one Picasso instance, in plain, center-crop and rounded
 * variants. Each URL load first shows a mist-coloured background, clears the current image and
 * cancels any pending request for the same view, so an earlier request for a reused view does not
 * land in it. On success the background is removed and an image wider than 9999 pixels is dropped.
 * On failure only the image is cleared, so the placeholder colour stays.
 */
package com.vellavio.oss.picasso;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageLoader {

    /**
     * Picasso.with returns the process-wide Picasso singleton, so every ImageLoader shares its
     * cache.
     */
    Picasso picasso;

    public ImageLoader(Context c) {


        this.picasso = Picasso.with(c);
    }

    /**
     * Sets the view width to screenWidth and scales its height by the image's aspect ratio; width
     * must not be zero.
     */
    public void resizeToWidth(ImageView view, int width, int height, int screenWidth) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        int perfectWidth = screenWidth;
        // Example: an 800x600 image on a 1080-pixel screen gives 1080 * 600 / 800 = 810; the cast
        // truncates any fraction.
        int perfectHeight = (int) ((float) perfectWidth * height / width);

        lp.width = perfectWidth;
        lp.height = perfectHeight;
        view.setLayoutParams(lp);
    }

    public void loadResource(ImageView imageview, int id) {
        // Unlike the URL loaders, sets no placeholder and cancels nothing.
        picasso.load(id).into(imageview);

    }

    /*
        URLのイメージを読み込む

     */
    public void loadImage(final ImageView imageView, final String url) {
        imageView.setBackgroundResource(R.color.mistColor);
        imageView.setImageDrawable(null);

        // always clear imageView
        picasso.cancelRequest(imageView);

        // A null or empty URL leaves the view with the placeholder background and no image.
        if ((url == null) || url.equals("")) {
            Logger.verbose(this, "url:" + url);
            return;
        }

        picasso
                .load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // 極端に大きい画像は表示しない
                if (imageView.getDrawable() != null && imageView.getDrawable().getIntrinsicWidth() > 9999) {
                    imageView.setImageDrawable(null);
                }

                // Cleared even when the oversized image was removed, so the view then shows
                // nothing.
                imageView.setBackgroundResource(0);
            }

            @Override
            public void onError() {
                // handle error state here
                imageView.setImageDrawable(null);
            }

        });


    }

    public void loadCenterCrop(final ImageView imageView, final String url) {
        imageView.setBackgroundResource(R.color.mistColor);
        imageView.setImageDrawable(null);
        // Scale type is set before loading so the image fills the view and is cropped at the
        // edges.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // always clear imageView
        picasso.cancelRequest(imageView);

        if ((url == null) || url.equals("")) {
            return;
        }

        picasso
                .load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {

                // Only logs; such an image is otherwise handled like any other.
                if (url.contains("http://www.partner-images.example"))
                    Logger.verbose(this, "image partner");

                // 極端に大きい画像は表示しない
                if (imageView.getDrawable() != null && imageView.getDrawable().getIntrinsicWidth() > 9999) {
                    imageView.setImageDrawable(null);
                }

                imageView.setBackgroundResource(0);
            }

            @Override
            public void onError() {
                // handle error state here
                imageView.setImageDrawable(null);
            }

        });


    }

    public void loadRounded(final ImageView imageView,
                            String url, int radiusDp, int marginDp) {

        // Both values are converted from dp to pixels before RoundedTransformation applies them.
        float density = imageView.getResources().getDisplayMetrics().density;
        // Example: 8 dp at density 2.625 gives 8 * 2.625 + 0.5 = 21.5, truncated to 21 px; adding
        // 0.5 rounds to the nearest pixel.
        Transformation transform = new RoundedTransformation(
                (int) (radiusDp * density + 0.5f), (int) (marginDp * density + 0.5f));

        imageView.setBackgroundResource(R.color.mistColor);
        imageView.setImageDrawable(null);

        // always clear imageView
        picasso.cancelRequest(imageView);

        if ((url == null) || url.equals(""))
            return;

        RequestCreator creator = picasso
                .load(url);
        // fit and centerCrop scale the image to the view's size, so the radius and margin apply in
        // view pixels.
        creator
                .transform(transform)
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // 極端に大きい画像は表示しない
                        if (imageView.getDrawable() != null && imageView.getDrawable().getIntrinsicWidth() > 9999) {
                            imageView.setImageDrawable(null);
                        }

                        imageView.setBackgroundResource(0);
                    }

                    @Override
                    public void onError() {
                        imageView.setImageDrawable(null);
                    }

                });

    }
}
