/*
 * Runs a spelling drill for one word. The word's meaning is shown, and its letters, with spaces
 * removed, are dealt shuffled onto six buttons that the learner must tap in order. The six buttons
 * act as a sliding window: a correct tap colours the next part of the word and refills that button
 * with the letter six places ahead, or hides the button when no letter is left. A wrong tap marks
 * the button until the next correct tap. After the last letter, on_答题完成 runs, and subclasses may
 * override it.
 */
package lorrorex.abcyingyu.activity.abc;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;

import lorrorex.abcyingyu.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;

/*
英语学习 单词练习 页面
 */
public class A_dancilianxi extends Activity_ implements View.OnClickListener
{
	LinearLayout layout_adContainer;
	TextView tv_zailaiyibain,tv_fanhui;
	LinearLayout layout_tishi,layout_dibucaidan;
	ImageView iv_back,iv;
	TextView tv_danci,tv_jieshi,tv_jieshiyanshen;
	TextView tv_danci_yonghushuru;
	LinearLayout layout_bts1,layout_bts2;
	Button bt1,bt2,bt3,bt4,bt5,bt6;
	Kechengdanci danci;

	/**
	 * Letters of the current word with spaces removed, one per entry; it is rebuilt on every
	 * initButtons, so its length is the number of correct taps needed.
	 */
	String[]v_字母=new String[6];
	/**
	 * Filled by findView in button order; every loop here assumes exactly six entries.
	 */
	Button[]bts=new Button[6];
	int pos_word=0;//点对的字母 在 全局字母列表[]中的位置
	int pos_color=0;//显示在正确的按钮上的   正确字母的位置。
	@Override
	public int getLayoutRes()
	{
		return R.layout.a_dancilianxi;
	}
	@Override
	public void initView()
	{
		// Relies on findView having filled the view fields; here the extra holds a single word
		// object.
		f_显示一个(getIntent().getStringExtra("jsonText"));

		onClick();
	}
	void f_显示一个(String jsonText)
	{
		danci=new Gson().
				fromJson(jsonText,Kechengdanci.class);
		tv_danci.setText(danci.getDanci());
		tv_danci.setVisibility(View.GONE);
		tv_jieshi.setText(danci.getJieshi());
		initButtons();
	}

	private void initButtons()
	{
		tv_danci_yonghushuru.setText("");
		layout_tishi.setVisibility(View.VISIBLE);
		layout_dibucaidan.setVisibility(View.GONE);
		layout_bts1.setVisibility(View.VISIBLE);
		layout_bts2.setVisibility(View.VISIBLE);
		pos_word=0;pos_color=0;
		resetBtsBackground();
		// Spaces are dropped so that each entry is one letter to tap; for example, "ice cream"
		// gives 8 letters.
		String str=danci.getDanci().replaceAll(" ","");
		v_字母=new String[str.length()];
		for(int i=0;i<str.length();i++)
		{
			String s=String.valueOf(str.charAt(i));
			v_字母[i]=s;
		}
		// Only the first six letters are dealt at the start; later letters come in one at a time
		// as correct taps free a button.
		int nn=str.length()<=6?str.length():6;
		String[]v=new String[nn];
		for(int i=0;i<v.length;i++)
			v[i]=v_字母[i];
		String[]vv=hm.shuffle(v);
		for(int i=0;i<6;i++)//有可能少于6个字母。
		{
			if(i>=vv.length)
				bts[i].setVisibility(View.INVISIBLE);
			else
			{
				bts[i].setText(vv[i]);
				bts[i].setVisibility(View.VISIBLE);
			}
		}

	}
	private void resetBtsBackground()
	{
		for(int i=0;i<6;i++)
			bts[i].setActivated(false);
	}

	@Override
	public void onClick(View v)
	{
		Button b=(Button)v;
		// The match is by text, so when a letter repeats, either button showing the expected
		// letter is accepted.
		if(b.getText().toString().equals(v_字母[pos_word]))//选对的。
		{
			resetBtsBackground();
			// Must run before pos_word advances, because it reads the letter just matched.
			applyColor();//选对的字母变色。
			// The freed button takes the letter six ahead, so the shown letters stay the next
			// expected ones; for "ice cream" (8 letters) the first two correct taps bring in
			// letters 6 and 7, later taps hide their buttons, and the tap at pos_word 7 ends the
			// drill.
			if(pos_word +6 <v_字母.length)//有时候不够6个。---------这个按钮可见，
			{
				b.setText(v_字母[pos_word +6 ]);
				pos_word++;
			}
			else if(pos_word+6>=v_字母.length && pos_word+1<v_字母.length)//------这个按钮不可见，
			{
				b.setVisibility(View.INVISIBLE);
				pos_word++;
			}
			else if (pos_word+1>=v_字母.length)//-------答题完成。
			{
				b.setVisibility(View.INVISIBLE);
				on_答题完成();
			}
		}
		else
		{
			// The activated state marks a wrong pick; resetBtsBackground clears it on the next
			// correct tap or on a restart.
			b.setActivated(true);
		}
	}
	public void on_答题完成()
	{
		layout_dibucaidan.setVisibility(View.VISIBLE);
		layout_tishi.setVisibility(View.GONE);
		layout_bts1.setVisibility(View.GONE);
		layout_bts2.setVisibility(View.GONE);
	}

	public void onClick()
	{
		iv_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				try
				{
					// Runs the shell input command with key event 4, Android's back key code, so
					// the tap acts like the system back button.
					Runtime.getRuntime().exec("input keyevent 4");
				} catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		tv_fanhui.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				try
				{
					Runtime.getRuntime().exec("input keyevent 4");
				} catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		});


		tv_zailaiyibain.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Restarts the same word: the counters, the typed text and the activated marks are
				// reset, and the first letters are reshuffled.
				initButtons();
			}
		});
		layout_tishi.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				switch (event.getAction()){
					// While the hint area is held, the full word replaces the typed progress;
					// releasing it swaps them back.
					case MotionEvent.ACTION_DOWN:
						//显示单词
						tv_danci.setVisibility(View.VISIBLE);
						tv_danci_yonghushuru.setVisibility(View.GONE);
						break;
					case MotionEvent.ACTION_UP:
						//隐藏单词
						tv_danci.setVisibility(View.GONE);
						tv_danci_yonghushuru.setVisibility(View.VISIBLE);
						break;
				}
				// Returning true claims the gesture, so ACTION_UP reaches this listener and the
				// word is hidden again.
				return true;
			}
		});
	}
	private void applyColor()
	{
		Spannable word = new SpannableString(danci.getDanci());
		// This is always 1, since each entry is a single character.
		int wordLength=v_字母[pos_word].length();//空格被去掉，这是在源字符串中的位置
		// Searches the original word, spaces included, starting from the last coloured end, so
		// pos_color indexes the unstripped text; in "ice cream", after "ice" the next "c" is found
		// at 4, giving 5, which also colours the space.
		pos_color=danci.getDanci().indexOf(v_字母[pos_word],pos_color)+wordLength;
		// Only the prefix up to pos_color is set to black; the rest keeps the view's own text
		// colour.
		word.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, pos_color, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_danci_yonghushuru.setText(word);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the call in onPause, so the two bracket the time this page is in the
		// foreground.
		StudySync.f_记录时长_开始(context);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		StudySync.f_记录时长_结束(context);
	}

	@Override
	public void findView()
	{
		layout_adContainer=(LinearLayout)findViewById(R.id.layout_adContainer);
		tv_zailaiyibain=(TextView)findViewById(R.id.tv_zailaiyibain);
		tv_fanhui=(TextView)findViewById(R.id.tv_fanhui);

		layout_tishi=(LinearLayout)findViewById(R.id.layout_tishi);
		layout_dibucaidan=(LinearLayout)findViewById(R.id.layout_dibucaidan);

		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv=(ImageView)findViewById(R.id.iv);
		tv_danci= (TextView) findViewById(R.id.tv_danci);
		tv_jieshi= (TextView) findViewById(R.id.tv_jieshi);
		tv_jieshiyanshen=(TextView)findViewById(R.id.tv_jieshiyanshen);
		tv_danci_yonghushuru= (TextView) findViewById(R.id.tv_danci_yonghushuru);
		layout_bts1= (LinearLayout) findViewById(R.id.layout_bts1);
		layout_bts2= (LinearLayout) findViewById(R.id.layout_bts2);
		bt1= (Button) findViewById(R.id.bt1);
		bt2= (Button) findViewById(R.id.bt2);
		bt3= (Button) findViewById(R.id.bt3);
		bt4= (Button) findViewById(R.id.bt4);
		bt5= (Button) findViewById(R.id.bt5);
		bt6= (Button) findViewById(R.id.bt6);
		bts[0]=bt1;
		bts[1]=bt2;
		bts[2]=bt3;
		bts[3]=bt4;
		bts[4]=bt5;
		bts[5]=bt6;
		for(int i=0;i<6;i++)
			bts[i].setOnClickListener(this);
	}

}
