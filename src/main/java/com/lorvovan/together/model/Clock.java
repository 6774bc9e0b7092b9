/*
 * Pairs an activity id with its title and a start time string, all set at construction and
 * changeable through setters.
 */
package com.lorvovan.together.model;

/**
 * 闹钟
 */
public class Clock {
    private int acti_Id;
    private String startTime;
    private String acti_Title;

    /**
     * The constructor takes the title before the start time, the reverse of the order in which the
     * fields are declared.
     */
    public Clock(int acti_Id, String acti_Title, String startTime) {
        this.acti_Id = acti_Id;
        this.acti_Title = acti_Title;
        this.startTime = startTime;
    }

    public int getActi_Id() {
        return acti_Id;
    }

    public String getActi_Title() {
        return acti_Title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActi_Id(int acti_Id) {
        this.acti_Id = acti_Id;
    }

    public void setActi_Title(String acti_Title) {
        this.acti_Title = acti_Title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
