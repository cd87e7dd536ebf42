package com.zenvorio.carlife.gson;

import java.io.Serializable;

public class MaintainListBean implements Serializable {
}
