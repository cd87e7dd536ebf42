package com.zenvorio.carlife.widget;

/**
 * Click helper slot of the rental order detail (RentOrderDetailActivity keeps a field of this type,
 * still unset).
 */
public class ClickHelper {
}
