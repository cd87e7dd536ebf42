/*
 * Only public strings; packageName is kept beside link, and name and title are kept as separate
 * fields.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;

/**
 * A link entry (service, partner, recommended app) with a picture.
 */
public class PartInfo implements Serializable {
    public String name;
    public String title;
    public String picture;
    public String describe;
    public String link;
    public String packageName;
}
