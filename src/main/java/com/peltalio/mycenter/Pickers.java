/*
 * A fixed pair set only in the constructor: the text PickerScrollView draws for an entry and the
 * id passed back with it through onSelect.
 */
package com.peltalio.mycenter;

/**
 * 选择器里的一项：显示的文字和它对应的id
 */
public class Pickers {

	private String showConetnt;
	private String showId;

	public Pickers(String showConetnt, String showId) {
		this.showConetnt = showConetnt;
		this.showId = showId;
	}

	public String getShowConetnt() {
		return showConetnt;
	}

	public String getShowId() {
		return showId;
	}
}
