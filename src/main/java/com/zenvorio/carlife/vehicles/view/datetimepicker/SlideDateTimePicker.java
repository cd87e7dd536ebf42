package com.zenvorio.carlife.vehicles.view.datetimepicker;

public class SlideDateTimePicker {
}
