/*
 * Plain holder of a title, an int newmark and an int image, built either empty or through the
 * three-argument constructor. It is not Serializable.
 */
package com.peltalio.bean;

public class NewproductBean {
	private String title;
	private int newmark;
	private int image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNewmark() {
		return newmark;
	}

	public void setNewmark(int newmark) {
		this.newmark = newmark;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	/**
	 * Assigns all three fields at once. The no-argument form leaves title null and both ints at 0.
	 */
	public NewproductBean(String title, int newmark, int image) {
		super();
		this.title = title;
		this.newmark = newmark;
		this.image = image;
	}

	public NewproductBean() {
		super();
	}

	@Override
	public String toString() {
		return "NewproductBean [title=" + title + ", newmark=" + newmark
				+ ", image=" + image + "]";
	}

}
