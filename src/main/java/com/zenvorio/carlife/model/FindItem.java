/*
 * A serializable pair of an int index and a display name.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A category of the discover tab.
 */
public class FindItem implements Serializable {
    public int index;
    public String name;
}
