package lorrorex.hm.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorrorex.hm.a.hm;

/**
 * "乐学出品": the maker's other apps, one button each, opening the app's web page
 * (hm.getIntent_appWebPage). The title bar takes the "titleBarColor" extra. Built in code; it has
 * no layout.
 */
public class A_lorrorexAPP extends Activity {
	static final String[] apps = {"ABC英语", "乐背单词"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tv_title = new TextView(this);
		tv_title.setText("乐学出品");
		tv_title.setTextSize(18);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setPadding(30, 30, 30, 30);
		tv_title.setBackgroundColor(getIntent().getIntExtra("titleBarColor", Color.parseColor("#4daf7b")));
		layout.addView(tv_title);
		for (final String app : apps) {
			Button bt = new Button(this);
			bt.setText(app);
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(hm.getIntent_appWebPage(app));
				}
			});
			layout.addView(bt);
		}
		setContentView(layout);
	}
}
