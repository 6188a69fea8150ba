package com.sg.velnoto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.sg.velnoto.activity.AddAddrActivity;
import com.sg.velnoto.activity.AfterSaleActivity;
import com.sg.velnoto.activity.ApplyForReturnActivity;
import com.sg.velnoto.activity.ChangeAddrActivity;
import com.sg.velnoto.activity.DrawBackActivity;
import com.sg.velnoto.activity.LogisticsActivity;
import com.sg.velnoto.activity.MyAddrActivity;
import com.sg.velnoto.activity.MyCouponActivity;
import com.sg.velnoto.activity.MyOrderActivity;
import com.sg.velnoto.activity.NegotiateActivity;
import com.sg.velnoto.activity.OrdeDetailsActivity;
import com.sg.velnoto.activity.UseCouponActivity;
import com.sg.velnoto.view.load.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders with logistics, refunds and after-sale; shipping addresses; coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    static final String J = "/app_interface/";
    static final String ORDER = "{\"status\":\"2\",\"payamount\":\"408.00\",\"orderid\":\"A1001\",\"cate\":\"2\",\"if_cou_button\":\"0\",\"isscorespu\":\"0\","
            + "\"goods\":{\"id\":\"11\",\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"buynums\":\"2\",\"keystr\":\"白\",\"poster\":\"http://photos.example/1.jpg\",\"rname\":\"北岸\","
            + "\"sale_price\":\"199.00\",\"supplyid\":\"3\"},\"score\":\"0\",\"amount\":\"408.00\",\"fee\":\"10\",\"shareurl\":\"\",\"ctime\":\"2024-05-01 10:00:00\"}";
    static final String DESC = "{\"state\":\"1\",\"msg\":{\"rname\":\"林夏\",\"mobile\":\"13800000000\",\"address\":\"浙江杭州湖滨路8号\",\"orderid\":\"A1001\",\"score\":\"0\","
            + "\"fee\":\"10\",\"amount\":\"408.00\",\"coupon\":\"0\",\"memo\":\"\",\"wuliu\":{\"message\":\"已到达杭州转运中心\",\"time\":\"2024-05-02 08:00\"},"
            + "\"ctime\":\"2024-05-01 10:00:00\",\"paytime\":\"2024-05-01 10:05:00\",\"tradeno\":\"T77\",\"status\":\"2\","
            + "\"goods\":{\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"buynums\":\"2\",\"keystr\":\"白\",\"poster\":\"http://photos.example/1.jpg\",\"rname\":\"北岸\",\"sale_price\":\"199.00\",\"supplyid\":\"3\"}}}";

    static Intent status(String status) {
        return new Intent().putExtra("orderid", "A1001").putExtra("id", "11").putExtra("isscorespu", "0").putExtra("status", status);
    }

    @Before
    public void noAddressQueueYet() {
        // a static of the app: an earlier test's queue keeps a reply that test never delivered, and holds back the same address list
        MyAddrActivity.requestQueue = null;
    }

    @Test
    public void shippedOrderFromTheListShowsItsDetailAndLogistics() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderlist.htm", c -> "{\"state\":\"1\",\"msg\":{\"list\":[" + ORDER + "]}}")
                    .on(J + "myorder/myorderdesc.htm", c -> DESC)
                    .on(J + "miniappswechatpay/looklogistics.htm", c -> "{\"state\":\"1\",\"msg\":{\"goods\":{\"poster\":\"http://photos.example/1.jpg\"},"
                            + "\"wuliu\":{\"message\":\"\",\"state\":\"0\",\"com\":\"顺丰\",\"nu\":\"SF100\",\"tel\":\"95338\",\"data\":[{\"time\":\"2024-05-02 08:00\",\"context\":\"已到达杭州转运中心\"}]}}}");
            MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("type", 0));
            click(orders, R.id.tv_type3);
            tap(orders, "亚麻衬衫");
            assertEquals("2", s.last(J + "myorder/myorderlist.htm").params.get("t"));

            OrdeDetailsActivity detail = follow(orders, OrdeDetailsActivity.class);
            shows(detail, "商家已发货");
            assertEquals("已到达杭州转运中心", text(detail, R.id.wuliuxinxi));
            assertEquals("订单编号：A1001", text(detail, R.id.text_dingdanbianhao));
            click(detail, R.id.text_dingdanzhuangtai1);

            LogisticsActivity logistics = follow(detail, LogisticsActivity.class);
            shows(logistics, "承运公司：顺丰");
            assertEquals("在途中", text(logistics, R.id.textView_state));
            assertEquals("运单编号：SF100", text(logistics, R.id.textView_nu));
            shows(logistics, "已到达杭州转运中心");
        }
    }

    @Test
    public void refundOfAnAwaitedOrderInAllOrdersOpensTheReturnForm() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderlist.htm", c -> "{\"state\":\"1\",\"msg\":{\"list\":[" + ORDER + "]}}");
            MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("type", 0));
            tap(orders, "申请退款");
            assertEquals("100", s.last(J + "myorder/myorderlist.htm").params.get("t"));
            assertEquals(ApplyForReturnActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void giftAfterConfirmedReceiptShowsAndClosingItUndimsTheList() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderlist.htm", c -> "{\"state\":\"1\",\"msg\":{\"list\":[" + ORDER.replace("\"if_cou_button\":\"0\"", "\"if_cou_button\":\"1\"") + "]}}")
                    .on(J + "miniappswechatpay/suregoods.htm", c -> "{\"state\":\"1\",\"msg\":\"已确认收货\"}");
            MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("type", 0));
            tap(orders, "确认收货");
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_sure).performClick();
            toast("已确认收货");
            View gift = popup();
            assertEquals("点击分享", ((android.widget.TextView) gift.findViewById(R.id.tv_first_gift)).getText().toString());
            gift.findViewById(R.id.close_frist_gift).performClick();
            assertEquals(1f, orders.getWindow().getAttributes().alpha, 0f);
        }
    }

    @Test
    public void receiptIsConfirmedOnlyAfterTheDialogIsAccepted() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderdesc.htm", c -> DESC).on(J + "miniappswechatpay/suregoods.htm", c -> "{\"state\":\"1\",\"msg\":\"已确认收货\"}");
            OrdeDetailsActivity detail = open(OrdeDetailsActivity.class, status("2"));
            shows(detail, "确认收货");
            click(detail, R.id.text_dingdanzhuangtai2);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定要确认收货吗?", ((android.widget.TextView) ask.findViewById(R.id.text_tishi)).getText().toString());
            ask.findViewById(R.id.tv_alert_cancel).performClick();
            run(300);
            assertNull(s.last(J + "miniappswechatpay/suregoods.htm"));

            click(detail, R.id.text_dingdanzhuangtai2);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_sure).performClick();
            toast("已确认收货");
            assertEquals("A1001", s.last(J + "miniappswechatpay/suregoods.htm").params.get("orderid"));
            assertEquals(View.GONE, detail.findViewById(R.id.text_dingdanzhuangtai2).getVisibility());
        }
    }

    @Test
    public void refundNeedsAReasonThenShowsTheNegotiationAndCanBeWithdrawn() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderdesc.htm", c -> DESC.replace("\"status\":\"2\"", "\"status\":\"1\""))
                    .on(J + "myorder/ordersubmitrefuse.htm", c -> "{\"state\":\"1\",\"msg\":\"提交成功\"}")
                    .on(J + "myorder/myorderrefuse.htm", c -> "{\"msg\":[{\"ctime\":\"2024-05-03 09:00\",\"operation\":\"买家申请退款：缺货\",\"rejected\":\"\",\"user_service\":\"1\"}]}");
            OrdeDetailsActivity detail = open(OrdeDetailsActivity.class, status("1"));
            shows(detail, "提醒发货");
            click(detail, R.id.tv_tuikuan);
            DrawBackActivity refund = follow(detail, DrawBackActivity.class);
            assertEquals("最多408.00元，含发货邮费10元", text(refund, R.id.tv_mon_fee));
            click(refund, R.id.rl_commit);
            assertEquals("请选择退款原因", lastToast());
            assertNull(s.last(J + "myorder/ordersubmitrefuse.htm"));

            click(refund, R.id.spinner);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
            click(refund, R.id.rl_commit);
            NegotiateActivity talk = follow(refund, NegotiateActivity.class);
            LocalServer.Call sent = s.last(J + "myorder/ordersubmitrefuse.htm");
            assertEquals("缺货", sent.params.get("refund_reason"));
            assertEquals("1", sent.params.get("type"));
            shows(talk, "买家申请退款：缺货");

            click(talk, R.id.text_dingdanzhuangtai2);
            popup().findViewById(R.id.sure).performClick();
            until(() -> "3".equals(s.last(J + "myorder/ordersubmitrefuse.htm").params.get("type")));
            assertEquals("A1001", s.last(J + "myorder/ordersubmitrefuse.htm").params.get("orderid"));
        }
    }

    @Test
    public void afterSaleListsRefundsAndOpensTheReturnNegotiation() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "myorder/myorderlist.htm", c -> "{\"state\":\"1\",\"msg\":{\"list\":[" + ORDER.replace("\"status\":\"2\"", "\"status\":\"52\"") + "]}}");
            AfterSaleActivity afterSale = open(AfterSaleActivity.class, null);
            shows(afterSale, "退款中");
            assertEquals("4", s.last(J + "myorder/myorderlist.htm").params.get("t"));
            tap(afterSale, "亚麻衬衫");
            Intent next = shadowOf(afterSale).getNextStartedActivity();
            assertEquals(NegotiateActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("退货退款", next.getStringExtra("apply"));
        }
    }

    static final String ADDRS = "{\"state\":\"1\",\"msg\":[{\"id\":\"5\",\"userid\":\"u1\",\"uname\":\"林夏\",\"phone\":\"13800000000\",\"province\":\"浙江\",\"city\":\"杭州\","
            + "\"county\":\"西湖区\",\"street\":\"北山街道\",\"addr\":\"湖滨路8号\",\"isdefault\":\"0\"}]}";

    @Test
    public void orderPicksAnAddressAndANewOneIsAdded() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "miniapps/useraddrlist.htm", c -> ADDRS).on(J + "miniapps/insertuseraddr.htm", c -> "{\"state\":\"1\",\"msg\":\"添加成功\"}");
            MyAddrActivity addrs = open(MyAddrActivity.class, new Intent().putExtra("type", 1));
            shows(addrs, "收货人:  林夏");
            click(addrs, R.id.tv_add);
            AddAddrActivity add = follow(addrs, AddAddrActivity.class);
            fill(add, "周宁", "13900000000", "上海", "上海", "徐汇区", "", "漕溪路1号");
            guardedClick(add, R.id.tv_addr_save);
            toast("添加成功");
            LocalServer.Call sent = s.last(J + "miniapps/insertuseraddr.htm");
            assertEquals("周宁", sent.params.get("uname"));
            assertEquals("漕溪路1号", sent.params.get("addr"));
            assertTrue(add.isFinishing());

            tap(addrs, "收货人:  林夏");
            assertEquals(102, shadowOf(addrs).getResultCode());
            Intent picked = shadowOf(addrs).getResultIntent();
            assertEquals("北山街道湖滨路8号", picked.getStringExtra("addr"));
            assertEquals("林夏", picked.getStringExtra("rname"));
            assertTrue(addrs.isFinishing());
        }
    }

    static void fill(AddAddrActivity a, String... values) {
        int[] ids = {R.id.et_addr_name, R.id.et_addr_phone, R.id.et_addr_province, R.id.et_addr_city, R.id.et_addr_county, R.id.et_addr_street, R.id.et_addr_detail};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void addressFormRefusesMissingFieldsAsTheCodeSays() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            AddAddrActivity add = open(AddAddrActivity.class, null);
            fill(add, "", "13900000000", "上海", "上海", "徐汇区", "", "漕溪路1号");
            guardedClick(add, R.id.tv_addr_save);
            assertEquals("请输入收货人", lastToast());
            fill(add, "周宁", "1390000", "上海", "上海", "徐汇区", "", "漕溪路1号");
            guardedClick(add, R.id.tv_addr_save);
            assertEquals("请输入有效的手机号", lastToast());
            fill(add, "周宁", "13900000000", "上海", "", "徐汇区", "", "漕溪路1号");
            guardedClick(add, R.id.tv_addr_save);
            assertEquals("请填写省市区", lastToast());
            fill(add, "周宁", "13900000000", "上海", "上海", "徐汇区", "", " ");
            guardedClick(add, R.id.tv_addr_save);
            assertEquals("请填写详细地址", lastToast());
            assertNull(s.last(J + "miniapps/insertuseraddr.htm"));
        }
    }

    @Test
    public void addressIsMadeDefaultChangedAndDeleted() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "miniapps/useraddrlist.htm", c -> ADDRS)
                    .on(J + "miniapps/setuseraddrdefault.htm", c -> "{\"state\":\"1\",\"msg\":\"设置成功\"}")
                    .on(J + "miniapps/deleteuseraddr.htm", c -> "{\"state\":\"1\",\"msg\":\"删除成功\"}")
                    .on(J + "user/seladdr.htm", c -> "{\"state\":\"1\",\"msg\":{\"id\":\"5\",\"userid\":\"u1\",\"uname\":\"林夏\",\"phone\":\"13800000000\",\"province\":\"浙江\","
                            + "\"city\":\"杭州\",\"county\":\"西湖区\",\"addr\":\"湖滨路8号\",\"isdefault\":\"0\",\"ctime\":\"\",\"etime\":\"\",\"specaddr\":\"\",\"street\":\"北山街道\"}}")
                    .on(J + "user/updateaddr.htm", c -> "{\"state\":\"1\",\"msg\":\"修改成功\"}");
            MyAddrActivity addrs = open(MyAddrActivity.class, null);
            shows(addrs, "设为默认");
            tap(addrs.findViewById(R.id.image_myadds_moren));
            toast("设置成功");
            assertEquals("5", s.last(J + "miniapps/setuseraddrdefault.htm").params.get("id"));

            tap(addrs.findViewById(R.id.linearLayout_myadds_bianji));
            ChangeAddrActivity change = follow(addrs, ChangeAddrActivity.class);
            until(() -> "湖滨路8号".equals(text(change, R.id.et_addr_detail)));
            ((EditText) change.findViewById(R.id.et_addr_detail)).setText("湖滨路10号");
            guardedClick(change, R.id.tv_addr_save);
            toast("修改成功");
            assertEquals("5", s.last(J + "user/updateaddr.htm").params.get("id"));
            assertEquals("湖滨路10号", s.last(J + "user/updateaddr.htm").params.get("addr"));

            tap(addrs.findViewById(R.id.linearLayout_myadds_delete));
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_alert_sure).performClick();
            until(() -> s.last(J + "miniapps/deleteuseraddr.htm") != null);
            assertEquals("5", s.last(J + "miniapps/deleteuseraddr.htm").params.get("addrid"));
        }
    }

    @Test
    public void myCouponsListTheUsableOnes() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/mycouponlist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"name\":\"满300减50\",\"type\":\"" + c.params.get("type") + "\",\"start_time\":\"2024-01-01\","
                    + "\"end_time\":\"2030-01-01\",\"number\":\"C9\",\"valid_img\":\"\"}]}");
            MyCouponActivity coupons = open(MyCouponActivity.class, null);
            shows(coupons, "编号：C9");
            assertEquals("2024-01-01 至 2030-01-01", shows(coupons, "2030-01-01").getText().toString());
            assertEquals("u1", s.last(J + "user/mycouponlist.htm").params.get("uid"));
        }
    }

    @Test
    public void scrollingToTheEndOfMyCouponsKeepsLoadingPages() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/mycouponlist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"name\":\"满300减50\",\"type\":\"" + c.params.get("type") + "\",\"start_time\":\"2024-01-01\","
                    + "\"end_time\":\"2030-01-01\",\"number\":\"P" + c.params.get("type") + c.params.get("page") + "\",\"valid_img\":\"\"}]}");
            MyCouponActivity coupons = open(MyCouponActivity.class, null);
            View v = shows(coupons, "编号：P11");
            while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
            PullToRefreshListView list = (PullToRefreshListView) v;
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            shows(coupons, "编号：P12");
            list.getRefreshableView().scrollListBy(1000);
            run(300);
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until(() -> "3".equals(s.last(J + "user/mycouponlist.htm").params.get("page")));
        }
    }

    @Test
    public void couponCodeMustBeGivenAndAWrongOneIsRefused() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/ordercouponnum.htm", c -> "{\"msg\":{\"valid\":\"0\",\"invalid\":\"0\"}}")
                    .on(J + "user/exchangecoupon.htm", c -> "{\"state\":\"-1\",\"msg\":\"券码无效\"}");
            UseCouponActivity coupons = open(UseCouponActivity.class, new Intent().putExtra("paymount", "408.00").putExtra("gid", "g1"));
            click(coupons, R.id.tv_duihuan);
            View code = popup();
            code.findViewById(R.id.tv_sure).performClick();
            assertEquals("请输入券码", lastToast());
            assertNull(s.last(J + "user/exchangecoupon.htm"));

            ((EditText) code.findViewById(R.id.et_quanma)).setText("WRONG1");
            code.findViewById(R.id.tv_sure).performClick();
            toast("券码无效");
            assertEquals("WRONG1", s.last(J + "user/exchangecoupon.htm").params.get("coupon_id"));
        }
    }
}
