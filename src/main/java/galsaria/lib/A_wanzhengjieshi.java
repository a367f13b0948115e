/*
 * Runs a multi-select quiz in which the learner taps every meaning of one word among nine tiles
 * that mix its real meanings with distractors from other words. onCreate reads the study counts
 * from the intent, binds views and wires listeners, then calls refreshActivity, which loads the
 * next word through the overridable prepareWord_3_3_Version and fills the tiles. Tile taps go to
 * the listener built in dianjidaan; once every real meaning is picked, 更新进度 writes the score and
 * showWordInfo reveals the word details and requests a native ad once. The continue button either
 * reveals the answer or loads the next word, depending on whether the tiles are showing. onResume
 * and onPause run a per-second timer and hand the elapsed time and counters to
 * WordLearningApp.addRecord.
 */
package galsaria.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang3.StringUtils;

public class A_wanzhengjieshi extends FragmentActivity implements OnClickListener,YouDaoNative.YouDaoNativeNetworkListener{
	Context context;
	TextView tv_phonetic,tv_means,tv_word;
	TextView tv_zhanwei;
	TextView tv_wrong;
	ImageView bt_pronounce;
	ImageButton ib_add,ib_back,ib_delete;
	Button bt_continue;
	LinearLayout layout_bts;
	LinearLayout layout_more;
	LinearLayout layout_add,layout_delete;
	TextView tv_zidongfayin;
	LinearLayout layout_spell,layout_zidongfayin;
	/**
	 * Nine answer tiles; each tile carries its index under tag_allMeans_position and
	 * "true"/"false" under tag_allMeans_isRight.
	 */
	TextView[] bts=new TextView[9];
	RelativeLayout layout_example;
	LinearLayout layout_titleBar;
	TextView tv_count;
	TextView tv_root,tv_sentence_cn,tv_sentence_en,tv_sentence_tag;
	LinearLayout layout_info;
	LinearLayout layout_native;
	TextView tv_adText;
	Word word=new Word();
	Word w33;
	/**
	 * Incremented at the start of every refreshActivity, so starting at -1 makes the first word
	 * index 0.
	 */
	int position=-1;
	FinalDb db;
	R.id id_2;

	/**
	 * Correct tiles tapped so far for the current word; the word is complete when this equals
	 * correctMeans.length.
	 */
	int correctCount=0;
	WordLearningApp glb=new WordLearningApp();
	/**
	 * Permutation of 0..8 that is reshuffled per word; real meaning i is placed on tile
	 * list_arrange.get(i).
	 */
	List<Integer> list_arrange=new ArrayList<Integer>();
	/**
	 * Wrong-answer markers paired by index with bts; one is shown when the tile at the same index
	 * is a wrong pick.
	 */
	TextView[] tvs=new TextView[9];
	String[] correctMeans;
	String isFirstTime_pronounce;
	/**
	 * Set by any wrong tap; 更新进度 uses it to choose between adding 1 to and subtracting 1 from the
	 * scores.
	 */
	boolean onceWrong;
	YouDaoNative youDaoNative;
	int right=0;
	int wrong=0;
	int count=0;
	Timer timer;
	int timeCounter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.model_allmeans2);
		context=this;
		已学次数 =getIntent().getIntExtra("已学次数", 0);
		单元的单词数量 =getIntent().getIntExtra("单元的单词数量", 0);

		db= FinalDb.create(context);
		findView();
		position=-1;
		initView();
		for(int i=0;i<9;i++){
			list_arrange.add(i);
		}
		refreshActivity();
	}


	@Override
	protected void onResume() {
		super.onResume();
		hm.nightModel(context);
		MobclickAgent.onResume(context);
		// Each resume starts a fresh timer; the task compares the shared field with its own
		// captured timer so that a cancelled task that still fires does not add to timeCounter.
		timer=new Timer();
		final Timer thisTimer=timer;
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				synchronized (A_wanzhengjieshi.this) {
					if(timer==thisTimer)
						timeCounter++;
				}
			}
		}, 0, 1000);
	}
	@Override
	protected void onPause() {
		super.onPause();
		hm.dayModel(context);
		MobclickAgent.onPause(context);
		// Synchronised with the timer task so that the counter is read, recorded and zeroed as one
		// step while no tick can interleave.
		synchronized (this) {
			timer.cancel();
			timer=null;
			WordLearningApp.addRecord(context,timeCounter,count,right,wrong);
			count=0;
			right=0;
			wrong=0;
			timeCounter=0;
		}
	}
	
	void refreshActivity(){
		position++;
		bt_continue.setText("看答案");
		layout_bts.setVisibility(View.VISIBLE);
		// Restores the quiz state, because showWordInfo hid the tiles and changed the button text
		// for the previous word.
		tv_zhanwei.setVisibility(View.VISIBLE);
		onceWrong=false;
		// Clears every isRight tag to null; the distractor loop below depends on this to tell
		// which tiles were not given a real meaning.
		resetButton();
		correctCount=0;
		// On false the activity is already finishing, so the tiles are left untouched.
		if(!prepareWord_3_3_Version(context))return;
		word=w33;

		glb.initTitleBar(word, ib_add, ib_delete);
		_更新右上角进度();
		if(WordLearningApp.getAutoPronounce(context).equals("true")){
			hm.pronounce(word.word, context,"false");
		}
		tv_word.setText(word.word);
		if(!WordLearningApp.getTable(context).equals("etyma")){
			tv_phonetic.setText("["+word.phonetic+"]");
		}else{
			tv_phonetic.setText("[]");
		}
		// Full-width semicolons are converted first so that both separators split;
		// StringUtils.split also merges adjacent separators and drops empty pieces.
		word.means=StringUtils.replace(word.means, "；", ";");
		correctMeans=StringUtils.split(word.means,";");
		// With more than nine meanings the extras are folded into the ninth tile, e.g. 11 meanings
		// give tile text m8;m9;m10 and a 9-element array, so the completion check needs nine taps.
		if(correctMeans.length>9){
			for(int i=9;i<correctMeans.length;i++){
				correctMeans[8]=correctMeans[8]+";"+correctMeans[i];
				System.err.println(correctMeans[8]);
			}
			String[] correctMeans_temp=new String[9];
			for(int i=0;i<9;i++){
				correctMeans_temp[i]=correctMeans[i];
			}
			correctMeans=correctMeans_temp;
		}
		// Example: if the shuffle gives [4,0,7,...] and there are 2 meanings, tile 4 shows meaning
		// 0 and tile 0 shows meaning 1, and both are tagged "true".
		Collections.shuffle(list_arrange);
		for(int i=0;i<correctMeans.length;i++){
			bts[list_arrange.get(i)].setText(correctMeans[i]);
			bts[list_arrange.get(i)].setTag(R.id.tag_allMeans_isRight, "true");
		}
		List<String> list=new ArrayList<String>();
		huoquganraoci(list,word.means);
		for(int i=0;i<bts.length;i++){
			// A tile whose tag is still null has no real meaning; it takes the distractor at its
			// own index, or empty text when fewer distractors came back.
			if(bts[i].getTag(R.id.tag_allMeans_isRight)==null){
				bts[i].setTag(R.id.tag_allMeans_isRight, "false");
				bts[i].setText(i<list.size()?list.get(i):"");
			}
		}		
	}
	
	int 已学次数,单元的单词数量;
	void _更新右上角进度() {
		// Both counts come from the intent; integer division needs 单元的单词数量 to be nonzero. Example:
		// 已学次数=23, position=0, 单元的单词数量=10 gives pass 23/10+1=3 and index 3, shown as "第3遍 3/10".
		int 第几遍=((已学次数+position)/单元的单词数量)+1;
		int 第几个单词=((已学次数+position)%单元的单词数量);
		tv_count.setText("第"+第几遍+"遍 "+第几个单词+"/"+单元的单词数量 );		
	}
	
	
	void resetButton(){
		tv_means.setText("请选择该单词的正确解释(多选)");
		for(int i=0;i<bts.length;i++){
			bts[i].setTag(R.id.tag_allMeans_position,i);
			bts[i].setTag(R.id.tag_allMeans_isRight,null);
			bts[i].setVisibility(View.VISIBLE);
			tvs[i].setVisibility(View.GONE);
			// Hides the details panel, which showWordInfo made visible for the previous word.
			layout_example.setVisibility(View.GONE);
		}
	}
	
	
	private void initView() {
		layout_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				glb.showPop_notGlance(context, layout_more);
			}
		});
		layout_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				word=glb.onClick_addOrDelete(context, word,  ib_add, ib_add, ib_delete,true);
			}
		});
		layout_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The add-or-delete toggle is followed by a refresh, so the screen moves on to the
				// next word.
				word=glb.onClick_addOrDelete(context, word,  ib_delete, ib_add, ib_delete,true);
				refreshActivity();
			}
		});
		ib_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_pronounce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The preference is read only once per activity instance and cached in the field;
				// the hint dialog appears only while the stored value is "true", and the value is
				// then stored as "false".
				if(isFirstTime_pronounce==null){
					isFirstTime_pronounce=hm.getPreference(context, "isFirstTime_pronounce", "true");
					if(isFirstTime_pronounce.equals("true")){
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("长按此按钮，可以连续播放3次发音哦");
						builder.setPositiveButton("知道了", null);
						builder.create().show();
						hm.setPreference(context, "isFirstTime_pronounce", "false");
					}
				}
				hm.pronounce(word.word, context,"false");
			}
		});
		bt_pronounce.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				for(int i=0;i<3;i++){
					// Queues three pronunciations at 0, 2000 and 4000 ms; returning true consumes
					// the long press so the normal click handler does not run as well.
					bt_pronounce.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							hm.pronounce(word.word, context,"false");
						}
					}, i*2000);
				}
				return true;
			}
		});
		bt_continue.setOnClickListener(this);
		// The tile listener must be attached after findView has filled bts.
		dianjidaan();
		layout_spell.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, A_pinxie.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("word", word);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Shows the current auto-pronounce setting; each tap flips the stored string and updates
		// the label to match.
		if(WordLearningApp.getAutoPronounce(context).equals("true")){
			tv_zidongfayin.setText("自动发音:on");
		}else{
			tv_zidongfayin.setText("自动发音:off");
		}
		layout_zidongfayin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(WordLearningApp.getAutoPronounce(context).equals("true")){
					WordLearningApp.setAutoPronounce(context,"false");
					tv_zidongfayin.setText("自动发音:off");
				}else{
					WordLearningApp.setAutoPronounce(context,"true");
					tv_zidongfayin.setText("自动发音:on");
				}
			}
		});
	}

	private void findView() {
		tv_zhanwei=(TextView)findViewById(R.id.tv_zhanwei);
		tv_zidongfayin=(TextView)findViewById(R.id.tv_zidongfayin);
		layout_spell=(LinearLayout)findViewById(R.id.layout_spell);
		layout_add=(LinearLayout)findViewById(R.id.layout_add);
		layout_delete=(LinearLayout)findViewById(R.id.layout_delete);
		layout_zidongfayin=(LinearLayout)findViewById(R.id.layout_zidongfayin);
		layout_example=(RelativeLayout)findViewById(R.id.layout_example_notes);
		layout_titleBar=(LinearLayout)findViewById(R.id.layout_titlebar);
		layout_more=(LinearLayout)findViewById(R.id.layout_more);
		tv_count=(TextView)layout_titleBar.findViewById(R.id.titlebar_bt_count);
		ib_add=(ImageButton)findViewById(R.id.ib_add);
		ib_delete=(ImageButton)findViewById(R.id.ib_delete);
		ib_back=(ImageButton)findViewById(R.id.ib_back);
		bt_pronounce=(ImageView)findViewById(R.id.allMeans_bt_pronounce);
		bt_continue=(Button)findViewById(R.id.allMeans_bt_continue);
		tv_word=(TextView)findViewById(R.id.allMeans_tv_question);
		tv_phonetic=(TextView)findViewById(R.id.allMeans_tv_phonetic);
		tv_means=(TextView)findViewById(R.id.allMeans_tv_answer);
		layout_bts=(LinearLayout)findViewById(R.id.allMeans_layout_bts);
		bts[0]=(TextView)layout_bts.findViewById(R.id.bt_0);
        bts[1]=(TextView)layout_bts.findViewById(R.id.bt_1);
        bts[2]=(TextView)layout_bts.findViewById(R.id.bt_2);
        bts[3]=(TextView)layout_bts.findViewById(R.id.bt_3);
        bts[4]=(TextView)layout_bts.findViewById(R.id.bt_4);
        bts[5]=(TextView)layout_bts.findViewById(R.id.bt_5);
        bts[6]=(TextView)layout_bts.findViewById(R.id.bt_6);
        bts[7]=(TextView)layout_bts.findViewById(R.id.bt_7);
        bts[8]=(TextView)layout_bts.findViewById(R.id.bt_8);
		tvs[0]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong0);
		tvs[1]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong1);
		tvs[2]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong2);
		tvs[3]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong3);
		tvs[4]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong4);
		tvs[5]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong5);
		tvs[6]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong6);
		tvs[7]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong7);
		tvs[8]=(TextView)layout_bts.findViewById(R.id.allMeans_tv_wrong8);
		tv_root=(TextView)findViewById(R.id.wordinfo_tv_root);
		tv_sentence_cn=(TextView)findViewById(R.id.wordinfo_tv_sentence_cn);
		tv_sentence_en=(TextView)findViewById(R.id.wordinfo_tv_sentence_en);
		tv_sentence_tag=(TextView)findViewById(R.id.wordinfo_tv_sentence_tag);
		layout_native=(LinearLayout)findViewById(R.id.layout_native);
		tv_adText=(TextView)findViewById(R.id.tv_adText);
	}

	@Override
	public void onClick(View v) {
		if(v instanceof Button){
			Button bt=(Button) v;
			if(bt==bt_continue){
				// With the tiles visible this reveals the full meaning without calling 更新进度, so no
				// score change is written; otherwise the answer is already showing and the next
				// word loads.
				if(layout_bts.getVisibility()==View.VISIBLE){
					tv_means.setText(word.means);
					showWordInfo();			
				}else{
					refreshActivity();
				}
			}
		}
		
	}
	void dianjidaan(){
		View.OnClickListener o=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView tv=(TextView)v;
				// A null tag would throw here, so refreshActivity must have tagged every tile
				// before the tiles can be tapped.
				if(tv.getTag(R.id.tag_allMeans_isRight).equals("true")){
					// The first correct pick replaces the instruction text; later picks are
					// appended, each followed by ";".
					if(correctCount==0){
						tv_means.setText("");
					}
					tv_means.setText(tv_means.getText().toString()+tv.getText().toString()+";");
					// INVISIBLE keeps the tile's space, so the grid does not reflow and the same
					// tile cannot be tapped again.
					tv.setVisibility(View.INVISIBLE);
					correctCount++;
					if(correctCount==correctMeans.length){
						更新进度();
						for(int i=0;i<bts.length;i++){
							bts[i].setVisibility(View.INVISIBLE);
							tvs[i].setVisibility(View.GONE);
							layout_example.setVisibility(View.VISIBLE);	
						}
						showWordInfo();
					}
				}else{
					onceWrong=true;
					// The position tag set in resetButton selects the wrong-marker that sits
					// beside the tapped tile.
					tvs[Integer.valueOf(tv.getTag(R.id.tag_allMeans_position).toString())].setVisibility(View.VISIBLE);
				}
			}
		};
		for(int i=0;i<bts.length;i++){
			bts[i].setOnClickListener(o);
		}
	}
	
	void 更新进度(){
		// escape single quotes so words like "o'clock" don't break the statement
		String safeWord=StringUtils.replace(word.word, "'", "''");
		String sql;
		// Every completion increments count and count_wanzheng; the two scores rise by 1 only when
		// no wrong tile was tapped for this word, and otherwise fall by 1.
		if(!onceWrong){
			sql="update "+WordLearningApp.getTable(context)
					+" set count=count+1,score=score+1,count_wanzheng=count_wanzheng+1,score_wanzheng=score_wanzheng+1 where word='"+safeWord+"'";
		}else{
			sql="update "+WordLearningApp.getTable(context)
					+" set count=count+1,score=score-1,count_wanzheng=count_wanzheng+1,score_wanzheng=score_wanzheng-1 where word='"+safeWord+"'";
		}
        DBU.execUpdate(WordLearningApp.getPath_dbword_record(context), sql);
        // Runs after the record update so that the daily new-word information is computed from the
        // updated row.
        glb.gengxinjinrixinxue(context);
	}
	
	  private void showWordInfo() {
			//有道广告
			if(youDaoNative==null){
				String adid_wanzhengjieshi=WordLearningApp.getAdInfo(context, "wanzhengjieshi");
				// When the stored ad slot id is empty, the default id from Constant is used
				// instead.
				if(adid_wanzhengjieshi.equals(""))adid_wanzhengjieshi=Constant.adid_wanzhengjieshi_moren;
				youDaoNative = new YouDaoNative(this, adid_wanzhengjieshi,this);
				youDaoNative.makeRequest();			
			}
		  	bt_continue.setText("下一个");
		    // Fills the root and example-sentence views; the tiles and spacer are then hidden so
		    // the details panel takes their place.
		    glb.view_initWordinfo(context, word, null, tv_root, tv_sentence_en, tv_sentence_cn, tv_sentence_tag);
		    layout_bts.setVisibility(View.GONE);
		    tv_zhanwei.setVisibility(View.GONE);
		    
		    layout_example.setVisibility(View.VISIBLE);
		}

	@Override
	public void onNativeLoad(final NativeResponse nativeResponse) {
		System.err.println("-------------------------------------"
				+ "onNativeLoad");
		System.err.println("-------------------------------------"
				+ "recordImpression");
		layout_native.setVisibility(View.VISIBLE);
		tv_adText.setText(nativeResponse.getTitle()+" : "+nativeResponse.getText());
		// The impression is recorded against the ad layout, and the same view is passed to
		// handleClick when it is tapped.
		nativeResponse.recordImpression(layout_native);
		layout_native.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.err.println("-------------------------------------"
						+ "handleClick:");
				nativeResponse.handleClick(layout_native);
			}
		});
	}

	@Override
	public void onNativeFail(NativeErrorCode code) {
		layout_native.setVisibility(View.GONE);
		System.err.println("-------------------------------------"
				+ code);
	}

	public  boolean prepareWord_3_3_Version(Context context){
		w33=null;
		String start=hm.getPreference(context, "单元start", "0");
		String end=hm.getPreference(context, "单元end", "50");
		// Picks one non-deleted row whose id lies in the stored unit range [start, end),
		// defaulting to 0 to 50, preferring the lowest count_wanzheng and breaking ties at random.
		String sql="select * from "+WordLearningApp.getTable(context)+" where delete_ !='true' and id>="+start+" and id<"+end+" order by count_wanzheng ASC,random() limit 1";
		Cursor cursor=mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
		// The query is limited to one row, so the loop keeps at most one word.
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			Word w=WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context),cursor);
			w.init_info(context);
			w33=w;
		}
		cursor.close();
		// With no matching row the activity shows an error toast and finishes, and the false
		// return stops refreshActivity.
		if(w33==null){
			hm.showToast(context, "数据错误");
			finish();
			return false;
		}
		return true;
	}
	
	

	void huoquganraoci(List<String> list,String means){
		mydb mydb=galsaria.lib.mydb.getInstance();
		// Draws 10 random rows from the word-info database, from the etyma table when that is the
		// active table.
		String sql="select * from word order by random() limit 10";
		if(WordLearningApp.getTable(context).equals("etyma"))
			sql="select * from etyma order by random() limit 10";
		Cursor cursor=mydb.execQuery(WordLearningApp.getPath_dbword_info(context),sql);
		if(cursor==null)return;
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			String explain=cursor.getString(cursor.getColumnIndex("explain"));
			// A row whose explanation equals the word's full meaning string is skipped; the others
			// keep only the text before their first semicolon.
			if(!means.equals(explain)){
				explain=StringUtils.replace(explain, "；", ";");
				explain=StringUtils.substringBefore(explain, ";");
				explain=StringUtils.substringBefore(explain, ";");
				list.add(explain);
				if(list.size()>=10)break;
			}
		}
		//乱序
		Collections.shuffle(list);
		cursor.close();
	}
	
	
	
}
