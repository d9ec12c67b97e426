package com.peltalio.bean;

/**
 * A chat contact as the conversation list gives it to RongIM: id, name and portrait address.
 */
public class Friend {
	private String userId;
	private String name;
	private String portraitUri;

	/**
	 * userId and name are set only here and have no getters. Only portraitUri can be read back.
	 */
	public Friend(String userId, String name, String portraitUri) {
		this.userId = userId;
		this.name = name;
		this.portraitUri = portraitUri;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

}
