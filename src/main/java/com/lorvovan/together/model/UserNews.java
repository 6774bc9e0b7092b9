/*
 * One entry in a user's feed: the kind of action, the id and name of the activity or group it
 * concerns, and when it happened.
 */
package com.lorvovan.together.model;

/**
 * 用户动态：参加、喜欢、创建活动，参加小组
 */
public class UserNews {
    private int id;
    /**
     * 1 参加活动, 2 喜欢活动, 3 创建活动, 4 参加小组
     */
    private int type;
    /**
     * By the type comment, this refers to an activity for types 1 to 3 and to a group for type 4.
     */
    private int targetId;
    private String targetName;
    /**
     * The time is kept as text; nothing here parses it.
     */
    private String time;

    public UserNews() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
