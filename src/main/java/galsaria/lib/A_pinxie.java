/*
 * Spelling practice screen: shows the meaning of the Word passed in the Intent under "word" and
 * checks the text field on every edit. A TextWatcher calls confirmAnswer while isInput is true. A
 * case-insensitive, trimmed match shows a tick box beside the text, pronounces the word and clears
 * the field a second later. Holding the hint icon swaps the answer into the field and restores the
 * typed text on release. onResume starts a poller that opens the soft keyboard once the field has
 * focus, and onPause cancels it.
 */
package galsaria.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_pinxie extends Activity {
	TextView tv_means;
	EditText et_word;
	Word word;
	boolean isInput=true;
	private String word_userInpuet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_pinxiemoshi);
		context=this;
		findview();
		layout_zhengquetishi.setVisibility(View.GONE);
		iv_fayin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				hm.pronounce(word.word, context, "true");
			}});
		iv_tishi.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Cleared before setText so the watcher skips the revealed answer, which would
					// otherwise match and trigger the success path.
					isInput=false;
					word_userInpuet=et_word.getText().toString();
					et_word.setText(word.word);
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					//松抬
					//必须先吧文字复原，再使isInput=true
					et_word.setText(word_userInpuet);
					et_word.setSelection(word_userInpuet.length());
					isInput=true;
				}
				// Returning true for ACTION_DOWN is what lets the view receive the matching
				// ACTION_UP.
				return true;
			}
		});
		tv_means=(TextView)findViewById(R.id.spell_tv_means);
		et_word=(EditText)findViewById(R.id.spell_et_word);
		TextWatcher w = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				/**
				 * 当用户输入的答案正确时，用一个小框显示一下
				 **/
				if(isInput){
				confirmAnswer();
				}
			}
		};
		et_word.addTextChangedListener(w);
		
		word = (Word) getIntent().getSerializableExtra("word");
		tv_means.setText(word.means);
		
		if (Build.VERSION.SDK_INT >= 17) {
			// Shrinks the shared background bitmap to 30% before blurring, so 1080x1920 becomes
			// 324x576. A null source throws inside rsBlur's try, so the result is null and no
			// background is set.
			WordLearningApp.beidancipinxiebeijing=rsBlur(context, WordLearningApp.beidancipinxiebeijing, 10, (float) 0.3);
			if(WordLearningApp.beidancipinxiebeijing!=null)
			layout_beijing.setBackground(new BitmapDrawable(WordLearningApp.beidancipinxiebeijing));
			// Clears the static field, so the bitmap is used for this screen only.
			WordLearningApp.beidancipinxiebeijing=null;
		}
		ib_fanhui.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
	}
	LinearLayout layout_zhengquetishi;
	LinearLayout layout_beijing;
	ImageButton ib_fanhui;
	ImageView iv_tishi;
	ImageView iv_fayin;
	void findview(){
		layout_zhengquetishi=(LinearLayout) findViewById(R.id.layout_zhengquetishi);
		layout_beijing=(LinearLayout) findViewById(R.id.layout);
		ib_fanhui=(ImageButton)findViewById(R.id.ib_fanhui);
		iv_tishi=(ImageView)findViewById(R.id.iv_tishi);
		iv_fayin=(ImageView)findViewById(R.id.iv_fayin);
	}
	Context context;
	
	void showIme(){
		et_word.setInputType(InputType.TYPE_CLASS_TEXT);
		// Removes any earlier poller so repeated onResume calls do not stack focus checks.
		imeHandler.removeCallbacksAndMessages(null);
		imeHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Waits on the UI thread, checking every 100 ms, until the field gains
				// focus.
				if(!et_word.hasFocus()){
					imeHandler.postDelayed(this, 100);
					return;
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				
				et_word.setFocusable(true);
				et_word.setFocusableInTouchMode(true);
				et_word.requestFocus();
				imm.showSoftInput(et_word,InputMethodManager.RESULT_SHOWN);
				imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});
		
	}
	@Override
	protected void onResume() {
		hm.nightModel(context);
		MobclickAgent.onResume(context);
		showIme();
		super.onResume();
	}
	@Override
	protected void onPause() {
		hm.dayModel(context);
		MobclickAgent.onPause(context);
		// Stops the focus poller so it does not keep rescheduling while the screen is paused.
		imeHandler.removeCallbacksAndMessages(null);
		super.onPause();
	}
	/**
	 * Created during construction on the main thread, so posted runnables run on the UI thread and
	 * may touch views.
	 */
	private final Handler imeHandler=new Handler();
	WordLearningApp glb=new WordLearningApp();
	/**
	 * Android使用RenderScript实现高斯模糊
	 * 
	 * @param context
	 * @param bitmap
	 * @param radius 模糊半径
	 * @param scale 缩放比，用0.5即把图缩小成一半的大小
	 * @return 模糊后的图片，失败时为null
	 */
	private static Bitmap rsBlur(Context context, Bitmap bitmap, int radius, float scale) {
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				Bitmap bmScaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
						Math.round(bitmap.getHeight() * scale), false);
				RenderScript rs = RenderScript.create(context);
				Allocation input = Allocation.createFromBitmap(rs, bmScaled);
				Allocation output = Allocation.createTyped(rs, input.getType());
				// The blur writes into a separate output allocation, then copies back into the
				// scaled bitmap that is returned.
				ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
				script.setInput(input);
				script.setRadius(radius);
				script.forEach(output);
				output.copyTo(bmScaled);
				rs.destroy();
				return bmScaled;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void confirmAnswer(){
		String 用户答案=et_word.getText().toString();
		String 正确答案=word.word;
		// Compares uppercased, trimmed text, so "Apple " matches "apple".
		if(用户答案.toUpperCase().trim().equals(正确答案.toUpperCase().trim()))
		{
			int 答案长度=et_word.getText().length();
		layout_zhengquetishi.setVisibility(View.VISIBLE);
		// Short answers get one extra slot: "cat" places the box at 4 × dip2px(11), while a
		// 7-letter word uses 7 × dip2px(11).
		if(答案长度<5)答案长度++; 
		layout_zhengquetishi.setX(答案长度*hm.dip2px(context, 11));
		try {
			glb.autoPronounceIfneed(word.word, true, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After 1000 ms the field is emptied and the box hidden, ready for another attempt at the
		// same word.
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				et_word.setText("");
				layout_zhengquetishi.setVisibility(View.GONE);
			}}, 1000);
		}
	}
}
