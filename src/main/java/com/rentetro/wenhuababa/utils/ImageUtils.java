/*
 * Downloads, caches and decodes images for the app, keeping each downloaded file under external
 * storage with a name built from the MD5 of its URL. One shared instance, made by getInstance,
 * holds the image and icon folders. loadImg and loadIcon start an ImageUrlAsyncTask that fetches
 * the file when it is not already cached. The task decodes the file, down-sampled through
 * calculateInSampleSize when a size is given, and reports the bitmap or the failure to an
 * ImageLoadHandler. The other methods read EXIF rotation, rotate bitmaps, test whether a file
 * decodes as an image and build cache paths for a URL.
 */
package com.rentetro.wenhuababa.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
	
	/**
	 * Folders come from SDCardUtils and are null when external storage was not mounted at
	 * construction time.
	 */
	private final File mImageDir;
	private final File mIconDir;
	/**
	 * The shared instance is set on the first getInstance call and reused while it is non-null.
	 */
	public static ImageUtils utils;
	
	/**
	 * Receives the outcome of one load once its task finishes: either the error callback or the
	 * loaded callback, with the target that was passed to loadImg or loadIcon.
	 */
	public interface ImageLoadHandler<T> {
		void imageLoadError(T target);

		void imageLoaded(T target, Bitmap bitmap);
	}

	/**
	 * Shows the loaded image in the target view, or the given placeholder when loading fails.
	 */
	public static class ImageViewLoadHandler implements ImageLoadHandler<ImageView> {
		private final int mErrorResId;

		public ImageViewLoadHandler(int errorResId) {
			mErrorResId = errorResId;
		}

		@Override
		public void imageLoadError(ImageView target) {
			target.setImageResource(mErrorResId);
		}

		@Override
		public void imageLoaded(ImageView target, Bitmap bitmap) {
			target.setImageBitmap(bitmap);
		}
	}
	
	private ImageUtils(Context c) {
		mImageDir = SDCardUtils.getImageDir(c);
		mIconDir = SDCardUtils.getIconDir(c);
	}
	
	/**
	 * Only the first call's Context resolves the folders; later calls ignore their argument.
	 */
	public static ImageUtils getInstance(Context c) {
		if(utils == null) {
			utils = new ImageUtils(c);
		}
		return utils;
	}
	
	
	/**
	 * 读取图片属性：旋转的角度
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	public int readPicDegree(String path){
	     // Stays 0 when the file cannot be read for EXIF, has no orientation tag, or has normal,
	     // flipped or transposed orientation.
	     int degree  = 0;
	     ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exifInterface != null) {
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}

		}
	     return degree;
	}

	/**
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param bm
	 *            需要旋转的图片
	 * @param degree
	 *            旋转角度
	 * @return 旋转后的图片
	 */
	public Bitmap rotateBitmap(int degree, Bitmap bm) {
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
		returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		// For 90 or 270 the result has width and height swapped, e.g. 400x300 becomes 300x400.
		return returnBm;
	}

	/**
	 * Returns null if reading fails and leaves the stream open; the whole encoded image is held in
	 * memory for both decoding passes.
	 */
	public Bitmap decodeSampledBitmap(InputStream in, int reqWidth, int reqHeight) {
		// A stream can be read only once, so its bytes are kept for both passes
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] tmp = new byte[1024];
		int readcount;
		try {
			while ((readcount = in.read(tmp)) != -1) {
				bytes.write(tmp, 0, readcount);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		byte[] data = bytes.toByteArray();
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * Same two-pass sampling as the stream version, applied to a drawable resource.
	 */
	public Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Same two-pass sampling, opening the file by path for each pass; the async task uses it when
	 * both a width and a height were set.
	 */
	public Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Only the header is read; outMimeType stays null when the file is missing or its format is
	 * not recognised, so either case returns false.
	 */
	public boolean isImage(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		return options.outMimeType != null;
	}

	/**
	 * Doubles the factor while both halved sides divided by it still exceed the request. For a
	 * 4000x3000 image and a 500x500 request, halves are 2000 and 1500: factor 1 gives 1500>500, so
	 * 2; then 750>500, so 4; then 375 is not above 500, so it stops at 4 and decodes 1000x750.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image within the request on both sides keeps 1, i.e. full size.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
	
	/**
	 * 检查该地址对应的图片是否已经下载
	 *
	 * @param imgUrl
	 *            图片地址
	 * @return 是否存在
	 */
	public boolean existImage(final String imgUrl) {
		// Uses the same name and folder as the download task, so true means an earlier loadImg of
		// this URL left a decodable file.
		String name = MD5Utils.md5(imgUrl) + ".jpg";
		File imgFile = new File(mImageDir, name);
		return imgFile.exists() && isImage(imgFile);
	}
	
	/**
	 * Gives the cache path whether or not the file has been downloaded yet.
	 */
	public String getContextImgPath(final String imgUrl){
		String name = MD5Utils.md5(imgUrl) + ".jpg";
		File imgFile = new File(mImageDir, name);
		return imgFile.getPath();
	}
	
	/**
	 * Names the file with .png in the icon folder, unlike the image path's .jpg.
	 */
	public String getContextIconPath(final String imgUrl){
		String name = MD5Utils.md5(imgUrl) + ".png";
		File imgFile = new File(mIconDir, name);
		return imgFile.getPath();
	}
	
	/**
	 * When the icon file is missing, writes the app's icon_logo drawable into it as PNG. Any
	 * failure is only printed, and the path is returned either way.
	 */
	public String getIconUrl(Context c,final String imgUrl) {
		String name = MD5Utils.md5(imgUrl) + ".png";
		File imgFile = new File(mIconDir, name);
		try {
			if (!imgFile.exists()) {
				imgFile.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(c.getResources(), ResourcesUtils.getDrawableId(c, "icon_logo"));
				FileOutputStream out = new FileOutputStream(imgFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		return imgFile.getPath();
	}

	/**
	 * 加载指定URl的图片
	 *
	 * @param imgUrl
	 *            图片地址
	 * @param target
	 * @param imgLoadHandler
	 *            加载监听器
	 */
	@SuppressWarnings("unchecked")
	public <T> void loadImg(T target, final ImageLoadHandler<T> imgLoadHandler, String imgUrl) {
		// The task runs on the shared thread pool, so several loads run in parallel. With no size
		// set, the image is decoded at full resolution.
		ImageUrlAsyncTask<T> asyncTask = new ImageUrlAsyncTask<T>(target, imgLoadHandler, mImageDir);
		asyncTask.setImageUtils(this);
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl);
	}


	/**
	 * Same as loadImg, but the file is decoded down-sampled towards width by height; -1 for either
	 * value means full size.
	 */
	@SuppressWarnings("unchecked")
	public <T> void loadImg(T target, final ImageLoadHandler<T> imgLoadHandler, String imgUrl, int width, int height) {
		ImageUrlAsyncTask<T> asyncTask = new ImageUrlAsyncTask<T>(target, imgLoadHandler, mImageDir);
		asyncTask.setImageUtils(this);
		asyncTask.setHeight(height);
		asyncTask.setWidth(width);
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl);
	}

	/**
	 * Same flow as loadImg but cached in the icon folder; the task still names the cached file
	 * with .jpg.
	 */
	@SuppressWarnings("unchecked")
	public <T> void loadIcon(T target, final ImageLoadHandler<T> imgLoadHandler, String imgUrl) {
		ImageUrlAsyncTask<T> asyncTask = new ImageUrlAsyncTask<T>(target, imgLoadHandler, mIconDir);
		asyncTask.setImageUtils(this);
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl);
	}


	@SuppressWarnings("unchecked")
	public <T> void loadIcon(T target, final ImageLoadHandler<T> imgLoadHandler, String imgUrl, int width, int height) {
		ImageUrlAsyncTask<T> asyncTask = new ImageUrlAsyncTask<T>(target, imgLoadHandler, mIconDir);
		asyncTask.setImageUtils(this);
		asyncTask.setHeight(height);
		asyncTask.setWidth(width);
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl);
	}

	/**
	 * Inner class, so it calls the outer instance's isImage and decodeSampledBitmap through
	 * ImageUtils.this. It downloads in the background and reports on the main thread.
	 */
	public class ImageUrlAsyncTask<T> extends AsyncTask<Object, Void, Bitmap> {
		T mTarget;
		ImageLoadHandler<T> mImageLoadHandler;
		ImageUtils mImageUtils;
		int mWidth;
		int mHeight;
		/**
		 * Cache folder for this task: the image or icon folder chosen by the caller. It shadows
		 * the outer field of the same name.
		 */
		final File mImageDir;

		ImageUrlAsyncTask(Object target, ImageLoadHandler<T> imageLoadHandler, File dir) {
			this.mTarget = (T) target;
			this.mImageLoadHandler = imageLoadHandler;
			// -1 for both means no down-sampling; see the size check in doInBackground.
			this.mHeight = -1;
			this.mWidth = -1;
			this.mImageDir = dir;
		}
		
		public void setHeight(int mHeight) {
			this.mHeight = mHeight;
		}
		
		public void setWidth(int mWidth) {
			this.mWidth = mWidth;
		}
		
		public void setImageUtils(ImageUtils imgUtils) {
			this.mImageUtils = imgUtils;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			String url = (String) params[0];
			// A null or empty URL yields null, which reaches the handler as imageLoadError.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			String name = MD5Utils.md5(url) + ".jpg";
			File imgFile = new File(mImageDir, name);
			// A file that exists but does not decode, such as a partial write, is downloaded
			// again.
			if (!imgFile.exists() || !ImageUtils.this.isImage(imgFile)) {
				BufferedInputStream bs = null;
				FileOutputStream fs = null;
				File partFile = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					bs = new BufferedInputStream(conn.getInputStream());

					// Each task writes its own part file and then renames it over any leftover
					// file, so two loads of the same URL never write one file at once.
					partFile = File.createTempFile(name, null, mImageDir);
					fs = new FileOutputStream(partFile);
					byte[] tmp = new byte[1024];
					int readcount;
					while ((readcount = bs.read(tmp)) != -1) {
						fs.write(tmp, 0, readcount);
					}
					partFile.renameTo(imgFile);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed download leaves the cached file as it was and drops its part file.
					if (partFile != null) {
						partFile.delete();
					}
					return null;
				} finally {
					if (bs != null) {
						try {
							bs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
			// Checked again after a download: a response that is not an image is deleted, so the
			// next load retries instead of reusing it.
			if (imgFile.exists()) {
				if (ImageUtils.this.isImage(imgFile)) {
					Bitmap bitmap = null;
					// Down-sampling needs both sizes; if only one was set, the image decodes at
					// full size.
					if( mWidth != -1 && mHeight != -1){
						bitmap = ImageUtils.this.decodeSampledBitmap(imgFile, mWidth, mHeight);
					}else{
						bitmap = BitmapFactory.decodeFile(imgFile.getPath());
					}
					return bitmap;
				} else {
					imgFile.delete();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the main thread, so the handler may update views; with no handler the bitmap
			// is dropped.
			if (mImageLoadHandler != null) {
				if (bitmap == null) {
					mImageLoadHandler.imageLoadError(mTarget);
				} else {
					mImageLoadHandler.imageLoaded(mTarget, bitmap);
				}
			}
		}
	}
}
