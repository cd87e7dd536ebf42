package com.zenvorio.carlife.view;

public class CarInfoView {
}
