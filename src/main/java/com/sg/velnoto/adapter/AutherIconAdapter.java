/*
 * Backs a RecyclerView of recommended star profiles, one cell per Star_Recommend item.
 * onCreateViewHolder inflates item_starrecommend_icon, and AutherHolder looks up the avatar, name
 * and clickable container once. onBindViewHolder then shows the head image through Fresco and the
 * name. It also makes a tap on the container open SelfMediaItemActivity with the item's id. The
 * same context is used both for inflating and for starting that activity.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.activity.SelfMediaItemActivity;
import com.sg.velnoto.bean.Star_Recommend;

import java.util.List;

public class AutherIconAdapter extends RecyclerView.Adapter<AutherIconAdapter.AutherHolder> {
      private Context context;
      private  List<Star_Recommend> mData;

    public AutherIconAdapter(Context context,List<Star_Recommend> mData){
        this.context=context;
        this.mData=mData;
    }


  @Override
  public AutherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view=LayoutInflater.from(context).inflate(R.layout.item_starrecommend_icon,null);
      return new AutherHolder(view);
  }

  @Override
  public void onBindViewHolder(AutherHolder holder, final int position) {
    holder.img_star.setImageURI(Uri.parse(mData.get(position).getHead_img()));
    holder.name_star.setText(mData.get(position).getName());

      // A new listener is set on every bind and replaces the old one, so a recycled cell opens the
      // item it currently shows.
      holder.ll_contentr.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Intent intent = new Intent(context, SelfMediaItemActivity.class);
              intent.putExtra("id", mData.get(position).getId());
              context.startActivity(intent);
          }
      });
  }

  @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no cells.
        return  mData==null?0:mData.size();
    }

  public class AutherHolder extends RecyclerView.ViewHolder {
      private SimpleDraweeView img_star;
      private TextView name_star;
      private LinearLayout ll_contentr;
      public AutherHolder(View itemView) {
          super(itemView);
          img_star = (SimpleDraweeView)itemView.findViewById(R.id.img_star);
          name_star = (TextView)itemView.findViewById(R.id.name_star);
          ll_contentr = (LinearLayout)itemView.findViewById(R.id.ll_contentr);
      }
  }
}
