/*
 * Runs the parent's spelling drill over a JSON array of words. It starts at the saved count, shows
 * progress, and moves to the next word 1.5 seconds after each one is finished.
 */
package lorrorex.abcyingyu.activity.abc;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import lorrorex.abcyingyu.R;

import org.json.JSONArray;
import org.json.JSONException;

/*
单词练习，练一遍的情况。
 */
public class A_dancilianxi_yibian extends A_dancilianxi
{
	TextView tv_jindu;
	/**
	 * Starts at -1 because f_显示下一个 increments before it reads.
	 */
	int v_当前在学第几个=-1;//json中的第几个。
	String id="";//用来保存 该单词学习 的次数。
	int cishu_之前的=0;
	@Override
	public void initView()
	{
		id=getIntent().getStringExtra("id");
		// Integer.valueOf throws if the caller passes no numeric "cishu" extra.
		cishu_之前的=Integer.valueOf(getIntent().getStringExtra("cishu"));
		onClick();
		String jsonText=getIntent().getStringExtra("jsonText");
		try
		{
			ja=new JSONArray(jsonText);
			tv_jindu.setVisibility(View.VISIBLE);

			// Starts one before the target because the next call increments first; for example, a
			// previous count of 3 plus 2 pending gives 4, so the word at index 5 is shown first.
			v_当前在学第几个 = cishu_之前的+
					Integer.parseInt(StudySync.f_get_未上传的学习次数(context, "单词拼写", id)) -1;
			f_显示下一个();
		} catch(JSONException e)
		{
			e.printStackTrace();
		}

	}
	JSONArray ja;
	public void f_显示下一个()
	{
		//选择下一个，然后显示该json
		if(++v_当前在学第几个 >=ja.length())
			v_当前在学第几个=0;
		// Shows the zero-based index, so the first word reads as 0/N.
		tv_jindu.setText(v_当前在学第几个+"/"+ja.length());
		try
		{
			f_显示一个(ja.getJSONObject(v_当前在学第几个).toString());
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void on_答题完成()
	{
		// The parent is not called, so the end menu never appears here; the count goes up before
		// the delayed switch to the next word.
		StudySync.f_未上传的学习次数加1(context,"单词拼写",id);
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				f_显示下一个();
			}
		},1500);
	}

	@Override
	public void findView()
	{
		super.findView();
		tv_jindu=(TextView)findViewById(R.id.tv_jindu);
	}
}
