/*
 * Shows each goods line of one order with its evaluation status, and lets the user open
 * PingjiaActivity for lines that still await evaluation. Rows from item_dingdanpingjia_list are
 * recycled through a ViewHolder. On each call getView rebinds the image, name, count and amount,
 * plus a status label whose colour and border follow getIfevaluate. The order number given to the
 * constructor is shared by every row, and is sent with the line's goods id, customer id and image
 * when the status label is tapped. WaitPingJiaOrderAdapter creates one of these for each order.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderListBean;
import com.peltalio.mycenter.PingjiaActivity;

import java.util.List;

public class WaitPingJiaGoodsAdapter extends BaseAdapter
{
    /**
     * Order number common to all rows; it is not read from the beans, only forwarded in the
     * evaluation intent.
     */
    private String orderno;
    private Activity act;
    private List<OrderListBean> list;

    public WaitPingJiaGoodsAdapter(List<OrderListBean> listData, Activity activity, String orderno)
    {
        this.list = listData;
        this.act = activity;
        this.orderno=orderno;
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

    /**
     * position is final because the click listener created below reads it later to find the tapped
     * row's bean.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = act.getLayoutInflater().inflate(R.layout.item_dingdanpingjia_list, null);
            vh.image = (ImageView) convertView.findViewById(R.id.item_dingdan_image);
            vh.name = (TextView) convertView.findViewById(R.id.item_dingdan_name);
            vh.number = (TextView) convertView.findViewById(R.id.item_dingdan_number);
            vh.price = (TextView) convertView.findViewById(R.id.item_dingdan_price);
            vh.pingjia = (TextView) convertView.findViewById(R.id.tv_pingjia);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        try {
            BaseActivity.bitmapUtils.display(vh.image, list.get(position).getImgList());
            vh.name.setText(list.get(position).getGoodsname());
            vh.number.setText(list.get(position).getCount());
            vh.price.setText(list.get(position).getAmount());
            // A status equal to "已评价" gets dark grey text (#666666) and the text_border1
            // background; any other value gets red text and text_border. A null status throws here
            // and is caught below, so that row's label keeps whatever colour, text and listener it
            // had before.
            if (list.get(position).getIfevaluate().equals("已评价")) {
                vh.pingjia.setTextColor(Color.parseColor("#666666"));
                vh.pingjia.setBackgroundResource(R.drawable.text_border1);
            } else {
                vh.pingjia.setTextColor(Color.parseColor("#c20202"));
                vh.pingjia.setBackgroundResource(R.drawable.text_border);
            }
            vh.pingjia.setText(list.get(position).getIfevaluate());
            // A new listener is set on every bind, replacing the one left by a recycled row, so a
            // tap always refers to the row's current position.
            vh.pingjia.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Only the exact string "待评价" launches evaluation; any other value shows a
                    // toast. This check is narrower than the colour check above: a status that
                    // matches neither string is painted red but only shows the toast.
                    if (list.get(position).getIfevaluate().equals("待评价")) {
                        // The hosting activity finishes before PingjiaActivity starts, so pressing
                        // back from the evaluation screen does not return to this list.
                        act.finish();
                        act.startActivity(new Intent(act, PingjiaActivity.class)
                                .putExtra("goodsid", list.get(position).getGoodsid())
                                .putExtra("cusid", list.get(position).getCusid())
                                .putExtra("orderno", orderno)
                                .putExtra("imgurl",list.get(position).getImgList()));
                    }else {
                        Toast.makeText(act, "该商品已评价", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder
    {
        private ImageView image;
        private TextView name,number,price,pingjia;
    }
}
