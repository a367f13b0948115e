/*
 * Shows a vertical list of the words in the intent's JSON array through Adapter_danciyuxi; the
 * back icon closes the page.
 */
package lorrorex.abcyingyu.activity.abc;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.hm.base.FragmentActivity_;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;

/*
单词预习页面
 */
public class A_danciyuxi extends FragmentActivity_
{
	RecyclerView rv;
	Adapter_danciyuxi adapter;
	ImageView iv_back;
	@Override
	public int getLayoutRes()
	{
		return R.layout.a_danciyuxi;
	}
	@Override
	public void initView()
	{
		String jsonText=getIntent().getStringExtra("jsonText");
		try
		{
			JSONArray ja=new JSONArray(jsonText);
			adapter=new Adapter_danciyuxi(context);
			// The callback given to the adapter does nothing, so any string it reports is ignored.
			adapter.setData(ja, new Callback_String()
			{
				@Override
				public void call(String s)
				{

				}
			});
			rv.setLayoutManager(new LinearLayoutManager(context));
			rv.setAdapter(adapter);
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
		onClick();
	}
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
		rv= (RecyclerView) findViewById(R.id.rv);
		iv_back= (ImageView) findViewById(R.id.iv_back);
	}

}
