/*
 * Shows a list of PopEntity rows through PopTextAdapter in a full-width popup, highlights the
 * tapped row and closes when its button is pressed. All wiring is done once in initView from the
 * constructor. changeData refills the one list the adapter holds, and taps reach the listener from
 * setOnPopupWindowClickListener. Without a listener, row taps are ignored and the button only
 * dismisses.
 */
package com.sydaria.nurse.android.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydaria.nurse.R;
import com.sydaria.nurse.android.adapter.PopTextAdapter;
import com.sydaria.nurse.android.entity.PopEntity;

import java.util.ArrayList;
import java.util.List;

public class PopManager extends PopupWindow{
	private Context mContext;
	
	private PopTextAdapter adapter;
	/**
	 * The adapter keeps this list object, so changeData must change it in place.
	 */
	private List<PopEntity> list = new ArrayList<>();
	
	private OnPopupWindowClickListener listener;
	
	public PopManager(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.nursing_pop_text, null);
		setContentView(popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOutsideTouchable(true);
		ListView listView = (ListView) popupView.findViewById(R.id.pop_list);
		Button btn = (Button) popupView.findViewById(R.id.pop_add);
		adapter = new PopTextAdapter(mContext,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if( listener != null ){
					listener.onPopupWindowItemClick(position);
					// Child index = adapter position - first visible position, because only
					// on-screen rows have child views. Example: first visible 0, tapped 4, last
					// visible 6 gives count 7 and po 4.
					int count = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
					int po = position - listView.getFirstVisiblePosition();
					for (int i = 0; i < count; i++) {
						if (i == po) {
							listView.getChildAt(i).setBackgroundResource(R.drawable.pop_white_button_selected);
						} else {
							listView.getChildAt(i).setBackgroundResource(R.drawable.pop_white_button_default);
						}
					}
				}
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then tells the listener if there is one.
				dismiss();
				if( listener != null ){
					listener.onSaveClick();
				}
			}
		});
	}
	
	public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener){
		this.listener = listener;
	}
	
	public interface OnPopupWindowClickListener{
		void onPopupWindowItemClick(int position);
		void onSaveClick();
	}
	
	/**
	 * Replaces all rows. A null mList makes addAll throw.
	 */
	public void changeData(List<PopEntity> mList){
		if( list.size() != 0 ){
			list.clear();
		}
		list.addAll(mList);
		adapter.notifyDataSetChanged();
	}
	
}
