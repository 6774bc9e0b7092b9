package com.lorvovan.together.config;

import java.io.File;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorvovan.together.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示（Universal Image Loader）。图片以服务器给的图片名（或地址）表示：本机图片目录里有这个名字
 * 的文件就显示它，否则从服务器 ServerConfig.serverUrl/图片名 取。空名字显示默认图片。
 */
public final class ImageLoaderHelper {

	private static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaultpath)
			.showImageForEmptyUri(R.drawable.defaultpath)
			.showImageOnFail(R.drawable.defaultpath)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(1000)).build();

	private static final DisplayImageOptions largeAvatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaultpath)
			.showImageForEmptyUri(R.drawable.defaultpath)
			.showImageOnFail(R.drawable.defaultpath)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private static final DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.square_default_icon)
			.showImageForEmptyUri(R.drawable.square_default_icon)
			.showImageOnFail(R.drawable.square_default_icon)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private ImageLoaderHelper() {
	}

	/**
	 * 初始化图片加载器，在 Application 创建时调用一次
	 */
	public static void init(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.defaultDisplayImageOptions(pictureOptions).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 图片名对应的地址：本机已有的文件，或服务器上的图片；空名字为 null
	 */
	public static String getUri(String name) {
		if (name == null || "".equals(name)) {
			return null;
		}
		if (name.startsWith("http://") || name.startsWith("https://") || name.startsWith("file://")) {
			return name;
		}
		File file = name.startsWith("/") ? new File(name) : new File(StoragePaths.imageDir, name);
		if (file.isFile()) {
			return "file://" + file.getAbsolutePath();
		}
		return ServerConfig.serverUrl + (name.startsWith("/") ? "" : "/") + name;
	}

	/** 列表中的圆形头像 */
	public static void displayAvatar(String name, ImageView imageView) {
		ImageLoader.getInstance().displayImage(getUri(name), imageView, avatarOptions);
	}

	/** 参加者头像 */
	public static void displayHead(String name, ImageView imageView) {
		displayAvatar(name, imageView);
	}

	/** 个人页、预览中的大头像 */
	public static void displayLargeAvatar(String name, ImageView imageView) {
		ImageLoader.getInstance().displayImage(getUri(name), imageView, largeAvatarOptions);
	}

	/** 活动图片（相册、列表缩略图） */
	public static void displayActivityThumb(String name, ImageView imageView) {
		ImageLoader.getInstance().displayImage(getUri(name), imageView, pictureOptions);
	}

	/** 活动封面 */
	public static void displayActivityImage(String name, ImageView imageView) {
		displayActivityThumb(name, imageView);
	}

	/** 广场留言的图片 */
	public static void displayTopicThumb(String name, ImageView imageView) {
		displayActivityThumb(name, imageView);
	}

	/** 主题背景图 */
	public static void displayTopicImage(String name, ImageView imageView) {
		displayActivityThumb(name, imageView);
	}
}
