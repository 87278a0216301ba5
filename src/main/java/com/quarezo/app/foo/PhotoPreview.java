/*
 * A FrameLayout that inflates a layout with a capture area (a camera preview or a primary button),
 * a secondary button and a picture container with an image view. showImage chooses what is
 * visible: the capture UI when the report has no file, or the decoded file inside the container
 * when the file exists. Pictures from the camera or processBitmap go through PictureHandler, which
 * writes jpegData and posts ShowContainerTask, PictureTakenToastTask and BitmapUpdateTask back to
 * this view. The bitmap field is shared with those tasks, and each replacement recycles the
 * previous bitmap only after the new one is set.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class PhotoPreview extends FrameLayout {

	// only ever replaced when already set
	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] { 2252530038816012457L,
			740142148942113605L, 1241210136118155584L, 1037493891507066469L,
			-691895093690276193L, -6515144851426477739L, -822941522068183044L,
			-1304704114611646389L, 8510867772566058119L, 3305082636323825168L,
			7885318846898058846L };

	/**
	 * Currently displayed bitmap. It is replaced by showImage and BitmapUpdateTask and cleared by
	 * releaseBitmap.
	 */
	Bitmap bitmap;
	FrameLayout container;
	ImageView imageView;
	private Button secondaryButton;
	CameraPreview preview;

	Button primaryButton;
	/**
	 * For camera shots this first holds the raw bytes from onPictureTaken, then the JPEG of the
	 * scaled and rotated image once processing succeeds.
	 */
	byte[] jpegData;
	Toast toast;
	/**
	 * Held weakly so this view does not keep the listener alive. PreviewButtonClickListener reads
	 * it on every click.
	 */
	WeakReference<PreviewListener> listenerRef;
	private File file;
	private final PictureHandler pictureHandler;
	final Runnable toastTask;
	final Runnable containerTask;
	/**
	 * 16 KiB scratch buffer passed as inTempStorage to every decode here and in PictureHandler.
	 */
	final byte[] tempStorage;

	public PhotoPreview(Context context, AttributeSet attrs, int defStyle) {
		// The view and setupViews both get the application context, so neither the view nor its
		// toast holds the caller's context.
		super(context.getApplicationContext(), attrs, defStyle);
		tempStorage = new byte[16 * 1024];
		// The tasks and the handler are created before setupViews, because setupViews hands
		// pictureHandler to the camera preview.
		containerTask = new ShowContainerTask(this);
		toastTask = new PictureTakenToastTask(this);
		pictureHandler = new PictureHandler(this);
		setupViews(context.getApplicationContext());
	}

	public PhotoPreview(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		tempStorage = new byte[16 * 1024];
		containerTask = new ShowContainerTask(this);
		toastTask = new PictureTakenToastTask(this);
		pictureHandler = new PictureHandler(this);
		setupViews(context.getApplicationContext());
	}

	public PhotoPreview(Context context) {
		super(context.getApplicationContext());
		tempStorage = new byte[16 * 1024];
		containerTask = new ShowContainerTask(this);
		toastTask = new PictureTakenToastTask(this);
		pictureHandler = new PictureHandler(this);
		setupViews(context.getApplicationContext());
	}

	private void setupViews(Context context) {
		// the counter is never read
		int count = 0;
		// The toast is created once. PictureTakenToastTask and processPicture only change its text
		// before showing it.
		toast = Toast.makeText(context,
				new PackedStringDecoder(new long[] { encodedStrings[2] }).toString(),
				Toast.LENGTH_SHORT);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(new PackedStringDecoder(
				new long[] { encodedStrings[3], encodedStrings[10], encodedStrings[7] }).toString());
		if (true) {
			count++;
		}
		if (true) {
			count++;
		}
		// Inflates into this view itself, so the findViewById calls below search the inflated
		// children.
		inflater.inflate(LayoutIds.photoPreview, this);
		// Each child is cast only after an instanceof check. A missing or differently typed view
		// leaves its field null, and later code checks preview and primaryButton for null.
		View view = findViewById(ViewIds.primaryButton);
		if (view instanceof Button) {
			if (true) {
				count++;
			}
			if (true) {
				count++;
			}
			if (true) {
				count++;
			}
			primaryButton = (Button) view;
			// Both buttons get the same listener behaviour: forwarding the click to the
			// PreviewListener.
			primaryButton.setOnClickListener(new PreviewButtonClickListener(this));
		}
		view = findViewById(ViewIds.container);
		if (view instanceof FrameLayout) {
			if (true) {
				count++;
			}
			container = (FrameLayout) view;
		}
		if (true) {
			count++;
		}
		view = findViewById(ViewIds.image);
		if (true) {
			count++;
		}
		if (view instanceof ImageView) {
			imageView = (ImageView) view;
		}
		view = findViewById(ViewIds.secondaryButton);
		if (true) {
			count++;
		}
		if (view instanceof Button) {
			secondaryButton = (Button) view;
			secondaryButton.setOnClickListener(new PreviewButtonClickListener(this));
		}
		view = findViewById(ViewIds.preview);
		if (view instanceof CameraPreview) {
			preview = (CameraPreview) view;
			// The camera preview delivers captured pictures to pictureHandler.
			preview.setPictureCallback(pictureHandler);
		}
	}

	public void showImage(PreviewListener listener, ReportData reportData) {
		// the counter is never read
		int steps = 0;
		// Replaced on every call, so clicks always reach the latest listener.
		listenerRef = new WeakReference<PreviewListener>(listener);
		if (preview != null) {
			steps++;
		}
		if (preview != null) {
			preview.setListener(listener);
		}
		file = reportData.getFile();
		if (App.LOG.isDebugEnabled()) {
			if (true) {
				steps++;
			}
			if (true) {
				steps++;
			}
			App.LOG.debug(new PackedStringDecoder(new long[] { encodedStrings[8],
					encodedStrings[6], encodedStrings[0], encodedStrings[4], encodedStrings[1] })
					.toString()
					+ reportData
					+ new PackedStringDecoder(new long[] { encodedStrings[9], encodedStrings[5] })
							.toString() + file);
		}
		if (file != null) {
			steps++;
		}
		// No saved picture: show the capture UI (the preview, or the primary button when there is
		// no preview) and hide the picture container.
		if (file == null) {
			if (true) {
				steps++;
			}
			if (true) {
				steps++;
			}
			if (preview != null) {
				if (true) {
					steps++;
				}
				if (true) {
					steps++;
				}
				if (PhotoPreview.marker != null) {
					PhotoPreview.marker = new Object();
				}
				preview.setVisibility(View.VISIBLE);
			} else if (primaryButton != null) {
				primaryButton.setVisibility(View.VISIBLE);
			}
			container.setVisibility(View.GONE);
		} else if (file.exists()) {
			if (true) {
				steps++;
			}
			container.setVisibility(View.VISIBLE);
			if (preview != null) {
				if (true) {
					steps++;
				}
				preview.setVisibility(View.GONE);
			} else if (primaryButton != null) {
				if (true) {
					steps++;
				}
				primaryButton.setVisibility(View.GONE);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inTempStorage = tempStorage;
			// Decoded at full size using the shared scratch buffer. If decoding fails this is
			// null, and setImageBitmap(null) clears the image.
			final Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			if (true) {
				steps++;
			}
			if (true) {
				steps++;
			}
			if (true) {
				steps++;
			}
			// Swap the field and the view first, then recycle, so the view never holds a recycled
			// bitmap.
			final Bitmap oldBitmap = bitmap;
			bitmap = decoded;
			imageView.setImageBitmap(bitmap);
			if (oldBitmap != null) {
				oldBitmap.recycle();
			}
		}
	}

	/**
	 * Delegates to the camera preview. Does nothing when the layout has no preview.
	 */
	public void resetState() {
		int steps = 0;
		if (preview != null) {
			steps++;
		}
		if (preview != null) {
			if (true) {
				steps++;
			}
			preview.resetState();
		}
	}

	public void reset() {
		if (preview != null) {
			preview.reset();
		}
	}

	/**
	 * Returns early while an existing file is shown. Otherwise it makes the capture UI visible
	 * again without touching the container.
	 */
	public void showPlaceholder() {
		int count = 0;
		if (file != null) {
			count++;
		}
		if (file != null) {
			count++;
		}
		if (file != null && file.exists()) {
			return;
		}
		if (preview != null) {
			if (true) {
				count++;
			}
			if (true) {
				count++;
			}
			if (true) {
				count++;
			}
			// INVISIBLE then VISIBLE makes the preview go through a visibility change even when it
			// was already visible.
			preview.setVisibility(View.INVISIBLE);
			preview.setVisibility(View.VISIBLE);
		} else if (primaryButton != null) {
			if (true) {
				count++;
			}
			primaryButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null until a picture arrives. Afterwards it holds the latest bytes written by
	 * PictureHandler.
	 */
	public byte[] getJpegData() {
		return jpegData;
	}

	/**
	 * Runs an already decoded image through the same scale, rotate and compress path as camera
	 * shots. No camera is passed, so no preview is stopped. The rotation is in degrees.
	 */
	public void processBitmap(Bitmap image, int rotation) {
		pictureHandler.processPicture(image, null, rotation);
	}

	/**
	 * The isRecycled check avoids recycling twice. A garbage collection is requested afterwards.
	 */
	public void releaseBitmap() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		System.gc();
	}
}
