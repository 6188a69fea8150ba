/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    /** The list was pulled down past the trigger height and released. */
    void onRefresh();
}
