/*
 * Lets the signed-in user edit their profile: the form is filled from the stored UserBean, an
 * avatar picked from the gallery is uploaded at once, sex comes from a bottom sheet and province
 * plus city from a two-level wheel picker fed by the bundled city.json asset. Pressing commit
 * merges the form into userInfo and sends it through Api.updateUserData. On a status of 1 the
 * returned user is saved locally and the screen closes. userInfo is shared state: the city picker
 * writes province and city into it on selection, while nickname, avatar and sex are copied in only
 * at commit time.
 */
package cn.zallelin.app.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.api.callback.FileUploadCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.bean.mine.CityInfo;
import cn.zallelin.app.common.bean.mine.CityListInfo;
import cn.zallelin.app.common.bean.mine.ProInfo;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.AssetsUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.utils.select_pic.ShowPicSelectBaseActivity;
import cn.zallelin.app.common.view.Loadding;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class supplies showPictureSelector and the gson instance used here, and selectPicResult
 * overrides its hook for a chosen picture path.
 */
public class UserInfoSettingActivity extends ShowPicSelectBaseActivity{

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.userIcon)
    QMUIRadiusImageView userIcon;
    @BindView(R.id.nickName)
    EditText nickName;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.phoneNum)
    TextView phoneNum;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.addressLayout)
    RelativeLayout addressLayout;

    /**
     * Loaded in initView and edited in place, then sent as the update request body; initView
     * allows for it being null.
     */
    private UserBean userInfo;

    /**
     * Avatar URL to submit: starts as the stored avatar and is replaced by a successful upload, so
     * a failed upload leaves the previous avatar in place.
     */
    private String userIconUrl;

    /**
     * Shown before updateUserData and cancelled in the no-network, fail and success callbacks, not
     * in onFinish.
     */
    private Dialog loading;


    /**
     * 省份信息
     */
    private List<ProInfo> proList;
    /**
     * 市信息
     */
    private List<List<CityInfo>> citylist = new ArrayList<>();
    /**
     * 选择的省份
     */
    private ProInfo proInfo;
    /**
     * 选择的市
     */
    private CityInfo cityInfo;

    /**
     * 选择城市
     */
    private OptionsPickerView pvOptions;

    /**
     * 选中图片结果
     * @param picPath
     */
    @Override
    public  void selectPicResult(String picPath) {
        //上传到服务器
        Api.getInstance().uploadFile(picPath, new FileUploadCallBack() {
            @Override
            public void onNotNetwork(String msg) {
                ToastUtil.showToast(UserInfoSettingActivity.this,R.string.net_error);
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                ToastUtil.showToast(UserInfoSettingActivity.this,"图片上传失败，请稍后重试！");
            }

            @Override
            public void onSuccess(Response<String> response, String imgUrl) {
                // The URL is only recorded here; the server profile changes only when commit sends
                // userInfo.
                userIconUrl = imgUrl;
                // The same default avatar is used while loading and on load error.
                GlideApp.with(UserInfoSettingActivity.this).load(imgUrl).placeholder(R.drawable.icon_touxiang_moren)
                        .error(R.drawable.icon_touxiang_moren).into(userIcon);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, because the binding looks views up in the window's
        // decor view.
        setContentView(R.layout.activity_user_info_setting);
        ButterKnife.bind(this);
        // Setup errors are caught and printed, so the screen still opens with whatever was set
        // before the failure.
        try {
            initTitle("资料设置");
            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        loading = Loadding.createSimpleDialog(this);
        userInfo = UserUtil.getUserInfo(this);
        if (userInfo != null) {
            userIconUrl = userInfo.avatar;
            nickName.setText(userInfo.username);
            // Stored code "1" shows 男 and "2" shows 女; anything else, including null, shows 未知,
            // since equals is called on the literal.
            sex.setText("1".equals(userInfo.sex) ? "男" : "2".equals(userInfo.sex) ? "女" : "未知");
            // Province and city are joined with no separator.
            address.setText(StrUtil.parseEmpty(userInfo.province) + StrUtil.parseEmpty(userInfo.city));
            phoneNum.setText(userInfo.mobile);
            GlideApp.with(this).load(userInfo.avatar).placeholder(R.drawable.icon_touxiang_moren)
                    .error(R.drawable.icon_touxiang_moren).into(userIcon);
        }
        // City data is loaded even when no stored user was found.
        initCityInfo();
    }

    private void initCityInfo() {
        try {
            String strFromAssets = AssetsUtil.getStrFromAssets(this, "city.json");
            // An empty asset returns early, leaving proList unset and citylist empty.
            if (TextUtils.isEmpty(strFromAssets)) {
                return;
            }
            proList = gson.fromJson(strFromAssets, CityListInfo.class).citylist;
            // citylist is filled in proList order, so entry i holds the cities of province i; the
            // picker relies on that pairing.
            for (ProInfo mProInfo : proList) {
                citylist.add(mProInfo.c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateuserData(){
        //上传
        String proStr = proInfo == null ? userInfo.province : proInfo.p;
        String cityStr = cityInfo == null ? userInfo.city : cityInfo.n;

        // An empty nickname keeps the old one, so the name cannot be cleared from this screen.
        userInfo.username = TextUtils.isEmpty(nickName.getText().toString()) ? userInfo.username : nickName.getText().toString();
        userInfo.avatar = TextUtils.isEmpty(userIconUrl) ? userInfo.avatar : userIconUrl;
        String sexStr = sex.getText().toString();
        // Reverse of the mapping in initView, except that 未知 becomes "3": a stored "0" is shown as
        // 未知 and sent back as "3".
        userInfo.sex = "男".equals(sexStr) ? "1" : "女".equals(sexStr) ? "2" : "3";
        userInfo.city = cityStr;
        userInfo.province = proStr;

        loading.show();
        Api.getInstance().updateUserData(userInfo, new BaseCallBack() {
            @Override
            public void onNotNetwork(String msg) {
                loading.cancel();
                ToastUtil.showToast(UserInfoSettingActivity.this,R.string.net_error);
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                loading.cancel();
                ToastUtil.showToast(UserInfoSettingActivity.this,R.string.load_fail_try_again);
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                loading.cancel();
                // Status 1 is success: data is parsed into a UserBean, which replaces the locally
                // saved user.
                if (1 == baseBean.getStatus()) {
                    //保存用户信息
                    UserBean userBean = gson.fromJson(baseBean.getData(),UserBean.class);
                    UserUtil.saveUserInfo(UserInfoSettingActivity.this, userBean);

                    ToastUtil.showToast(UserInfoSettingActivity.this,"设置成功");
                    finish();
                } else {
                    // Any other status goes through onFail, which cancels the dialog again and
                    // shows the generic failure toast rather than the server message.
                    onFail(response, baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Every branch runs inside the try, so an exception from a dialog or the upload request is
     * printed and the click is dropped.
     */
    @OnClick({R.id.addressLayout, R.id.avatarLayout, R.id.sexLayout, R.id.commitBtn})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.addressLayout:
                    showCityDialog();
                    break;
                case R.id.avatarLayout:
                    showPictureSelector();
                    break;
                case R.id.sexLayout:
                    // Opens the sex bottom sheet.
                    showPhotoSheetList();
                    break;
                case R.id.commitBtn:
                    updateuserData();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 城市选择
     */
    private void showCityDialog() {
        initOptionPicker();
    }

    /**
     * A new picker is built on each open, and setSelectOptions(0, 0) starts it at the first
     * province and city, not at the current address.
     */
    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes proList and options2 indexes that province's city list; what is
                // stored is the toString of the chosen items.
                userInfo.province = proList.get(options1).toString();
                userInfo.city = citylist.get(options1).get(options2).toString();
                address.setText(userInfo.province + userInfo.city);
            }
        })
        .setTitleText("城市选择")

        .setContentTextSize(18)
        .setDividerColor(getResources().getColor(R.color.gray_999))
        .setDividerType(WheelView.DividerType.FILL)
                .setSelectOptions(0, 0) //设置默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.TRANSPARENT)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                 .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .isDialog(true)//是否设置为对话框模式
                .build();

        // Two lists give two linked wheels; the third wheel is not used.
        pvOptions.setPicker(proList, citylist);//添加数据源
        //重新设置对话框布局
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            // The dialog content spans the full width with no side margins and sits at the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                // Bottom gravity together with the slide animation makes the picker rise from the
                // lower edge.
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvOptions.show();
    }


    /**
     * 弹出底部性别选择界面
     */
    private void showPhotoSheetList() {
        // Items are added 女 then 男, so position 0 is 女; the click handler maps positions in the
        // same order.
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("女")
                .addItem("男")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        sex.setText(position == 0 ? "女" : "男");
                    }
                })
                .build()
                .show();
    }

    /**
     * 弹出图片选择界面
     */
    private void showSexSheetList() {
        showPictureSelector();
    }
}
