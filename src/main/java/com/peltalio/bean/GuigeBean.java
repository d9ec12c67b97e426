package com.peltalio.bean;

import java.io.Serializable;

/**
 * The specifications object of GoodsBean; Serializable because GoodsBean is. No caller reads its
 * contents.
 */
public class GuigeBean implements Serializable {
	/**
	 * Fixed UID so a serialized GoodsBean can still be read after this class changes.
	 */
	private static final long serialVersionUID = 1L;

}
