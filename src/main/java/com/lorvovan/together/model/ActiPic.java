/*
 * Holds one picture posted to an Activ: who uploaded it, the URL in actPicture, a second string
 * kept in base64String, an introduction, an upload time string and two counters. Equality looks
 * only at actPicture, so two instances with different ids, users or counters still compare equal
 * when their URLs match.
 */
package com.lorvovan.together.model;

/**
 * Function: 活动图片
 * Introduction: 1.覆盖equal();用活动图片的url来区分两个活动图片是否相等
 */
public class ActiPic {
    private int id;
    private User user;
    private Activ activity;
    private String actPicture;//存储url
    private String introduction;
    private String uploadTime;
    private String base64String;
    private int likeNum_ap;
    private int comNum;
    public ActiPic(){}

    public ActiPic(int id, User user, Activ activity, String actPicture, String introduction, String uploadTime, String base64String, int likeNum_ap, int comNum) {
        this.id = id;
        this.user = user;
        this.activity = activity;
        this.actPicture = actPicture;
        this.introduction = introduction;
        this.uploadTime = uploadTime;
        this.base64String = base64String;
        this.likeNum_ap = likeNum_ap;
        this.comNum = comNum;
    }

    /**
     * Fills only the URL, the second string and the introduction; id, likeNum_ap and comNum stay 0
     * and user, activity and uploadTime stay null, so callers must set those through setters if
     * they need them.
     */
    public ActiPic(String actPicture, String base64String, String introduction) {
        this.actPicture = actPicture;
        this.base64String = base64String;
        this.introduction = introduction;
    }

    /**
     * This object's actPicture must be non-null before comparing, while the other's may be null,
     * which gives false. Any non-ActiPic argument, null included, falls to Object.equals, which
     * compares identity and so returns false, since such an object can never be this one.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof ActiPic) {
            ActiPic other = (ActiPic) o;
            return getActPicture().equals(other.getActPicture());
        } else {
            return super.equals(o);
        }
    }

    public String getActPicture() {
        return actPicture;
    }

    public Activ getActivity() {
        return activity;
    }

    public String getBase64String() {
        return base64String;
    }

    public int getComNum() {
        return comNum;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLikeNum_ap() {
        return likeNum_ap;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public User getUser() {
        return user;
    }

    public void setActPicture(String actPicture) {
        this.actPicture = actPicture;
    }

    public void setActivity(Activ activity) {
        this.activity = activity;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public void setComNum(int comNum) {
        this.comNum = comNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLikeNum_ap(int likeNum_ap) {
        this.likeNum_ap = likeNum_ap;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
