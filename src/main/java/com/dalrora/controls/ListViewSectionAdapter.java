/*
 * Adapts a list of section data sources to an Android list, showing each section as a header row
 * followed by its items, plus an optional trailing bottom-refresh row. setData flattens the
 * sections into flattenedItems, wrapping each source in a ListViewSectionItem header and counting
 * the data rows, then copies the result into viewItems, the rows actually shown. filterItems later
 * rebuilds viewItems from the headers and leaves out the items of collapsed sections.
 * wrappedSections maps each source to its header position so callers can locate it, and every
 * position-based method reads only viewItems.
 */
package com.dalrora.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.model.BindingManager;
import com.dalrora.model.ViewClassMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewSectionAdapter extends ListBaseAdapter {
    /**
     * Every header and item, whatever the collapsed state of each section.
     */
    protected ArrayList flattenedItems;
    /**
     * The rows currently shown; these differ from flattenedItems once filterItems has dropped the
     * items of collapsed sections.
     */
    private ArrayList viewItems;
    /**
     * Number of data rows across all sections, with headers excluded.
     */
    private int itemCount;
    private HashMap<IListBoxSectionDataSource, Integer> wrappedSections = new HashMap();

    /**
     * Returns the shown rows held in viewItems, not flattenedItems.
     */
    public ArrayList getFlattenedItems() {
        return viewItems;
    }

    public ListViewSectionAdapter(boolean bottomRefreshable, int pageSize) {
        super(bottomRefreshable, pageSize);
    }

    private void flattenItems(List dataSources) {
        for (Object section : dataSources) {
            flattenedItems.add(new ListViewSectionItem((IListBoxSectionDataSource) section));
            // Records the header's position in flattenedItems, which matches its position in
            // viewItems until filterItems runs.
            wrappedSections.put((IListBoxSectionDataSource) section, flattenedItems.size() - 1);
            for (Object item : ((IListBoxSectionDataSource) section).getItems()) {
                flattenedItems.add(item);
                itemCount++;
            }
        }
        viewItems = new ArrayList();
        viewItems.addAll(flattenedItems);
    }

    public void filterItems() {
        wrappedSections.clear();
        viewItems = new ArrayList();
        // Only headers are visited here. The rows of each expanded section are read again from its
        // data source, so a collapsed section contributes its header alone.
        for (Object item : flattenedItems) {
            if (item instanceof ListViewSectionItem) {
                viewItems.add(item);
                // Positions are now recorded in viewItems, so they shift when a section above
                // collapses.
                wrappedSections.put(((ListViewSectionItem) item).dataSource, viewItems.size() - 1);
                if (!((ListViewSectionItem) item).isCollapsed)
                    for (Object subItem : ((ListViewSectionItem) item).dataSource.getItems())
                        viewItems.add(subItem);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(List dataSources) {
        // 将items转存到私有变量中，flattenedItems仅用于展平组
        items = new ArrayList();
        items.addAll(dataSources);
        int oldItemCount = itemCount;
        wrappedSections.clear();
        flattenedItems = new ArrayList();
        viewItems = new ArrayList();
        int baseItemCount = 0;
        itemCount = 0;
        flattenItems(dataSources);
        if (!bottomRefreshable)
            hasMoreData = false;
        else {
            // With baseItemCount fixed at 0, more data is assumed when the total row count is a
            // positive multiple of pageSize. For example, with pageSize 20, 40 rows give true,
            // while 35 or 0 rows give false.
            boolean isWholePageAdded = itemCount > baseItemCount && (itemCount - baseItemCount) % pageSize == 0;
            hasMoreData = bottomRefreshable && (itemCount < baseItemCount || isWholePageAdded);
        }
        // The result is -1 when no section has rows, and in that case no cell class is inferred.
        int firstItemIndex = findFirstSubItemIndex();
        if (cellViewTypes.size() == 0 && firstItemIndex >= 0) {
            cellViewTypes.add(flattenedItems.get(firstItemIndex) instanceof String ? ListBoxTextCell.class
                    : ViewClassMapper.getViewClass(flattenedItems.get(firstItemIndex)));
            setViewTypeInferred(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // Requires setData to have run first, since both lists are created there.
        super.clearItems();
        flattenedItems.clear();
        viewItems.clear();
        itemCount = 0;
    }

    private int findFirstSubItemIndex() {
        int index = -1;
        for (int i = 0; i <= flattenedItems.size() - 1; i++)
            if (!(flattenedItems.get(i) instanceof ListViewSectionItem)) {
                index = i;
                break;
            }
        return index;
    }

    public int getWrappedSectionItemIndex(IListBoxSectionDataSource section) {
        // Returns -1 for a source that is not a current section.
        return wrappedSections.containsKey(section) ? wrappedSections.get(section) : -1;
    }

    @Override
    public int getCount() {
        return viewItems.size() + (hasMoreData ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is the refresh row, type 2 the section header, and cell classes take types from 3
        // upward.
        return cellViewTypes.size() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMoreData && position == getCount() - 1)
            return 1;
        else {
            Object data = viewItems.get(position);
            if (data instanceof IListBoxSectionDataSource)
                return 2;
            else {
                Class viewClass = data instanceof String ? ListBoxTextCell.class : ViewClassMapper.getViewClass(data);
                return cellViewTypes.indexOf(viewClass) + 3;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return hasMoreData && position == getCount() - 1 ? bottomRefresh : viewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasMoreData && position == getCount() - 1)
            return bottomRefresh;
        Object data = viewItems.get(position);
        return data instanceof ListViewSectionItem
                ? getSectionView((ListViewSectionItem) data, convertView, parent.getContext())
                : getCell(data, convertView, parent.getContext());
    }

    private View getSectionView(ListViewSectionItem data, View convertView, Context context) {
        ListViewSectionCell cell;
        // convertView is cast to a section cell, which relies on the list recycling views only
        // within the same view type.
        if (convertView != null)
            cell = (ListViewSectionCell) convertView;
        else
            cell = new ListViewSectionCell(context);
        // Binding happens only when the cell shows a different header, so repeated getView calls
        // for the same row skip rebinding.
        if (BindingManager.getInstance().getModel(cell) != data)
            BindingManager.getInstance().bind(cell, data);
        return cell;
    }

    @Override
    public int getFlattenedItemsPosition(Object data) {
        // Returns the position among the shown rows, or -1 when the item is absent or hidden
        // inside a collapsed section.
        return viewItems.indexOf(data);
    }
}
