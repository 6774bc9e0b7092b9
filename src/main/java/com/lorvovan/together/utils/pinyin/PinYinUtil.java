/*
 * Converts Chinese text into pinyin char by char, using the one pinyin4j format set up in the
 * static block; toPinYin forwards to getPinYin.
 */
package com.lorvovan.together.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：每个汉字换成它的拼音（小写，不带声调，多音字取第一个读音），其他字符不变
 */
public final class PinYinUtil {

	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes the u-umlaut as a plain v, so each reading stays in ASCII letters.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinYinUtil() {
	}

	public static String getPinYin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A char with no reading, such as a Latin letter, digit or punctuation, yields null or
			// an empty array and is copied unchanged; so does any char whose lookup threw the
			// format exception.
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String toPinYin(String text) {
		return getPinYin(text);
	}
}
