package com.zenvorio.carlife.newpersonalcenter;

public class AnimationController {
}
