/*
 * Models one post under a Topic: its publisher, text, up to three picture strings, an anonymity
 * flag, like and comment counters and a publish time string. Equality is by id alone, so an
 * instance from the id-only constructor matches a fully filled one with that id through equals.
 * Serializable is implemented, so a non-null Topic or User inside must be serializable too.
 */
package com.lorvovan.together.model;

import java.io.Serializable;

/**
 * 话题消息
 */
public class TopicMessage implements Serializable {
    /**
     * Every field except isAnonymous is package-private, so other classes in this package can read
     * and write them without going through the accessors.
     */
    int id;
    Topic topic;
    User publisher;
    String content;
    String picture1;
    String picture2;
    String picture3;
    private boolean isAnonymous;
    int likeNum;
    int comNum;
    String publishTime;

    public TopicMessage() {
    }

    /**
     * An instance made here compares equal to any TopicMessage with the same id; for example, new
     * TopicMessage(5) equals a fully loaded message whose id is 5.
     */
    public TopicMessage(int id) {
        this.id = id;
    }

    public TopicMessage(int id, Topic topic, User publisher, String content, String picture1, String picture2, String picture3, boolean isAnonymous, int likeNum, int comNum, String publishTime) {
        this.id = id;
        this.topic = topic;
        this.publisher = publisher;
        this.content = content;
        this.picture1 = picture1;
        this.picture2 = picture2;
        this.picture3 = picture3;
        this.isAnonymous = isAnonymous;
        this.likeNum = likeNum;
        this.comNum = comNum;
        this.publishTime = publishTime;
    }

    /**
     * Leaves id at 0, so the result equals every other message whose id was never set.
     */
    public TopicMessage(String content) {
        this.content = content;
    }

    /**
     * Non-TopicMessage arguments, null included, reach Object.equals and give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TopicMessage) {
            TopicMessage other = (TopicMessage) o;
            return getId() == other.getId();
        } else {
            return super.equals(o);
        }
    }

    public int getComNum() {
        return comNum;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getPicture3() {
        return picture3;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public User getPublisher() {
        return publisher;
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setComNum(int comNum) {
        this.comNum = comNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setPicture2(String picture2) {
        this.picture2 = picture2;
    }

    public void setPicture3(String picture3) {
        this.picture3 = picture3;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisher(User publisher) {
        this.publisher = publisher;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }
}
