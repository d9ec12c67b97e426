/*
 * Binds a list of OrderListBean order lines to rows that show an image, the goods name, a count
 * and an amount. The list view asks getCount for the number of rows, then calls getView for each
 * visible position. getView inflates item_dingdan_list only when no recycled row is offered, and
 * caches the row's four child views in a ViewHolder stored as the row's tag, so later calls only
 * rebind data. The list is kept by reference rather than copied, so what the adapter shows follows
 * the caller's list.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderListBean;

import java.util.List;

public class WaitPayOrderGoodsAdapter extends BaseAdapter
{
    private Activity act;
    private List<OrderListBean> list;

    /**
     * The activity is used only for its layout inflater; the list is stored exactly as passed.
     */
    public WaitPayOrderGoodsAdapter(List<OrderListBean> listData, Activity activity)
    {
        list = listData;
        act = activity;
    }

    public int getCount()
    {
        return list.size();
    }

    public Object getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh;

        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its child views are looked up once; otherwise the holder attached with setTag is read
        // back.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = act.getLayoutInflater().inflate(R.layout.item_dingdan_list, null);
            vh.image = (ImageView) convertView.findViewById(R.id.item_dingdan_image);
            vh.name = (TextView) convertView.findViewById(R.id.item_dingdan_name);
            vh.number = (TextView) convertView.findViewById(R.id.item_dingdan_number);
            vh.price = (TextView) convertView.findViewById(R.id.item_dingdan_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The image is loaded through the static bitmapUtils shared from BaseActivity. Any
        // exception while binding is printed and the row is still returned. The fields set before
        // the failure keep their new values, and the rest keep what the recycled row last showed.
        try {//set数据
            BaseActivity.bitmapUtils.display(vh.image, list.get(position).getImgList());
            vh.name.setText(list.get(position).getGoodsname());
            vh.number.setText(list.get(position).getCount());
            vh.price.setText(list.get(position).getAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder
    {
        private ImageView image;
        private TextView name,number,price;
    }
}
