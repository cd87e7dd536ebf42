/*
 * A name and content pair; both fields start as empty strings, not null, and the class is
 * Serializable.
 */
package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class DetailBean implements Serializable {
    public String name = "";
    public String content = "";
}
