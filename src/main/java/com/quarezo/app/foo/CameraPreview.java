/*
 * Shows the default camera's live preview in a SurfaceView and turns a tap into either a still
 * capture or a listener callback. The view is its own surface callback: surfaceCreated opens the
 * camera, surfaceChanged starts the preview on the holder, and surfaceDestroyed stops and releases
 * it. The camera and previewing fields carry state between these callbacks. measurePreview picks a
 * supported preview size near the measured size, and layoutPreview then uses that size to center
 * the view.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Entries are picked in set orders and passed to PackedStringDecoder to build the two log
	 * messages in surfaceChanged.
	 */
	private static final long[] encodedKeys = new long[] { 4241196798376098995L, 911406957254859988L,
		3110814183820116951L, -1439538965667572015L, 627975944852224824L,
		5997842310843121035L, -5203911934664937078L, 534913736617807270L,
		-2896998815824278310L };

public transient static Object lock = null;

static int counter = 0;

    /**
     * Null until surfaceCreated opens a camera, and null again when opening fails or after
     * surfaceDestroyed; each use of it checks for null first.
     */
    private Camera camera;
    /**
     * Tells surfaceChanged whether a running preview must be stopped first; surfaceChanged sets it
     * and surfaceDestroyed clears it.
     */
    private boolean previewing;


    private List<Camera.Size> supportedSizes;
    /**
     * Set by measurePreview and read by layoutPreview; while it is null the layout keeps the
     * view's own aspect ratio.
     */
    private Camera.Size optimalSize;
    private Camera.PictureCallback pictureCallback;

    /**
     * Held weakly, so the view does not keep the listener alive; once setListener has run, this
     * field stays non-null even after the referent is collected.
     */
    private WeakReference<PreviewListener> listener;

    public CameraPreview(Context context) {

        // The superclass and setupHolder get the application context, so getContext() on this view
        // returns that rather than the caller's context.
        super(context.getApplicationContext());
        setupHolder(context.getApplicationContext());

    }

    public CameraPreview(Context context, AttributeSet attrs) {

        super(context.getApplicationContext(), attrs);
        setupHolder(context.getApplicationContext());

    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {

        super(context.getApplicationContext(), attrs, defStyle);
        setupHolder(context.getApplicationContext());

    }

    public void resetState() {

    }

    /**
     * Changes the Size from parameters in place: width becomes desiredWidth, and height becomes
     * desiredHeight divided by the current aspect ratio. Example: a current size of 1280x720
     * (ratio about 1.78) with a desired 1080x1920 gives 1080x1080.
     */
    private Camera.Size scalePreviewSize(SurfaceHolder sh,
                                         Camera.Parameters parameters, int desiredWidth, int desiredHeight) {

        Camera.Size preferredPreviewSize = parameters.getPreviewSize();

        // Scale preview image,
        float sourceAspectRatio = (float)
                preferredPreviewSize.width / preferredPreviewSize.height;
        preferredPreviewSize.width = desiredWidth;
        preferredPreviewSize.height = desiredHeight;
        preferredPreviewSize.height = (int) (preferredPreviewSize.height / sourceAspectRatio);
        return preferredPreviewSize;
    }

    /**
     * Among the sizes whose aspect ratio is within 0.1 of width/height, returns the one whose
     * height is closest to height; if none qualifies, returns the closest height regardless of
     * ratio. Ties keep the earlier entry, and a null or empty list gives null. Example: for
     * 1280x720 with the sizes 1920x1080, 1280x720 and 640x480, 640x480 (ratio 1.33) is skipped and
     * 1280x720 wins with a difference of 0.
     */
    private Camera.Size findOptimalSize(List<Camera.Size> supportedSizes, int width, int height) {

        double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        if (supportedSizes != null) {
            for (Camera.Size size : supportedSizes) {
                double ratio = (double) size.width / size.height;

                if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        } else {
            return null;
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedSizes) {

                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Maps the display rotation to 0, 90, 180 or 270 degrees and applies it to the given camera.
     */
    private void setCameraOrientation(Activity activity, int deviceOrientation, Camera camera) {

        int angle = 0;

        Display display = activity.getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                angle = 0;
                break;
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
        }


        camera.setDisplayOrientation(angle);
    }

    private void setupHolder(Context context) {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setOnClickListener(this);
    }

    public void reset() {
    }

    /**
     * Records the resolved size and, when supported sizes are known, picks optimalSize again for
     * that size; it needs to run before layoutPreview so that the layout sees the new choice.
     */
    protected void measurePreview(int widthMeasureSpec, int heightMeasureSpec) {

        int width = resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);

        this.setMeasuredDimension(width, height);

        if (supportedSizes != null) {
            optimalSize = findOptimalSize(supportedSizes, width, height);
        }

    }

    public void setPictureCallback(Camera.PictureCallback pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    public void setListener(PreviewListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    protected void layoutPreview(boolean changed,
                            int l, int t, int r, int b) {

        if (changed) {
            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            if (optimalSize !=  null) {
                previewWidth = optimalSize.width;
                previewHeight = optimalSize.height;
            }

            // Center the view, keeping the preview size's aspect ratio.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                this.layout((width - scaledChildWidth) / 2, 0,
                        (width + scaledChildWidth) / 2, height);
            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;

                this.layout(0, (height - scaledChildHeight) / 2,
                        width, (height + scaledChildHeight) / 2);
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Without a listener, a tap takes a picture when a camera is open; with a listener, the
        // view hides itself and notifies the listener if it is still reachable, and no picture is
        // taken.
        if (this.listener == null) {
            if (this.camera != null) {
                this.camera.takePicture(null, pictureCallback, pictureCallback);
            }
        } else {
            setVisibility(View.INVISIBLE);
            final PreviewListener target = this.listener.get();
            if (target != null) {
                target.onAction();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            if (camera != null) {

                if (previewing) {
                    camera.stopPreview();
                }

                Camera.Parameters parameters = camera.getParameters();

                parameters.setPictureFormat(ImageFormat.JPEG);
                camera.setParameters(parameters);

                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    // If startPreview throws, the error is logged and one stop-and-restart is
                    // tried; the inner catch does not cover that retry.
                    try {
                        camera.startPreview();
                    } catch (Throwable t) {
                        TrackingApplication.LOG.error(
                                new PackedStringDecoder(new long[]{
                                        encodedKeys[2]
                                        , encodedKeys[6]
                                        , encodedKeys[1]
                                        , encodedKeys[0]
                                }).toString(), t);
                        camera.stopPreview();
                        camera.startPreview();
                    }

                } catch (IOException e) {
                    // Reached when setPreviewDisplay fails, in which case startPreview is skipped;
                    // the message is built from five encodedKeys entries.
                    TrackingApplication.LOG.error(
                            new PackedStringDecoder(new long[]{
                                    encodedKeys[7]
                                    , encodedKeys[4]
                                    , encodedKeys[5]
                                    , encodedKeys[8]
                                    , encodedKeys[3]
                            }).toString(), e);
                }
                // Set even after the IOException path, so a later surfaceChanged or
                // surfaceDestroyed will call stopPreview.
                previewing = true;
            }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This opens the default camera. The fixed 90-degree orientation assumes a portrait
        // display. A camera that is busy or denied leaves no camera, so nothing is previewed.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            camera.setDisplayOrientation(90);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The released camera is dropped, so a tap does nothing until surfaceCreated reopens it.
        if (camera != null) {
            camera.stopPreview();
            // Cleared so that surfaceChanged on a reopened camera does not stop a preview that was
            // never started.
            previewing = false;
            camera.release();
            camera = null;
        }
    }
}
