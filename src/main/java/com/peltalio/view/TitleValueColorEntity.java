package com.peltalio.view;

/**
 * 饼图的一块数据。KeHuActivity只声明了这个类型的列表，没有使用它
 */
public class TitleValueColorEntity {
}
