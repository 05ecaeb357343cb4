/*
 * Shows one case passed as the serializable "casus" extra: body part (only when the "isHspt" extra
 * is true), target day, description, note, treatment and medicine lists, and a row of image
 * thumbnails. onCreate reads the extras, then runs initView before setView, because setView uses
 * the list views and adapters that initView creates. Tapping a thumbnail opens the image viewer
 * with that image's id.
 */
package com.sydaria.nurse.android.acts.casus.recent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.acts.image.ImageDragActivity;
import com.sydaria.nurse.android.adapter.CasusRecentAdapter;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.CasusListEntity;
import com.sydaria.nurse.android.views.CustomScrollView;
import com.sydaria.nurse.android.views.ListViewForScrollView;

/********************************************************** 
 * Name: 病例详情页面
 * 
 * Description: 包含照片展示
 **********************************************************/
@ContentView(R.layout.nursing_casus_recent)
public class CasusRecentActivity extends BaseActivity{

	private CustomScrollView csv;
	
	private LinearLayout mGallery;
	
	private LayoutInflater mInflater;
	
	private ListViewForScrollView lv;
	
	private ListViewForScrollView uLv;
	
	private CasusRecentAdapter uAdapter;
	
	private CasusRecentAdapter adapter;
	
	@InjectView(R.id.part)
	private TextView part;
	
	@InjectView(R.id.day)
	private TextView day;
	
	@InjectView(R.id.descrip)
	private TextView desc;
	
	@InjectView(R.id.remark)
	private TextView remark;
	
	/**
	 * Defaults to false when the extra is absent; then the part row and its divider keep the
	 * visibility set in the layout.
	 */
	private boolean isHspt = false;
	
	@InjectView(R.id.partLayout)
	private RelativeLayout partRL;
	
	@InjectView(R.id.part_view)
	private View line;
	
	private CasusListEntity cle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseTitle(R.string.casus_detail_ititle);
		mInflater = LayoutInflater.from(this);
		if(getIntent() != null){
			cle = (CasusListEntity)getIntent().getSerializableExtra("casus");
			isHspt = getIntent().getBooleanExtra("isHspt", false);
			
			initView();
			setView();
		}
		
	}
	
	private void initView(){
		csv = (CustomScrollView)findViewById(R.id.casus_sv);
		lv = (ListViewForScrollView)findViewById(R.id.casus_list);
		uLv = (ListViewForScrollView)findViewById(R.id.casus_uselist);
		
		
		// Both adapters are built even when their lists are null; setView attaches each one only
		// when its list is non-null.
		adapter = new CasusRecentAdapter(this, cle.getTreatments());
		uAdapter = new CasusRecentAdapter(this, cle.getMedicines());
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	private void jump(int index,int code){
		Intent in = new Intent(this,ImageDragActivity.class);
		// index is the thumbnail's position in getImages(), so the viewer receives the same id the
		// thumbnail was loaded from.
		in.putExtra("imgId", cle.getImages()[index]);
		startActivityForResult(in, code);
	}
	
	private void setView() {
		
		if(isHspt){
			partRL.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			ViewUtils.setText(part, cle.getBodyPartName());
		}
		// A target day of 3 is shown as "Day3".
		ViewUtils.setText(day, "Day" + cle.getTargetDay());
		ViewUtils.setText(desc, cle.getDescription());
		ViewUtils.setText(remark, cle.getNote());
		if (cle.getTreatments() != null){
			lv.setAdapter(adapter);
		}
		
		if (cle.getMedicines() != null){
			uLv.setAdapter(uAdapter);
		}
		
		setImages();
		
		// Returns the scroll view to its top once all content has been added.
		csv.fullScroll(View.FOCUS_UP);
	}

	private void setImages(){
		mGallery = (LinearLayout)findViewById(R.id.id_gallery);
		
		// The null check is part of the loop condition, so a case with no image array adds no
		// thumbnails.
		for(int i = 0;cle.getImages() != null && i < cle.getImages().length;i++){
			
			View view = mInflater.inflate(R.layout.nursing_gallery_item,
					mGallery,false);
			// A final copy of i is needed because the click listener captures it, and i keeps
			// changing.
			final int j = i;
			ImageView img = (ImageView)view.findViewById(R.id.id_index_gallery_item_image);
			// Each thumbnail URL is a fixed prefix followed by the image id.
			imageLoader.displayImage("http://api.example:8080/care-media/image/simg/" + cle.getImages()[i], img);
			mGallery.addView(view);
			
			img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The request code is the index plus one, so the first image uses 1 and the
					// third uses 3.
					jump(j,(j + 1));
				}
			});
		}
	}
	
	
}
