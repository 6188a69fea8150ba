package cn.zallelin.app.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.zallelin.app.common.view.Loadding;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Fragment 基类：提供共用的加载框和 Gson。
 */
public class BaseFragment extends Fragment {

    public QMUITipDialog mLoadingDialog;
    public Gson mGson = new Gson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = Loadding.createSimpleDialog(getContext());
    }
}
