/*
 * Shrinks an image file on disk to fit file-size, side-length, pixel-count and memory limits, and
 * writes a JPEG copy into a cache directory. Settings come from the nested Build builder or the
 * constructor. zipImage calls isNeedZip, which resets mIsInit, stores the path and reads the
 * bounds and file size once through init. It then checks the file size first and the pixel
 * dimensions second. When the image must shrink, getBitmapOptions turns the bounds from
 * computeInitialSampleSize and the free memory into a power-of-two inSampleSize, sometimes with a
 * density rescale, and getBitmap decodes with those options. The per-image path, dimensions and
 * mOptions are instance fields that each zipImage call overwrites.
 */
package com.ixtatra.gonghui.activity.union.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 *
 */
public class ImageZip {
	/** 是否打印log日志 */
	private static final boolean DEBUG = false;
	private static final String TAG = "ImageZip";
	/**
	 * Headroom of 4 MB; the memory checks keep free whichever is larger, this or a tenth of the
	 * maximum heap.
	 */
	private static final int Reserve_Size = 1024 * 1024 * 4;
	/** bitmap 配置参数 */
	private static final Bitmap.Config config = Bitmap.Config.ARGB_8888;

	/** 图片最小大小 单位kb */
	private int mMinSizeKb;
	/** 图片最小像素数 */
	private long mMinNumOfPixels;
	/** 图片最大像素数 */
	private long mMaxNumOfPixels;
	/** 图片最大大小 单位kb */
	private int mMaxSizeKb;
	/** 图片最小 宽或者高 */
	private int mMinLengthPix;
	/** 图片最大宽或者高 */
	private int mMaxLengthPix;
	/** 图片的最小压缩质量 */
	private int mMinQuality;
	/** 图片的最大压缩质量 */
	private int mMaxQuality;
	/** 缓存目录 的存储目录 */
	private File mCacheDir;
	/** 压缩时 的 优先级 */
	private Priority mPriority;
	/** 原图片 宽度 */
	private int mImageWidth;
	/** 原图片 高度 */
	private int mImageHeight;
	/** 原图片 大小 */
	private double mImageSizeKB;
	/**
	 * Set by init once bounds and size are read; isNeedZip clears it so each new path is measured
	 * again.
	 */
	private boolean mIsInit;
	/**
	 * Bounds-only decode result from init; getAvailableLowerPowSize and computeInitialSampleSize
	 * read outWidth and outHeight from it.
	 */
	private BitmapFactory.Options mOptions;
	/** 原图片路径 */
	private String mImagePath;

	/** 优先级枚举 */
	public enum Priority {
		/**
		 * 优先 图片质量
		 */
		QUALITY, /**
		 * 优先 图片大小
		 */
		SIZE
	}

	/**
	 * @param minSizeKbToZip
	 *            给定 止压缩的图片 大小(kb)
	 * @param maxSizeKb
	 *            图片的最大大小(kb)
	 * @param minQuality
	 *            图片的最小压缩质量 范围为1~100
	 */
	public ImageZip(int minSizeKbToZip, int maxSizeKb, int minLengthPix,
			int maxLengthPix, int minQuality, int maxQuality,
			long minNumOfPixels, long maxNumOfPixels, File cacheDir, Priority priority) {

		mMinSizeKb = minSizeKbToZip;
		mMinNumOfPixels = minNumOfPixels;
		mMaxNumOfPixels = maxNumOfPixels;
		mMaxSizeKb = maxSizeKb;
		mMinLengthPix = minLengthPix;
		mMaxLengthPix = maxLengthPix;
		mMinQuality = minQuality;
		// Quality is clamped to at least 10 and at most 100. getQuality keeps its result within
		// the clamped fields.
		if (mMinQuality < 10) {
			mMinQuality = 10;
		}

		mMaxQuality = maxQuality;
		if (mMaxQuality > 100) {
			mMaxQuality = 100;
		}
		mCacheDir = cacheDir;
		// With no directory given, a temp file is created and then replaced by a directory of the
		// same name. If creation fails, a "temp" entry under external storage is used, and it
		// becomes a directory only when it already exists as a file.
		if (mCacheDir == null) {
			File temp;
			try {
				temp = File.createTempFile("temp", "");
			} catch (IOException e) {
				temp = new File(Environment.getExternalStorageDirectory(), "temp");
			}
			if (temp.exists() && !temp.isDirectory()) {
				temp.delete();
				temp.mkdirs();
			}
			mCacheDir = temp;
		}
		if (priority == null) {
			mPriority = Priority.QUALITY;
		} else {
			mPriority = priority;
		}
	}

	/**
	 * 获取 Build 构造器
	 * 
	 * @return
	 */
	public static Build getBuild() {
		return new Build();
	}

	/**
	 * 初始化 Bitmap 参数
	 * 
	 * @throws FileNotFoundException
	 */
	private synchronized void init() throws FileNotFoundException {
		// This guard lets later isNeedZipPixel and isNeedZipQuality calls reuse the values already
		// read for the current path.
		if (mIsInit) {
			return;
		}

		mOptions = new BitmapFactory.Options();
		// Only bounds are decoded here, so no pixel memory is allocated.
		mOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mImagePath, mOptions);
		mImageWidth = mOptions.outWidth;
		mImageHeight = mOptions.outHeight;
		File f = new File(mImagePath);
		mImageSizeKB = FileSize.setFile(f).getSizeKB();
		mIsInit = true;

		Log.i(TAG, "imagePath" + mImagePath + "\n" + "width:" + mImageWidth
				+ ", height:" + mImageHeight + ", size="
				+ FileSize.setFile(f).getSize());
	}

	/**
	 * 判断 是否需要对 图片 大小 进行压缩
	 * 
	 * @return
	 * @throws FileNotFoundException
	 */
	private boolean isNeedZipPixel() throws FileNotFoundException {
		init();
		boolean isNeedZip = false;
		int max = Math.max(mImageWidth, mImageHeight);
		// A set maximum side takes precedence; the minimum side is used only when no maximum is
		// set and it is positive. Example: 3000x2000 with maxLengthPix 1280 gives 3000 > 1280, so
		// it needs shrinking.
		if (mMaxLengthPix != Integer.MAX_VALUE) {
			isNeedZip = max > mMaxLengthPix;
		} else if (mMinLengthPix > 0) {
			isNeedZip = max > mMinLengthPix;
		}

		// Even within the side limits, an image whose full-size ARGB_8888 decode would not fit in
		// memory is marked for shrinking.
		if (!checkBitmapFitsInMemory(mImageWidth, mImageHeight, config)) {
			isNeedZip = true;
		}
		return isNeedZip;
	}

	/**
	 * 判断 是否需要对 图片 质量 进行压缩
	 * 
	 * @return
	 * @throws FileNotFoundException
	 */
	private boolean isNeedZipQuality()
			throws FileNotFoundException {
		init();
		// With the builder's default maxSizeKb of Integer.MAX_VALUE this is never true, so only
		// the pixel checks decide.
		boolean isNeedZip = mImageSizeKB > mMaxSizeKb;
		return isNeedZip;
	}

	/**
	 * 判断 是否需要对 图片 进行压缩
	 * 
	 * @param imagePath
	 *            图片路径
	 * @return
	 * @throws FileNotFoundException
	 */
	public boolean isNeedZip(String imagePath) throws FileNotFoundException {
		mIsInit = false;
		mImagePath = imagePath;
		init();
		// The size check runs first and short-circuits, so the memory check runs only for files
		// within the size limit.
		return isNeedZipQuality() || isNeedZipPixel();
	}

	/**
	 * 对 图片进行压缩
	 * 
	 * @param imagePath
	 *            图片路径
	 * @return 压缩后的图片路径， 不需压缩 或者压缩失败 返回原图路径
	 * @throws FileNotFoundException
	 */
	public String zipImage(String imagePath) throws FileNotFoundException {
		if (isNeedZip(imagePath)) {

			Bitmap result = getBitmap();
			FileOutputStream fos = null;
			File f = new File(imagePath);
			try {
				// The output keeps the source file name inside mCacheDir, so an earlier result
				// with the same name there is overwritten.
				File outputFile = new File(mCacheDir, f.getName());
				fos = new FileOutputStream(outputFile);
				int quality = getQuality();
				// Always writes JPEG, whatever the source format, at 100 for QUALITY and 90
				// otherwise, kept within the configured quality range.
				result.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				fos.flush();
				return outputFile.getAbsolutePath();

			} catch (Exception e) {
				e.printStackTrace();
				return imagePath;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				// The bitmap is recycled in every outcome so its pixel memory is freed at once.
				if (result != null) {
					if (!result.isRecycled()) {
						result.recycle();
					}
					result = null;
				}
			}
		}
		return imagePath;

	}

	/**
	 * 获取 Bitmap
	 * 
	 * @return
	 */
	private Bitmap getBitmap() {
		BitmapFactory.Options options = getBitmapOptions();
		Bitmap srcBitmap = null;
		try {
			// A failed decode leaves srcBitmap null, so getWidth throws; the catch then lets null
			// be returned.
			srcBitmap = BitmapFactory.decodeFile(mImagePath, options);
			FileSize fileSize = FileSize
					.setSize(CompatUtils.getBitmapSize(srcBitmap));
			int width = srcBitmap.getWidth();
			int height = srcBitmap.getHeight();
			// The logged inSampleSize is the real width ratio, which includes any density rescale
			// set by getBitmapOptions.
			Log.i(TAG, "Bitmap size:" + fileSize.getSize() + ", width:"
					+ width + ",height:" + height + ",inSampleSize:"
					+ mImageWidth * 1.0f / width);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return srcBitmap;
	}

	/**
	 * 获取option
	 * 
	 * @return
	 */
	private BitmapFactory.Options getBitmapOptions() {
		// Index 0 is the smallest sample size that meets the maximum limits, and index 1 is the
		// largest that meets the minimum limits; computePowSize turns both into exponents of two.
		double[] initialSampleSize = computeInitialSampleSize();
		int[] compressionPow = computePowSize(initialSampleSize);

		int mCompressionPow = (int) Math.pow(2, compressionPow[0]);
		int mCompressionMax = (int) Math.pow(2, compressionPow[1]);

		// The power of two is raised until the decode fits in free memory; for example, a needed
		// factor of 3 takes 2 up to 4.
		int lowerPowSize = getAvailableLowerPowSize();
		if (mCompressionPow < lowerPowSize) {
			while (mCompressionPow < lowerPowSize) {
				mCompressionPow *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With no minimum limit, the smallest allowed power of two is used.
		if (initialSampleSize[1] == Integer.MAX_VALUE) {
			options.inSampleSize = mCompressionPow;
		} else if (mCompressionPow == mCompressionMax) {
			options.inSampleSize = mCompressionPow;
		} else if (mCompressionPow > mCompressionMax) {
			int ceil = mCompressionPow / 2;
			// 采样率低于内存允许的最小值时，翻倍直到满足
			boolean overUpper = ceil > initialSampleSize[1] && initialSampleSize[1] != 0;
			if (ceil < lowerPowSize && (overUpper || ceil != 0)) {
				do {
					ceil *= 2;
				} while (ceil < lowerPowSize && ceil != 0);
			}
			// 按采样率与下限的比例换算目标密度
			int dens = (int) (ceil * 480.0 / initialSampleSize[0]);
			options.inSampleSize = ceil;

			// Scaling only shrinks; a dens of 480 or more leaves the sampled size as it is.
			if (dens < 480) {
				options.inScaled = true;
				options.inDensity = 480;
				options.inTargetDensity = dens;
			}
		} else {
			// Both priorities pick mCompressionMax, the largest power of two not above the upper
			// bound, which gives the smallest image the limits allow.
			switch (mPriority) {
			case QUALITY:
				options.inSampleSize = mCompressionMax;
				break;
			case SIZE:
				options.inSampleSize = mCompressionMax;
				break;
			default:
				options.inSampleSize = mCompressionPow;
				break;
			}
		}
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		return options;
	}

	/**
	 * Finds the smallest per-side factor that fits the decode in free memory, since the pixel
	 * count falls with the square of the factor. Example: 4000x3000 is 12,000,000 pixels, and with
	 * 3,000,000 available sqrt(4) gives 2. An availability of 0 or -1 leaves 1.
	 */
	private int getAvailableLowerPowSize() {
		double nativeOutWidth = mOptions.outWidth;
		double nativeOutHeight = mOptions.outHeight;
		long availableMaxNumOfPixels = getAvailableMaxNumOfPixels(config);
		int lowerPowSize = 1;
		if (availableMaxNumOfPixels != 0 && availableMaxNumOfPixels != -1) {
			double value = nativeOutWidth * nativeOutHeight
					/ availableMaxNumOfPixels;
			double ceil = Math.ceil(Math.sqrt(value));
			lowerPowSize = (int) ceil;
		}
		return lowerPowSize;
	}

	/**
	 * 计算采样率上下限对应的 2 的幂次
	 * 
	 * @param safeSize
	 *            采样率的下限与上限
	 * @return 下限幂次与上限幂次
	 */
	private static int[] computePowSize(double[] safeSize) {
		// count becomes the smallest k with 2^k >= min. maxCount becomes the largest k with 2^k <=
		// max, or count - 1 when max is Integer.MAX_VALUE or below 2^count. Example: min 3 and max
		// 10 give count 2 (4) and maxCount 3 (8).
		int pow = 1;
		double min = safeSize[0];
		double max = safeSize[1];
		int count = 0;
		int maxCount = 0;
		while (pow < min) {
			pow = pow * 2;
			count++;
			maxCount++;
		}
		if (max != 2147483647) {
			while (pow <= max) {
				pow = pow * 2;
				maxCount++;
			}
		}
		maxCount--;
		return new int[] { count, maxCount };
	}

	/**
	 * 根据最大/最小像素数和最大/最小边长计算采样率的下限与上限
	 */
	private double[] computeInitialSampleSize() {

		// width 和 height
		double w = mOptions.outWidth;
		double h = mOptions.outHeight;

		// The KB limit becomes a decoded-pixel budget: it is multiplied by getCompressionRatio,
		// then converted to pixels at 4 bytes each. Example: 200 KB with QUALITY gives 800 KB, or
		// 204,800 pixels.
		int maxSizeFromByte = (int) (mMaxSizeKb * getCompressionRatio());
		long maxNumOfPixels0 = getNumOfPixelsFromSize(maxSizeFromByte, config);

		// The field is overwritten with the tighter of the configured and size-derived counts; 0
		// and -1 mean no count was configured.
		if (mMaxNumOfPixels != 0 && mMaxNumOfPixels != -1) {
			mMaxNumOfPixels = Math.min(maxNumOfPixels0, mMaxNumOfPixels);
		} else {
			mMaxNumOfPixels = maxNumOfPixels0;
		}
		// Sampling by s divides the pixel count by s squared, hence the square root. Example:
		// 4000x3000 with 3,000,000 pixels allowed gives sqrt(4) = 2.
		double lowerBound = (mMaxNumOfPixels == 0) ? 1
				: (mMaxNumOfPixels == -1) ? 1 : Math.sqrt(w * h
						/ (double) mMaxNumOfPixels);

		double value = 1;
		if (mMaxLengthPix != 0 && mMaxLengthPix != -1) {
			value = w / mMaxLengthPix;
			value = Math.max(value, h / mMaxLengthPix);
		}
		// The larger factor is kept, and the negated comparison also replaces a NaN bound with the
		// side ratio. Example: maxLengthPix 1000 on 4000x3000 gives 4, which beats 2.
		if (!(lowerBound > value)) {
			lowerBound = value;
		}

		// The floor at 1 means the image is never enlarged.
		if (lowerBound < 1) {
			lowerBound = 1;
		}

		int minSizeFromByte = (int) (mMinSizeKb * getCompressionRatio());
		long minNumOfPixels0 = getNumOfPixelsFromSize(minSizeFromByte, config);

		// The larger of the configured and size-derived minimum counts is stored back into the
		// field.
		if (mMinNumOfPixels != 0 && mMinNumOfPixels != -1) {
			mMinNumOfPixels = Math.max(minNumOfPixels0, mMinNumOfPixels);
		} else {
			mMinNumOfPixels = minNumOfPixels0;
		}
		// Integer.MAX_VALUE stands for no upper bound, which computePowSize and getBitmapOptions
		// test for.
		double upperBound = (mMinNumOfPixels == 0) ? 2147483647
				: (mMinNumOfPixels == -1) ? 2147483647 : Math.sqrt(w * h
						/ (double) mMinNumOfPixels);

		value = 2147483647;
		if (mMinLengthPix != 0 && mMinLengthPix != -1) {
			value = w / mMinLengthPix;
			value = Math.max(value, h / mMinLengthPix);
		}
		// The tighter of the pixel and side limits is kept; a NaN upperBound fails the comparison,
		// so the side value is taken.
		upperBound = (upperBound < value) ? upperBound : value;

		return new double[] { lowerBound, upperBound };
	}

	/**
	 * 获取图片缩小比率
	 * 
	 * @return
	 */
	private int getCompressionRatio() {
		// The factor multiplies the KB limits in computeInitialSampleSize, so QUALITY's 4 yields
		// smaller pixel budgets than SIZE's 10.
		int result = 10;
		switch (mPriority) {
		case SIZE:
			result = 10;
			break;
		case QUALITY:
			result = 4;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 获取质量百分比
	 * 
	 * @return
	 */
	private int getQuality() {
		int result = 90;
		switch (mPriority) {
		case SIZE:
			result = 90;
			break;
		case QUALITY:
			result = 100;
			break;
		default:
			break;
		}

		return Math.max(mMinQuality, Math.min(mMaxQuality, result));
	}

	public static boolean checkBitmapFitsInMemory(long width, long height,
			Bitmap.Config type) {
		// Example: 4000x3000 at ARGB_8888 needs 48,000,000 bytes; the check fails when that, plus
		// the native heap in use, plus the reserve reaches the maximum heap.
		long bitmapByteSize = width * height * getBytesPerPixel(type);
		long remainingMemory = Debug.getNativeHeapAllocatedSize();
		long maxMemory = Runtime.getRuntime().maxMemory();
		long outPixels = bitmapByteSize + remainingMemory
				+ (long) Math.max(Reserve_Size, maxMemory * 0.1);
		if (outPixels >= maxMemory) {
			return false;
		}
		return true;
	}

	public static long getNumOfPixelsFromSize(long size, Bitmap.Config type) {
		long sizePerPixel = getBytesPerPixel(type);
		// The size is in KB. Example: 100 KB at 4 bytes per pixel is 25,600 pixels.
		long pixels = (size * 1024 / sizePerPixel);
		return pixels;
	}

	public static long getAvailableMaxNumOfPixels(Bitmap.Config type) {
		long maxMemory = Runtime.getRuntime().maxMemory();
		long remainingMemory = Debug.getNativeHeapAllocatedSize();
		// This uses the same headroom as checkBitmapFitsInMemory, and the result is negative when
		// less than the reserve remains.
		long availableMaxMemory = (maxMemory - remainingMemory)
				- (long) Math.max(1024 * 1024 * 4, maxMemory * 0.1);
		return availableMaxMemory / getBytesPerPixel(type);
	}

	public static long getMaxAvailableSizes() {
		long maxMemory = Runtime.getRuntime().maxMemory();
		long remainingMemory = Debug.getNativeHeapAllocatedSize();
		long availableMaxMemory = (maxMemory - remainingMemory)
				- (long) Math.max(1024 * 1024 * 4, maxMemory * 0.1);
		return availableMaxMemory;
	}

	/**
	 * Return the byte usage per pixel of a bitmap based on its configuration.
	 * 
	 * @param config
	 *            The bitmap configuration that defines the type of bitmap
	 *            expected.
	 */
	static int getBytesPerPixel(Bitmap.Config config) {
		if (config == Bitmap.Config.ARGB_8888) {
			return 4;
		} else if (config == Bitmap.Config.RGB_565) {
			return 2;
		} else if (config == Bitmap.Config.ARGB_4444) {
			return 2;
		} else if (config == Bitmap.Config.ALPHA_8) {
			return 1;
		}
		// Any other config counts as 1 byte per pixel.
		return 1;
	}

	// Returns true if a bitmap can be inBitmap for an output bitmap with
	// the specified width, height, and inSampleSize, and decode configuration
	@SuppressLint("NewApi")
	static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// This is integer division by inSampleSize, so inSampleSize must be non-zero, and
			// outWidth and outHeight are expected to come from a bounds decode.
			int outHeight = targetOptions.outHeight / targetOptions.inSampleSize;
			int outWidth = targetOptions.outWidth / targetOptions.inSampleSize;
			// From API 19 on, the candidate can be reused if its allocation
			// is no smaller than the requested bitmap.
			final int byteCount = outWidth * outHeight
					* getBytesPerPixel(candidate.getConfig());
			return byteCount <= candidate.getAllocationByteCount();
		}
		// On earlier versions the dimensions must exactly match and the
		// inSampleSize must be 1
		return candidate.getWidth() == targetOptions.outWidth
				&& candidate.getHeight() == targetOptions.outHeight
				&& targetOptions.inSampleSize == 1;

	}

	public static class Build {
		/**
		 * The defaults leave each limit open: minimums of -1 or 0 are skipped, and maximums of
		 * Integer.MAX_VALUE or Long.MAX_VALUE never bind.
		 */
		private int minSizeKb = -1;
		private int maxSizeKb = Integer.MAX_VALUE;
		private int minLengthPix = -1;
		private int maxLengthPix = Integer.MAX_VALUE;
		/**
		 * The quality range is clamped in the ImageZip constructor, not here.
		 */
		private int minQuality = 30;
		private int maxQuality = 100;
		/** 图片最大像素数 */
		private long maxNumOfPixels = Long.MAX_VALUE;
		private long minNumOfPixels = 0;
		private Priority priority = Priority.QUALITY;
		private File cacheDir;

		public Build() {

		}

		/**
		 * 最小需要 进行图片 大小压缩的文件大小， 没有限制为-1
		 */
		public Build setMinSize(int minSize) {
			this.minSizeKb = minSize;
			return this;
		}

		/**
		 * 图片的最大压缩大小， 小于这个大小表示不会进行压缩
		 */
		public Build setMaxSize(int maxSize) {
			this.maxSizeKb = maxSize;
			return this;
		}

		/**
		 * 最小图像压缩质量
		 * 
		 * @param minQuality
		 *            图片质量 范围：1~100
		 * @return
		 */
		public Build setMinQuality(int minQuality) {
			this.minQuality = minQuality;
			return this;
		}

		/**
		 * 最大图像压缩质量
		 * 
		 * @param maxQuality
		 *            图片质量 范围：1~100
		 * @return
		 */
		public Build setMaxQuality(int maxQuality) {
			this.maxQuality = maxQuality;
			return this;
		}

		/**
		 * 最小大边的长度
		 * 
		 * @param minLength
		 * @return
		 */
		public Build setMinLength(int minLength) {
			this.minLengthPix = minLength;
			return this;
		}

		/**
		 * 设置最小象素点个数.bitmap如果小于该大小则使用更高的分辨率 例如 100000等
		 * 
		 * @param minNumOfPixels
		 * @return
		 */
		public Build setMinNumOfPixels(int minNumOfPixels) {
			this.minNumOfPixels = minNumOfPixels;
			return this;
		}

		/**
		 * 设置最大 像素点个数
		 * 
		 * @param maxNumOfPixels
		 * @return
		 */
		public Build setMaxNumOfPixels(int maxNumOfPixels) {
			this.maxNumOfPixels = maxNumOfPixels;
			return this;
		}

		/**
		 * 最大 大边的长度
		 * 
		 * @param maxLength
		 * @return
		 */
		public Build setMaxLength(int maxLength) {
			this.maxLengthPix = maxLength;
			return this;
		}

		/**
		 * 设置临时图片的缓存路径
		 * 
		 * @param cacheDir
		 * @return
		 */
		public Build setCacheDir(File cacheDir) {
			this.cacheDir = cacheDir;
			return this;
		}

		/**
		 * 压缩的 优先级
		 * 
		 * @param priority
		 * @return
		 */
		public Build setPriority(Priority priority) {
			this.priority = priority;
			return this;
		}

		/**
		 * Values pass through unchecked; the constructor clamps quality and fills in a null
		 * cacheDir or priority.
		 */
		public ImageZip build() {
			return new ImageZip(minSizeKb, maxSizeKb, minLengthPix,
					maxLengthPix, minQuality, maxQuality, minNumOfPixels,
					maxNumOfPixels, cacheDir, priority);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("Build [minSizeKb=").append(minSizeKb).append(",\n maxSizeKb=").append(maxSizeKb)
					.append(",\n minLengthPix=").append(minLengthPix).append(",\n maxLengthPix=")
					.append(maxLengthPix).append(",\n minQuality=").append(minQuality).append(",\n maxQuality=")
					.append(maxQuality).append(",\n maxNumOfPixels=").append(maxNumOfPixels)
					.append(",\n minNumOfPixels=").append(minNumOfPixels).append(",\n ");
			// cacheDir and priority are appended only when they are non-null.
			if (cacheDir != null) {
				sb.append("cacheDir=").append(cacheDir).append(",\n ");
			}
			if (priority != null) {
				sb.append("priority=").append(priority);
			}
			sb.append("]");
			return sb.toString();
		}
	}
}
