/*
 * Describes one activity message: an int type, title, text, time string, the sending user's id,
 * name and head string, and a target id and name. Five constructors fill different subsets, and
 * anything a constructor omits keeps its default, 0 for ints and null for strings, so readers of
 * id or targetId must allow for 0. It defines no equals, so instances match only by identity.
 */
package com.lorvovan.together.model;

/**
 * Function: 活动消息
 */
public class MsgActi {
    private int id;
    private int type;
    private String title;
    private String msg;
    private String time;
    private int userId;
    private String userName;
    private String userHead;
    private int targetId;
    private String targetName;
    public MsgActi(){
    }

    /**
     * Fills only type, userId and targetId; title, msg, time and both names stay null.
     */
    public MsgActi(int type, int userId, int targetId) {
        this.type = type;
        this.userId = userId;
        this.targetId = targetId;
    }

    /**
     * Here msg comes before time, while the two constructors below take time before msg; both are
     * Strings, so a call that mixes the orders compiles and swaps the values.
     */
    public MsgActi(int id, int type, String title, String msg, String time, int userId, String userName, String userHead, int targetId, String targetName) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.msg = msg;
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
        this.targetName = targetName;
        this.targetId = targetId;
    }

    /**
     * Leaves userId and targetId at 0 and time, userName and targetName null.
     */
    public MsgActi(int type, String title, String msg, String userHead) {
        this.type = type;
        this.title = title;
        this.msg = msg;
        this.userHead = userHead;
    }

    /**
     * Matches the next constructor without the target, so targetId stays 0 and targetName null.
     */
    public MsgActi(int type, String title, String time, String msg, int userId, String userName, String userHead) {
        this.type = type;
        this.title = title;
        this.time = time;
        this.msg = msg;
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
    }

    /**
     * Apart from the full constructor, this is the only one that sets a target; id is left 0.
     */
    public MsgActi(int type, String title, String time, String msg, int userId, String userName, String userHead, int targetId, String targetName) {
        this.type = type;
        this.title = title;
        this.time = time;
        this.msg = msg;
        this.userId = userId;
        this.userName = userName;
        this.userHead = userHead;
        this.targetName = targetName;
        this.targetId = targetId;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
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

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserHead() {
        return userHead;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
