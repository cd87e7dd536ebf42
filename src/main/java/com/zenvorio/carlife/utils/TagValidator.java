/*
 * Accepts a tag only if it is non-null and consists entirely of 1 to 40 allowed characters:
 * "vip_2" passes, "a b" fails on the space.
 */
package com.zenvorio.carlife.utils;

import java.util.regex.Pattern;

/**
 * Checks a push tag before it is set: 1 to 40 characters of letters, digits, Chinese characters,
 * '_', '-', '@', '#', ':' or '.'.
 */
public class TagValidator {

	private static final Pattern TAG_PATTERN = Pattern
			.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-@#:.]{1,40}$");

	public static boolean isValidTag(String tag) {
		return tag != null && TAG_PATTERN.matcher(tag).matches();
	}
}
