package com.lorvovan.together.adapter;

/**
 * 通讯录中的一个联系人：用户id、名字和头像
 */
public final class ContactItem {
	public int id;
	public String name;
	public String head;

	public ContactItem(int id, String name, String head) {
		this.id = id;
		this.name = name;
		this.head = head;
	}
}
