package com.zenvorio.carlife.db;

public class ProvinceDao {
}
