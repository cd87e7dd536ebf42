package com.zenvorio.carlife.vehicles;

import com.zenvorio.carlife.function.SellActivity;

/**
 * Sell my car: the sell-your-car page that the home grid and the appraisal result open.
 */
public class CarSellActivity extends SellActivity {
}
