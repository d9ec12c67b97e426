/*
 * Lists ZJBean entries as item_zj_list rows showing a portrait image, the goods name and the user
 * name. The inflater is taken from the activity once, in the constructor. Rows are recycled
 * through a ViewHolder tag and rebound on every getView call. The portrait is loaded from
 * getPortraiturl through the static bitmapUtils shared from BaseActivity.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.ZJBean;

import java.util.List;

public class ZJAdapter extends BaseAdapter {

    private List<ZJBean> list;
    private Activity act;
    private LayoutInflater inflater;

    public ZJAdapter(List<ZJBean> listData, Activity activity) {
        this.list=listData;
        this.act=activity;
        this.inflater=LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_zj_list, null);
            vh.image=(ImageView) convertView.findViewById(R.id.item02_image);
            vh.name=(TextView) convertView.findViewById(R.id.item_name);
            vh.no= (TextView) convertView.findViewById(R.id.item_no);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        // Any exception while binding is printed and the row is still returned. If the image load
        // throws, for example because the shared bitmapUtils is null, the name and user-name texts
        // keep the values of the row's previous item.
        try {
            BaseActivity.bitmapUtils.display(vh.image,list.get(position).getPortraiturl());
            vh.name.setText(list.get(position).getGoodsname());
            vh.no.setText(list.get(position).getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the row's image and two text views so that a recycled row avoids repeating
     * findViewById.
     */
    class ViewHolder {
        ImageView image;
        TextView name,no;
    }
}
