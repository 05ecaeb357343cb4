/*
 * Backs a list of user comments. It holds a caller-supplied list of CommentsEntity, gives the list
 * view its size and items by position, and fills one inflated row per position with the
 * commenter's mobile, overall rating, comment time and text. addList appends a further page to the
 * same list and then asks the view to redraw, so the rows already shown stay in place.
 */
package com.sydaria.nurse.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.entity.CommentsEntity;

import java.util.List;

public class CommentsAdapter extends BaseAdapter
{
	/**
	 * Held by reference: addList adds to this same list object, so the caller's list grows too.
	 */
	private List<CommentsEntity> list;
	private LayoutInflater inflater;
	/**
	 * Scratch field that each getView call overwrites; it only holds the entity of the row being
	 * filled at that moment.
	 */
	private CommentsEntity ce;
	
	public CommentsAdapter(Context context, List<CommentsEntity> list)
	{
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * 添加数据
	 * @param mList
	 */
	public void addList(List<CommentsEntity> mList)
	{
		// Items are appended, not replaced, so a second page of 10 after a first page of 10 gives
		// getCount() 20; the notification then makes the list redraw with them.
		this.list.addAll(mList);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Myholder holder;
		if (convertView == null || convertView instanceof View)
		{
			holder = new Myholder();
			convertView = this.inflater.inflate(R.layout.nursing_comments_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.nameText);
			holder.score = (TextView) convertView.findViewById(R.id.pointText);
			holder.content = (TextView) convertView.findViewById(R.id.commentText);
			holder.time = (TextView) convertView.findViewById(R.id.timeText);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Myholder) convertView.getTag();
		}
		
		ce = this.list.get(position);
		if(ce != null)
		{
			ViewUtils.setText(holder.name, ce.getMobile());
			// The rating is joined to an empty string to turn it into text before it is set on the
			// score view.
			ViewUtils.setText(holder.score, ce.getRatingGeneral() + "");
			ViewUtils.setText(holder.time, ce.getCommentTime());
			// The third argument is a fixed placeholder line saying the user left no written
			// comment, for entries whose content is absent.
			ViewUtils.setText(holder.content, ce.getContent(),"该用户很懒，没有留下文字评论");
		}
		return convertView;
	}
	
	/**
	 * Holds the four text views found after inflation; it is attached to the row with setTag.
	 */
	private static class Myholder
	{
		private TextView name, score, content, time;
	}
}
