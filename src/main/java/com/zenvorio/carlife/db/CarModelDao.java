package com.zenvorio.carlife.db;

public class CarModelDao {
}
