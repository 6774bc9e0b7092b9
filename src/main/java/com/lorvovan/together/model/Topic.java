/*
 * A topic with an id, a name and a picture, shared by activity themes and square topics.
 */
package com.lorvovan.together.model;

import java.io.Serializable;

/**
 * 话题（活动主题、广场话题）
 */
public class Topic implements Serializable {
    /**
     * Topic is Serializable because Activ and TopicMessage, which are, hold one.
     */
    private int id;
    private String name;
    private String picture;

    public Topic() {
    }

    /**
     * Leaves picture null until setPicture is called.
     */
    public Topic(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
