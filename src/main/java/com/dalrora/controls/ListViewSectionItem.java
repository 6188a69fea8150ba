/*
 * Header row wrapping one section data source, plus its collapsed flag.
 */
package com.dalrora.controls;

public class ListViewSectionItem {
    public IListBoxSectionDataSource dataSource;
    public boolean isCollapsed;

    public ListViewSectionItem(IListBoxSectionDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
