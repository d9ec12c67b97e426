package com.peltalio.base;

/**
 * Setup steps for a screen, meant to be called in the order listed: views first, then data, then
 * listeners.
 */
public interface BaseInterface {
public void initViews();//初始化控件
public void initDatas();//初始化数据
public void initViewOpers();//控件操作
}
