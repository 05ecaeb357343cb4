/*
 * Pages through the images in Bimp.tempSelectBitmap, one full-screen PhotoView per image, and lets
 * the user delete the image on the current page. initListViews builds the pages once at creation,
 * so index i in listViews matches index i in the selection. deleteImage removes the same index
 * from both lists to keep them aligned. The page listener keeps position on the visible page, so
 * the title and deletions refer to it. Each deletion broadcasts "data.broadcast.action" so the
 * grid screens redraw their checked marks.
 */
package com.sydaria.nurse.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.utils.Constants;
import com.sydaria.nurse.photo.util.AlbumData;
import com.sydaria.nurse.photo.util.Bimp;
import com.sydaria.nurse.photo.util.ImageBitmapLoader;
import com.sydaria.nurse.photo.zoom.PhotoView;
import com.sydaria.nurse.photo.zoom.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends Activity {

    private TextView leftBt;
    private TextView rightBt;
    private TextView confirmBt;
    private TextView previewBt;
    private TextView titleTv;
    private ViewPagerFixed pager;
    private GalleryPageAdapter adapter;
    private ImageBitmapLoader bitmapLoader;

    private Context mContext;
    /**
     * Index of the page being shown, read by deleteImage and the title; it starts from the
     * "position" extra.
     */
    private int position = 0;
    private ArrayList<View> listViews = null;

    /**
     * Unlike the grid screens, left and confirm start the next screen without finishing this one;
     * right deletes the current image.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.leftBt:
                    intent = new Intent(mContext, ImageBucketActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rightBt:
                    deleteImage();
                    break;
                case R.id.confirmBt:
                    intent = new Intent(mContext, AlbumData.mHomeClass);
                    startActivity(intent);
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
            position = page;
            // The title is 1-based: page 0 shows "第1张".
            titleTv.setText("第" + (position + 1) + "张");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        leftBt = (TextView) findViewById(R.id.leftBt);
        rightBt = (TextView) findViewById(R.id.rightBt);
        confirmBt = (TextView) findViewById(R.id.confirmBt);
        previewBt = (TextView) findViewById(R.id.previewBt);
        titleTv = (TextView) findViewById(R.id.titleTv);
        pager = (ViewPagerFixed) findViewById(R.id.viewPage);
    }

    private void initData() {
        previewBt.setVisibility(View.GONE);
        bitmapLoader = new ImageBitmapLoader(mContext, R.drawable.photo_no_picture, R.drawable.photo_no_picture,
                1000, 1000);

        // The grid screens' preview buttons pass no "position" extra, so those launches start at
        // page 0.
        position = getIntent().getIntExtra("position", 0);
        rightBt.setText("删除");
        titleTv.setText("第" + (position + 1) + "张");

        // bitmapLoader must already exist here, because initListViews uses it to load each page's
        // image.
        initListViews();
        adapter = new GalleryPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setPageMargin(20);
        // Called after setAdapter so the requested page exists when the pager moves to it.
        pager.setCurrentItem(position);

        updateComponents();
    }

    private void initListener() {
        leftBt.setOnClickListener(clickListener);
        rightBt.setOnClickListener(clickListener);
        confirmBt.setOnClickListener(clickListener);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Appends one view per selected image in selection order. It does not clear an existing list,
     * so a second call would add duplicate pages.
     */
    private void initListViews() {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            PhotoView img = new PhotoView(this);
            img.setBackgroundColor(0xff000000);
            bitmapLoader.displayImage(Bimp.tempSelectBitmap.get(i).getImagePath(), img);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            listViews.add(img);
        }
    }

    private void deleteImage() {
        Toast.makeText(mContext, "删除了第" + (position + 1) + "张", Toast.LENGTH_SHORT).show();
        // The last image clears the whole selection and closes the screen instead of being
        // removed. This keeps the adapter from holding zero pages, where position % size would divide
        // by zero.
        if (listViews.size() == 1) {
            Bimp.tempSelectBitmap.clear();
            Bimp.max = 0;
            confirmBt.setText(getFinishBtText());
            finish();
        } else {
            // The same index is removed from the selection and from the pages. removeAllViews
            // detaches every page, and because getItemPosition returns POSITION_NONE,
            // notifyDataSetChanged rebuilds the pages from the shorter list. position keeps its
            // value, so after deleting page 1 of 3 the pager shows what was page 2.
            Bimp.tempSelectBitmap.remove(position);
            Bimp.max -= 1;
            pager.removeAllViews();
            listViews.remove(position);
            // The adapter caches the count, so it must be given the list again after a removal,
            // even though it is the same list object.
            adapter.setListViews(listViews);
            confirmBt.setText(getFinishBtText());
            adapter.notifyDataSetChanged();
        }
        // Sent in both branches, including when the last image clears the selection and the screen
        // closes.
        Intent intent = new Intent("data.broadcast.action");
        sendBroadcast(intent);
    }

    /**
     * Only confirm is updated; preview is hidden in initData.
     */
    public void updateComponents() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            confirmBt.setText(getFinishBtText());
            confirmBt.setEnabled(true);
        } else {
            confirmBt.setText(getFinishBtText());
            confirmBt.setEnabled(false);
        }
    }

    private String getFinishBtText() {
        return "确定" + (Bimp.tempSelectBitmap.size() == 0 ? "" : "(" + Bimp.tempSelectBitmap.size() + "/" + Constants.UPLOAD_IMAGES_NUM + ")");
    }

    class GalleryPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;
        /**
         * Cached count used by getCount and by every position % size lookup; it is stale until the
         * constructor or setListViews sets it again.
         */
        private int size;

        public GalleryPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and re-instantiate every page on
            // notifyDataSetChanged, which the deletion path relies on.
            return POSITION_NONE;
        }

        /**
         * position % size maps the pager position to a list index; with size 0 the modulo throws
         * ArithmeticException.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Any exception from addView, such as the one thrown for a view that is still
            // attached, is ignored, and the view is returned as the page key anyway.
            try {
                ((ViewPagerFixed) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == object;
        }
    }

}
