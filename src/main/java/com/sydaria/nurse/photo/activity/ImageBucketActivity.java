/*
 * Lists the photo albums through BucketAdapter in a ListView, with the back button hidden and a
 * cancel button. Cancel opens AlbumData.mHomeClass and finishes this screen.
 */
package com.sydaria.nurse.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydaria.nurse.R;
import com.sydaria.nurse.photo.adapter.BucketAdapter;
import com.sydaria.nurse.photo.util.AlbumData;

public class ImageBucketActivity extends Activity {

    private BucketAdapter bucketAdapter;
    private TextView rightBt;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket);

        mContext = this;

        rightBt = (TextView) findViewById(R.id.rightBt);
        rightBt.setOnClickListener(new CancelListener());

        ListView listView = (ListView) findViewById(R.id.listView);
        TextView leftBt = (TextView) findViewById(R.id.leftBt);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        leftBt.setVisibility(View.GONE);
        titleTv.setText("选择相册");
        rightBt.setText("取消");

        bucketAdapter = new BucketAdapter(this);
        listView.setAdapter(bucketAdapter);
    }

    /**
     * Returns to the home screen class without touching the selection held in Bimp.
     */
    private class CancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, AlbumData.mHomeClass);
            startActivity(intent);
            finish();
        }
    }

}
