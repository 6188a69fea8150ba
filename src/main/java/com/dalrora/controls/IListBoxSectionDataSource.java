package com.dalrora.controls;

import java.util.List;

/**
 * 列表区数据源
 */
public interface IListBoxSectionDataSource {
    //section头
    Object getTitle();
    //section中的数据项
    List getItems();
}
