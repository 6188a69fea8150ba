/*
 * Binds a list of OriginalVideo rows to a ListView, where each row shows one or two album
 * thumbnails with names. getItemViewType maps each row's type string to one of three layouts.
 * getView inflates that layout once, caches its views in the matching holder stored as the view's
 * tag, and on every call rebinds the text, the Picasso image loads and the click listeners.
 * Tapping any thumbnail starts VideoListBlumActivity with that album's id and name as extras.
 * mData and context are shared by all rows and set only in the constructor.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.VideoListBlumActivity;
import com.sg.velnoto.bean.Album;
import com.sg.velnoto.bean.OriginalVideo;
import com.sg.velnoto.view.oblique.ObliqueView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    /**
     * Row data, which may be null, in which case getCount reports zero rows; getItemViewType and
     * getView index it directly, so they run only for positions the list asks for.
     */
    private List<OriginalVideo> mData;
    private Context context;
    /**
     * The three type codes must stay in 0..2, the range BaseAdapter allows when getViewTypeCount
     * is 3; they are also the switch labels in getView.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    public VideoAdapter(List<OriginalVideo> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type "1" maps to TYPE_2 (one album), "2" maps to TYPE_1 (two slots), and any other
        // string maps to TYPE_3, so for example "5" gives TYPE_3. getType() must not be null,
        // since equals is called on it.
        return mData.get(position).getType().equals("1") ? TYPE_2 : mData.get(position).getType().equals("2") ? TYPE_1 : TYPE_3;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, so that the
        // ListView keeps a separate recycle pool for each layout.
        return 3;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position, so ids do not stay with an entry if mData is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only the holder matching this row's type is filled; the other two stay null and are not
        // read in that type's branch.
        VideoAdapter.VideoHolder1 mHolder1 = null;
        VideoAdapter.VideoHolder2 mHolder2 = null;
        VideoAdapter.VideoHolder3 mHolder3 = null;
        int type = getItemViewType(i);
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    mHolder1 = new VideoAdapter.VideoHolder1();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_type_1, null);
                    mHolder1.headimg2_type1 = (ObliqueView) view.findViewById(R.id.headimg2_type1);
                    mHolder1.headimg3_type1 = (ObliqueView) view.findViewById(R.id.headimg3_type1);
                    mHolder1.name2_type1 = (TextView) view.findViewById(R.id.name2_type1);
                    mHolder1.name3_type1 = (TextView) view.findViewById(R.id.name3_type1);
                    view.setTag(mHolder1);
                    break;
                case TYPE_2:
                    mHolder2 = new VideoAdapter.VideoHolder2();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_type_2, null);
                    mHolder2.headimg1_type2 = (ImageView) view.findViewById(R.id.headimg1_type2);
                    mHolder2.name1_type2 = (TextView) view.findViewById(R.id.name1_type2);
                    view.setTag(mHolder2);
                    break;
                case TYPE_3:
                    mHolder3 = new VideoAdapter.VideoHolder3();
                    view = LayoutInflater.from(context).inflate(R.layout.layout_type_3, null);
                    mHolder3.headimg4_type3 = (ImageView) view.findViewById(R.id.headimg4_type3);
                    mHolder3.headimg5_type3 = (ImageView) view.findViewById(R.id.headimg5_type3);
                    mHolder3.name4_type3 = (TextView) view.findViewById(R.id.name4_type3);
                    mHolder3.name5_type3 = (TextView) view.findViewById(R.id.name5_type3);
                    view.setTag(mHolder3);
                    break;
            }
        } else {
            // The ListView hands back only views created for the same type, so the tag is a holder
            // of the matching class and the cast holds.
            switch (type) {
                case TYPE_1:
                    mHolder1 = (VideoAdapter.VideoHolder1) view.getTag();
                    break;
                case TYPE_2:
                    mHolder2 = (VideoAdapter.VideoHolder2) view.getTag();
                    break;
                case TYPE_3:
                    mHolder3 = (VideoAdapter.VideoHolder3) view.getTag();
                    break;
            }
        }
        // Binding runs for both new and recycled views, so any field that one row sets must be set
        // or cleared for every row of the same type.
        switch (type) {
            case TYPE_1:
                // TYPE_1 needs at least one album. The second slot is filled when the album list
                // has two or more entries, and cleared otherwise.
                mHolder1.name2_type1.setText(mData.get(i).getAlbum().get(0).getName());
                Picasso.with(context).load(mData.get(i).getAlbum().get(0).getHeadimg()).error(R.drawable.ic_bitmap).into(mHolder1.headimg2_type1);
                // A new listener is attached on each bind and replaces the one from the view's
                // previous row; it captures position i and looks the album up again in mData when
                // clicked.
                mHolder1.headimg2_type1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            Intent i1 = new Intent(context, VideoListBlumActivity.class);
                            i1.putExtra("id", mData.get(i).getAlbum().get(0).getId());
                            i1.putExtra("name", mData.get(i).getAlbum().get(0).getName());
                            context.startActivity(i1);
                        }
                    }
                });
                if (mData.get(i).getAlbum().size() >= 2) {
                    mHolder1.name3_type1.setText(mData.get(i).getAlbum().get(1).getName());
                    Picasso.with(context).load(mData.get(i).getAlbum().get(1).getHeadimg()).error(R.drawable.ic_bitmap).into(mHolder1.headimg3_type1);
                    mHolder1.headimg3_type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view != null) {
                                Intent i2 = new Intent(context, VideoListBlumActivity.class);
                                i2.putExtra("id", mData.get(i).getAlbum().get(1).getId());
                                i2.putExtra("name", mData.get(i).getAlbum().get(1).getName());
                                context.startActivity(i2);
                            }
                        }
                    });
                } else {
                    mHolder1.name3_type1.setText("");
                    // Cancelling first keeps an image that is still loading for the view's
                    // previous row from landing in the cleared slot.
                    Picasso.with(context).cancelRequest(mHolder1.headimg3_type1);
                    mHolder1.headimg3_type1.setImageDrawable(null);
                    mHolder1.headimg3_type1.setOnClickListener(null);
                }
                break;
            case TYPE_2:
                // This layout shows only the first album, so the row needs at least one.
                mHolder2.name1_type2.setText(mData.get(i).getAlbum().get(0).getName());
                Picasso.with(context).load(mData.get(i).getAlbum().get(0).getHeadimg()).error(R.drawable.ic_bitmap).into(mHolder2.headimg1_type2);
                mHolder2.headimg1_type2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            Intent i3 = new Intent(context, VideoListBlumActivity.class);
                            i3.putExtra("id", mData.get(i).getAlbum().get(0).getId());
                            i3.putExtra("name", mData.get(i).getAlbum().get(0).getName());
                            context.startActivity(i3);
                        }
                    }
                });
                break;
            case TYPE_3:
                // Indices 0 and 1 are read with no size check, so a row of this type must have at
                // least two albums, or get throws IndexOutOfBoundsException.
                mHolder3.name4_type3.setText(mData.get(i).getAlbum().get(0).getName());
                mHolder3.name5_type3.setText(mData.get(i).getAlbum().get(1).getName());
                Picasso.with(context).load(mData.get(i).getAlbum().get(0).getHeadimg()).error(R.drawable.ic_bitmap).into(mHolder3.headimg4_type3);
                Picasso.with(context).load(mData.get(i).getAlbum().get(1).getHeadimg()).error(R.drawable.ic_bitmap).into(mHolder3.headimg5_type3);
                mHolder3.headimg4_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            Intent i4 = new Intent(context, VideoListBlumActivity.class);
                            i4.putExtra("id", mData.get(i).getAlbum().get(0).getId());
                            i4.putExtra("name", mData.get(i).getAlbum().get(0).getName());
                            context.startActivity(i4);
                        }
                    }
                });
                mHolder3.headimg5_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            Intent i5 = new Intent(context, VideoListBlumActivity.class);
                            i5.putExtra("id", mData.get(i).getAlbum().get(1).getId());
                            i5.putExtra("name", mData.get(i).getAlbum().get(1).getName());
                            context.startActivity(i5);
                        }
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Each holder caches the views of one layout, so findViewById runs only when that layout is
     * inflated.
     */
    class VideoHolder1 {
        private TextView name2_type1;
        private TextView name3_type1;
        private ObliqueView headimg2_type1;
        private ObliqueView headimg3_type1;
    }

    class VideoHolder2 {
        private TextView name1_type2;
        private ImageView headimg1_type2;
    }

    class VideoHolder3 {
        private TextView name4_type3;
        private TextView name5_type3;
        private ImageView headimg4_type3;
        private ImageView headimg5_type3;
    }
}
