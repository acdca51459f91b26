/*
 * Draws an image view whose visible area is cut to the shape of a drawable read from its styled
 * attributes. The constructor loads that mask and prepares a paint in DST_IN mode, and
 * onSizeChanged records the view size. onDraw lets the normal image draw first, then paints the
 * mask over it so that only pixels under opaque parts of the mask remain. Software layers are set
 * on the view and, once it is attached, on its parent.
 */
package org.alvilio.android.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import org.alvilio.android.R;

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final Drawable maskDrawable;
    private final Paint maskPaint;
    private final Canvas maskCanvas;
    private int viewWidth;
    private int viewHeight;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load the mask drawable from the styled attributes
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        try {
            // Index 0 is the first attribute in the RoundedImageView styleable array, and
            // recycling in finally returns the array even if reading fails.
            maskDrawable = ta.getDrawable(0);
        } finally {
            ta.recycle();
        }

        // With a software layer the view draws into its own buffer, so the DST_IN step in onDraw
        // masks only this view's pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maskCanvas = new Canvas();
        maskPaint = new Paint();
        PorterDuff.Mode mode = PorterDuff.Mode.DST_IN;
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(mode);
        maskPaint.setXfermode(porterDuffXfermode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent != null && parent instanceof View) {
            View view = (View) parent;
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first layout both sizes are zero, and createBitmap rejects a zero width or
        // height, so the mask step is skipped.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        maskCanvas.setBitmap(bitmap);

        maskDrawable.setBounds(0,0, viewWidth, viewHeight);
        maskDrawable.draw(maskCanvas);

        // Keep only the parts of the image covered by the mask
        canvas.drawBitmap(bitmap, 0f, 0f, maskPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
