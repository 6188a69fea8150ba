/*
 * Section data: a header title plus the child items flattened beneath it.
 */
package com.dalrora.itemscontrol;

import java.util.List;

public interface IItemsControlSectionDataSource {
	Object getTitle();
    List getItems();
}
