package galsaria.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

/**
 * Words-per-unit picker, opened from the plan icon of F_beidancishouye. Each choice's tag holds
 * a count; tapping one stores it as "单元的单词数量" and closes the screen, and the home page
 * rebuilds its units on return.
 */
public class A_danyuandancishuliang extends Activity implements OnClickListener {
	Context context;
	TextView tv_current;
	LinearLayout layout_choices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_danyuandancishuliang);
		context = this;
		tv_current = (TextView) findViewById(R.id.danyuandancishuliang_tv_current);
		layout_choices = (LinearLayout) findViewById(R.id.danyuandancishuliang_layout_choices);
		tv_current.setText("当前：每单元" + hm.getPreference(context, "单元的单词数量", "50") + "个单词");
		for (int i = 0; i < layout_choices.getChildCount(); i++) {
			layout_choices.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hm.dayModel(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hm.nightModel(this);
	}

	@Override
	public void onClick(View v) {
		hm.setPreference(context, "单元的单词数量", v.getTag().toString());
		finish();
	}
}
