package com.zenvorio.carlife.parser;

public class CityParser {
}
