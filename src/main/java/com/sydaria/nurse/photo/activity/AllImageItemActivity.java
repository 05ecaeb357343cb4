/*
 * Shows every image from all albums in one grid and lets the user toggle images into the shared
 * selection list Bimp.tempSelectBitmap, up to Constants.UPLOAD_IMAGES_NUM entries. onCreate
 * registers a receiver for "data.broadcast.action", then runs initView, initData and initListener
 * in that order. initData reads views found by initView, and initListener needs the adapter that
 * initData creates. The confirm text and the enabled state of confirm and preview are recomputed
 * from the shared selection by updateComponents on each resume and after each toggle. The receiver
 * redraws the grid when GalleryActivity deletes a selected image.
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
import android.widget.TextView;
import android.widget.Toast;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.photo.adapter.ImageItemAdapter;
import com.sydaria.nurse.photo.util.AlbumData;
import com.sydaria.nurse.photo.util.Bimp;
import com.sydaria.nurse.photo.util.ImageItem;

import java.util.ArrayList;

public class AllImageItemActivity extends Activity {

    private GridView gridView;
    private ImageItemAdapter imageItemAdapter;

    private TextView titleTv;

    private TextView previewBt;
    private TextView leftBt;
    private TextView rightBt;
    private TextView confirmBt;
    private TextView noImageTipTv;

    private Context mContext;

    /**
     * All images of every bucket, concatenated in AlbumData.imageBucketList order; adapter
     * positions index straight into this list.
     */
    private ArrayList<ImageItem> dataList;

    /**
     * Left returns to the album list and finishes. Cancel and confirm run identical code: both
     * open AlbumData.mHomeClass and finish, and neither clears the selection here. Preview opens
     * GalleryActivity with FLAG_ACTIVITY_NO_HISTORY and keeps this screen open, so the grid is
     * shown again when the gallery is left.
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_image_item);

        // 注册接受广播的动作，用以数据的更新
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // Paired with unregisterReceiver in onDestroy; the two calls must stay together, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broadcastReceiver, filter);

        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        leftBt = (TextView) findViewById(R.id.leftBt);
        titleTv = (TextView) findViewById(R.id.titleTv);
        rightBt = (TextView) findViewById(R.id.rightBt);
        previewBt = (TextView) findViewById(R.id.previewBt);
        confirmBt = (TextView) findViewById(R.id.confirmBt);
        gridView = (GridView) findViewById(R.id.gridView);
        noImageTipTv = (TextView) findViewById(R.id.noImageTip);
        // With no images in any bucket, dataList stays empty and the grid shows the noImageTip
        // view instead.
        gridView.setEmptyView(noImageTipTv);
    }

    private void initData() {
        titleTv.setText("全部图片");
        rightBt.setText("取消");

        // 初始化全部图片列表
        dataList = new ArrayList<>();
        for (int i = 0; i < AlbumData.imageBucketList.size(); i++) {
            dataList.addAll(AlbumData.imageBucketList.get(i).imageList);
        }

        // The adapter is handed the same shared selection list, so images that are already
        // selected show as checked.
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
        // The selection can change in GalleryActivity while this screen is paused, so the button
        // states are rebuilt here.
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
            // At the cap, every tap is treated as an attempt to unselect. The cell is reset to the
            // unchecked look, and removeOneData drops the image only if it was selected; otherwise
            // a limit toast appears. For example, with a cap of 9 and 9 selected, tapping a
            // selected image leaves 8, while tapping an unselected one only shows the toast.
            if (Bimp.tempSelectBitmap.size() >= Constants.UPLOAD_IMAGES_NUM) {
                imageView.setAlpha(255);
                chooseBt.setVisibility(View.GONE);
                if (!removeOneData(dataList.get(position))) {
                    Toast.makeText(AllImageItemActivity.this, "超出可选图片张数", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (isChecked) {
                    imageView.setAlpha(100);
                    chooseBt.setVisibility(View.VISIBLE);
                    // Bimp.max is moved by one alongside each add or remove, so it tracks the
                    // selection size.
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
     * Returns true and updates the count, confirm text and Bimp.max only if the item was in the
     * selection; returns false and changes nothing otherwise.
     */
    private boolean removeOneData(ImageItem imageItem) {
        if (Bimp.tempSelectBitmap.contains(imageItem)) {
            Bimp.tempSelectBitmap.remove(imageItem);
            Bimp.max -= 1;
            confirmBt.setText(getFinishBtText());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both branches set the same text; only the enabled state differs. Disabling preview when
     * nothing is selected means GalleryActivity is never opened from here with an empty selection.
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
     * Zero selected gives plain "确定"; with 3 selected and a cap of 9 it gives "确定(3/9)".
     */
    private String getFinishBtText() {
        return "确定" + (Bimp.tempSelectBitmap.size() == 0 ? "" : "(" + Bimp.tempSelectBitmap.size() + "/" + Constants.UPLOAD_IMAGES_NUM + ")");
    }

    /**
     * Only redraws the grid. dataList is unchanged because it holds all images; the checked marks
     * are read again from the shared selection.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            imageItemAdapter.notifyDataSetChanged();
        }
    };

}
