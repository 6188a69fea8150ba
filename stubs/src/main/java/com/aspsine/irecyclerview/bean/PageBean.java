/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview.bean;

/** Whether the page being requested replaces the list (refresh) or is appended to it (load more). */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
