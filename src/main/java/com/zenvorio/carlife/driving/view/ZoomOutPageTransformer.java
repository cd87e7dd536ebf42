package com.zenvorio.carlife.driving.view;

public class ZoomOutPageTransformer {
}
