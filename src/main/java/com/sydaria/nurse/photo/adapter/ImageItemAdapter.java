/*
 * Shows a grid of image items and reports taps, without changing the selection itself. Each cell's
 * size comes from the screen width, and thumbnails load through an ImageBitmapAllLoader sized to
 * match. A cell counts as selected when selectedDataList contains its item, which dims the image
 * and shows the cell's button. A tap becomes an onItemClick call carrying the requested new state;
 * the callback owner must update selectedDataList and refresh the adapter before the change
 * appears.
 */
package com.sydaria.nurse.photo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydaria.nurse.R;
import com.sydaria.nurse.photo.util.ImageBitmapAllLoader;
import com.sydaria.nurse.photo.util.ImageItem;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {
    
    final String TAG = getClass().getSimpleName();

    private Context mContext;
    
    private ArrayList<ImageItem> dataList;
    private ArrayList<ImageItem> selectedDataList;
    
    private ImageBitmapAllLoader bitmapLoader;
    private float mImageViewWidth;
   
    private float mImageViewHeight;
    
    public ImageItemAdapter(Context mContext, ArrayList<ImageItem> dataList,ArrayList<ImageItem> selectedDataList) {
        super();
        this.mContext = mContext;
        DisplayMetrics d= mContext.getResources().getDisplayMetrics();
        // Three cells per row minus 5dp each: 1080 px at density 3 gives 1080/3 - 15 = 345 px
        // wide, and the 10:8 height gives 345/8*10 = 431.25, cast to 431.
        mImageViewWidth=d.widthPixels /3-5*d.density;
        mImageViewHeight=mImageViewWidth/8*10;
        bitmapLoader = new ImageBitmapAllLoader(mContext, R.drawable.photo_no_picture, R.drawable.photo_no_picture,
                (int)mImageViewWidth, (int)mImageViewHeight);
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }
    
    /**
     * Reads the cell's position from the button's tag, which getView updates on every bind, so a
     * recycled cell reports the row it shows now.
     */
    private class ToggleClickListener implements View.OnClickListener {

        Button  chooseBt;

        public ToggleClickListener(Button choosebt) {
            chooseBt = choosebt;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;

                int position = (Integer) chooseBt.getTag();
                // Taps are ignored until a listener is set, and when the tag points past the end
                // of the list.
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
                    // The loader sets invalidImage when no bitmap could be found; such items get a
                    // toast and stay unselected.
                    if (dataList.get(position).invalidImage) {
                        Toast.makeText(mContext, "不好意思，这是张无效图片，不能被选择", Toast.LENGTH_SHORT).show();
                        chooseBt.setVisibility(View.GONE);
                    } else {
                        // The button's visibility is the on-screen selection state, so the
                        // callback receives its inverse as the wanted state.
                        boolean isChecked = chooseBt.getVisibility() == View.VISIBLE;
                        mOnItemClickListener.onItemClick(imageView, position, !isChecked, chooseBt);
                    }
                }
            }
        }
    }
    
    @Override
    public int getCount() {
        return dataList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_image_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // The size is applied only when a cell is first inflated; recycled cells keep it.
            ViewGroup.LayoutParams lp=viewHolder.imageView.getLayoutParams();
            if(lp==null)
                lp=new ViewGroup.LayoutParams((int)mImageViewWidth, (int)mImageViewHeight);
            lp.width=(int)mImageViewWidth;
            lp.height=(int)mImageViewHeight;
            viewHolder.imageView.setLayoutParams(lp);
            viewHolder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        String picPath;
        if (dataList != null && dataList.size() > position) {
            picPath = dataList.get(position).imagePath;
        } else {
            picPath = "camera_default";
        }
        
        if (("camera_default").contains(picPath)) {
            viewHolder.imageView.setImageResource(R.drawable.photo_no_picture);
        } else {
            bitmapLoader.displayImage(dataList.get(position), viewHolder.imageView);
        }
        viewHolder.choosetoggle.setTag(position);
        viewHolder.imageView.setOnClickListener(new ToggleClickListener(viewHolder.choosetoggle));
        
        // Selected cells get alpha 100 of 255 and a visible button. Other cells are reset in full,
        // since recycled views keep the last row's look.
        if (selectedDataList.contains(dataList.get(position))) {
            viewHolder.imageView.setAlpha(100);
            viewHolder.choosetoggle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setAlpha(255);
            viewHolder.choosetoggle.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }
    
    private OnItemClickListener mOnItemClickListener;
    
    public interface OnItemClickListener {
        public void onItemClick(ImageView imageView, int position, boolean isChecked, Button chooseBt);
    }
    
    private class ViewHolder {
        public ImageView imageView;
        public Button choosetoggle;
    }
    
}
