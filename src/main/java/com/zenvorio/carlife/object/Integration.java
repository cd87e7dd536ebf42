/*
 * Serializable record of one points-history entry, kept as three strings.
 */
package com.zenvorio.carlife.object;

import java.io.Serializable;

/**
 * A line of the points history: what it was for, when, and the points it added or took.
 */
public class Integration implements Serializable {
    private String title;
    private String time;
    /**
     * Kept as the raw string from the reply; it is not parsed into a number.
     */
    private String count;

    public Integration() {
    }

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public Integration(String title, String time, String count) {
        this.title = title;
        this.time = time;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }
}
