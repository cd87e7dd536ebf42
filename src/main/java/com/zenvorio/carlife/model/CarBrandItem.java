/*
 * Two public strings with no logic; Serializable, so a row can be passed in an Intent.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A row of the second-hand brand list: a brand, or a series under it.
 */
public class CarBrandItem implements Serializable {
    public String brandName;
    public String seriesName;
}
