/*
 * Shows one server image: the image address is the ServerActions.PICC prefix followed by the
 * "imgId" extra, loaded by the imageLoader inherited from BaseActivity into the injected
 * ImageView.
 */
package com.sydaria.nurse.android.acts.image;

import android.os.Bundle;
import android.widget.ImageView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.utils.ServerActions;

/**
 * 查看大图：extra "imgId" 为服务器图片ID
 */
@ContentView(R.layout.nursing_open_image)
public class ImageDragActivity extends BaseActivity {
	@InjectView(R.id.image)
	private ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which must already have injected image; a missing extra makes
		// the address end in "null" through string concatenation.
		imageLoader.displayImage(ServerActions.PICC + getIntent().getStringExtra("imgId"), image);
	}
}
