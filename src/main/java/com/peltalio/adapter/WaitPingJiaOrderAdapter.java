/*
 * Lists the orders that await evaluation. Each row shows the store name, the total number of
 * items, the order total and a nested list of the order's goods. getView inflates a fresh
 * item_order_waitpingjia row on every call, fills it from the OrderBean, and gives the nested
 * MyListView a new WaitPingJiaGoodsAdapter built from the order's detail lines and order number.
 * Tapping a nested goods row opens GoodsDetailsActivity, and tapping the store name opens
 * StoreListActivity; both send the order's cusid as storeid.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.OrderBean;
import com.peltalio.bean.OrderListBean;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.mycenter.WaitPingJiaOrderActivity;
import com.peltalio.view.MyListView;

import java.util.List;

public class WaitPingJiaOrderAdapter extends BaseAdapter
{
    private Activity act;
    private LayoutInflater mInflater;
    private List<OrderBean> list;

    /**
     * Holds only the goods adapter made by the most recent getView call; each order row's nested
     * list keeps its own adapter.
     */
    private WaitPingJiaGoodsAdapter adapter;

    public WaitPingJiaOrderAdapter(List<OrderBean> orderBeans, WaitPingJiaOrderActivity waitPingJiaOrderActivity)
    {
        list = orderBeans;
        act = waitPingJiaOrderActivity;
        mInflater = LayoutInflater.from(waitPingJiaOrderActivity);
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
     * convertView is never reused, so each call builds a new row with its own nested adapter and
     * listeners. position is final because those listeners read it later.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View itemView = act.getLayoutInflater().inflate(R.layout.item_order_waitpingjia, null);
        ImageView icon = (ImageView) itemView.findViewById(R.id.imageView_icon);
        TextView name = (TextView) itemView.findViewById(R.id.store_name);
        TextView num = (TextView) itemView.findViewById(R.id.tv_num);
        TextView state = (TextView) itemView.findViewById(R.id.order_state);
        TextView payprice = (TextView) itemView.findViewById(R.id.tv_order_total);
        MyListView listview = (MyListView) itemView.findViewById(R.id.goods_list);

        name.setText(list.get(position).getCustomername());
        // The state label is always cleared to empty text.
        state.setText("");
        //得到商品总数
        int count = 0;
        // Sums the count strings of every detail line. For example, counts "2" and "3" give 5 and
        // the label "共5件商品  ", while an empty detail list gives 0. A count that is not an integer
        // makes Integer.parseInt throw NumberFormatException, and nothing in getView catches it.
        for (int i = 0; i < list.get(position).getDetailInfoList().size(); i++) {
            count = count + Integer.parseInt(list.get(position).getDetailInfoList().get(i).getCount());
        }
        num.setText("共" + count + "件商品  ");
        payprice.setText(list.get(position).getTotalamount());
        adapter = new WaitPingJiaGoodsAdapter(list.get(position).getDetailInfoList(), act,list.get(position).getOrderno());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // position is the order's row, captured from getView; position1 is the goods row
            // inside that order's nested list, and the two together pick the tapped detail line.
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id)
            {
                Intent intent = new Intent(act, GoodsDetailsActivity.class);
                intent.putExtra("goodsid", list.get(position).getDetailInfoList().get(position1).getGoodsid());
                intent.putExtra("storeid", list.get(position).getCusid());
                intent.putExtra("activityid", "0");
                intent.putExtra("typeid", "0");
                act.startActivity(intent);
            }
        });
        name.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(act, StoreListActivity.class);
                intent.putExtra("storeid", list.get(position).getCusid());
                intent.putExtra("cusname", list.get(position).getCustomername());
                // flag is sent as an empty string, and id is the order's row position as text; row
                // 3 sends "3".
                intent.putExtra("flag","");
                intent.putExtra("id", position + "");
                act.startActivity(intent);
            }
        });

        return itemView;
    }

}
