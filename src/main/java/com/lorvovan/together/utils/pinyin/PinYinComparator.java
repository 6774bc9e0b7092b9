/*
 * Orders users by their pinyin text, ignoring case; a null pinyin counts as the empty string and
 * so sorts first.
 */
package com.lorvovan.together.utils.pinyin;

import java.util.Comparator;

import com.lorvovan.together.model.User;

/**
 * 按姓名拼音排序联系人（不分大小写）
 */
public final class PinYinComparator implements Comparator<User> {

	@Override
	public int compare(User lhs, User rhs) {
		String left = lhs.getPinYin() == null ? "" : lhs.getPinYin();
		String right = rhs.getPinYin() == null ? "" : rhs.getPinYin();
		return left.compareToIgnoreCase(right);
	}
}
