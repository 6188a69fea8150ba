/*
 * Adapts a flat list of data items to an Android list, adding one trailing bottom-refresh row
 * while more data is expected. setData copies the new list and decides hasMoreData by comparing it
 * with the previous list and pageSize. On the first non-empty load it also infers a single cell
 * class from the first item. The count, view-type, item and view methods then read items and
 * hasMoreData, and treat the last position as the refresh row whenever hasMoreData is set.
 */
package com.dalrora.controls;

import android.view.View;
import android.view.ViewGroup;

import com.dalrora.model.ViewClassMapper;

import java.util.ArrayList;
import java.util.List;

public class ListViewItemAdapter extends ListBaseAdapter {
    public ListViewItemAdapter(boolean bottomRefreshable, int pageSize) {
        super(bottomRefreshable, pageSize);
    }

    @Override
    public int getCount() {
        return items.size() + (hasMoreData ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is the refresh row, and cell classes take types from 2 upward, one per entry in
        // cellViewTypes.
        return cellViewTypes.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMoreData && position == getCount() - 1)
            return 1;
        else {
            // With a single cell class every data row shares type 2, so the class lookup is
            // skipped.
            if (cellViewTypes.size() == 1)
                return 2;
            else {
                Class viewClass = items.get(position) instanceof String ? ListBoxTextCell.class
                        : ViewClassMapper.getViewClass(items.get(position));
                return cellViewTypes.indexOf(viewClass) + 2;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return hasMoreData && position == getCount() - 1 ? bottomRefresh : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The refresh row always returns the shared bottomRefresh view and ignores convertView;
        // data rows get a recycled or new cell from the base adapter.
        return hasMoreData && position == getCount() - 1 ? bottomRefresh : getCell(items.get(position), convertView,
                parent.getContext());
    }

    @Override
    public int getFlattenedItemsPosition(Object data) {
        return items.indexOf(data);
    }

    @Override
    public void setData(List items) {
        // The old list is kept so the new list can be checked for starting with the same items.
        List oldItems = this.items;
        int itemsCount = oldItems == null ? 0 : oldItems.size();
        this.items = new ArrayList();
        this.items.addAll(items);
        // More data is assumed only when the list grew by a whole number of pages. For example, 20
        // items before and 40 now with pageSize 20 gives true, while 35 now gives false. A list that
        // does not start with the previous items is a fresh load and is counted from zero.
        if (!bottomRefreshable || items.size() == 0)
            hasMoreData = false;
        else
        {
            // The size check keeps subList within bounds. From here on, items is the parameter,
            // which holds the same elements as the new field copy.
            int base = items.size() >= itemsCount && items.subList(0, itemsCount).equals(oldItems) ? itemsCount : 0;
            hasMoreData = items.size() > base && (items.size() - base) % pageSize == 0;
        }
        // Only the first non-empty load infers a cell class, taken from the first item, with
        // strings mapped to ListBoxTextCell.
        if (cellViewTypes.size() == 0 && items.size() > 0) {
            cellViewTypes.add(items.get(0) instanceof String ? ListBoxTextCell.class : ViewClassMapper
                    .getViewClass(items.get(0)));
            setViewTypeInferred(true);
        }
        notifyDataSetChanged();
    }
}
