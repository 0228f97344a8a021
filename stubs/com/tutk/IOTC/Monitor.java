package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the P2P SDK's video view (an OpenGL surface in the SDK): a plain View that draws
 * the latest frame Bitmap scaled into its bounds.
 */
public class Monitor extends View {
    private Bitmap frame;
    private boolean isHorizontal;
    private float maxZoom = 1f;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(Bitmap snapshot) {
        receiveFrameData(snapshot);
    }

    public void deattachCamera() {
        frame = null;
    }

    public void recycled() {
        frame = null;
        postInvalidate();
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** May be called off the UI thread. */
    public void receiveFrameData(Bitmap bitmap) {
        if (bitmap != null) {
            frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        postInvalidate();
    }

    public Bitmap getLastPlayingView() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = frame;
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
