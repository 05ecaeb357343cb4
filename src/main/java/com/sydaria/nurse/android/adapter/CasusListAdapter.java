/*
 * Adapter for case detail rows. Each CasusListEntity shows a "Day" label from its target day and a
 * medication line built from its nested medicines. It also shows thumbnails for up to three image
 * ids, loaded from a fixed server image path.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.image.core.ImageLoader;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.CasusListEntity;

import java.util.List;

public class CasusListAdapter extends BaseAdapter{
	private List<CasusListEntity> list;
	private CasusListEntity casus;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public CasusListAdapter(Context context,List<CasusListEntity> list, ImageLoader imageLoader){
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Myholder holder = null;
		if(v != null && !(v instanceof View)){
			holder = (Myholder) v.getTag();
		}else{
			holder = new Myholder();
			v = inflater.inflate(R.layout.nursing_casus_detail_item, null);
			holder.day = (TextView) v.findViewById(R.id.dayTitle);
			holder.content = (TextView) v.findViewById(R.id.content);
			holder.img1 = (ImageView) v.findViewById(R.id.immmg1);
			holder.img2 = (ImageView) v.findViewById(R.id.immmg2);
			holder.img3 = (ImageView) v.findViewById(R.id.immmg3);
			v.setTag(holder);
		}
		
		casus = list.get(position);
		if(casus != null){
			// For example, target day 3 gives "Day3".
			ViewUtils.setText(holder.day, "Day"+casus.getTargetDay());
			// Each medicine name is followed by a space, so names A and B give "A B " before the
			// medication label is prefixed. getMedicines() must not return null, or the loop
			// throws.
			String str = "";
			for(CasusListEntity medicine : casus.getMedicines()){
				str += medicine.getName()+" ";
			}
			ViewUtils.setText(holder.content, "用药："+str);
			
		}
		
		// Images are handled by count. One image loads the first view and hides the second, and
		// two images load the first two. Three images show the third view and load all three.
		// Null, zero or more than three images hide the first two views. The third view's
		// visibility changes only in the three-image case.
		if(casus.getImages() != null){
			if(casus.getImages().length == 1){
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[0],  holder.img1);
				holder.img2.setVisibility(View.GONE);
			}else if(casus.getImages().length == 2){
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[0],  holder.img1);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[1],  holder.img2);
			}else if(casus.getImages().length == 3){
				holder.img3.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[0],  holder.img1);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[1],  holder.img2);
				imageLoader.displayImage("http://www.nurse-service.example:8080/care-media/image/simg/"+casus.getImages()[2],  holder.img3);
			}else{
				holder.img1.setVisibility(View.GONE);
				holder.img2.setVisibility(View.GONE);
			}
		}else{
			holder.img1.setVisibility(View.GONE);
			holder.img2.setVisibility(View.GONE);
		}
		
		
		return v;
	}
	
	private static class Myholder{
		private TextView day;
		private TextView content;
		private ImageView img1;
		private ImageView img2;
		private ImageView img3;
	}

}
