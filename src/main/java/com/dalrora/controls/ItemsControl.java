/*
 * A FrameLayout that keeps a list of items and passes it to an IItemsPresenter, which does the
 * displaying. A subclass must supply the presenter through setItemsPresenterPart before setItems
 * or refreshItems are called; supplying it also resets the items to a new empty
 * ObservableCollection. onSetItems lets subclasses react after each new list is handed over.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrora.IItemsPresenter;
import com.dalrora.ObservableCollection;

import java.util.List;

public class ItemsControl extends FrameLayout {


    public ItemsControl(Context context) {
        super(context);

        this.initialize();
    }

    public ItemsControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initialize();
    }

    private void initialize() {
    }

    private IItemsPresenter itemsPresenter;
    protected IItemsPresenter getItemsPresenter(){
        return itemsPresenter;
    }
    protected void setItemsPresenterPart(IItemsPresenter value) {
        itemsPresenter=value;
        // Any list set before this call is replaced by the empty collection.
        setItems(new ObservableCollection<Object>());//requires ItemsPresenter is not null
    }

    private List items;
    public List getItems(){
        return items;
    }
    public void setItems(List value){
        items=value;
        itemsPresenter.setItems(items);
        // Called after the presenter already holds the new list.
        onSetItems();
    }
    protected void onSetItems(){}

    public void refreshItems(){
        itemsPresenter.refreshItems();
    }
}
