/*
 * Reads the stored openid from the "test" preferences and appends it as the parentopenid query
 * value of a fixed share link. That link is then drawn as a QR code of QR_SIZE pixels into the
 * image view. onCreate runs initViews before initDatas because initDatas writes into qrcodeImage.
 */
package com.peltalio.mycenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peltalio.R;
import com.peltalio.base.BaseActivity;

/**
 * 我的二维码：分销分享链接生成的二维码
 */
public class QRCodeActivity extends BaseActivity {
	// 二维码边长（像素）
	private static final int QR_SIZE = 600;
	private ImageView back;
	private ImageView qrcodeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initViews();
		initDatas();
		initViewOpers();
	}
	/**
	 * 初始化View视图
	 */
	private void initViews() {
		back = imageViewById(R.id.back);
		qrcodeImage = imageViewById(R.id.qrcode_image);
	}
	/**
	 * 初始化数据：与分销页分享的链接相同
	 */
	private void initDatas() {
		SharedPreferences userData = getSharedPreferences("test", Context.MODE_PRIVATE);
		// If no openid is stored, the parameter is sent with an empty value and a code is still
		// drawn.
		String openid = userData.getString("openid", "");
		String url = "http://store.example/index.php/home/index/index?parentopenid=" + openid;
		try {
			qrcodeImage.setImageBitmap(createQRCode(url, QR_SIZE));
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化Viw操作事件
	 */
	private void initViewOpers() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 把文本画成二维码图片
	 */
	private Bitmap createQRCode(String text, int size) throws WriterException {
		// The matrix can differ from the requested size, so the bitmap takes its width and height
		// from the matrix rather than from size.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row: with width 600, the module at x 2, y 1 lands at
				// index 602.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A stride of width matches that row-by-row layout, so rows don't shear.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
