package com.lorvovan.together.utils.android;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.lorvovan.together.model.Expressions;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情代码（如"[/f000]"）显示成表情图片。
 * <p>
 * Each code is covered by an ImageSpan of its image, and the code text itself stays in the
 * string. So a text built from these spans (the emoji panel puts its choice into the edit box
 * this way) gives the codes back with toString(), which is what is sent and stored.
 */
public class EmojiTextUtil {

	/**
	 * A code is "[/" + name + "]"; only the names of the Expressions tables are replaced.
	 */
	private static final Pattern codePattern = Pattern.compile("\\[/\\w+?\\]");

	/**
	 * Built once, on first use, from all six Expressions pages.
	 */
	private static Map<String, Integer> codeImages;

	/**
	 * 表情代码到图片的对照表，静态和动态表情都在内
	 */
	private static synchronized Map<String, Integer> getCodeImages() {
		// synchronized, so two threads cannot build the map at once.
		if (codeImages == null) {
			codeImages = new HashMap<String, Integer>();
			put(Expressions.expressionImgNames, Expressions.expressionImgs);
			put(Expressions.expressionImgNames1, Expressions.expressionImgs1);
			put(Expressions.expressionImgNames2, Expressions.expressionImgs2);
			put(Expressions.expressionImgNamesGif, Expressions.expressionImgsGif);
			put(Expressions.expressionImgNamesGif1, Expressions.expressionImgsGif1);
			put(Expressions.expressionImgNamesGif2, Expressions.expressionImgsGif2);
		}
		return codeImages;
	}

	private static void put(String[] names, int[] images) {
		for (int i = 0; i < names.length; i++) {
			// names and images must be the same length. A longer names table throws
			// ArrayIndexOutOfBoundsException, and a repeated name keeps its last image.
			codeImages.put(names[i], images[i]);
		}
	}

	/**
	 * 把文字中的表情代码换成表情图片；不认识的代码原样显示
	 */
	public static SpannableString replaceEmoji(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		Map<String, Integer> images = getCodeImages();
		Matcher matcher = codePattern.matcher(text);
		// \w cannot match "]", so each match ends at the first "]" after "[/".
		while (matcher.find()) {
			Integer resId = images.get(matcher.group());
			// Unknown codes such as "[/abc]" stay as text.
			if (resId != null) {
				// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a code out of the image
				// span.
				spannable.setSpan(new ImageSpan(context, resId),
						matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static SpannableString toEmojiText(Context context, String text) {
		return replaceEmoji(context, text);
	}

	public static SpannableString convert(Context context, String text) {
		return replaceEmoji(context, text);
	}
}
