package com.sg.velnoto;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sg.velnoto.activity.BrandActivity;
import com.sg.velnoto.activity.BrandDetailActivity;
import com.sg.velnoto.activity.ClassifySearchGoodsActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailOfGoodsActivity;
import com.sg.velnoto.activity.MyPreferenceGoodsActivity;
import com.sg.velnoto.activity.OrderPrefenceActivity;
import com.sg.velnoto.activity.PreferenceGoodsActivity;
import com.sg.velnoto.activity.ShoppingCartActivity;
import com.sg.velnoto.activity.StarGoodActivity;
import com.sg.velnoto.activity.UseCouponActivity;
import com.sg.velnoto.activity.OrderConfirmActivity;
import com.sg.velnoto.activity.OrderPayActivity;
import com.sg.velnoto.activity.Zhifu_WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Shop: goods detail, cart, order confirm, coupon choice, pay and its (unpaid) result; preferential goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    static final String J = "/app_interface/";
    static final String GOOD = "{\"state\":\"1\",\"msg\":{\"images\":[\"http://photos.example/1.jpg\"],\"rid\":\"7\",\"rname\":\"北岸\","
            + "\"rpicture\":\"http://photos.example/r.jpg\",\"gname\":\"亚麻衬衫\",\"sale_price\":\"199.00\",\"video_img\":\"\",\"vurl\":\"\",\"status\":\"1\"}}";
    static final String SPEC = "{\"state\":\"1\",\"msg\":{\"img\":\"http://photos.example/1.jpg\",\"sale_price\":\"199.00\",\"rname\":\"北岸\","
            + "\"supplyid\":\"3\",\"gname\":\"亚麻衬衫\",\"nums\":\"5\",\"0\":[\"颜色\"],\"1\":[\"白\",\"蓝\"]}}";
    static final String SURE = "{\"state\":\"1\",\"msg\":{\"addr\":{\"address\":\"湖滨路8号\",\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\","
            + "\"allscore\":\"0\",\"couponnum\":\"0\",\"fee\":\"10\",\"payamount\":\"408.00\",\"uname\":\"林夏\",\"phone\":\"13800000000\",\"isscore\":\"0\",\"not_group_price\":\"\"},"
            + "\"goods\":[{\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"buynums\":\"2\",\"keystr\":\"白\",\"poster\":\"\",\"rname\":\"北岸\",\"sale_price\":\"199.00\",\"supplyid\":\"3\"}]}}";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Test
    public void buyFromGoodsDetailThroughConfirmAndPayEndsUnpaid() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "boutique/boutiquepage/spupagedata.htm", c -> GOOD)
                    .on(J + "boutique/boutiquepage/spudetailattr.htm", c -> SPEC)
                    .on(J + "apppay/sureorderpage.htm", c -> SURE)
                    .on(J + "apppay/unifiedorder.htm", c -> "{\"state\":\"1\",\"msg\":{\"amount\":\"408.00\",\"ctime\":\"" + now() + "\",\"orderid\":\"A1001\"}}")
                    .on(J + "apppay/gopay.htm", c -> "{\"state\":\"1\",\"msg\":{\"orderid\":\"A1001\"}}");
            DetailOfGoodActivity detail = open(DetailOfGoodActivity.class, new Intent().putExtra("id", "11").putExtra("gid", "g1"));
            shows(detail, "亚麻衬衫");
            click(detail, R.id.ll_detail_buy);
            View spec = popup();
            until(() -> find(spec, "库存5件", true) != null);
            run(900);
            spec.findViewById(R.id.imageView4).performClick();
            spec.findViewById(R.id.textView_shoppingcart_addcart).performClick();

            OrderConfirmActivity confirm = follow(detail, OrderConfirmActivity.class);
            shows(confirm, "收货地址：浙江杭州西湖区湖滨路8号");
            assertTrue(s.last(J + "apppay/sureorderpage.htm").params.get("goods").contains("\"goodnumber\":\"2\""));
            run(900);
            click(confirm, R.id.textView_confirmorder);
            until(() -> s.last(J + "apppay/unifiedorder.htm") != null);
            assertEquals("408.00", s.last(J + "apppay/unifiedorder.htm").params.get("amount"));

            OrderPayActivity pay = follow(confirm, OrderPayActivity.class);
            assertEquals("￥408.00", text(pay, R.id.payamount));
            run(900);
            click(pay, R.id.sure);
            Zhifu_WebviewActivity alipay = follow(pay, Zhifu_WebviewActivity.class);
            assertEquals("0", s.last(J + "apppay/gopay.htm").params.get("payway"));
            assertEquals("订单号: A1001", text(alipay, R.id.text_dingdanbianhao));
            assertEquals("暂时无法连接支付宝, 订单未支付", text(alipay, R.id.tv_msg));
        }
    }

    @Test
    public void olderGoodsDetailTakesTheSecondSpecBeforeTheFirst() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(80)) {
            s.on("/jm_interface/index.php/home/goods/goodsattribute", c -> "{\"state\":\"1\",\"msg\":{\"img\":\"http://photos.example/1.jpg\",\"price\":\"199.00\","
                    + "\"nums\":\"5\",\"rname\":\"北岸\",\"supplyid\":\"3\",\"gname\":\"亚麻衬衫\",\"0\":[\"颜色\"],\"1\":[\"白\",\"蓝\"],\"2\":[\"尺码\"],\"3\":[\"M\",\"L\"]}}");
            DetailOfGoodsActivity detail = open(DetailOfGoodsActivity.class, new Intent().putExtra("id", "11").putExtra("gid", "g1"));
            click(detail, R.id.ll_detail_buy);
            View spec = popup();
            until(() -> find(spec, "尺码", true) != null);
            android.widget.GridView sizes = (android.widget.GridView) spec.findViewById(R.id.gv_gridview);
            sizes.performItemClick(null, 0, 0);
            run(300);
            assertNull(s.last("/jm_interface/index.php/home/goods/searchstocks"));
        }
    }

    @Test
    public void browseCategoriesToGoodsListAndDetail() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "boutique/boutiquepage/spuonecategory.htm", c -> "{\"msg\":[{\"id\":\"0\",\"cname\":\"品牌\"},{\"id\":\"20\",\"cname\":\"女装\"}]}")
                    .on(J + "boutique/boutiquepage/sputwocategory.htm", c -> "{\"state\":\"1\",\"msg\":{\"banner\":{\"banner_img\":\"http://photos.example/b.jpg\",\"burl\":\"\"},"
                            + "\"brand\":[],\"allcate\":[{\"id\":\"20\",\"img\":\"\",\"cname\":\"上装\",\"cate_list\":[{\"id\":\"21\",\"cname\":\"衬衫\",\"pid\":\"20\",\"img\":\"\"}]}]}}")
                    .on(J + "boutique/boutiquepage/boutiquedebrandlist.htm", c -> "{\"msg\":[]}")
                    .on(J + "search/searchgoods.htm", c -> "{\"state\":\"1\",\"msg\":[{\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"id\":\"11\","
                            + "\"sale_price\":\"199.00\",\"poster\":\"\",\"rname\":\"北岸\",\"spu_change_links\":\"\"}]}");
            StarGoodActivity goods = open(StarGoodActivity.class, null);
            tap(goods, "衬衫");
            assertEquals("20", s.last(J + "boutique/boutiquepage/sputwocategory.htm").params.get("id"));
            ClassifySearchGoodsActivity list = follow(goods, ClassifySearchGoodsActivity.class);
            tap(list, "亚麻衬衫");
            assertEquals("21", s.last(J + "search/searchgoods.htm").params.get("cid"));
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(DetailOfGoodActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("g1", detail.getStringExtra("gid"));
        }
    }

    @Test
    public void filterTappedBeforeTheCategoriesArriveDoesNotCrash() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "search/searchgoods.htm", c -> "{\"state\":\"-1\",\"msg\":[]}");
            ClassifySearchGoodsActivity list = open(ClassifySearchGoodsActivity.class,
                    new Intent().putExtra("type", "key").putExtra("key", "衬衫").putExtra("title", "衬衫"));
            click(list, R.id.radio_select);
            assertEquals("分类加载中", lastToast());
        }
    }

    @Test
    public void brandsOpenTheirGoodsPageOrTheirOfficialSite() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "boutique/boutiquepage/boutiquececategory.htm", c -> "{\"msg\":{\"brandcate\":[],\"brand\":["
                    + "{\"id\":\"7\",\"rname\":\"北岸\",\"is_jump_links\":\"2\",\"official_links\":\"\"},"
                    + "{\"id\":\"8\",\"rname\":\"Nordic\",\"is_jump_links\":\"1\",\"official_links\":\"http://nordic.example/\"}]}}")
                    .on(J + "boutique/boutiquepage/branddetail.htm", c -> "{\"msg\":{\"picture\":\"http://photos.example/b.jpg\",\"bg_picture\":\"http://photos.example/bg.jpg\","
                            + "\"details\":\"来自北欧的亚麻\",\"rname\":\"北岸\"}}")
                    .on(J + "search/searchgoods.htm", c -> "{\"state\":\"1\",\"msg\":[{\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"id\":\"11\","
                            + "\"sale_price\":\"199.00\",\"poster\":\"http://photos.example/1.jpg\",\"rname\":\"北岸\",\"spu_change_links\":\"\"}]}");
            BrandActivity brands = open(BrandActivity.class, null);
            tap(brands, "北岸");
            BrandDetailActivity brand = follow(brands, BrandDetailActivity.class);
            shows(brand, "来自北欧的亚麻");
            shows(brand, "亚麻衬衫");
            assertEquals("7", s.last(J + "boutique/boutiquepage/branddetail.htm").params.get("id"));
            assertEquals("7", s.last(J + "search/searchgoods.htm").params.get("bid"));

            tap(brands, "Nordic");
            Intent site = shadowOf(brands).getNextStartedActivity();
            assertEquals(WebLiveGoodActivity.class.getName(), site.getComponent().getClassName());
            assertEquals("http://nordic.example/", site.getStringExtra("url"));
        }
    }

    @Test
    public void tappingTheBrandListHeaderOpensNothing() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "boutique/boutiquepage/boutiquececategory.htm", c -> "{\"msg\":{\"brandcate\":[],\"brand\":["
                    + "{\"id\":\"7\",\"rname\":\"北岸\",\"is_jump_links\":\"2\",\"official_links\":\"\"}]}}");
            BrandActivity brands = open(BrandActivity.class, null);
            shows(brands, "北岸");
            android.widget.ListView list = ((com.sg.velnoto.view.load.PullToRefreshListView) brands.findViewById(R.id.brand_listview)).getRefreshableView();
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertNull(shadowOf(brands).getNextStartedActivity());
        }
    }

    static final String CART = "{\"state\":\"1\",\"msg\":{\"valid\":{\"北岸\":[{\"id\":\"11\",\"supplyid\":\"3\",\"shopid\":\"901\",\"gid\":\"g1\","
            + "\"keystr\":\"白\",\"gname\":\"亚麻衬衫\",\"poster\":\"\",\"sale_price\":\"199.00\",\"cartnums\":\"2\",\"rname\":\"北岸\",\"shareurl\":\"\","
            + "\"upstatus\":\"1\",\"andedit\":\"1\"}]},\"invalid\":{}}}";

    @Test
    public void cartRefusesEmptyChoiceAndOffShelfGoodsThenChecksOutTheChosen() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            String[] shelf = {"{\"state\":\"-1\",\"msg\":\"亚麻衬衫已下架\"}"};
            s.on(J + "user/shoppcart.htm", c -> CART).on(J + "boutique/boutiquepage/isoffshelf.htm", c -> shelf[0]);
            ShoppingCartActivity cart = open(ShoppingCartActivity.class, null);
            shows(cart, "亚麻衬衫");
            assertEquals("u1", s.last(J + "user/shoppcart.htm").params.get("uid"));
            click(cart, R.id.tv_go_to_pay);
            assertEquals("请选择要支付的商品", lastToast());

            click(cart, R.id.cb_check_all);
            assertEquals("￥398.0", text(cart, R.id.tv_total_price));
            click(cart, R.id.tv_go_to_pay);
            toast("亚麻衬衫已下架");
            assertNull(shadowOf(cart).getNextStartedActivity());

            shelf[0] = "{\"state\":\"1\",\"msg\":\"\"}";
            click(cart, R.id.tv_go_to_pay);
            OrderConfirmActivity confirm = follow(cart, OrderConfirmActivity.class);
            assertEquals("398.0", confirm.getIntent().getStringExtra("totalPrice"));
            assertTrue(confirm.getIntent().getStringExtra("goodss").contains("\"shopid\":\"901\""));
        }
    }

    @Test
    public void deletingOneChosenGoodTakesItOutOfTheTotal() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "user/shoppcart.htm", c -> CART).on(J + "miniapps/deleteshopcart.htm", c -> "{\"state\":\"1\",\"msg\":\"删除成功\"}");
            ShoppingCartActivity cart = open(ShoppingCartActivity.class, null);
            shows(cart, "亚麻衬衫");
            click(cart, R.id.cb_check_all);
            assertEquals("￥398.0", text(cart, R.id.tv_total_price));
            click(cart, R.id.tv_bianji);
            click(cart, R.id.layout_togopay);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            run(100);
            assertEquals("￥0.0", text(cart, R.id.tv_total_price));
            click(cart, R.id.tv_go_to_pay);
            assertEquals("请选择要支付的商品", lastToast());
        }
    }

    @Test
    @Config(qualifiers = "h2000dp") // both brand groups on screen
    public void editLabelsOfTwoBrandGroupsEachEnterEditMode() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            String scarf = "\"南屿\":[{\"id\":\"12\",\"supplyid\":\"4\",\"shopid\":\"902\",\"gid\":\"g2\",\"keystr\":\"灰\",\"gname\":\"羊毛围巾\",\"poster\":\"\","
                    + "\"sale_price\":\"99.00\",\"cartnums\":\"1\",\"rname\":\"南屿\",\"shareurl\":\"\",\"upstatus\":\"1\",\"andedit\":\"1\"}]";
            s.on(J + "user/shoppcart.htm", c -> CART.replace("}]},", "}]," + scarf + "},"));
            ShoppingCartActivity cart = open(ShoppingCartActivity.class, null);
            shows(cart, "羊毛围巾");
            List<TextView> labels = new ArrayList<>();
            for (View v : root(cart).findViewById(R.id.expandableListView).getTouchables()) if (v.getId() == R.id.tv_bianji) labels.add((TextView) v);
            assertEquals(2, labels.size());
            tap(labels.get(0));
            tap(labels.get(1));
            assertEquals("完成", labels.get(0).getText().toString());
            assertEquals("完成", labels.get(1).getText().toString());
        }
    }

    @Test
    public void confirmRefusesMissingAddressThenTakesTheChosenOneAndShowsARefusedOrder() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "apppay/sureorderpage.htm", c -> SURE.replace("\"林夏\"", "\"\""))
                    .on(J + "apppay/unifiedorder.htm", c -> "{\"state\":\"-1\",\"msg\":\"库存不足\"}");
            OrderConfirmActivity confirm = open(OrderConfirmActivity.class, new Intent().putExtra("goodss", "[{}]").putExtra("totalPrice", "398.0"));
            shows(confirm, "共计2件商品");
            guardedClick(confirm, R.id.textView_confirmorder);
            assertEquals("请输入收货地址", lastToast());
            assertNull(s.last(J + "apppay/unifiedorder.htm"));

            click(confirm, R.id.linear_addr);
            Intent pick = shadowOf(confirm).getNextStartedActivity();
            assertEquals(1, pick.getIntExtra("type", 0));
            shadowOf(confirm).receiveResult(pick, 102, new Intent().putExtra("rname", "周宁").putExtra("phone", "13900000000")
                    .putExtra("province", "上海").putExtra("city", "上海").putExtra("county", "徐汇区").putExtra("addr", "漕溪路1号"));
            assertEquals("收货地址：上海上海徐汇区漕溪路1号", text(confirm, R.id.tv_addr));
            guardedClick(confirm, R.id.textView_confirmorder);
            toast("库存不足");
            assertEquals("周宁", s.last(J + "apppay/unifiedorder.htm").params.get("rname"));
            assertEquals("漕溪路1号", s.last(J + "apppay/unifiedorder.htm").params.get("address"));
            assertNull(shadowOf(confirm).getNextStartedActivity());
        }
    }

    @Test
    public void chosenCouponLowersTheOrderTotal() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "apppay/sureorderpage.htm", c -> SURE.replace("\"couponnum\":\"0\"", "\"couponnum\":\"1\""))
                    .on(J + "user/ordercouponnum.htm", c -> "{\"msg\":{\"valid\":\"1\",\"invalid\":\"0\"}}")
                    .on(J + "user/ordercouponlist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"name\":\"满300减50\",\"type\":\"1\",\"start_time\":\"2024-01-01\","
                            + "\"end_time\":\"2030-01-01\",\"number\":\"C9\",\"valid_img\":\"\",\"discount_price\":\"50\"}]}");
            OrderConfirmActivity confirm = open(OrderConfirmActivity.class, new Intent().putExtra("goodss", "[{}]").putExtra("totalPrice", "398.0"));
            shows(confirm, "1张可用");
            click(confirm, R.id.chose_conpou);
            UseCouponActivity coupons = follow(confirm, UseCouponActivity.class);
            until(() -> s.last(J + "user/ordercouponnum.htm") != null);
            assertEquals("g1", s.last(J + "user/ordercouponnum.htm").params.get("gid"));
            tap(coupons, "满300减50");
            assertTrue(coupons.isFinishing());
            shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
            assertEquals("358.00", text(confirm, R.id.total_price_goods));
            assertEquals("已减免¥50", text(confirm, R.id.coupon_number_order));
        }
    }

    @Test
    public void payRefusedByTheServerOpensNoPayment() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "apppay/gopay.htm", c -> "{\"state\":\"-1\",\"msg\":\"订单已关闭\"}");
            OrderPayActivity pay = open(OrderPayActivity.class, new Intent().putExtra("amount", "408.00").putExtra("orderid", "A1001")
                    .putExtra("way", "1").putExtra("gname", "亚麻衬衫").putExtra("ctime", now()));
            guardedClick(pay, R.id.sure);
            toast("订单已关闭");
            assertEquals("A1001", s.last(J + "apppay/gopay.htm").params.get("orderid"));
            assertNull(shadowOf(pay).getNextStartedActivity());
        }
    }

    static final String PHP = "/jm_interface_1_2/index.php/";

    static String preferential(String state) {
        return "{\"state\":\"1\",\"msg\":[{\"id\":\"61\",\"type\":\"1\",\"name\":\"香氛蜡烛\",\"image\":\"http://photos.example/c.jpg\","
                + "\"stock\":\"5\",\"payamount\":\"0.01\",\"is_state\":\"" + state + "\"}]}";
    }

    @Test
    public void preferentialGoodIsClaimedToTheAddressAndListedAsAnOrder() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "home/preferential/preferential_time", c -> "{\"msg\":[{\"start_time\":\"2024-05-01 10:00:00\",\"end_time\":\"2099-05-01 12:00:00\",\"image\":\"http://photos.example/t.jpg\"}]}")
                    .on(PHP + "home/preferential/preferential", c -> preferential("1"))
                    .on(PHP + "home/preferential/receive_goods", c -> "{\"state\":\"1\",\"msg\":{\"goods\":{\"image\":\"http://photos.example/c.jpg\",\"name\":\"香氛蜡烛\","
                            + "\"payamount\":\"0.01\"},\"addr\":{\"uname\":\"林夏\",\"phone\":\"13800000000\",\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\",\"address\":\"湖滨路8号\"}}}")
                    .on(PHP + "Home/Preferential/confirm_receive", c -> "{\"state\":\"1\",\"msg\":\"领取成功\"}")
                    .on(PHP + "home/userhome/my_preferential", c -> "{\"state\":\"1\",\"msg\":[" + ("2".equals(c.params.get("type"))
                            ? "{\"orderid\":\"P9\",\"image\":\"http://photos.example/c.jpg\",\"name\":\"香氛蜡烛\",\"state\":\"1\",\"payamount\":\"0.01\"}" : "") + "]}");
            PreferenceGoodsActivity sale = open(PreferenceGoodsActivity.class, null);
            shows(sale, "仅剩5件");
            assertEquals("2099-05-01 12:00:00", s.last(PHP + "home/preferential/preferential").params.get("end_time"));
            tap(sale, "立即抢");

            OrderPrefenceActivity claim = follow(sale, OrderPrefenceActivity.class);
            shows(claim, "收货地址:浙江杭州西湖区湖滨路8号");
            assertEquals("61", s.last(PHP + "home/preferential/receive_goods").params.get("id"));
            assertEquals("1", s.last(PHP + "home/preferential/receive_goods").params.get("type"));
            click(claim, R.id.receive_goods);
            MyPreferenceGoodsActivity mine = follow(claim, MyPreferenceGoodsActivity.class);
            LocalServer.Call sent = s.last(PHP + "Home/Preferential/confirm_receive");
            assertEquals("林夏", sent.params.get("uname"));
            assertEquals("湖滨路8号", sent.params.get("address"));
            shows(mine, "订单编号:P9");
        }
    }

    @Test
    public void theOfferCountdownStopsWhenItsPageIsGone() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "home/preferential/preferential_time", c -> "{\"msg\":[{\"start_time\":\"2024-05-01 10:00:00\",\"end_time\":\"2099-05-01 12:00:00\",\"image\":\"http://photos.example/t.jpg\"}]}")
                    .on(PHP + "home/preferential/preferential", c -> preferential("1"));
            PreferenceGoodsActivity sale = open(PreferenceGoodsActivity.class, null);
            shows(sale, "仅剩5件");
            TextView countdown = (TextView) sale.findViewById(R.id.time_back);
            for (android.support.v4.app.Fragment page : sale.getSupportFragmentManager().getFragments()) {
                sale.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            }
            String left = countdown.getText().toString();
            run(2100);
            assertEquals(left, countdown.getText().toString());
        }
    }

    @Test
    public void soldOutPreferentialGoodOpensNothingAndARefusedClaimStays() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "home/preferential/preferential_time", c -> "{\"msg\":[{\"start_time\":\"2024-05-01 10:00:00\",\"end_time\":\"2099-05-01 12:00:00\",\"image\":\"http://photos.example/t.jpg\"}]}")
                    .on(PHP + "home/preferential/preferential", c -> preferential("4"))
                    .on(PHP + "home/preferential/receive_goods", c -> "{\"state\":\"1\",\"msg\":{\"goods\":{\"image\":\"http://photos.example/c.jpg\",\"name\":\"香氛蜡烛\","
                            + "\"payamount\":\"0.01\"},\"addr\":{\"uname\":\"林夏\",\"phone\":\"13800000000\",\"province\":\"浙江\",\"city\":\"杭州\",\"county\":\"西湖区\",\"address\":\"湖滨路8号\"}}}")
                    .on(PHP + "Home/Preferential/confirm_receive", c -> "{\"state\":\"-1\",\"msg\":\"已领取过\"}");
            PreferenceGoodsActivity sale = open(PreferenceGoodsActivity.class, null);
            tap(sale, "已抢光");
            assertNull(shadowOf(sale).getNextStartedActivity());

            OrderPrefenceActivity claim = open(OrderPrefenceActivity.class, new Intent().putExtra("id", "61").putExtra("type", "1"));
            shows(claim, "收货地址:浙江杭州西湖区湖滨路8号");
            click(claim, R.id.receive_goods);
            toast("已领取过");
            assertNull(shadowOf(claim).getNextStartedActivity());
        }
    }
}
