/*
 * An activity comment holding its id, the User who wrote it, its text and its time, set and read
 * through plain getters and setters.
 */
package com.lorvovan.together.model;

/**
 * 活动评论
 */
public class Comment {
    private int id;
    private User user;
    private String content;
    /**
     * The time is kept as text; nothing here parses or formats it.
     */
    private String time;

    public Comment() {
    }

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
