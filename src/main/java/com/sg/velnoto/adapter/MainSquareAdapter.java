/*
 * Shows a list of strings as a multi-type recycler list with six row layouts, where each string
 * only selects the row kind and is not otherwise read by the binders. getItemViewType turns the
 * string into a type, getLayoutId turns the type into a layout, and convert dispatches on that
 * layout to one of six setItemValues methods. Every binder loads the same round avatar URL and
 * wires its report area to the one ReportOnListener held by the adapter. That listener is read at
 * tap time, so it must be set through setReportInterface before any report area is tapped.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.sg.velnoto.activity.FansHomeActivity;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class MainSquareAdapter extends MultiItemRecycleViewAdapter<String> {

    static final int TYPE1 = 1;
    static final int TYPE2 = 2;
    static final int TYPE3 = 3;
    static final int TYPE4 = 4;
    static final int TYPE5 = 5;
    static final int TYPE6 = 6;

    private Context context;
    private List<String> datas;

    public MainSquareAdapter(final Context context, List<String> datas) {
        super(context, datas, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int itemType) {
                // Types 1 to 5 get layouts 1 to 5, and every other value, type 6 included, falls
                // through to layout 6. This mapping has to stay in step with the cases in
                // convert's switch.
                return itemType == TYPE1 ? R.layout.mainsquare_item1 :
                        itemType == TYPE2 ? R.layout.mainsquare_item2 :
                                itemType == TYPE3 ? R.layout.mainsquare_item3 :
                                        itemType == TYPE4 ? R.layout.mainsquare_item4 :
                                                itemType == TYPE5 ? R.layout.mainsquare_item5 : R.layout.mainsquare_item6;
            }

            @Override
            public int getItemViewType(int position, String o) {
                // Only the exact strings "1" to "5" pick types 1 to 5. Anything else, such as "7",
                // "01" or "", becomes type 6, and a null element throws NullPointerException here.
                return o.equals("1") ? TYPE1 : o.equals("2") ? TYPE2 : o.equals("3") ? TYPE3 : o.equals("4") ? TYPE4 : o.equals("5") ? TYPE5 : TYPE6;
            }
        });
        // Kept for starting activities from row taps and for the nested grid in type 3 rows, which
        // is given this whole list.
        this.context = context;
        this.datas = datas;
    }

    /**
     * Called with no arguments, so the receiver learns that some report area was tapped but not
     * which row.
     */
    public interface ReportOnListener {
        void setReport();
    }

    /**
     * Shared by every row, and stays null until setReportInterface is called.
     */
    private ReportOnListener reportOnListener;

    public void setReportInterface(ReportOnListener onListener) {
        this.reportOnListener = onListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, String item) {

        // Dispatching on the layout id works because each type maps to exactly one layout. A
        // layout added to getLayoutId without a matching case here would be left unbound.
        switch (helper.getLayoutId()) {
            case R.layout.mainsquare_item1:
                setItemValues1(helper, item, getPosition(helper));
                break;
            case R.layout.mainsquare_item2:
                setItemValues2(helper, item, getPosition(helper));
                break;
            case R.layout.mainsquare_item3:
                setItemValues3(helper, item, getPosition(helper));
                break;
            case R.layout.mainsquare_item4:
                setItemValues4(helper, item, getPosition(helper));
                break;
            case R.layout.mainsquare_item5:
                setItemValues5(helper, item, getPosition(helper));
                break;
            case R.layout.mainsquare_item6:
                setItemValues6(helper, item, getPosition(helper));
                break;

        }
    }

    /**
     * Besides the report tap, the avatar in this layout also opens FansHomeActivity.
     */
    private void setItemValues1(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item1, "http://photos.example/avatar/sample.jpg");
        RelativeLayout rl_report1 = helper.getView(R.id.rl_report1);
        rl_report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

        ImageView img1 = helper.getView(R.id.img_item1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the opened screen receives nothing about which
                // row was tapped.
                context.startActivity(new Intent(context, FansHomeActivity.class));
            }
        });

    }

    private void setItemValues2(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item2, "http://photos.example/avatar/sample.jpg");
        RelativeLayout rl_report2 = helper.getView(R.id.rl_report2);
        rl_report2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

    }

    private void setItemValues3(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item3, "http://photos.example/avatar/sample.jpg");
        MyGridView gridView = helper.getView(R.id.grid_mainsquare);
        // A fresh grid adapter is built on every bind. It is handed the full outer string list
        // rather than anything specific to this row.
        gridView.setAdapter(new MainsquareItem3Adapter(datas,context));

        RelativeLayout rl_report3 = helper.getView(R.id.rl_report3);
        rl_report3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

    }

    private void setItemValues4(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item4, "http://photos.example/avatar/sample.jpg");
        RelativeLayout rl_report4 = helper.getView(R.id.rl_report4);
        rl_report4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

    }

    private void setItemValues5(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item5, "http://photos.example/avatar/sample.jpg");
        RelativeLayout rl_report5 = helper.getView(R.id.rl_report5);

        TextView content_tv = helper.getView(R.id.content_tv);
        // Fixed notice text. Html.fromHtml turns the font tag into a colored span, so only the
        // trailing part is drawn in that color.
        String str = "抱歉，由于你的动态违规，这条动态已被删除。如有疑问请联系客服:<font color='#A067E4'> 400-123456789</font>";
        content_tv.setText(Html.fromHtml(str));

        rl_report5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

    }

    /**
     * Default layout, used for any string outside "1" to "5".
     */
    private void setItemValues6(ViewHolderHelper helper, String item, int position) {
        helper.setImageRoundUrl(R.id.img_item6, "http://photos.example/avatar/sample.jpg");
        RelativeLayout rl_report6 = helper.getView(R.id.rl_report6);

        rl_report6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportOnListener.setReport();
            }
        });

    }


}
