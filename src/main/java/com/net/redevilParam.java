/*
 * Holds one key and value, set by the constructor and read through getters.
 */
package com.net;

// 서버로 보내는 파라미터 (키=값)
public class redevilParam {
	private String key;
	private String value;

	public redevilParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() { return key; }

	public String getValue() { return value; }
}
