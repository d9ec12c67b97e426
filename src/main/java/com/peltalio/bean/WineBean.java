package com.peltalio.bean;

/**
 * A row of the home wine list (XListViewAdapter); nothing reads or binds its data yet.
 */
public class WineBean {

}
