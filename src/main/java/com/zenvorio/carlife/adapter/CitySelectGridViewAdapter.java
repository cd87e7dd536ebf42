package com.zenvorio.carlife.adapter;

public class CitySelectGridViewAdapter {
}
