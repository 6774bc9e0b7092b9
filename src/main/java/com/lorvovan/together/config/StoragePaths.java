package com.lorvovan.together.config;

import android.os.Environment;

/**
 * 应用在存储卡上的目录。图片目录既放本机拍摄、选择的图片，也放从服务器取来的图片：上传成功后，本机
 * 文件改名为服务器给的图片名，显示时按图片名先在这里找（见 ImageLoaderHelper）。
 */
public final class StoragePaths {

	/** 应用目录 */
	public static final String appDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/together";

	/** 图片（聊天图片、头像、活动和广场图片） */
	public static final String imageDir = appDir + "/images";

	/** 语音消息 */
	public static final String soundDir = appDir + "/sounds";

	private StoragePaths() {
	}
}
