package com.zenvorio.carlife.vehicles.view;

public class ElasticInterpolator {
}
