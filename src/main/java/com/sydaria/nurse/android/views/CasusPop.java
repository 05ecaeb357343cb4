/*
 * Shows a list of CasusListEntity rows in a full-width popup, highlights the row that was tapped,
 * and has one button that closes the popup. The constructor inflates the layout and wires the list
 * and the button once. After that, callers fill the rows with changeData and get taps through the
 * listener from setOnPopupWindowClickListener. The adapter is built over the same list object that
 * changeData refills, so that list must be changed in place and never replaced. With no listener
 * set, tapping a row does nothing and the button only dismisses the popup.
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
import com.sydaria.nurse.android.adapter.CasusPopAdapter;
import com.sydaria.nurse.android.entity.CasusListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 护理诊断
 */
public class CasusPop extends PopupWindow {
    private Context mContext;
    
    private CasusPopAdapter adapter;
    /**
     * The adapter holds this exact list. changeData clears and refills it, and
     * notifyDataSetChanged makes the adapter show the new rows.
     */
    private List<CasusListEntity> list = new ArrayList<>();
    
    private OnPopupWindowClickListener listener;
    
    public CasusPop(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.nursing_pop_text, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Sets a semi-transparent black ARGB background (alpha 0xb0) behind the list and button.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        ListView listView = (ListView) popupView.findViewById(R.id.pop_list);
        Button btn = (Button) popupView.findViewById(R.id.pop_add);
        adapter = new CasusPopAdapter(mContext,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if( listener != null ){
                    listener.onPopupWindowItemClick(position);
                    // The ListView keeps child views only for visible rows, so child index =
                    // adapter position - first visible position. Example: first visible 3, tapped
                    // 5, last visible 7 gives count 5 and po 2, so child 2 is marked selected and
                    // the other four are reset. Rows scrolled in later keep whatever background
                    // their recycled view had.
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
                // The popup is dismissed before the callback, so it closes even when no listener
                // is set.
                dismiss();
                if( listener != null ){
                    listener.onSaveClick();
                }
            }
        });
    }
    
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
        
        void onSaveClick();
    }
    
    /**
     * Replaces the rows instead of appending to them. An empty mList empties the popup, and a null
     * mList makes addAll throw.
     */
    public void changeData(List<CasusListEntity> mList) {
        if( list.size() != 0 ){
            list.clear();
        }
        list.addAll(mList);
        adapter.notifyDataSetChanged();
    }
}
