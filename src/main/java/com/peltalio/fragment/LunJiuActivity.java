/*
 * Hosts five fragments in a ViewPager under a row of five text tabs, and keeps the highlighted tab
 * in step with the visible page. Both tapping a tab and swiping go through updateView, which
 * colors one tab as selected and the rest as plain. The tab view ids, the text array and the
 * fragment list share one index order, and VIEWSLENGTH must match all three sizes. Leaving with
 * the back key needs two presses within three seconds.
 */
package com.peltalio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.adapter.MyFragmentPagerAdapter;
import com.peltalio.base.BaseActivity;
import com.peltalio.base.BaseFragment;
import com.peltalio.base.BaseInterface;
import com.peltalio.jiuguan.ActivityActivity;
import com.peltalio.jiuguan.CultureActivity;
import com.peltalio.jiuguan.ExchangeActivity;
import com.peltalio.jiuguan.NewProductActivity;
import com.peltalio.jiuguan.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

public class LunJiuActivity extends BaseActivity implements BaseInterface,View.OnClickListener{
    private static int VIEWSLENGTH = 5;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    /**
     * texts[i] pairs with textsId[i] and with fragments.get(i). Reordering one of these without
     * the others would make the tabs and pages disagree.
     */
    private TextView[] texts = new TextView[VIEWSLENGTH];
    private int[] textsId = {R.id.fragment_wine_culture, R.id.fragment_wine_newproduct,
            R.id.fragment_wine_survey, R.id.fragment_wine_activity,
            R.id.fragment_wine_exchange};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wine);

        // initViews must come first: initDatas sets the adapter on the viewPager it finds, and
        // initViewOpers adds the page listener to that same pager.
        initViews();
        initDatas();
        initViewOpers();
    }

    @Override
    public void initViews() {

        for (int i = 0; i < VIEWSLENGTH; i++) {
            texts[i]=textViewById(textsId[i]);
            // This activity is the shared click listener; onClick tells the tabs apart by view id.
            texts[i].setOnClickListener(this);
        }

        viewPager = (ViewPager) this.findViewById(R.id.fragment_wine_viewPager);
    }

    @Override
    public void initDatas() {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new CultureActivity());
        fragments.add(new NewProductActivity());
        fragments.add(new SurveyActivity());
        fragments.add(new ActivityActivity());
        fragments.add(new ExchangeActivity());
        // The fragments are added in tab order, so page index i is the page for tab i.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void initViewOpers() {
        // Only onPageSelected does any work; it keeps the tab highlight in line with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateView(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * id is a page index from 0 to VIEWSLENGTH-1. Exactly that tab gets the highlight color and
     * every other tab the default color, so an index outside that range leaves no tab highlighted.
     */
    private void updateView(int id){

        for (int j = 0; j < VIEWSLENGTH; j++) {
            if(id==j){
                texts[j].setTextColor(Color.parseColor("#dd5201"));
            }else{
                texts[j].setTextColor(Color.parseColor("#111111"));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab sets the highlight itself and then switches pages. If the page actually
        // changes, onPageSelected applies the same highlight again.
        switch (v.getId()){
            case R.id.fragment_wine_culture:
                updateView(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.fragment_wine_newproduct:
                updateView(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.fragment_wine_survey:
                updateView(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.fragment_wine_activity:
                updateView(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.fragment_wine_exchange:
                updateView(4);
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }
    public void  backOnclick(View v){
        // Confirmation dialog: the positive button finishes this activity, and the negative button
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 参数都是设置窗口信息
        builder.setTitle("注意");
        builder.setMessage("您确定退出吗？");
        builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // 取消退出
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();

    }

    private volatile boolean flag = false;

    @Override
    public void onBackPressed() {
        // A second press while flag is still set falls through to the default back handling.
        if (flag) {
            super.onBackPressed();
        } else {
            toastS("双击退出");
            flag = true;
            // A background thread clears flag after 3 seconds, so the two presses must fall within
            // that window. flag is volatile, so the UI thread sees the reset.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            }.start();
        }

    }
}
