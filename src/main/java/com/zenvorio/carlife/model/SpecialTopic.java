package com.zenvorio.carlife.model;

import java.io.Serializable;

public class SpecialTopic implements Serializable {
}
