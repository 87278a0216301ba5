/*
 * Turns a captured camera JPEG or a supplied bitmap into a display bitmap and JPEG bytes for the
 * owning PhotoPreview. Camera data is decoded with a power-of-two sample size and passed to
 * processPicture. processPicture scales the bitmap to the image view width, rotates it, re-encodes
 * it at JPEG quality 80 into owner.jpegData and posts the toast, container and bitmap-update tasks
 * to the owner view. Only the invalid-size toast is shown directly rather than posted.
 */
package com.quarezo.app.foo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PictureHandler implements Camera.PictureCallback {

	public static transient Object marker;

	static int instanceCount;

	private static final long[] encodedStrings = new long[] { -2519790000522075932L,
			-8102125979641530975L, 920251757547226222L, -348155485408883527L,
			5307380141499186046L, -5061635325538511692L, 5351231215366530942L,
			-7988447174614842574L, 6574182507303193596L, 1274719198783371542L,
			-7610320858890591867L, 5874987724988378583L, -9214330179613402817L,
			-5015861984941957851L, 8908405001078745555L, -5691031652768456485L,
			-289662272844130681L, -4242340183802990429L, -7170766861357241387L,
			-748704827815272216L, -1569972243267467248L, 5040848413856490881L,
			7432438255412929855L, 3905379355157019556L, 6706988933884503327L,
			4968921230523272002L, -6644702868663349015L, 96834084222437545L };

	final PhotoPreview owner;

	PictureHandler(PhotoPreview owner) {
		this.owner = owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The raw bytes are stored first, so getJpegData returns them even if decoding fails. They
		// are replaced when processing succeeds.
		owner.jpegData = data;
		if (data == null) {
			App.LOG.error(new PackedStringDecoder(new long[] { encodedStrings[23],
					encodedStrings[15], encodedStrings[2], encodedStrings[0], encodedStrings[19] })
					.toString());
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (true) {
				;
			}
			if (true) {
				;
			}
			options.inTempStorage = owner.tempStorage;
			// Without a camera the byte array is decoded at full size.
			if (camera != null) {
				if (true) {
					;
				}
				if (true) {
					;
				}
				final Camera.Size size = camera.getParameters().getPictureSize();
				if (true) {
					;
				}
				int width = size.width;
				int height = size.height;
				// Example: a picture size of 640x480 gives 320/240, then 160/120 with sample size
				// 4. Halving 160 gives 80, which is not above 80, so the loop stops at 4.
				int inSampleSize = 1;
				// halve the sample size while both halved sides stay above 80 px
				while (width / 2 > 80) {
					if (true) {
						;
					}
					if (true) {
						;
					}
					if (height / 2 <= 80) {
						break;
					}
					if (true) {
						;
					}
					if (true) {
						;
					}
					if (true) {
						;
					}
					width /= 2;
					height /= 2;
					inSampleSize *= 2;
				}
				if (true) {
					;
				}
				options.inSampleSize = inSampleSize;
			}
			// decodeByteArray returns null for undecodable data, and processPicture logs that
			// case.
			processPicture(BitmapFactory.decodeByteArray(data, 0, data.length, options), camera, 0);
		}
	}

	public void processPicture(Bitmap pic, Camera camera, int rotation) {
		if (pic == null) {
			App.LOG.error(new PackedStringDecoder(new long[] { encodedStrings[22], encodedStrings[12],
					encodedStrings[10], encodedStrings[1], encodedStrings[11] }).toString());
		} else {
			if (camera != null) {
				// The preview is stopped only once there is a bitmap to show.
				camera.stopPreview();
			}
			if (true) {
				;
			}
			if (true) {
				;
			}
			// Posted tasks run in order on the view's queue: the toast, then the container, then
			// the bitmap update.
			owner.post(owner.toastTask);
			if (true) {
				;
			}
			final Matrix matrix = new Matrix();
			if (true) {
				;
			}
			if (true) {
				;
			}
			// The decoded bitmap's own size: with a camera it was sub-sampled from the picture size.
			int width = pic.getWidth();
			int height = pic.getHeight();
			int scaleWidth = owner.imageView.getWidth();
			if (true) {
				;
			}
			// fall back to the whole view while the image view is not laid out yet
			if (scaleWidth == 0) {
				if (true) {
					;
				}
				if (true) {
					;
				}
				scaleWidth = owner.getWidth();
			} else {
				scaleWidth = owner.imageView.getWidth();
			}
			owner.post(owner.containerTask);
			// Uniform scale from bitmap width to target width. Example: a 160x120 bitmap in a 480
			// px wide view gives 3.0, so the result is 480x360 before rotation.
			float scale = (float) scaleWidth / (float) width;
			matrix.postScale(scale, scale);
			if (App.LOG.isDebugEnabled()) {
				if (true) {
					;
				}
				App.LOG.debug(new PackedStringDecoder(new long[] { encodedStrings[20],
						encodedStrings[5], encodedStrings[8], encodedStrings[16] }).toString()
						+ width
						+ new PackedStringDecoder(new long[] { encodedStrings[18],
								encodedStrings[25] }).toString()
						+ height
						+ new PackedStringDecoder(new long[] { encodedStrings[13],
								encodedStrings[24] }).toString() + scale);
			}
			// Rotation is applied after scaling. The camera path always passes 0.
			matrix.postRotate(rotation);
			if (width > 0 && height > 0) {
				// Uses the whole source bitmap with filtering and applies the scale and rotation
				// matrix.
				final Bitmap finalPic = Bitmap.createBitmap(pic, 0, 0, width, height, matrix, true);
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					finalPic.compress(Bitmap.CompressFormat.JPEG, 80, out);
					owner.jpegData = out.toByteArray();
				} catch (Throwable e) {
					try {
						out.close();
					} catch (IOException e1) {
						App.LOG.error(new PackedStringDecoder(new long[] { encodedStrings[27],
								encodedStrings[21], encodedStrings[17], encodedStrings[4],
								encodedStrings[6] }).toString(), e1);
					}
					throw e;
				}
				try {
					out.close();
				} catch (IOException e) {
					App.LOG.error(new PackedStringDecoder(new long[] { encodedStrings[14],
							encodedStrings[26], encodedStrings[9], encodedStrings[3],
							encodedStrings[7] }).toString(), e);
				}

				// BitmapUpdateTask installs finalPic on the view's thread and recycles the bitmap
				// it replaces.
				owner.post(new BitmapUpdateTask(this, finalPic));
			} else {
				// Non-positive dimensions show the invalid-size message instead of updating the
				// picture.
				owner.toast.setText(ResIds.invalidPictureSize);
				owner.toast.show();
			}
		}
	}
}
