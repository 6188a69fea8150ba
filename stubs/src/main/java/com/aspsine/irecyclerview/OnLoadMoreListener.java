/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    /** The list was scrolled to its end while the footer allowed loading more; loadMoreView is the footer. */
    void onLoadMore(View loadMoreView);
}
