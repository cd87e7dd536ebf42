package com.zenvorio.carlife.view.listfilter;

public class SectionedListAdapter {
}
