/*
 * Base for ListView adapters that build cell views by reflection and bind data to them. getCell
 * picks the cell class: the single configured type, or ViewClassMapper's choice for the data. It
 * reuses the recycled view when the class matches exactly; otherwise it builds a new one through
 * its Context constructor and injects the owning ListBox into a field named listBox. Finally it
 * binds the data through BindingManager. Paging state (hasMoreData, pageSize, bottom refresh) is
 * kept for subclasses, which supply the data and position logic.
 */
package com.dalrora.controls;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.dalrora.model.BindingManager;
import com.dalrora.model.ViewClassMapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter extends BaseAdapter {
    protected boolean hasMoreData;//是否还有更多数据
    protected boolean bottomRefreshable;
    protected int pageSize;
    /**
     * Must be set through setCellViewTypes before getCell runs, because getCell reads its size.
     */
    protected ArrayList<Class<?>> cellViewTypes;
    protected ArrayList<?> items;//ListView中的数据源
    protected boolean isText;
    protected BottomRefreshIndicator bottomRefresh;

    public ArrayList<?> getItems(){
        return items;
    }
    public boolean getHasMoreData() {
        return hasMoreData;
    }
    public void setPageSize(int value) {
        pageSize=value;
    }
    public void setBottomRefreshable(boolean value) {
        bottomRefreshable=value;
    }
    public void setBottomRefresh(BottomRefreshIndicator value) {
        bottomRefresh=value;
    }

    private boolean isViewTypeInferred;

    protected void setViewTypeInferred(boolean inferred) {
        this.isViewTypeInferred = inferred;
    }

    public boolean isViewTypeInferred() {
        return this.isViewTypeInferred;
    }

    private ListBox listBox;

    public void setListBox(ListBox listBox) {
        this.listBox = listBox;
    }

    public void setCellViewTypes(Class<?> ... viewTypes) {
        cellViewTypes = new ArrayList<>();
        // A null argument leaves the list empty, which sends getCell to ViewClassMapper for every
        // item.
        if (viewTypes != null)
        {
            for (Class<?> type: viewTypes) {
                cellViewTypes.add(type);
            }
        }
    }

    public abstract int getFlattenedItemsPosition(Object model);


    public abstract void setData(List data);

    public ListBaseAdapter(boolean bottomRefreshable, int pageSize) {
        this.bottomRefreshable = bottomRefreshable;
        this.pageSize = pageSize;
    }

    protected View getCell(Object data,View cellView, Context context) {
        View result = null;
        Class<?> viewClass;
        //只有一种Cell类型时直接使用 否则按数据查找对应的Cell类型
        if(this.cellViewTypes.size() == 1)
        {
            viewClass = cellViewTypes.get(0);
        }
        else
        {
            // Reached with zero or several configured types; the mapper picks the class from the
            // data object.
            viewClass = ViewClassMapper.getViewClass(data);
        }
        // Reuse needs the exact class; a recycled view of a subclass or superclass is replaced.
        if (cellView != null && cellView.getClass().equals(viewClass)) {
            result = cellView;
        } else {
            try {
                // The cell class needs a public constructor that takes only a Context, since
                // getConstructor finds public constructors only.
                Constructor<?> constr = viewClass.getConstructor(Context.class);
                result = (View) constr.newInstance(context);

                //通过反射把listBox设置到Cell的listBox字段
                Field f = null;
                // Walks from the concrete class up through its superclasses and stops at the first
                // class that declares listBox. Example: a cell whose own class lacks the field but
                // whose base class declares it gets the base field set.
                for (Class<?> c = result.getClass(); c != null && f == null; c = c.getSuperclass()) {
                    try {
                        f = c.getDeclaredField("listBox");
                    } catch (NoSuchFieldException ignored) {
                    }
                }
                if (f != null) {
                    f.setAccessible(true);
                    f.set(result, this.listBox);
                }
            } catch (Exception ex) {
                // A failure here is only printed; result keeps whatever was assigned before the
                // exception.
                ex.printStackTrace();
            }
        }

        // Compares by identity, so binding is skipped when a reused view already holds this very
        // object.
        if(BindingManager.getInstance().getModel(result)!=data){
            BindingManager.getInstance().bind(result, data);
        }

        return result;
    }

    public void clearItems() {
        // Empties the existing list in place, so anything holding the same list reference sees it
        // empty too.
        items.clear();
        hasMoreData = false;
        this.notifyDataSetChanged();
    }
}
