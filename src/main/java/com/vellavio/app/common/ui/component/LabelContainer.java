/*
 * Draws a wrapped set of labels, each an icon followed by its name, and turns taps on them into
 * click callbacks. setLabelElements builds one LabelLayer per label, loads its icon, places it
 * line by line within canvasWidth and sets the view height. onDraw paints each layer at those
 * positions, and onTouch hit-tests the same positions. ACTION_DOWN on a label sets its selected
 * flag, onDraw highlights it, and a later ACTION_UP on that label clears the flag and fires the
 * listener. The deactive flag is computed only inside setLabelElements, so setDeactiveLabel must
 * be called before it to have any effect.
 */
package com.vellavio.app.common.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vellavio.app.common.ui.helper.BigImageArticleListAdapter;
import com.vellavio.app.common.util.LabelGroupSelector;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;
import com.vellavio.util.DeviceUtil;
import com.vellavio.util.Logger;
import com.vellavio.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelContainer extends View implements View.OnTouchListener {

    /**
     * iconSize is used as the outer margin of every line and as the vertical touch tolerance in
     * isTouching.
     */
    final float iconSize = ViewUtil.dpToPx(12);
    final float spacing = ViewUtil.dpToPx(4);
    final float baselineOffset = ViewUtil.dpToPx(1);
    final float textHeight = getTextHeight();

    /**
     * Stays null until setLabelElements runs; onDraw treats null or empty as nothing to show.
     */
    List<LabelLayer> layers;

    /**
     * setLabelElements recomputes this through updateCanvasWidth, so a value from setCanvasWidth
     * only lasts until the next setLabelElements call.
     */
    float canvasWidth = DeviceUtil.getCardWidth();
    Resources resources = this.getContext().getResources();
    /**
     * Matched against layers by id alone, not by object identity.
     */
    Label deactiveLabel;

    public interface OnClickListener {
        void onLabelClick(Label tag);
    }

    LabelContainer.OnClickListener clickListener;


    public LabelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    /**
     * The text color comes from the label's type, and the text size matches getPaint so measured
     * widths agree with drawn widths.
     */
    private TextPaint createTextPaint(Label label) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        textPaint.setColor(LabelGroupSelector.getLabelColor(getResources(), label.getType()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        return textPaint;
    }


    /**
     * Rounds up, so a measured 37.2 px becomes 38 px and layout never comes out narrower than the
     * drawn text.
     */
    private int measureTextWidth(String text) {
        float textWidth = getPaint().measureText(text);
        return (int) Math.ceil(textWidth);
    }

    private boolean isDeactive(String tagId) {
        return deactiveLabel != null && deactiveLabel.getId().equals(tagId);
    }

    /**
     * Horizontally the tap must lie inside [leftX, rightX]. Vertically the box grows by iconSize/2
     * on each side: with iconSize 24, topY 100 and bottomY 140, y=88 still hits and y=87 misses.
     */
    private boolean isTouching(float clickX, float clickY, float leftX, float topY, float rightX, float bottomY) {
        if (leftX > clickX || rightX < clickX) return false;
        if (topY > clickY + iconSize / 2) return false;
        if (bottomY < clickY - iconSize / 2) return false;
        return true;
    }

    private static int getImageWidth() {
        return 90;
    }

    /**
     * Returns a new Paint on each call, so changing its color in onDraw does not leak into later
     * measurements.
     */
    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setColor(this.getContext().getResources().getColor(R.color.platBlue2Color));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Ascent is negative, hence abs. For example, ascent -30.4, descent 7.9 and leading 0 give
     * 38.3, which rounds up to 39.
     */
    private int getTextHeight() {
        Paint paint = getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(Math.abs(fm.ascent) + Math.abs(fm.descent) + Math.abs(fm.leading));
        return height;
    }

    private int getTextSize() {
        return ViewUtil.dipToPx(getResources().getDimensionPixelSize(R.dimen.text_size_medium));
    }


    // カードの幅を更新
    public void updateCanvasWidth() {
        Point point = DeviceUtil.getDisplaySize();
        // Example: display width 1080, spacing 8, spanCount 2 and card margin 16 give
        // (1080-16)/2-16 = 516 px.
        canvasWidth = (point.x - spacing * 2) / BigImageArticleListAdapter.spanCount - getResources().getDimensionPixelSize(R.dimen.cardview_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no labels the view collapses to zero height. The layout params must be
        // LinearLayout.LayoutParams, or the cast throws.
        if (layers == null || layers.size() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.height = 0;
            setLayoutParams(params);
            return;
        }

        Paint bitmapPaint = getPaint();
        for (int i = 0; i < layers.size(); i++) {
            LabelLayer layer = layers.get(i);
            TextPaint textPaint = createTextPaint(layer.label);
            // The highlight spans the layer's full laid-out width and the icon bitmap's original
            // height. The paint color is restored afterwards because the same paint draws the
            // icons.
            if (layer.selected) {
                bitmapPaint.setColor(getResources().getColor(R.color.selectColor));
                canvas.drawRect(layer.iconPosition.x, layer.iconPosition.y, layer.iconPosition.x + layer.width, layer.iconPosition.y + layer.icon.getHeight(), bitmapPaint);
                bitmapPaint.setColor(getResources().getColor(R.color.platBlue2Color));
            }
            int textHeight = getTextHeight();
            // The icon is scaled on each draw to a square one text-height on a side.
            Bitmap bitmap = Bitmap.createScaledBitmap(layer.icon, textHeight, textHeight, false);
            canvas.drawBitmap(bitmap, 6 + layer.iconPosition.x, 6 + layer.iconPosition.y, bitmapPaint);

            CharSequence text;
            int textLength;
            // A deactive label is drawn in twilightColor. Both branches cut the name to
            // maxTextWidth with a trailing ellipsis.
            if (layer.deactive) {
                textPaint.setColor(getResources().getColor(R.color.twilightColor));
                text = TextUtils.ellipsize(layer.label.getName(), textPaint, layer.maxTextWidth, TextUtils.TruncateAt.END);
                textLength = text.length();
                canvas.drawText(text, 0, textLength, layer.textPosition.x, layer.textPosition.y, textPaint);
            } else {
                textPaint.setColor(textPaint.getColor());
                text = TextUtils.ellipsize(layer.label.getName(), textPaint, layer.maxTextWidth, TextUtils.TruncateAt.END);
                textLength = text.length();
                canvas.drawText(text, 0, textLength, layer.textPosition.x, layer.textPosition.y, textPaint);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        boolean selected = false;
        boolean actionHandled = false;
        // Any action other than down, up or cancel, such as a move, still reaches the hit test
        // below. A move that leaves a label deselects it, so releasing there fires no click.
        boolean isCancelEvent = motionEvent.getAction() == MotionEvent.ACTION_CANCEL;
        for (LabelLayer layer : layers) {
            if (layer.deactive) {
                continue;
            }

            // once a label has been hit (or on cancel), the remaining labels are deselected
            if (isCancelEvent || selected) {
                layer.selected = false;
                continue;
            }

            // The hit box runs from the icon position across the layer width and one text height
            // down.
            if (isTouching(x, y, layer.iconPosition.x, layer.iconPosition.y, layer.iconPosition.x + layer.width, layer.iconPosition.y + getTextHeight())) {
                // A click needs an earlier ACTION_DOWN on the same label to have set selected. An
                // up with no such down leaves the layer unchanged.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && layer.selected) {
                    layer.selected = false;
                    Logger.debug(this, "clicked:" + x + "-" + y);

                    if (clickListener != null) {
                        clickListener.onLabelClick(layer.label);
                    }
                    selected = true;
                    actionHandled = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    layer.selected = true;
                    Logger.debug(this, "down!:" + x + "-" + y);
                    selected = true;
                }
            } else {
                layer.selected = false;
            }
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Logger.info(this, "ACTION_UP:" + x + "-" + y);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.info(this, "ACTION_DOWN:" + x + "-" + y);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            Logger.info(this, "ACTION_CANCEL:" + x + "-" + y);
        }
        // Redraws so that the highlight follows the changed selected flags.
        invalidate();
        // The event is consumed (true) for every event except the up that fires a click, which
        // returns false.
        return !actionHandled; // propagate click event if label is clicked.
    }

    public void setCanvasWidth(float width) {
        canvasWidth = width;
    }

    public void setDeactiveLabel(Label label) {
        this.deactiveLabel = label;
    }

    /**
     * Recycles the previous icon bitmaps before replacing the layers, so old layers must not be
     * drawn afterwards. A null list yields an empty layout and a height of only the margins and
     * one text line.
     */
    public void setLabelElements(List<Label> labels) {
        updateCanvasWidth();
        if (layers != null && layers.size() > 0) {
            for (LabelLayer layer : layers) {
                layer.icon.recycle();
                layer.icon = null;
            }
        }
        layers = new ArrayList();

        if (labels != null) {
            for (Label label : labels) {
                layers.add(new LabelLayer(label));
            }
        }

        // The first line starts one iconSize below the top and one iconSize from the left.
        float py = 0 + iconSize;

        float px = iconSize;
        Paint paint = getPaint();
        int textHeight = getTextHeight();
        // number of labels placed on the current line
        int i = 0;
        for (int index = 0; index < layers.size(); index++) {
            LabelLayer layer = layers.get(index);
            layer.deactive = isDeactive(layer.label.getId());
            String text = layer.label.getName();
            int iconResId = LabelGroupSelector.getLabelIcon(resources, layer.label.getType());
            layer.icon = BitmapFactory.decodeResource(resources, iconResId);
            int textLineWidth = measureTextWidth(text);
            // This is the layer's whole width (iconSize + name width + text height), not just the
            // icon.
            float imageWidth = layer.width;
            int nextLineY = textHeight;

            // The 10 px slack keeps ellipsize from cutting a name that exactly fits its measured
            // width.
            layer.maxTextWidth = textLineWidth + 10;

            // limit max width of text
            // check right boundary
            if (px + imageWidth > canvasWidth && i != 0) {
                px = 0 + iconSize;
                py += nextLineY + iconSize;
                i = 0;
            }

            // apply ellipsize adjustment
            if (i == 0) {
                // Only a line's first label can be wider than the canvas, so only it is shortened
                // to canvasWidth minus twice the icon bitmap width minus spacing.
                if (layer.width > canvasWidth) {
                    layer.maxTextWidth = canvasWidth - layer.icon.getWidth() * 2 - spacing;
                }
            }

            layer.iconPosition = new PointF(px, py);
            // The advance uses the decoded bitmap's width, so it can differ from the iconSize that
            // went into layer.width.
            px += layer.icon.getWidth();
            px += spacing;
            // The text baseline sits one text height below the line top, raised by baselineOffset.
            layer.textPosition = new PointF(px, py + nextLineY - baselineOffset);

            px += textLineWidth;
            px += spacing;
            px += textHeight;
            i++;
        }

        // The height is the last line's top plus a bottom margin plus one text line: one line with
        // iconSize 24 and textHeight 39 gives 24+24+39 = 87.
        float height = py;
        height = height + iconSize;
        height = height + getTextHeight();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.height = (int) height;
        setLayoutParams(params);
        invalidate();
    }

    public void setOnClickListener(LabelContainer.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Holds one label's layout and state. The constructor fixes width, while setLabelElements
     * fills in the positions, icon, maxTextWidth and deactive.
     */
    class LabelLayer {
        protected PointF iconPosition;
        protected PointF textPosition;
        protected float width = 0;
        protected float maxTextWidth;
        protected Bitmap icon;
        protected Label label;

        protected boolean selected;
        protected boolean deactive;

        public LabelLayer(Label label) {
            this.label = label;
            width += iconSize;
            int textWidth = measureTextWidth(label.getName());
            width += textWidth;
            width += getTextHeight(); // tail gap
        }
    }
}
