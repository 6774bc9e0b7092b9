/*
 * Carries one activity: schedule and place as strings, coordinates as doubles, a float cost, a
 * participant count and cap, a like counter, two boolean flags and links to the owning User and a
 * Topic. Instances are Serializable and compare equal by id alone, so an instance rebuilt with the
 * same id matches one already in a collection even when its other fields differ.
 */
package com.lorvovan.together.model;

import java.io.Serializable;

/**
 * Function: 活动
 * Introduction: 1.覆盖equal();用活动的id来区分两个活动是否相等
 */
public class Activ implements Serializable {
    private String startTime;
    private String location;
    private int joinMax;
    private String runTime;
    private float cost;
    private String picture;
    private int id;
    private int likeNum;
    private String description;
    private int joinNum;
    private String name;
    private double longitude;
    private double latitude;
    /**
     * Exposed through isClosed() and setClosed(), so the setter name drops the is prefix that the
     * field keeps.
     */
    private boolean isClosed;
    private boolean isSigning;
    private User user;
    /**
     * Serializing an instance with a topic set needs Topic to be Serializable as well, because
     * Java serialization writes the whole object graph.
     */
    private Topic topic;

    /**
     * Leaves id at 0, so any two instances built here and never given an id compare equal.
     */
    public Activ() {
    }

    /**
     * Takes every field in declaration order; id sits between picture and likeNum, and several
     * neighbouring parameters share a type (int, String, double), so swapped arguments still
     * compile.
     */
    public Activ(String startTime, String location, int joinMax, String runTime, float cost, String picture, int id, int likeNum, String description, int joinNum, String name, double longitude, double latitude, boolean isClosed, boolean isSigning, User user, Topic topic) {
        this.startTime = startTime;
        this.location = location;
        this.joinMax = joinMax;
        this.runTime = runTime;
        this.cost = cost;
        this.picture = picture;
        this.id = id;
        this.likeNum = likeNum;
        this.description = description;
        this.joinNum = joinNum;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isClosed = isClosed;
        this.isSigning = isSigning;
        this.user = user;
        this.topic = topic;
    }

    /**
     * Non-Activ arguments, null included, go to Object.equals, which checks identity and so
     * returns false. For example, two instances with id 7 but different names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Activ) {
            Activ other = (Activ) o;
            return getId() == other.getId();
        } else {
            return super.equals(o);
        }
    }

    public float getCost() {
        return cost;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getJoinMax() {
        return joinMax;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public Topic getTopic() {
        return topic;
    }

    public User getUser() {
        return user;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isSigning() {
        return isSigning;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The setters apply no checks: joinNum is never compared with joinMax, and negative values are
     * stored as given.
     */
    public void setJoinMax(int joinMax) {
        this.joinMax = joinMax;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setSigning(boolean isSigning) {
        this.isSigning = isSigning;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
