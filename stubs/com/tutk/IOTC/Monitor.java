package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.sylato.vr.GLView;

/**
 * Stand-in for the P2P SDK's video view (an OpenGL surface in the SDK): the app's plain frame
 * view, attached to a camera by its snapshot.
 */
public class Monitor extends GLView {

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(Bitmap snapshot) {
        receiveFrameData(snapshot);
    }
}
