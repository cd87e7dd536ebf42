/*
 * Holds two sets of three picture fields, imageUrl1 to imageUrl3 and first, second and
 * thirdImageUrl, and nothing here ties one set to the other.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * One banner page of the second-hand car screen: up to three pictures.
 */
public class CarAdItem implements Serializable {
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public String firstImageUrl;
    public String secondImageUrl;
    public String thirdImageUrl;
}
