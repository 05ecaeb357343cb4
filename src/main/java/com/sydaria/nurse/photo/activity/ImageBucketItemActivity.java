/*
 * Shows the images of one album from the static dataList in a grid and lets the user toggle them
 * into the shared Bimp.tempSelectBitmap, up to Constants.UPLOAD_IMAGES_NUM entries. The title
 * comes from the "folderName" extra. Navigation, button state and the refresh receiver work as in
 * AllImageItemActivity: initView, initData and initListener run in order, and updateComponents
 * runs on each resume and after each toggle. GalleryActivity's deletion broadcast makes the grid
 * redraw its checked marks.
 */
package com.sydaria.nurse.photo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.photo.adapter.ImageItemAdapter;
import com.sydaria.nurse.photo.util.AlbumData;
import com.sydaria.nurse.photo.util.Bimp;
import com.sydaria.nurse.photo.util.ImageItem;

import java.util.ArrayList;

public class ImageBucketItemActivity extends Activity {

    private GridView gridView;
    private ImageItemAdapter imageItemAdapter;

    private TextView titleTv;

    private TextView previewBt;
    private TextView leftBt;
    private TextView rightBt;
    private TextView confirmBt;
    private ProgressBar progressBar;

    private Context mContext;

    /**
     * A static list shared by every instance; this activity only reads it, so it must hold the
     * album's images before the activity starts.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();

    /**
     * Left returns to the album list and finishes. Cancel and confirm both open the home screen
     * class and finish. Preview opens the gallery without history and keeps this screen open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.leftBt:
                    intent = new Intent(mContext, ImageBucketActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.rightBt:
                    intent = new Intent(mContext, AlbumData.mHomeClass);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.confirmBt:
                    intent = new Intent(mContext, AlbumData.mHomeClass);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.previewBt:
                    intent = new Intent(mContext, GalleryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_item);

        // 注册接受广播的动作，用以数据的更新
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // Registered here and unregistered in onDestroy; the pair must stay together, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broadcastReceiver, filter);

        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        leftBt = (TextView) findViewById(R.id.leftBt);
        rightBt = (TextView) findViewById(R.id.rightBt);
        previewBt = (TextView) findViewById(R.id.previewBt);
        confirmBt = (TextView) findViewById(R.id.confirmBt);
        titleTv = (TextView) findViewById(R.id.titleTv);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start, and this class never shows it again.
        progressBar.setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.gridView);
    }

    private void initData() {
        rightBt.setText("取消");

        // The extra is required, because a null name would throw on length(). A name of 9 or more
        // characters keeps its first 9 characters plus "..."; for example, a 12-character name
        // shows 9 characters then "...".
        String folderName = getIntent().getStringExtra("folderName");
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        titleTv.setText(folderName);

        // Shares the selection list with the adapter, so images that are already selected render
        // checked.
        imageItemAdapter = new ImageItemAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(imageItemAdapter);

        // 初始化组件
        updateComponents();
    }

    private void initListener() {
        leftBt.setOnClickListener(clickListener);
        rightBt.setOnClickListener(clickListener);
        previewBt.setOnClickListener(clickListener);
        confirmBt.setOnClickListener(clickListener);
        imageItemAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateComponents();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private ImageItemAdapter.OnItemClickListener itemClickListener = new ImageItemAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(ImageView imageView, int position, boolean isChecked, Button chooseBt) {
            // Unlike the all-images screen, the cap only blocks new checks; unchecking at the cap
            // falls through to the removal branch. For example, with a cap of 9 and 9 selected,
            // tapping a selected image removes it and leaves 8.
            if (Bimp.tempSelectBitmap.size() >= Constants.UPLOAD_IMAGES_NUM && isChecked) {
                imageView.setAlpha(255);
                chooseBt.setVisibility(View.GONE);
                Toast.makeText(ImageBucketItemActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
            } else {
                if (isChecked) {
                    imageView.setAlpha(100);
                    chooseBt.setVisibility(View.VISIBLE);
                    // The grid position indexes dataList, which is the same list the adapter
                    // displays.
                    Bimp.tempSelectBitmap.add(dataList.get(position));
                    Bimp.max += 1;
                    confirmBt.setText(getFinishBtText());
                } else {
                    imageView.setAlpha(255);
                    chooseBt.setVisibility(View.GONE);
                    Bimp.tempSelectBitmap.remove(dataList.get(position));
                    Bimp.max -= 1;
                    confirmBt.setText(getFinishBtText());
                }
                updateComponents();
            }
        }
    };

    /**
     * Both branches set the same text; preview and confirm are enabled only while at least one
     * image is selected.
     */
    public void updateComponents() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            confirmBt.setText(getFinishBtText());
            confirmBt.setEnabled(true);
            previewBt.setEnabled(true);
        } else {
            confirmBt.setText(getFinishBtText());
            confirmBt.setEnabled(false);
            previewBt.setEnabled(false);
        }
    }

    /**
     * Zero selected gives "确定"; with 2 selected and a cap of 9 it gives "确定(2/9)".
     */
    private String getFinishBtText() {
        return "确定" + (Bimp.tempSelectBitmap.size() == 0 ? "" : "(" + Bimp.tempSelectBitmap.size() + "/" + Constants.UPLOAD_IMAGES_NUM + ")");
    }

    /**
     * Fired by GalleryActivity after each deletion; notifyDataSetChanged makes the adapter redraw
     * from the shared selection.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() { // 刷新图片
        @Override
        public void onReceive(Context context, Intent intent) {
            imageItemAdapter.notifyDataSetChanged();
        }

    };

}
