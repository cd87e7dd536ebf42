/*
 * Keeps only resultStatus: it splits the answer on ";" and reads the part that starts with
 * resultStatus. The field stays null for a null answer or for one without that part.
 */
package com.zenvorio.carlife.alipay;

/**
 * The answer of Alipay's PayTask.pay(), "resultStatus={9000};memo={..};result={..}", read apart.
 * 9000 means paid, 8000 in confirmation, anything else not paid.
 */
public class Result {
	public String resultStatus;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		// e.g. "resultStatus={9000}" gives "9000". With no "}" after the prefix, the value is "".
		int end = content.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return content.substring(start + prefix.length(), end);
	}
}
