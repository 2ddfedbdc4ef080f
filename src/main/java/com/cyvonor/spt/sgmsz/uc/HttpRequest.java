package com.cyvonor.spt.sgmsz.uc;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpRequest {
	/** Posts param as a form to url; returns the response body, or "" when the request fails. */
	public static String sendPost(String url, String param) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(param.getBytes("UTF-8"));
			out.close();
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String result = in.hasNext() ? in.next() : "";
			in.close();
			return result;
		} catch (IOException e) {
			return "";
		}
	}
}
