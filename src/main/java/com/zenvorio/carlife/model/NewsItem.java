/*
 * Three public strings; Serializable, so a headline can be passed in an Intent.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A headline of the home news ticker.
 */
public class NewsItem implements Serializable {
    public String id;
    public String title;
    public String link;
}
