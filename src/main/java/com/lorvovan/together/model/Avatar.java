/*
 * Holds an avatar id, its URL string and a second string kept in the capitalised field
 * Base64String, which only the third constructor and the matching getter and setter touch.
 */
package com.lorvovan.together.model;

/**
 * Function: 用户头像
 * Introduction: 1.覆盖equal();用头像的url来区分两个头像是否相等
 */
public class Avatar {
    private int id;
    private String avatar;
    private String Base64String;
    public Avatar(){

    }

    public Avatar(int id, String avatar) {
        this.id = id;
        this.avatar = avatar;
    }

    public Avatar(int id, String avatar, String base64String) {
        this.id = id;
        this.avatar = avatar;
        Base64String = base64String;
    }

    /**
     * This object's avatar must be non-null; two avatars with different ids but the same URL
     * compare equal, and any non-Avatar argument, null included, yields false through
     * Object.equals.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Avatar) {
            Avatar other = (Avatar) o;
            return getAvatar().equals(other.getAvatar());
        } else {
            return super.equals(o);
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBase64String() {
        return Base64String;
    }

    public int getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBase64String(String base64String) {
        Base64String = base64String;
    }

    public void setId(int id) {
        this.id = id;
    }
}
