/*
 * Holds one comment on a TopicMessage with its commenter, text, time string and an anonymity flag,
 * and compares instances by id alone. All fields are package-private, so classes in this package
 * may bypass the accessors.
 */
package com.lorvovan.together.model;

/**
 * 话题消息评论
 */
public class TopicMessageComment {
    int id;
    TopicMessage topicMessage;
    User commenter;
    String comment;
    String commentTime;
    boolean isAnonymous;
    public TopicMessageComment() {
    }

    public TopicMessageComment(int id, TopicMessage topicMessage, User commenter, String comment, String commentTime, boolean isAnonymous) {
        this.id = id;
        this.topicMessage = topicMessage;
        this.commenter = commenter;
        this.comment = comment;
        this.commentTime = commentTime;
        this.isAnonymous = isAnonymous;
    }

    /**
     * Builds an id-only instance that equals any full comment with the same id; for example, new
     * TopicMessageComment(12) equals a loaded comment 12, while its other fields stay null or
     * false.
     */
    public TopicMessageComment(int id) {
        this.id = id;
    }

    /**
     * Arguments of other types, null included, reach Object.equals and give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TopicMessageComment) {
            TopicMessageComment other = (TopicMessageComment) o;
            return getId() == other.getId();
        } else {
            return super.equals(o);
        }
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public User getCommenter() {
        return commenter;
    }

    public int getId() {
        return id;
    }

    public TopicMessage getTopicMessage() {
        return topicMessage;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * The setter is named setAnonymous while the field keeps the is prefix, matching the
     * isAnonymous() getter.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommenter(User commenter) {
        this.commenter = commenter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTopicMessage(TopicMessage topicMessage) {
        this.topicMessage = topicMessage;
    }
}
