package com.peltalio.bean;

/**
 * A row of the home wine list (XListViewAdapter); it holds no data.
 */
public class WineBean {

}
