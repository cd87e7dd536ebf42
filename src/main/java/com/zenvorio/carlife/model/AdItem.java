/*
 * A serializable bean of one home banner, with private fields reached only through getters and
 * setters. sort and functionType are plain ints stored without any check.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A banner of the home screen: picture, title and what a tap opens (function and its type).
 */
public class AdItem implements Serializable {
    private int id;
    private String title;
    private String img;
    private String function;
    private int functionType;
    private int sort;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The banner picture's address. */
    public String getImageUrl() {
        return img;
    }

    /**
     * The setter is named after img while the getter is getImageUrl, so bean-style tools that pair
     * get and set names see two different properties here.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
