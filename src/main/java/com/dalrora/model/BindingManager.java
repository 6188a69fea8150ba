package com.dalrora.model;

import android.view.View;
import android.widget.TextView;

import com.dalrora.ContentPresenter;
import com.dalrora.ds.BidirectionalWeakHashMap;

/**
 * Manages the binding between View and data-model objects.
 * 
 * Binding rules:
 * If data-model is of type View, return directly;
 * Else if View is of type TextView, invoke model's toString;
 * Else if View is of type {@link IView}, invoke its bind();
 */
public class BindingManager {

    private static BindingManager instance = new BindingManager();

    public static BindingManager getInstance() {
        return instance;
    }

    private BidirectionalWeakHashMap<View, Object> mappings = new BidirectionalWeakHashMap<View, Object>();

    public Object getModel(View view) {
        return mappings.getT2(view);
    }

    public View getView(Object model) {
        return mappings.getT1(model);
    }

    /**
     * Immediately binds a View object with a data-model object.
     * 
     * @param view
     * @param model
     */
    public void bind(View view, Object model) {
        // Models that are views themselves are never recorded, so getView and rebind never find
        // them.
        if (model instanceof View) return;
        // Recorded before the view is updated, so getModel already returns the model inside
        // IView.bind.
        mappings.put(view, model);

        if (view instanceof TextView) {
            ((TextView) view).setText(model.toString());
        } else if (view instanceof IView) {
            ((IView) view).bind(model);
        }
    }

    /**
     * Forces a re-bind between the data-model object and View.
     * 
     * @param model
     */
    public void rebind(Object model) {
        View view = getView(model);
        if (view != null) {
            // A ContentPresenter receives the model through setContent instead of the TextView or
            // IView path.
            if (view instanceof ContentPresenter) {
                ((ContentPresenter) view).setContent(model);
            } else {
                bind(view, model);
            }
        }
    }

    public void rebind(View view) {
        Object model = getModel(view);
        // A view with no recorded model is left untouched.
        if (model != null) {
            bind(view, model);
        }
    }
}
