package com.sydaria.nurse.android;

import android.os.Bundle;

import com.raltedor.ioc.view.annotation.ContentView;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;

/**
 * 首页：每个没有其他入口的界面在此有一个入口
 */
@ContentView(R.layout.nursing_main)
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.index_title);
		super.setLeftVisible(false);
	}
}
