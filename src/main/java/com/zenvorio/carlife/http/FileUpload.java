/*
 * Builds a single-part multipart body by hand and POSTs it over HttpURLConnection on the calling
 * thread. The file's bytes are copied between a part header and a closing boundary, and the answer
 * body is read fully and returned as UTF-8 text. isSuccess lets callers test that text once it is
 * parsed as JSON.
 */
package com.zenvorio.carlife.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * One file sent as multipart/form-data (field "file") to url, on the calling thread; returns the
 * answer's body. Shared by the picture uploads.
 */
public class FileUpload {

	/**
	 * The boundary must not occur inside the file's bytes, because it marks where the part begins
	 * and ends.
	 */
	private static final String BOUNDARY = "----CarLifeUploadBoundary";

	public static String post(String url, String filePath) throws Exception {
		File file = new File(filePath);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// The opening boundary, the part headers and a blank line must come before the file's
			// bytes.
			out.writeBytes("--" + BOUNDARY + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
			out.writeBytes("Content-Type: image/png\r\n\r\n");
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			// The closing boundary ends with "--", which tells the server no further parts follow.
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.flush();
			out.close();
			// For statuses of 400 and above the body is read from the error stream, so error
			// answers are returned as text and not thrown. A null stream gives an empty string.
			InputStream answer = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (answer != null) {
				while ((read = answer.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
				answer.close();
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** "success" true, or "code" 1000 when the answer has no "success". */
	public static boolean isSuccess(JSONObject json) {
		if (json.has("success")) {
			return json.optBoolean("success");
		}
		// optString turns a numeric code into text, so both 1000 and "1000" count as success.
		return "1000".equals(json.optString("code"));
	}
}
