/*
 * A serializable record of a numeric id plus name, model and picture address.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A car type (rental or my-car type choice).
 */
public class CarType implements Serializable {
    public int id;
    public String name;
    public String model;
    public String imageUrl;
}
