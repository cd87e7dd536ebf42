package com.zenvorio.carlife.function;

/**
 * 违章查询 (the entry of the older home and discover pages): the query form of IllegalActivity -
 * city, plate, frame and engine number as the city asks for them - that opens the query result
 * (IllegalResultNewActivity) or saves the car.
 */
public class IllegalNewActivity extends IllegalActivity {
}
