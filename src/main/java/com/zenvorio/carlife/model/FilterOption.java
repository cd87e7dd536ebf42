/*
 * Holds one option's name, which only the constructor can set since there is no setter; the
 * no-argument constructor leaves it null.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * An option of the rental list's sort/filter menu.
 */
public class FilterOption implements Serializable {
    private String name;

    public FilterOption() {
    }

    public FilterOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
