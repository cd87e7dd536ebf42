package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class MapSearchStoresBean implements Serializable {
}
