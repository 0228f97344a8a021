/*
 * Displays the newest video frame. Frames arrive either as bitmaps or as I420 byte arrays, and the
 * inner Renderer converts the bytes to an ARGB bitmap and feeds it back through
 * receiveFrameData(Bitmap). That method copies the bitmap into the frame field and posts a redraw.
 * onDraw maps the frame onto the view with a matrix, letterboxed normally or stretched in panorama
 * mode, and turned 180 degrees for install mode 2. Byte frames are accepted only when their length
 * matches the VRConfig size.
 */
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.sylato.MyCamera;
import com.sylato.bean.DeviceInfo;

/**
 * 视频画面：绘制最新一帧位图，普通模式保持比例居中，全景模式铺满；镜头朝下安装（2）时画面旋转 180 度
 */
public class GLView extends View {
    private final Renderer renderer = new Renderer();
    /**
     * Written by receiveFrameData from any thread and read by onDraw; volatile makes each new
     * reference visible to the drawing thread.
     */
    private volatile Bitmap frame;
    /**
     * Not cleared by recycled, so getLastPlayingView still returns the last shown picture after
     * the view is blanked.
     */
    private Bitmap lastPlaying;
    private boolean isHorizontal;
    private float maxZoom = 1f;
    private int putModel;
    private boolean vrMode;
    private Handler handler;
    private String mUid;
    private MyCamera camera;

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(MyCamera camera, int installmode, DeviceInfo device) {
        this.camera = camera;
        this.putModel = installmode;
    }

    public void deattachCamera() {
        camera = null;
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

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public void setmUid(String uid) {
        this.mUid = uid;
    }

    public void setCameraPutModel(int putModel) {
        this.putModel = putModel;
        postInvalidate();
    }

    //普通画面与全景画面切换
    public void changeSurfaceMode() {
        vrMode = !vrMode;
        postInvalidate();
    }

    public void refreshPointF() {
        if (frame != null) {
            postInvalidate();
        }
    }

    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * YUV420 平面数据（I420），尺寸为 VRConfig 中的解码尺寸
     */
    public void receiveFrameData(byte[] yuv, boolean hardDecode) {
        // I420 holds a full Y plane plus quarter-size U and V planes, so a 1280x720 frame must be
        // exactly 1382400 bytes. Any other length is dropped without a redraw.
        if (yuv != null && yuv.length == VRConfig.width * VRConfig.height * 3 / 2) {
            renderer.update(VRConfig.width, VRConfig.height, yuv, 0);
        }
    }

    public void receiveFrameData(Bitmap bitmap, boolean hardDecode) {
        receiveFrameData(bitmap);
    }

    /** 可在非界面线程调用 */
    public void receiveFrameData(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            lastPlaying = frame;
        }
        postInvalidate();
    }

    public Bitmap getLastPlayingView() {
        return lastPlaying;
    }

    public Bitmap getRenderLastPlayView() {
        return renderer.last;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reading the volatile field once keeps the checks and the draw on the same bitmap if a
        // new frame lands meanwhile.
        Bitmap bitmap = frame;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // A 640x360 frame in a 1000x1000 view scales by 1.5625 to 1000x562.5 centred under CENTER,
        // or stretches to 1000x1000 under FILL.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), vrMode ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        if (putModel == 2) {
            matrix.postRotate(180, getWidth() / 2f, getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * 把解码出的 YUV 数据转成画面位图
     */
    public class Renderer {
        private Bitmap last;
        private boolean hardDecodeMode = true;

        public void setHardDecodeMode(boolean hardDecodeMode) {
            this.hardDecodeMode = hardDecodeMode;
        }

        public void update(int width, int height, byte[] yuv, int colorFormat) {
            int[] pixels = new int[width * height];
            // Plane offsets: for a 4x2 frame, Y fills bytes 0 to 7, U starts at 8 and V at 10.
            int u = width * height, v = u + u / 4;
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    int y = (yuv[j * width + i] & 0xff) - 16;
                    int c = (j / 2) * (width / 2) + i / 2;
                    int cb = (yuv[u + c] & 0xff) - 128, cr = (yuv[v + c] & 0xff) - 128;
                    // Fixed-point BT.601 conversion scaled by 256 with rounding; Y=235 with
                    // neutral chroma gives (298*219+128)>>8 = 255 in every channel.
                    int r = clip((298 * y + 409 * cr + 128) >> 8);
                    int g = clip((298 * y - 100 * cb - 208 * cr + 128) >> 8);
                    int b = clip((298 * y + 516 * cb + 128) >> 8);
                    pixels[j * width + i] = 0xff000000 | r << 16 | g << 8 | b;
                }
            }
            last = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Routing through receiveFrameData copies the result into frame and lastPlaying and
            // posts a redraw, while last keeps this instance for getRenderLastPlayView.
            receiveFrameData(last);
        }

        private int clip(int value) {
            return value < 0 ? 0 : Math.min(255, value);
        }
    }
}
