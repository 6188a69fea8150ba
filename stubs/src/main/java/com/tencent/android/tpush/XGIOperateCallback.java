/* Stand-in for the Tencent XG push library (not served on Maven Central): only the members this app calls. */
package com.tencent.android.tpush;

/**
 * Outcome of a push registration or account binding.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
