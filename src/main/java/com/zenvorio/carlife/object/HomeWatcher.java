package com.zenvorio.carlife.object;

public class HomeWatcher {
}
