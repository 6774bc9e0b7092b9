/*
 * Represents one user: account, display name, a boolean sex, birthday and head strings,
 * coordinates, a group count, description, two nullable Boolean flags, a password string, the
 * pinYin string, two external account ids and a friendship int. Instances are Serializable and
 * equal by id only, so a user built from just an account keeps id 0 and matches any other user
 * whose id is unset.
 */
package com.lorvovan.together.model;

import java.io.Serializable;

/**
 * Function: 用户
 * Introduction: 1.覆盖equal();用用户的id来区分两个用户是否相等
 */
public class User implements Serializable{
    private int id;
    private String account;
    private String name;
    private boolean sex;
    private String birthday;
    private String head;
    private double longitude;
    private double latitude;
    private int groupNum;
    private String description;
    /**
     * isAuth and isOnline are Boolean wrappers, so they stay null until set; unboxing the result
     * of getIsAuth() or getIsOnline() into a boolean while it is null throws NullPointerException.
     */
    private Boolean isAuth;
    private Boolean isOnline;
    private String pwd;
    private String pinYin;//姓名对应的拼音
    /**
     * qqId and weiboId appear in no constructor and are only set through their setters.
     */
    private String qqId, weiboId;
    /**
     * friendship is likewise left out of every constructor and stays 0 until setFriendship is
     * called.
     */
    private int friendship;// 我和这个人的朋友关系

    public User(){

    }

    /**
     * Fills only id, name, head and pinYin; sex stays false, the coordinates 0.0 and the Boolean
     * flags null.
     */
    public User(int id, String name, String head, String pinYin) {
        this.id = id;
        this.name = name;
        this.head = head;
        this.pinYin = pinYin;
    }

    /**
     * Takes every field except qqId, weiboId and friendship, in declaration order.
     */
    public User(int id, String account, String name, boolean sex, String birthday, String head, double longitude, double latitude, int groupNum, String description, Boolean isAuth, Boolean isOnline, String pwd, String pinYin) {
        this.id = id;
        this.account = account;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.head = head;
        this.longitude = longitude;
        this.latitude = latitude;
        this.groupNum = groupNum;
        this.description = description;
        this.isAuth = isAuth;
        this.isOnline = isOnline;
        this.pwd = pwd;
        this.pinYin = pinYin;
    }

    public User(String account){
        this.account = account;
    }

    /**
     * Two users with id 3 but different accounts are equal; arguments of other types, null
     * included, reach Object.equals and give false.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof User) {
            User other = (User) o;
            return getId() == other.getId();
        } else {
            return super.equals(o);
        }
    }

    public String getAccount() {
        return account;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDescription() {
        return description;
    }

    public int getFriendship() {
        return friendship;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public Boolean getIsAuth() {
        return isAuth;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQqId() {
        return qqId;
    }

    /**
     * The getter for the primitive sex is getSex rather than isSex, and it returns false when sex
     * was never set.
     */
    public boolean getSex() {
        return sex;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFriendship(int friendship) {
        this.friendship = friendship;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAuth(Boolean isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
