package com.zenvorio.carlife.adapter;

public class ProvinceListAdapter {
}
