/*
 * Generic list adapter that stores the data and hands all row view building to a ListViewType,
 * which decides the row type, creates new rows and refreshes recycled ones. The data list may stay
 * null until update, add or add(item) supplies one, and getCount reports zero until then.
 */
package com.sydaria.nurse.android.adapter.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sydaria.nurse.android.views.list.ListViewType;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter<E> extends BaseAdapter{

	/**
	 * 装载数据的缓存空间
	 */
	private List<E> mDataCache;
	/**
	 * 填充器
	 */
	private LayoutInflater mInflater;
	/**
	 * 用于创建Item
	 */
	private ListViewType<E> mCreator;
	/**
	 * Item类型数量
	 */
	private int typeCount;
	
	public CustomAdapter(LayoutInflater inflater, ListViewType<E> creator, int typeCount) {
		super();
		mInflater = inflater;
		mCreator = creator;
		this.typeCount = typeCount;
	}
	
	public void update(List<E> data){
		mDataCache = data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Unlike clear, this does not notify the view, so callers must follow it with update or
	 * notifyDataSetChanged.
	 */
	public void clearData() {
		mDataCache.clear();
	}
	
	/**
	 * Same as update: the given list replaces the cache by reference instead of being appended to
	 * it.
	 */
	public void add(List<E> set){
		mDataCache = set;
		this.notifyDataSetChanged();
	}
	
	public void add(E item){
		if(mDataCache == null){
			mDataCache = new ArrayList<E>();
		}
		mDataCache.add(item);
		this.notifyDataSetChanged();
	}

	public void remove(int position){
		mDataCache.remove(position);
		this.notifyDataSetChanged();
	}
	
	public void clear(){
		if(mDataCache != null){
			mDataCache.clear();
			this.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public int getCount() {
		return mDataCache == null ? 0 : mDataCache.size();
	}

	@Override
	public E getItem(int position) {
		return mDataCache == null ? null : mDataCache.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Android requires every type returned here to fall in 0 to typeCount-1, matching
	 * getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return mCreator.getItemViewType(position);
	}
	
	public void replace(int position, E item) {
		// Positions at or past the end are ignored; for example, with size 3, position 3 does
		// nothing.
		if (mDataCache == null || position >= mDataCache.size())
			return;
		mDataCache.set(position, item);
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so the creator builds one;
		// otherwise the recycled row is rebound to this position's item.
		return convertView == null ? 
				mCreator.createView(mInflater, position, getItem(position)) : 
				mCreator.updateView(convertView, position, getItem(position));
	}

}
