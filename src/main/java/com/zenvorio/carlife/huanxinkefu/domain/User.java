/*
 * Plain holder for a chat contact's user name.
 */
package com.zenvorio.carlife.huanxinkefu.domain;

/**
 * A chat contact, known by its user name.
 */
public class User {

	private String username;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
