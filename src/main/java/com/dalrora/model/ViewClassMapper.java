package com.dalrora.model;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Determines the mapping between view class and view-model class.
 * This mapping is obtained through one of:
 * 1. The view implementing {@link IViewModelAware} and returning the view-model class from its getViewModelClass();
 * 2. By convention, for example, View => ExportView, ViewModel => ExportViewModel;
 * Order is important.
 * 
 * To get view model's corresponding activity class,
 * viewModel implements {@link IActivityAware} and return activity class from getActivityClass().
 */
public class ViewClassMapper {

    /**
     * Order matters: "VM" is tried first, both when stripping and when appending.
     */
    private static final String[] viewModelSuffixList = {"VM", "ViewModel"};
    private static final String[] viewSuffixList = {"View"};

    /**
     * Static caches keyed by class. A found class, including the TextView fallback, is kept for
     * the life of the process.
     */
    private static HashMap<Class<?>, Class<?>> viewModelToViewMappings = new HashMap<Class<?>, Class<?>>();
    private static HashMap<Class<?>, Class<?>> viewToViewModelMappings = new HashMap<Class<?>, Class<?>>();
    private static HashMap<Class<?>, Class<?>> viewModelToActivityMappings = new HashMap<Class<?>, Class<?>>();

    public static Class<?> getViewModelClass(Object view) {
        Class<?> ret = null;
        // Classes reported through IViewModelAware bypass the cache.
        if (view instanceof IViewModelAware) {
            ret = ((IViewModelAware) view).getViewModelClass();
        } else {
            ret = viewToViewModelMappings.get(view.getClass());
            if (ret != null) {
                return ret;
            }

            // Example: com.app.LoginView becomes com.app.Login, then com.app.LoginVM and
            // com.app.LoginViewModel are tried.
            String viewClassName = getViewName(view.getClass().getName());
            for (String viewModelSuffix : viewModelSuffixList) {
                try {
                    ret = Class.forName(viewClassName + viewModelSuffix);
                    break;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Stored even when both lookups failed. A stored null counts as a miss above, so the
            // lookup is retried on the next call.
            viewToViewModelMappings.put(view.getClass(), ret);
        }

        return ret;
    }

    public static Class<?> getActivityClass(Object viewModel) {
        Class<?> ret = null;
        if (viewModel instanceof IActivityAware) {
            ret = ((IActivityAware) viewModel).getActivityClass();
        } else {
            // Example: com.app.LoginViewModel is stripped to com.app.Login and becomes
            // com.app.LoginActivity.
            ret = getViewClassBySuffix(viewModel, "Activity");
        }

        return ret;
    }

    public static Class<?> getViewClass(Object viewModel) {
        Class<?> ret = null;
        if (viewModel instanceof IViewModel) {
            ret = ((IViewModel) viewModel).getViewClass();
        } else if (viewModel instanceof String) {
            // Plain strings are shown in a TextView, matching the toString binding in
            // BindingManager.
            ret = TextView.class;
        } else {
            ret = getViewClassBySuffix(viewModel, "View");
        }

        return ret;
    }

    private static Class<?> getViewClassBySuffix(Object viewModel, String suffix) {
        HashMap<Class<?>, Class<?>> mappings = "Activity".equals(suffix) ? viewModelToActivityMappings : viewModelToViewMappings;
        Class<?> ret = mappings.get(viewModel.getClass());
        if (ret != null) {
            return ret;
        }

        String className = getViewModelName(viewModel.getClass().getName());
        // A name that already ends in the suffix is used unchanged. For example,
        // com.app.ReportView has no view-model suffix and stays com.app.ReportView.
        if (!className.endsWith(suffix)) {
            className += suffix;
        }

        try {
            ret = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // An unknown class falls back to TextView, and that fallback is cached.
            ret = TextView.class;
        }

        mappings.put(viewModel.getClass(), ret);
        return ret;
    }

    /**
     * Given a view-model class name, for example LoginViewModel,
     * cuts out the first matching view-model suffix and returns Login as a shared name to the pair.
     * 
     * @param className
     * @return
     */
    private static String getViewModelName(String className) {
        for (String viewModelSuffix : viewModelSuffixList) {
            if (className.endsWith(viewModelSuffix)) {
                // Only the first matching suffix is removed: LoginVM loses "VM", and
                // LoginViewModel loses "ViewModel".
                className = className.substring(0, className.length() - viewModelSuffix.length());
                break;
            }
        }
        return className;
    }

    /**
     * Given a view class name, for example LoginView,
     * cuts out the "View" suffix and returns Login as a shared name to the pair.
     * 
     * @param className
     * @return
     */
    private static String getViewName(String className) {
        for (String viewSuffix : viewSuffixList) {
            if (className.endsWith(viewSuffix)) {
                className = className.substring(0, className.length() - viewSuffix.length());
                break;
            }
        }
        return className;
    }
}
