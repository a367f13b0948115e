/*
 * Shows a course unit: its title and cover, a three-column grid of its words, and two entries that
 * open spelling or matching practice. Words are first read from a copy cached in preferences and
 * then refreshed from the server, which rewrites the cache and redraws the grid. On every resume,
 * the page uploads pending practice counts, folds them into the counts it was opened with, and
 * shows pending plus previous against the unit's word total.
 */
package lorrorex.abcyingyu.activity.abc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.ADanyuanxiangqingBinding;
import lorrorex.hm.a.ShowImage;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_danyuanxiangqing extends AppCompatActivity implements
		LifecycleObserver//实现此接口，可以在onResume时更新学习次数
{
	Context context;
	ADanyuanxiangqingBinding b;
	A_danyuanxiangqing_vm vm;
	Adapter_danyuanxiangqiang adapter;
	JSONArray ja;

	String pinxie_之前的次数="0";
	String pipei_之前的次数="0";
	/**
	 * A single static instance shared by every copy of this activity; each initView overwrites it
	 * through parseJson.
	 */
	public static final Kecheng kecheng=new Kecheng();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		vm= new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication()))
				.get(A_danyuanxiangqing_vm.class);
		b = DataBindingUtil.setContentView(this, R.layout.a_danyuanxiangqing);
		b.setVm(vm);
		b.setLifecycleOwner(this);
		// Registers the two ON_RESUME methods below; initView runs first, in onCreate, so kecheng
		// already has its id when they fire.
		getLifecycle().addObserver(this);
		initView();
	}
	public void initView()
	{
		String jsonText=getIntent().getStringExtra("jsonText");
		pinxie_之前的次数=getIntent().getStringExtra("pinxie");
		pipei_之前的次数=getIntent().getStringExtra("pipei");
		// Missing counts become "0" so that the Integer.valueOf sums on resume do not fail on null
		// or empty text.
		if(pinxie_之前的次数==null || pinxie_之前的次数.equals(""))
			pinxie_之前的次数="0";
		if(pipei_之前的次数==null || pipei_之前的次数.equals(""))
			pipei_之前的次数="0";
		kecheng.parseJson(jsonText);
		b.tvBiaoti.setText(kecheng.getCn());
		ShowImage.fromUrl(b.iv,kecheng.getFengmian());
		adapter=new Adapter_danyuanxiangqiang(context);
		b.rv.setLayoutManager(new GridLayoutManager(context,3));
		b.rv.setAdapter(adapter);
		b.rv.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
			{


				// One pixel on each side leaves two pixels between neighbouring tiles.
				outRect.left=1;
				outRect.right=1;
				outRect.top=1;
				outRect.bottom=1;
			}
		});
		// Cache first, then network: the grid fills at once from the last stored response, while
		// on a first launch the empty default fails to parse and ja stays null.
		showData();
		getData();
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

	void showData()
	{
		String jsonStr=hm.getPreference(context,"get_zhangjiedanci"+kecheng.getId(),"");
		try
		{
			ja=new JSONArray(jsonStr);
			adapter.setData(ja);
			adapter.notifyDataSetChanged();
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	void getData()
	{
		String url=StudySync.host2+"get_zhangjiedanci";
		RequestParams rp=new RequestParams(url);
		rp.addParameter("id",kecheng.getId());
		// Only success is handled; error, cancel and finish do nothing, so on failure the cached
		// words stay on screen.
		x.http().get(rp, new Callback.CommonCallback<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				hm.err(result);
				// The raw response is cached under the unit's key before showData parses it again.
				hm.setPreference(context,"get_zhangjiedanci"+kecheng.getId(),result);
				showData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{

			}

			@Override
			public void onCancelled(CancelledException cex)
			{

			}

			@Override
			public void onFinished()
			{

			}
		});

	}
	void onClick()
	{
		b.ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		b.layoutPinxie.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//单词数据还没有加载成功
				if(ja==null)
					return;
				// The practice page gets the whole array as text, the unit id, and the count it
				// resumes from.
				Intent intent=new Intent();
				intent.setClass(context,A_dancilianxi_yibian.class);
				intent.putExtra("jsonText",ja.toString());
				intent.putExtra("id",kecheng.getId());
				intent.putExtra("cishu",pinxie_之前的次数);
				context.startActivity(intent);
			}
		});
		b.layoutPipei.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//单词数据还没有加载成功
				if(ja==null)
					return;
				Intent intent=new Intent();
				intent.setClass(context, A_pipei_danci.class);
				intent.putExtra("jsonText",ja.toString());
				intent.putExtra("id",kecheng.getId());
				intent.putExtra("cishu",pipei_之前的次数);
				context.startActivity(intent);
			}
		});
	}
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void _上传学习进度并下载最新的学习次数()
	{
		// Pending counts are read before the upload, so the amounts that were sent are known when
		// the callback runs.
		final String pinxie_上传=StudySync.f_get_未上传的学习次数(context,"单词拼写", kecheng.getId());
		final String pipei_上传=StudySync.f_get_未上传的学习次数(context,"单词匹配", kecheng.getId());
		StudySync.f_上传学习进度(context, new Callback_String()
		{
			// A captured amount is added only when its pending count reads "0" after the upload;
			// for example, previous 3 and pending 2 become previous 5 and pending 0.
			@Override
			public void call(String s)
			{
				//上传成功后未上传次数已清零，并入之前的次数
				if(StudySync.f_get_未上传的学习次数(context,"单词拼写", kecheng.getId()).equals("0"))
					pinxie_之前的次数=String.valueOf(Integer.valueOf(pinxie_之前的次数)+Integer.valueOf(pinxie_上传));
				if(StudySync.f_get_未上传的学习次数(context,"单词匹配", kecheng.getId()).equals("0"))
					pipei_之前的次数=String.valueOf(Integer.valueOf(pipei_之前的次数)+Integer.valueOf(pipei_上传));
				//下载学习次数。
				StudySync.getData_学习次数(context, new Callback_String()
				{
					@Override
					public void call(String s)
					{
					}
				});
			}
		});
	}
	//生命周期，一改就立即触发，不需要进去其他 页面才返回。
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void _更新进度()
	{
		// Both ON_RESUME methods read the same pending counts; because the upload callback moves
		// an amount from pending to previous, the shown sum is the same before and after it.
		String pinxie_未上传=StudySync.f_get_未上传的学习次数(context,"单词拼写", kecheng.getId());
		String pipei_未上传=StudySync.f_get_未上传的学习次数(context,"单词匹配", kecheng.getId());
		// The sum is only shown; the stored count stays the "cishu" passed to the next practice launch.
		// Integer.valueOf throws on a non-numeric count.
		String pinxie_显示=String.valueOf(Integer.valueOf(pinxie_未上传)+Integer.valueOf(pinxie_之前的次数));
		String pipei_显示=String.valueOf(Integer.valueOf(pipei_未上传)+Integer.valueOf(pipei_之前的次数));
		// Shown as done/total, where the total is the unit's word count.
		b.tvPinxiejindu.setText(pinxie_显示+"/"+kecheng.getDancishuliang());
		b.tvPipeijindu.setText(pipei_显示+"/"+kecheng.getDancishuliang());

	}
}
