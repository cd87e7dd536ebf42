/*
 * One type entry: an int id, a name and an int money value, which cannot hold a fractional part.
 */
package com.zenvorio.carlife.gson;

public class O2OListMinInfo {
    public int id;
    public String typename;
    public int money; //价格
}
