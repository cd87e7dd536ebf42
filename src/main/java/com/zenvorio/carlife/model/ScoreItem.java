/*
 * All fields are strings, state and number included, with no parsing or checks here.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A task that earns points.
 */
public class ScoreItem implements Serializable {
    public String id;
    public String name;
    public String picUrl;
    public String remark;
    public String state;
    public String number;
    public String linkId;
}
