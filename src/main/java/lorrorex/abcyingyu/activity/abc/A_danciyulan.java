/*
 * Lists a unit's words from a JSON array passed in the intent, in a one-column grid under the
 * given title. It shows a tip once, the first time the page is visited.
 */
package lorrorex.abcyingyu.activity.abc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

import org.json.JSONArray;
import org.json.JSONException;

/*
单词预览页面
 */
public class A_danciyulan extends Activity_
{
	ImageView iv_back;
	RecyclerView rv;
	Adapter_danciyulan adapter;
	TextView tv_biaoti;
	@Override
	public int getLayoutRes()
	{
		return R.layout.a_danciyulan;
	}

	@Override
	public void initView()
	{

		String biaoti=getIntent().getStringExtra("biaoti");
		String jsonText=getIntent().getStringExtra("jsonText");
		String id=getIntent().getStringExtra("id");
		tv_biaoti.setText(biaoti);
		try
		{
			// If parsing fails, no adapter is attached and the list stays empty.
			ja=new JSONArray(jsonText);
			adapter=new Adapter_danciyulan(context);
			adapter.setData(ja);
			rv.setLayoutManager(new GridLayoutManager(context,1));
			rv.setAdapter(adapter);
		} catch(JSONException e)
		{
			e.printStackTrace();
		}

		// The flag is kept as the text "true" or "false" and is set before the dialog is shown;
		// the unit detail page uses the same key, so whichever page shows the tip first stops the
		// other from showing it.
		if(hm.getPreference(context,"单词预览_已显示新手提示","false")
				.equals("false"))
		{
			hm.setPreference(context,"单词预览_已显示新手提示","true");
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			builder.setMessage("点击空白处可显示单词");
			builder.setPositiveButton("知道了",null);
			builder.create().show();
		}
		onClick();
	}
	JSONArray ja;
	void onClick()
	{
		iv_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void findView()
	{
		iv_back= (ImageView) findViewById(R.id.iv_back);
		rv= (RecyclerView) findViewById(R.id.rv);
		tv_biaoti= (TextView) findViewById(R.id.tv_biaoti);
	}
}
