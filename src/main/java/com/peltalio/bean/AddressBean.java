package com.peltalio.bean;

/**
 * One input tip of the location search: place name and its district.
 */
public class AddressBean {
	private String name;
	/**
	 * district is stored but left out of toString, so the search box never shows it.
	 */
	private String district;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * The name only: the search box shows this text when a suggestion is picked.
	 */
	@Override
	public String toString() {
		return name;
	}

}
