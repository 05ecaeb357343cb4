/*
 * Shows a list of DrugEntity rows in a full-width popup, marks the row that was tapped, and has
 * one button that closes it. initView, called from the constructor, inflates the layout and
 * attaches the adapter and click handlers once. Callers then fill the rows with changeData and get
 * taps through the listener from setOnDrugWindowClickListener. The adapter and changeData share
 * one list object, which is only cleared and refilled. Row taps do nothing without a listener, and
 * the button still dismisses.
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
import com.sydaria.nurse.android.adapter.PopDrugAdapter;
import com.sydaria.nurse.android.entity.DrugEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药记录的popuwindow
 */
public class DrugPop extends PopupWindow {
    private Context mContext;
    
    private PopDrugAdapter adapter;
    /**
     * PopDrugAdapter holds this same list, so it must be changed in place for notifyDataSetChanged
     * to show the new rows.
     */
    private List<DrugEntity> list = new ArrayList<>();
    
    private OnDrugWindowClickListener listener;
    
    public DrugPop(Context context) {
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
        adapter = new PopDrugAdapter(mContext,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                if( listener != null ){
                    listener.onDrugWindowItemClick(position);
                    // Only visible rows have child views, numbered from the first visible
                    // position. Example: positions 10–14 visible and 12 tapped give count 5 and po
                    // 2, so child 2 is marked selected and the rest are reset. Rows that scroll
                    // into view later are not updated.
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
                // The popup closes before the callback runs, and closes even when no listener is
                // set.
                dismiss();
                if( listener != null ){
                    listener.onSaveDrugClick();
                }
            }
        });
    }
    
    public void setOnDrugWindowClickListener(OnDrugWindowClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnDrugWindowClickListener {
        void onDrugWindowItemClick(int position);
        
        void onSaveDrugClick();
    }
    
    /**
     * Swaps in the new rows. An empty mList empties the popup, and a null mList makes addAll
     * throw.
     */
    public void changeData(List<DrugEntity> mList) {
        if( list.size() != 0 ){
            list.clear();
        }
        list.addAll(mList);
        adapter.notifyDataSetChanged();
    }
}
