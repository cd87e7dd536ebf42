/*
 * All fields are strings, hot included, and are read and written directly; Serializable, so an
 * activity can be passed in an Intent.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * An activity of the activities list.
 */
public class ActivityInfo implements Serializable {
    public String id;
    public String title;
    public String picture;
    public String link;
    public String hot;
    public String explain;
}
