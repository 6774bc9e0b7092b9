/*
 * Records one comment on an ActiPic: the commenting User, the picture object itself, the text and
 * a time string. It defines no equals, so two comments with the same id are distinct unless they
 * are the same object, unlike ActiPic, which compares by URL.
 */
package com.lorvovan.together.model;

/**
 * Function: 活动图片评论
 */
public class ApicComment {
    private int id;
    private User commenter;
    private ActiPic activityPicture;
    private String comment;
    private String commentTime;
    public ApicComment(){}

    /**
     * Stores the given ActiPic reference directly, so later changes made to that picture through
     * its setters show through getActivityPicture().
     */
    public ApicComment(int id, User commenter, ActiPic activityPicture, String comment, String commentTime) {
        this.id = id;
        this.commenter = commenter;
        this.activityPicture = activityPicture;
        this.comment = comment;
        this.commentTime = commentTime;
    }

    public ActiPic getActivityPicture() {
        return activityPicture;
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

    public void setActivityPicture(ActiPic activityPicture) {
        this.activityPicture = activityPicture;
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
}
