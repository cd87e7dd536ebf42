/*
 * Score and comment time are kept as text, with no parsing here.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A user's review of a rental car.
 */
public class CarReview implements Serializable {
    public String userName;
    public String score;
    public String comment;
    public String commentTime;
}
