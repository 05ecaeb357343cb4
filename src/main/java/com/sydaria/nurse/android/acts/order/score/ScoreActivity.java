/*
 * Shows the rating detail for an order. It fetches the comment detail by the id in the intent and
 * parses it into a ScoreEntity. For each of four ratings it draws a row of star images and writes
 * the number followed by "分", then shows the comment text. The back button returns result code 24.
 */
package com.sydaria.nurse.android.acts.order.score;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedor.entity.ServerJson;
import com.raltedor.ioc.view.annotation.ContentView;
import com.raltedor.ioc.view.annotation.InjectView;
import com.raltedor.ioc.view.annotation.event.OnClick;
import com.raltedor.utils.Cons;
import com.raltedor.utils.IntentUtils;
import com.raltedor.utils.ViewUtils;
import com.sydaria.nurse.R;
import com.sydaria.nurse.android.base.BaseActivity;
import com.sydaria.nurse.android.entity.ScoreEntity;
import com.sydaria.nurse.android.utils.JsonParseBiz;

/** 
 * 评分详情
 *
 */
@ContentView(R.layout.nursing_order_score)
public class ScoreActivity extends BaseActivity {

	private String id;
	
	private ScoreEntity se;
	
	@InjectView(R.id.generalText)
	private TextView gene;
	
	@InjectView(R.id.specialityText)
	private TextView spec;
	
	@InjectView(R.id.attitudeText)
	private TextView atti;
	
	@InjectView(R.id.timeObeyText)
	private TextView time;
	
	@InjectView(R.id.commentContentText)
	private TextView content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setBaseTitle(R.string.user_service);
		if(getIntent() != null){
			id = getIntent().getStringExtra("id");
			getScore();
		}
	}
	
	@OnClick(R.id.back)
	public void goBack(View btn){
		IntentUtils.jumpResult(this, 24);
	}
	
	@Override
	protected void handlerCallBack(Message msg) {
		super.handlerCallBack(msg);
		ServerJson json = (ServerJson)msg.obj;
		switch(msg.what){
			case Cons.HTTP_OK:
				se = JsonParseBiz.json2Bean(json.data, ScoreEntity.class);
				// A reply that does not parse into an entity skips setView, because setView reads
				// every field of se.
				if(se != null){
					setView();
				}
				break;
			default:
				break;
		}
	}
	
	private void getScore(){
		super.httpRequest("http://www.nurse-app.example:8080/care-nurse/nursing/order/comment/detail/by/"+id, "GET");
		loading.show();
	}
	
	private void setView(){
		// Each rating has its own star layout and its own text view, and the two are filled with
		// the same value.
		generateStars(R.id.generalLayout, se.getRatingGeneral());
		generateStars(R.id.specialityLayout, se.getRatingExpertise());
		generateStars(R.id.attitudeLayout, se.getRatingAttitude());
		generateStars(R.id.timeObeyLayout, se.getRatingPunctuality());
		
		ViewUtils.setText(gene, se.getRatingGeneral()+"分");
		ViewUtils.setText(spec, se.getRatingExpertise()+"分");
		ViewUtils.setText(atti, se.getRatingAttitude()+"分");
		ViewUtils.setText(time, se.getRatingPunctuality()+"分");
		ViewUtils.setText(content, se.getComment());
	}
	
	/**
	 * Builds the row from three counts. The full count is the floor of score, and the empty count
	 * is the floor of 5 minus score. The half count is whatever is left of five. For 3.5 this
	 * gives 3 full, 1 empty and 1 half. For 4.0 it gives 4 full, 1 empty and 0 half. Any
	 * fractional part therefore yields exactly one half star. For scores from 0 to 5 the three
	 * counts always add up to five.
	 */
	private void generateStars(int resourceId, float score){
		int fullAmount = (int)Math.floor(score);
		int emptyAmount = (int)Math.floor(5-score);
		int halfAmount = 5-fullAmount-emptyAmount;
		// Star views are appended to the children the layout already has, so each call adds
		// another full set.
		LinearLayout layout = (LinearLayout)findViewById(resourceId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView v;
		
		for (int i = 0; i < fullAmount; i++) {
			v = new ImageView(this);
			v.setImageResource(R.drawable.star_full);
			v.setLayoutParams(params);
			layout.addView(v);
		}
		for (int j = 0; j < halfAmount; j++) {
			v = new ImageView(this);
			v.setImageResource(R.drawable.star_half);
			v.setLayoutParams(params);
			layout.addView(v);
		}
		for (int k = 0; k < emptyAmount; k++) {
			v = new ImageView(this);
			v.setImageResource(R.drawable.star_empty);
			v.setLayoutParams(params);
			layout.addView(v);
		}
	}
	
}
