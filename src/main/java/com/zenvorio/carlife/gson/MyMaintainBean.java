package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class MyMaintainBean implements Serializable {
}
