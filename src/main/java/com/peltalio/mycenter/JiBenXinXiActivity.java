/*
 * Shows and edits the user's profile: avatar, nickname, gender and account binding, using the
 * "test" SharedPreferences as the store shared by every step. Tapping the avatar row opens a popup
 * for camera or gallery, and either result goes through the system crop action. The cropped bitmap
 * is then written to a JPEG and uploaded, and the returned URL is posted to a second endpoint;
 * only after that succeeds is it stored as "portraiturl". Gender is picked on a scroll picker that
 * sets the "0"/"1" code in sex, and the save button posts and stores it. The binding row branches
 * on the stored "ifbind" and "username" values, and onCreate must run initViews before the other
 * setup methods because they use the views it looks up.
 */
package com.peltalio.mycenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.view.CircleImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本信息页面
 */
public class JiBenXinXiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sexNanLin;
    private LinearLayout sexNvLin;
    private ImageView sexNan;
    private ImageView sexNv;
    private TextView tv_sex;
    private LinearLayout headerImg;
    private LinearLayout nickName;
    private LinearLayout bindWx;
    private LinearLayout updatePwd;
    private TextView bindTv;
    private TextView tv_name;
    private CircleImageView imgHeader;
    /**
     * Last cropped bitmap taken from the crop result extras in sentPicToNext.
     */
    private Bitmap photo;
    private LinearLayout act_jiben;
    private LinearLayout ll_gender;
    /**
     * Built anew on each avatar tap that finds no showing window; the popup's touch listener sets
     * it back to null after dismissing.
     */
    private PopupWindow popupwindow;
    private PickerScrollView pickerscrlllview;
    private List<Pickers> list;
    private Button btn_save;
    /**
     * Turns the chosen label into the gender code kept in sex: the label "女" gives "0" and any
     * other label gives "1", while tv_sex shows the label. Nothing is sent or stored until the
     * save button runs saves.
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
        @Override
        public void onSelect(Pickers pickers) {
            System.out.println("选择：" + pickers.getShowId() + "--性别：" + pickers.getShowConetnt());
            sex = pickers.getShowConetnt();
            tv_sex.setText(sex);
            if (pickers.getShowConetnt().equals("女")) {
                sex = "0";
            } else {
                sex = "1";
            }
            tv_sex.setText(pickers.getShowConetnt());
        }
    };
    /**
     * Gender code sent by saves and stored as "gender"; "0" is shown as the first picker label and
     * any other non-empty code as the second.
     */
    private String sex;
    /**
     * Shared by the gender row and the save button, told apart by view identity. initLinstener
     * runs after initViews, so this replaces the activity listener on ll_gender and a gender tap
     * opens the picker panel.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ll_gender) {
                picker_rel.setVisibility(View.VISIBLE);
            } else if (v == btn_save) {
                // The panel is hidden before the request, so it closes whether or not the save
                // succeeds.
                picker_rel.setVisibility(View.GONE);
                saves();
            }
        }
    };
    private View view;
    private LinearLayout picker_rel;
    /**
     * Parallel to names: id[i] is the code stored for the label names[i], so both arrays must keep
     * the same length and order.
     */
    private String[] id;
    private String[] names;
    /**
     * 临时的头像文件
     */
    File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    /**
     * Assigned at the start of saves and read again inside its success callback.
     */
    private SharedPreferences sp;
    /**
     * Holds the image URL from the most recent successful upload response.
     */
    private String url;
    private String name;
    LinearLayout titleBack;

    /**
     * Must follow initViews, which assigns ll_gender, pickerscrlllview and btn_save.
     */
    private void initLinstener() {
        ll_gender.setOnClickListener(onClickListener);
        pickerscrlllview.setOnSelectListener(pickerListener);
        btn_save.setOnClickListener(onClickListener);

    }

    private void initData() {
        // Defaults the gender code to "0" to match the picker's first entry, selected below.
        // onResume runs after this and replaces it with the stored "gender", if there is one.
        sex = "0";
        // Builds one Pickers per label, pairing names[i] with id[i]: ("女", "0") and then ("男",
        // "1").
        list = new ArrayList<Pickers>();
        id = new String[]{"0", "1"};
        names = new String[]{"女", "男"};
        for (int i = 0; i < names.length; i++) {
            list.add(new Pickers(names[i], id[i]));
        }
        pickerscrlllview.setData(list);
        // Entry 0 is selected to match the default code "0" set above.
        pickerscrlllview.setSelected(0);
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        // The order matters: views are looked up first, then the handlers, picker data and
        // listeners that use them are attached.
        super.onCreate(arg0);
        setContentView(R.layout.act_jiben);
        initViews();
        initViewOpers();
        initData();
        initLinstener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so values changed on other screens, such as the nickname
        // screen, show up on return.
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        // An empty stored URL falls back to the default icon instead of loading a remote image.
        if (sp.getString("portraiturl", "") != null && !sp.getString("portraiturl", "").equals("")) {
            bitmapUtils.display(imgHeader, sp.getString("portraiturl", ""));
        } else {
            imgHeader.setImageResource(R.drawable.icon_default);
        }
        name = sp.getString("nickname", "");
        // A stored gender replaces any unsaved picker choice each time the page resumes, so a change
        // not yet saved is lost after leaving and returning. With none stored, the picker's code stays.
        sex = TextUtils.isEmpty(sp.getString("gender", "")) ? sex : sp.getString("gender", "");
        // An empty nickname leaves tv_name with its layout text.
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }
        if (!TextUtils.isEmpty(sex)) {
            // For example, a stored "1" shows the second label; only "0" shows the first.
            if (sex.equals("0")) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("男");
            }
        }
    }

    /**
     * Looks up the views, attaches the activity click handler and sets the binding label once from
     * the stored state.
     */
    public void initViews() {
        titleBack = linearById(R.id.act_jb_title_back);
        bindWx = linearById(R.id.jb_bangdingwx_ll);
        updatePwd = linearById(R.id.jb_update_psd_ll);
        nickName = linearById(R.id.ll_nickName);
        ll_gender = linearById(R.id.ll_gender);
        imgHeader = (CircleImageView) findViewById(R.id.header_img);
        headerImg = linearById(R.id.header_image_ll);
        tv_name = textViewById(R.id.tv_name);
        tv_sex = textViewById(R.id.tv_sex);
        bindTv = textViewById(R.id.jb_bangding_tv);
        view = findViewById(R.id.view);
        picker_rel = (LinearLayout) findViewById(R.id.picker_rel);
        pickerscrlllview = (PickerScrollView) findViewById(R.id.pickerscrlllview);
        btn_save = (Button) findViewById(R.id.button_save);

        // The listener set on ll_gender here is later replaced by initLinstener.
        headerImg.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        updatePwd.setOnClickListener(this);
        bindWx.setOnClickListener(this);
        headerImg.setOnClickListener(this);
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        // There are three cases. Bound with a username gives the done label, not bound with a
        // username offers the WeChat binding, and bound with an empty username offers phone
        // binding. When "ifbind" is not "true" and "username" is empty, no branch matches and the
        // layout text stays.
        if (sp.getString("ifbind", "").equals("true") && !sp.getString("username", "").equals("") && sp.getString("username", "") != null) {
            bindTv.setText("已成功绑定微信和手机号");
        } else if (!sp.getString("ifbind", "").equals("true") && !sp.getString("username", "").equals("")) {
            bindTv.setText("绑定微信");
        } else if (sp.getString("username", "").equals("") && sp.getString("ifbind", "").equals("true")) {
            bindTv.setText("绑定手机号");
        }

    }

    public void initViewOpers() {
        // The back row behaves like the system back key.
        titleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping view hides the picker panel without saving, so the chosen code stays in sex
        // unsent.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                picker_rel.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The binding case below tests the same stored values as initViews.
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);

        switch (v.getId()) {

            case R.id.header_image_ll:
                // A second tap on the avatar row closes an open popup instead of stacking a new
                // one.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    //使View下拉后显示PopupWindow
                    popupwindow.showAsDropDown(v, 0, 1);
                }
                break;
            case R.id.ll_nickName:
                Intent intent = new Intent(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.jb_update_psd_ll:
                Intent updatePwdIntent = new Intent(this, UpdataPwdActivity.class);
                startActivity(updatePwdIntent);
                break;
            case R.id.jb_bangdingwx_ll:
                // Same three-way test as in initViews; when no branch matches, the tap does
                // nothing.
                if (sp.getString("ifbind", "").equals("true") && !sp.getString("username", "").equals("") && sp.getString("username", "") != null) {
                    toastS("该账号已经成功绑定微信和手机号");
                } else if (!sp.getString("ifbind", "").equals("true") && !sp.getString("username", "").equals("")) {
                    toastS("努力加载中");
                    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                    // The OAuth result arrives in umAuthListener, which goes on to isBinding.
                    UMShareAPI.get(this).doOauthVerify(this, platform, umAuthListener);
                } else if (sp.getString("username", "").equals("") && sp.getString("ifbind", "").equals("true")) {
                    toastS("绑定手机号");
                    Intent intent1 = new Intent(this, BindTelPhoneActivity.class);
                    startActivity(intent1);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts the camera with request code 1, which onActivityResult handles.
     */
    protected void startCamearPicCut() {
		/* 调用相机拍照 */
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        // With EXTRA_OUTPUT set, the photo goes to tempFile, so case 1 crops from that file rather
        // than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, 1);
    }

    protected void loadImage() {
        // Request code 2; the picked image comes back as the data URI of the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Request codes: 1 is the camera, 2 the gallery and 3 the crop; both 1 and 2 feed the
        // crop, which returns as 3.
        switch (requestCode) {
            case 1:
                // A cancelled camera wrote no tempFile, so there is nothing to crop.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(tempFile), 150);
                }
                break;
            case 2:
                // The result code is not checked here; only a null intent skips the crop.
                if (imageReturnIntent != null) {
                    Uri uri = imageReturnIntent.getData();
                    startPhotoZoom(uri, 150);
                }
                break;
            case 3:// 取得裁剪后的图片
                // Any exception while reading the crop result, including a missing intent, is
                // logged, and the activity keeps running.
                try {
                    sentPicToNext(imageReturnIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // A result for request code 1000 whose result code is not also 1000 closes this page.
        if (requestCode == 1000 && resultCode != 1000) {
            finish();
        }
    }

    /**
     * 无论如何拍照，我们得到的图片太大都要进行裁剪。
     */
    private void startPhotoZoom(Uri uri, int size) {
        // Request code 3; callers pass 150, so the result is a 150 by 150 square given by the 1:1
        // aspect below.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // The cropped bitmap comes back in the result extras under "data", which sentPicToNext
        // reads.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    private String getPhotoFileName() {
        // At 14:05:09 this yields a name ending "_140509.jpg"; the quoted 'IMG' is written
        // literally.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 取出裁剪后的图片，显示并上传
     *
     * @param picdata
     */
    private void sentPicToNext(Intent picdata) {
        // A result without extras, or without a "data" bitmap, changes nothing and uploads
        // nothing.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photo = bundle.getParcelable("data");
            if (photo != null) {
                // 上传的时候就使用的是这个photo还要转换一下
                uploadingImg(photo);
                // The new avatar shows at once, before the server confirms; "portraiturl" is
                // stored only later, in submitUrl.
                imgHeader.setImageBitmap(photo);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param photo1
     */
    private void uploadingImg(Bitmap photo1) {
        getSharedPreferences("test", MODE_PRIVATE);
        RequestParams params = new RequestParams();
        try {
            // If saving fails, nothing is uploaded.
            params.addBodyParameter("uploadFile", saveFile(photo1));
        } catch (IOException e1) {
            e1.printStackTrace();
            toastS("头像修改失败");
            return;
        }
        // The dialog is cancelled in both callbacks; on success, submitUrl opens its own dialog
        // for the second request.
        ProgressDialogUtils.setProgressMsg(JiBenXinXiActivity.this, "加载中...");
        httpRequest(HttpConstant.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject json_obj = new JSONObject(responseInfo.result);
                    // This endpoint marks success with "0", while the update endpoint expects
                    // "success"; any other result is ignored without a message.
                    if (json_obj.getString("result").equals("0")) {
                        url = json_obj.getString("imgurl").toString();
                        submitUrl(json_obj.getString("imgurl").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + arg1);
            }
        });
    }

    /**
     * Second step of the avatar change: it ties the uploaded URL to the stored userid and saves it
     * locally only when the server answers "success".
     */
    protected void submitUrl(final String url) {
        final SharedPreferences sharedPreferences = getSharedPreferences("test", MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.addBodyParameter("portraiturl", url);
        params.addBodyParameter("userid", sharedPreferences.getString("userid", ""));
        ProgressDialogUtils.setProgressMsg(JiBenXinXiActivity.this, "加载中...");

        httpRequest(HttpConstant.UPDATA_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();

                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if (jo.getString("result").equals("success")) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // Saved here so that onResume, which reads "portraiturl", keeps showing
                        // the new avatar.
                        edit.putString("portraiturl", url);
                        edit.commit();
                        bitmapUtils.display(imgHeader, url);
                        toastS("头像修改成功");
                    } else {
                        toastS("头像修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + arg1);
            }
        });

    }

    public File saveFile(Bitmap bm) throws IOException {
        // 1.创建路径
        File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "diamondPhoto");
        // 2.判断文件是否创建
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The timestamp has one-second resolution, so two saves within the same second write to
        // the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File myCaptureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "diamondPhoto" + File.separator + "IMG_" + timeStamp + ".jpg");

        // 3.创建输出流
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

        try {
            // 4.压缩图片
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            // 5.刷新缓存，关流
            bos.flush();
        } finally {
            bos.close();
        }

        return myCaptureFile;
    }

    /**
     * Works in two stages: after OAuth completes, it requests the platform user info and passes
     * that map to isBinding. Errors and cancellation in the second stage are ignored without a
     * message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            UMShareAPI.get(JiBenXinXiActivity.this).getPlatformInfo(JiBenXinXiActivity.this, platform, new UMAuthListener() {

                @Override
                public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

                }

                @Override
                public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> map) {
                    isBinding(map);
                }

                @Override
                public void onCancel(SHARE_MEDIA arg0, int arg1) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends the profile's "unionid" value as "openid", together with the stored userid, to the
     * binding endpoint.
     */
    private void isBinding(Map<String, String> map) {
        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        final String openid = map.get("unionid");
        Log.i("info", "userid+openid==" + userid + ";;;;" + openid);
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("wxid", "");
        ProgressDialogUtils.setProgressMsg(JiBenXinXiActivity.this, "加载中...");
        httpRequest(HttpConstant.BIND_WX, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject json_obj = new JSONObject(responseInfo.result);
                    if (json_obj.getString("result").equals("success")) {
                        SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // Once "ifbind" is "true", the binding row treats WeChat as bound on later
                        // taps.
                        edit.putString("ifbind", "true");
                        edit.putString("openid", openid);
                        edit.commit();
                        toastS("微信绑定成功");
                        // The page closes after binding; the binding label is computed only in
                        // initViews, so it is refreshed only when the page is created again.
                        finish();
                    } else {
                        // On any other result, the server's result text is shown directly as the
                        // toast.
                        toastS(json_obj.getString("result"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + arg1);
            }
        });
    }

    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = LayoutInflater.from(this).inflate(R.layout.popview_item_header, null);
        // 创建全屏的PopupWindow实例
        popupwindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // 设置动画效果 ,从底部向上淡入，从顶部向下淡入
        popupwindow.setAnimationStyle(R.style.popupAnimation);

        // Focusable so the popup takes input while it is showing.
        popupwindow.setFocusable(true);

        Button btn_take_photo = (Button) customView.findViewById(R.id.btn_take_photo);
        Button btn_pick_photo = (Button) customView.findViewById(R.id.btn_pick_photo);
        Button btn_cancel = (Button) customView.findViewById(R.id.btn_cancel);
        // 拍照
        btn_take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each action dismisses first, so the popup is gone when the camera or gallery
                // opens.
                popupwindow.dismiss();
                // 调用相机拍照
                startCamearPicCut();
            }
        });
        // 相册选择图片
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                loadImage();
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        LinearLayout layout_all = (LinearLayout) customView.findViewById(R.id.item_all_ll);

        // 点击弹窗任意处即关闭
        customView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Posts the stored userid, an empty nickname and the current code in sex to the update
     * endpoint.
     */
    private void saves() {
        sp = getSharedPreferences("test", MODE_PRIVATE);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", sp.getString("userid", ""));
        params.addBodyParameter("nickname", "");
        params.addBodyParameter("gender", sex);


        httpRequest(HttpConstant.XIUGAINICHENG, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ProgressDialogUtils.cancelDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    if (jo.getString("result").equals("success")) {

                        // Stored only on success, so the next onResume shows this code; on failure
                        // the stored "gender" is left as it was.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("gender", sex);
                        edit.commit();
                        toastS("修改成功");
                        // Same mapping as onResume: "0" shows the first label and any other code
                        // the second.
                        if (sex.equals("0")) {
                            tv_sex.setText("女");
                        } else {
                            tv_sex.setText("男");
                        }

                    } else {
                        toastS("修改失败");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ProgressDialogUtils.cancelDialog();
                Log.i("info", "error = " + arg1);
                // The network failure is logged and also shown to the user.
                toastS("网络请求错误，请稍后重试");
            }
        });
    }
}
