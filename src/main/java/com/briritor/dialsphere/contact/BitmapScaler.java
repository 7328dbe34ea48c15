package com.briritor.dialsphere.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Decodes byte images into square-bounded bitmaps while keeping memory use low.
 */
public class BitmapScaler {

	/**
	 * decodes an image and scales it to a specified size
	 * directly decodes and scales the bitmap with respect to memory limits.
	 * 
	 * @param imageData the image bytes to decode
	 * @param size the target size
	 * @return The decoded and scaled bitmap
	 */
	public static Bitmap decodeScaledBitmap(byte[] imageData, int size) {
		
		//decode to get original size without memory allocated
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the dimensions and does not allocate any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
		
		// Calculate inSampleSize, downsample while the image dimensions
		// are still twice as big as the target size
		// watch for uneven sized images
		int pow = 1;
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		// For example, a 1000x800 image with size 100: halves are 500 and 400, pow becomes 4, and
		// decoding is 250x200.
		while ((halfWidth / pow >= size) && (halfHeight / pow >= size)) {
		   pow *= 2;
		}
		
		
		options = new BitmapFactory.Options();
		options.inSampleSize = pow;
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
		
		//now scale the image to the needed size if its to big now
		RectF bitmapRect = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
		// CENTER keeps the aspect ratio, so the longer side ends up at size, for example 250x200
		// becomes 100x80.
		RectF targetRect = new RectF(0, 0, size, size);
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setRectToRect(bitmapRect, targetRect,Matrix.ScaleToFit.CENTER);
		
		//get scaling factor
		float scaleValues[] = new float[9];
		scaleMatrix.getValues(scaleValues);
		
		//calc new scaled width/height
		int newWidth = (int) (bitmap.getWidth() * scaleValues[Matrix.MSCALE_X]);
		int newHeight = (int) (bitmap.getHeight() * scaleValues[Matrix.MSCALE_Y]);

		//create scaled bitmap
		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

		return bitmap;
	}
}
