/*
 * Holds the three easing directions that ElasticInterpolator switches on.
 */
package com.zenvorio.carlife.vehicles.view;

/**
 * Which end of an easing curve the effect is applied to.
 */
public class EasingType {
    public enum Type {
        IN, OUT, INOUT
    }
}
