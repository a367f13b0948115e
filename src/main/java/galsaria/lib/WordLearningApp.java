/*
 * Holds the word-study session as static state and builds it from a word database, then writes
 * progress back. Each prepareWord_* method fills the shared words list, and
 * prepareWord_3_0_Version also fills wordsState. The static table, model and setting fields are
 * cached copies of values kept through hm.getPreference and hm.setPreference; getTable should run
 * before code that reads table directly. updateWords writes back and removes words from the front
 * of the list, then feeds the daily counters that addRecord keeps per date. The instance methods
 * fill views and popups from a Word and toggle its add_ and delete_ flags.
 */
package galsaria.lib;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import hmj.Http;
import hmj.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

import galsaria.lib.object.Action;
import galsaria.lib.object.LearningWord;

import net.tsz.afinal.FinalDb;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WordLearningApp extends Application implements Serializable{
	/**
	 * Shared session list: the prepare methods append to it, updateWords removes learned words
	 * from its head, and getWordAtPos and getWordFromWords read it.
	 */
	public static List<Word> words = new ArrayList<Word>();
	public static Word word_wordInfo;
	/**
	 * LearningWord rows for the current book, kept in step with words by prepareWord_3_0_Version;
	 * getLearningWordFromWords searches it, so it must be filled first.
	 */
	public static List<LearningWord> wordsState;
	public static Context context_home;
	public static MediaPlayer player;
    private static String autoFlip;
    private static String hideMeaning;
    public static String autoAudio;
    public static List models;
    /**
     * 单词表
     */
    public static String table;
    public static String model = "";
    private static String cnTableName;
    public static boolean isNightModelOn=false;
    /**
     * 浏览模式的 位置
     */
    public static int words_position;
    /**
     * 指示 加载进程
     */
	public static List waitinglist;
	/**
     * 需要 记住的 单词的 数量
     */
	public static int count_needToLearn=0;
	/**
     * 复习 范围
     */
	public static String reviewRange = null;
	
	/**
	 * Compared with the other static fields, this is only declared here.
	 */
	public static boolean isInitialiseFinished;
	/**
	 * 单词接口
	 */
	public static String host="https://words-api.example/lbdc/";
	public static String host_mryyyd="http://reading-site.example/mryyyd/";
	/**
	 * 背单词铅笔背景
	 */
	public static Bitmap beidancipinxiebeijing=null;
	/**
	 * 咱应用的 名称
	 */
	public static String appName_adInfo="";
	
    public static boolean isNeedAd=true;
    
    static Bitmap bm_showImage;
    
    /**
     * Downloads on a worker thread and hands the bitmap back in the Handler message. The
     * Handler is created on the calling thread, so that thread needs a Looper, and the ImageView
     * is set there.
     */
    public static void showImage(final ImageView iv,final String url) {
		// The Handler is built on the calling thread, so handleMessage, and therefore
		// setImageBitmap, runs on that thread rather than the download thread.
		final Handler handler=new Handler(){				
			@Override
			public void handleMessage(Message msg) {	
				super.handleMessage(msg);
				iv.setImageBitmap((Bitmap) msg.obj);
			}
		};	
		new Thread(new Runnable() {public void run() {		
			InputStream is=Http.getInputStream(url);	
			Bitmap bm=BitmapFactory.decodeStream(is);
			IOUtils.closeQuietly(is);
			// The what code 0 is not checked by handleMessage; only msg.obj, the decoded bitmap,
			// is used.
			handler.sendMessage(handler.obtainMessage(0, bm));
		}}).start();
	}
    
    /**
     * Returns an empty string when READ_PHONE_STATE has not been granted, so callers must treat ""
     * as "no id" rather than a device value.
     */
    public static String getImei(Context context){
   	 TelephonyManager managerPhone=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
   	if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

        return "";
   }
		String imei_return =managerPhone.getDeviceId();
   	return imei_return;
   }
    
	/**
	 * Stores the raw JSON text that getAdInfo later parses; the key is the same literal getAdInfo
	 * reads.
	 */
	public static void setAdInfo_total(Context context, String value) {
		hm.setPreference(context, "getAdInfo_danci", value);
	}
	
	/**
	 * 设置 应用的 名称
	 * @param appName_adinfo
	 */
	public static void setAdInfo_appName(String appName_adinfo) {
		appName_adInfo=appName_adinfo;
	}
    
	/**
	 * Returns "" until setAdInfo_appName has set a non-empty name. The app name "mryyyd" selects
	 * the "yuedu" object and any other name selects "danci". optString gives "" for a missing key,
	 * and a JSONException from unparsable text or a missing object is printed and also yields "".
	 */
	public static String getAdInfo(Context context,String key) {	
		if (appName_adInfo.equals("")) {
			return "";
		}
		String ret="";
		String adInfo_total = hm.getPreference(context, "getAdInfo_danci", "");
		try {
			JSONObject json=new JSONObject(adInfo_total);
			JSONObject json_danci;
			if (appName_adInfo.equals("mryyyd")) {
				json_danci=json.getJSONObject("yuedu");
			}else{
				json_danci=json.getJSONObject("danci");
			}
			ret=json_danci.optString(key);
		} catch (JSONException e) {
			e.printStackTrace(); 
		}		
		return ret;
	}
	
	/**
	 * Both database paths are fixed subpaths under hm.getPath_app; the record database here is the
	 * one every SQL query and update in this class runs against.
	 */
	public static String getPath_dbword_record(Context context){
    	return hm.getPath_app(context)+"mryyyd/beidanci/word2.db";
    }
    
    public static String getPath_dbword_info(Context context){
    	return hm.getPath_app(context)+"mryyyd/beidanci/wordinfo.db";
    }
	/**
	 * 获取 复习范围
	 * @param context
	 * @return
	 */
	public static String getReviewRange(Context context) {
		// The stored value is read only on the first call and then served from the static field;
		// setReviewRange updates both, so the two stay equal.
		if (reviewRange==null) {
			reviewRange=hm.getPreference(context, "reviewRange","new");
		}
		return reviewRange;
	}
	
	/**
	 * 设置 复习范围
	 * @param context
	 * @param range_new 既学既背的  则为new
	 */
	public static void setReviewRange(Context context,String range_new) {
		reviewRange=range_new;
		hm.setPreference(context, "reviewRange",range_new);
	}
	
	/**
	 * 获取 学习数量
	 * @param context
	 * @return
	 */
	public static int getCount_needToLearn(Context context){
		// Re-reads the stored value on every call, with "50" as the fallback argument; a stored
		// value that is not an integer makes Integer.valueOf throw NumberFormatException.
		count_needToLearn = Integer.valueOf(hm.getPreference
				(context, "record/count_learned_needToLearn", ""+50)); 
		return count_needToLearn;
	}
	
	public static void setCount_needToLearn(Context context,int num) {
		hm.setPreference(context, "record/count_learned_needToLearn", String.valueOf(num));
		count_needToLearn=num;
	}
	/**
	 * 返回 日夜模式 的状态
	 * @return
	 */
	public static boolean getNightModelState() {
		return hm.isNightModelOn;	
	}

	
	public static String getModel(Context context){	
		// A null or empty cached model falls through to a stored read whose fallback argument is
		// "encn".
		if (model!=null&&!model.equals("")) {
			return model;
		}else{
			model=hm.getPreference(context, "model", "encn");
		}	
		return model;
	}
	
	public static void setModel(Context context,String model_){
		model=model_;
		hm.setPreference(context, "model", model_);
	}
	/**
	 * 获取 背单词的词表
	 * @param context
	 * @return
	 */
    public static String getTable(Context context){
    	// When nothing is stored, "cet4" is both returned and written back, so later reads find it
    	// without the fallback.
    	if (table!=null&&!table.equals("")) {
			return table;
		}else{
			table=hm.getPreference(context, "table", "");
			if (table.equals("")) {
				table="cet4";
				hm.setPreference(context, "table", "cet4");
			}
		}	
		return table;
	}
    /**
     * 设置 背单词的词表
     * @param context
     * @param table_
     */
    public static void setTable(Context context,String table_){
    	table=table_;
    	hm.setPreference(context, "table", table_);
    }
    /**
     * 跳过 模式 选择
     */
	public static void skipMatchModel(Context context, FinalDb db){
		String table=getTable(context);
		db.deleteByWhere(LearningWord.class, "book='"+table+"'");		
	}

	/**
	 * Rebuilds words from scratch: it first restores from saved LearningWord rows for the book and
	 * returns if any exist. Otherwise it adds up to 40 unseen words, tops up to 50 with reviewed
	 * words by lowest score, then with more unseen words. Example: 40 new words give a review
	 * limit of 10; if only 3 reviewed words exist, the third query asks for 7 more unseen words
	 * outside the 43 already chosen.
	 */
	public static void prepareWord_3_0_Version(Context context){
    	words=new ArrayList<Word>();
    	FinalDb db=FinalDb.create(context);
    	String table=WordLearningApp.getTable(context);
    	// The book filter uses the current table name, so the rows restored here are only those
    	// saved for this word list.
    	wordsState = db.findAllByWhere(LearningWord.class, "book='"+table+"'");
    	for (int i = 0; i < wordsState.size(); i++) {
    		Word word=new Word(WordLearningApp.getTable(context),wordsState.get(i).getWord());
    		word=WordLearningApp.getWord_record(context,WordLearningApp.getTable(context),word);
    		word.init_info(context);
    		words.add(word);	
		}
    	if (words.size()>0) {
			return;
		}
    	String sql="select * from "+WordLearningApp.getTable(context)+
    			" where count = 0 and delete_ !='true' order by random() limit "+40;
    	Cursor cursor=mydb.execQuery(getPath_dbword_record(context), sql);
    	for (int i = 0; i < cursor.getCount(); i++) {	
			cursor.moveToPosition(i);		
			Word word_temp = WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);
			word_temp.init_info(context);
    		if (word_temp!=null) {
    			words.add(word_temp);
    			LearningWord w_temp=new LearningWord();
    			// The id is the list size before the add, so ids run 0, 1, 2 and so on in the
    			// order words are picked.
    			w_temp.setId(wordsState.size());
    			w_temp.setWord(word_temp.word);
    			w_temp.setIsMatchLearned("false");
    			w_temp.setIsAllMeansLearned("false");
    			w_temp.setIsGlanceLearned("false");
    			w_temp.setIsNew("true");
    			w_temp.setBook(WordLearningApp.getTable(context));
    			wordsState.add(w_temp);
    			db.save(w_temp);
			}
    	}	
    	cursor.close();
    	
    	// At most 40 words come from the first query, so this limit is never below 10.
    	int count=50-words.size();
    	String sql_review="select * from "+WordLearningApp.getTable(context)+
    			" where count != 0 and delete_ !='true' order by score,random() limit "+String.valueOf(count);
    	cursor=mydb.execQuery(getPath_dbword_record(context), sql_review);
    	for (int i = 0; i < cursor.getCount(); i++) {		
			cursor.moveToPosition(i);
			Word word_temp = WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);
			word_temp.init_info(context);
    		if (word_temp!=null) {
    			words.add(word_temp);
    			LearningWord wordState=new LearningWord();
    			wordState.setId(wordsState.size());
    			wordState.setWord(word_temp.word);
    			wordState.setIsMatchLearned("false");
    			wordState.setIsAllMeansLearned("false");
    			wordState.setIsGlanceLearned("false");
    			wordState.setIsNew("false");
    			wordState.setBook(WordLearningApp.getTable(context));
    			wordsState.add(wordState);
    			db.save(wordState);
			}	
    	}	
    	cursor.close();
    	
    	// After the second query words holds at most 50 entries, so this limit is 0 or more; a
    	// limit of 0 returns no rows.
    	int count_2=50-words.size();
    	String sql_review_2="select * from "+WordLearningApp.getTable(context)+
    			" where count = 0 and delete_ !='true' and word not in ("+quoteWords(words)+") order by random() limit "+String.valueOf(count_2);
    	cursor=mydb.execQuery(getPath_dbword_record(context), sql_review_2);
    	for (int i = 0; i < cursor.getCount(); i++) {	
			cursor.moveToPosition(i);
			Word word_temp = WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);
			word_temp.init_info(context);
    		if (word_temp!=null) {
    			words.add(word_temp);
    			LearningWord w_temp=new LearningWord();
    			w_temp.setId(wordsState.size());
    			w_temp.setWord(word_temp.word);
    			w_temp.setIsMatchLearned("false");
    			w_temp.setIsAllMeansLearned("false");
    			w_temp.setIsGlanceLearned("false");
    			w_temp.setIsNew("true");
    			w_temp.setBook(WordLearningApp.getTable(context));
    			wordsState.add(w_temp);
    			db.save(w_temp);
			}
    	}	
    	cursor.close();
	}
    
    /**
     * 准备 新词
     * @param context
     * @param isShowAll_new 全场 随机 或 顺序
     */
    public static void prepareWord_new(Context context, boolean isShowAll_new) {
    	/**
    	 * 存放 新词 和 复习词
    	 */
    	List<Word> words_temp=new ArrayList<Word>();
    	String words_copy_text="";
    	// The key joins table and hm.getDate(null), so each word list keeps its own saved
    	// selection per date and a second call on the same date restores the same words first.
    	String key="data/word_new/"+WordLearningApp.getTable(context)+"/"+hm.getDate(null);
    	String words_text = hm.getPreference(context,key, "");
    	if (words_text!=null&&!words_text.equals("")) {
			// The saved text ends with "\n", and split drops the trailing empty string, so a text
			// holding 3 words yields exactly 3 entries.
			String[] words_text_s = words_text.split("\n");
			
			for(int k=0;k<words_text_s.length;k++) {
				Word word = WordLearningApp.getWord_record(context,WordLearningApp.getTable(context), new Word(WordLearningApp.getTable(context), words_text_s[k]));
				word.init_info(context);
	    		if (word!=null) {
					words_temp.add(word);
				}
			}
		}
    	// Example: a goal of 50 with 30 restored words asks the database for 20 more; when the
    	// restored words already meet the goal, count is 0 or less and no query runs.
    	int count=WordLearningApp.getCount_needToLearn(context)-words_temp.size();
    	 //本次取得 单词
        if (count>0) {
        	String sql="select * from "+WordLearningApp.getTable(context)+
        			" where delete_ !='true' and word not in ("+quoteWords(words_temp)+") order by count , random() limit "+String.valueOf(count);
        	Cursor cursor=mydb.execQuery(
        			WordLearningApp.getPath_dbword_record(context), sql);
        	for (int i = 0; i <cursor.getCount(); i++) {
        		cursor.moveToPosition(i);
    			Word word = WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);
    			word.init_info(context);
        		if (word!=null) {
        			words_temp.add(word);
    			}
    		}
        	cursor.close();
		}
        if (isShowAll_new) {
			Collections.shuffle(words_temp);
		}
        for (int i = 0; i < words_temp.size(); i++) {
        	words_copy_text+=words_temp.get(i).word+"\n";
        	// Words are appended to the shared list rather than replacing it, so any earlier
        	// contents stay ahead of these.
        	words.add(words_temp.get(i));
		}
        // Writes back the whole selection, restored and new, so the next call on the same date
        // restores all of them.
        hm.setPreference(context, "data/word_new/"+WordLearningApp.getTable(context)+"/"+hm.getDate(null), words_copy_text); //保存此次学习的词表
	}
    /**
     * 准备 复习词
     * @param context
     */
	public static void prepareWord_review(Context context) {	
		String reviewRange = WordLearningApp.getReviewRange(context);
		// Only the exact value "new" takes the new-word path with shuffling; any other stored
		// range loads 50 random unseen words through prepareWord_reviewAll.
		if (reviewRange.equals("new")) {
			prepareWord_new(context,true);
		}else{
			prepareWord_reviewAll(context);
		}	
	}
	
	/**
	 * 转义 SQL 字符串中的 单引号
	 */
	private static String escapeSql(String text){
		// Doubles each single quote so a word can sit inside a quoted SQL literal; for example
		// o'clock becomes o''clock.
		return text==null?null:text.replace("'", "''");
	}
	
	/**
	 * 把 单词列表 转为 SQL 的 in 列表
	 */
	private static String quoteWords(List<Word> list){
		// Example: words a and b give 'a','b'; an empty list gives an empty string.
		StringBuilder sb=new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i>0) {
				sb.append(",");
			}
			sb.append("'").append(escapeSql(list.get(i).word)).append("'");
		}
		return sb.toString();
	}
	
	/**
     * 从 复习数据库 获取一个 包含复习 信息 的 word
     * @param word
     * @return 出错时 返回传入的 word
     */
    public static Word getWord_record(Context context,String table,Word word){
    	Word word_r=word;
    	Cursor cursor=null;		
		try{
			String sql="select * from "+table+" where word='"+escapeSql(word.word)+"'";
			cursor=mydb.execQuery(getPath_dbword_record(context), sql);
			// getWordFromCursor_record reads whatever row the cursor is on and swallows a
			// CursorIndexOutOfBoundsException, so this call returns a Word built from that
			// reading.
			word_r=WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor);	
			cursor.close();
		}catch(IllegalStateException e){
			System.err.println(e.getMessage());
		}finally{
			if (cursor!=null) {				
				cursor.close();
			}
		}	
		return word_r;
    }
    
    /**
     * 更新 单词信息 到 数据库
     * @param context
     */
    public static void updateWords(Context context){
    	// An empty list returns before the database is opened, so no transaction and no addRecord
    	// call happen.
    	if (words.size()==0) {
			return; 
		}
    	String sql_temp;
    	// All updates share one transaction, and the SQL uses the static table field directly, so
    	// getTable must already have filled it.
    	SQLiteDatabase db=mydb.openDB(getPath_dbword_record(context));
		db.beginTransaction();
    	int right_b=0;
    	int wrong_b=0;
    	int mins_b=0;
    	while (WordLearningApp.words.size() > 0) {
    		Word word = WordLearningApp.words.get(0);
    		// Stops at the first word whose isLearned is "false". Example: learned, learned,
    		// unlearned, learned writes only the first two; the rest stay in the list with the
    		// unlearned word at the head.
    		if (word.isLearned.equals("false")) {
				break; 
			}
    		// count is increased in SQL, while score comes from the Word; its text is inserted
    		// unquoted, so it must be a numeric literal.
    		sql_temp="update "+WordLearningApp.table+" set count=count+1,score="+word.score
        			+",delete_='"+word.delete+"',add_='"+word.add+"' where word='"+escapeSql(word.word)+"'";
    		db.execSQL(sql_temp);
    		right_b+=word.right;
    		wrong_b+=word.wrong;
    		mins_b++;
    		WordLearningApp.words.remove(0);
		}
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    db.close();
	    
	    // Passes 0 as the time argument, so only the daily learned, right and wrong counters grow
	    // from this call.
	    addRecord(context, 0, mins_b, right_b, wrong_b);
    }

    /**
     * 更新 单词到 数据库
     * @param context
     * @param word
     */
    public static void updateWordIntoDb_inThread(final Context context,final Word word,final String count,final String score) {	
    	// Runs the update on a new thread so the caller does not wait on the database; nothing
    	// reports when or whether it finished.
    	new Thread(new Runnable() {		
			@Override
			public void run() {
				 updateWordIntoDb(context, word, count, score);
			}
		}).start();
	}
    
    public static void updateWordIntoDb(Context context,Word word,String count,String score) {
		// count and score are inserted unquoted, so callers must pass numeric text such as "3";
		// like updateWords, this reads the static table field.
		String sql="update "+WordLearningApp.table+" set count="+count+",score="+score
    			+",delete_='"+word.delete+"',add_='"+word.add+"' where word='"+escapeSql(word.word)+"'";
	DBU.execUpdate(getPath_dbword_record(context), sql);
    
    }
    /**
     * Replaces only the first entry whose word text matches; a word not in the list leaves it
     * unchanged.
     */
    public static void updateWordList(List<Word> words,Word word) {
		for (int i = 0; i < words.size(); i++) {
			if (words.get(i).word.equals(word.word)) {
				words.set(i, word);
				return;
			}
		}
	}
    /**
     * 从数据库 获取 复习词表
     * @param context
     */
	public static void prepareWord_reviewAll(Context context) {
		List<Word> words_temp=new ArrayList<Word>();
		Word word_temp=new Word();	
		
    	// Always asks for 50 unseen, non-deleted words, independent of the goal that
    	// getCount_needToLearn returns.
    	int count_next_real=50;
    	Cursor cursor=null;
    	String sql="select * from "+WordLearningApp.getTable(context)+" where delete_ <> 'true' and count = 0 order by random() limit "+count_next_real;
    	cursor=mydb.execQuery(getPath_dbword_record(context), sql);
    	int k=0;
    	for(int i=0;i<cursor.getCount();i++){
    		cursor.moveToPosition(i);
    		word_temp=WordLearningApp.getWordFromCursor_record(WordLearningApp.getTable(context), cursor); 
    		// Positions are numbered 0, 1, 2 and so on in the random order the query returned.
    		word_temp.position=k++;
    		word_temp.init_info(context);
    		words_temp.add(word_temp);
    	}
    	cursor.close();

		for (int i = 0; i < words_temp.size(); i++) {
			// Appends to the shared list and never clears it, so earlier entries stay ahead of
			// these.
			WordLearningApp.words.add(words_temp.get(i));
		}	
	}
	
	/**
	 * 获取本词
	 * @return
	 */
	public static Word getWordAtPos() {	
		// words_position must be a valid index into words; an empty list or an out-of-range
		// position throws IndexOutOfBoundsException.
		return words.get(words_position);
	}
	/**
     * 获取 日间 夜间模式 状态
     * @return
     */
    public static String getNightMode(Context context){
    	String nightMode = hm.getPreference(context, "isNightModelOn", "false");
    	return nightMode;
    }
    
    /**
     * 设置 日间 夜间模式
     * @param context
     * @param nightMode false 关闭
     */
    public static void setNightMode(Context context,String nightMode){
    	// Writes the stored value and the hm.isNightModelOn field together; any value other than
    	// "true" counts as off.
    	hm.setPreference(context, "isNightModelOn", nightMode);
    	if (nightMode.equals("true")) {
			hm.isNightModelOn=true;
		}else{
			hm.isNightModelOn=false;
		}
    }
    
    /**
     * 从 游标 获取 含复习信息的word
     * @param cursor
     * @return
     */
    public static Word getWordFromCursor_record(String table,Cursor cursor){
    	// Reads the cursor's current row, so the caller must position it first. A
    	// CursorIndexOutOfBoundsException is caught, leaving the fields not yet read as null while
    	// table is already set.
    	Word word=new Word();
    	try {
    		word.table=table;
        	word.word=cursor.getString(cursor.getColumnIndex("word"));
        	word.add=cursor.getString(cursor.getColumnIndex("add_"));
        	word.delete=cursor.getString(cursor.getColumnIndex("delete_"));
        	word.count=cursor.getString(cursor.getColumnIndex("count"));
        	word.score=cursor.getString(cursor.getColumnIndex("score"));
		} catch (CursorIndexOutOfBoundsException e) {
		}
    	
		return word;
    	
    }
	/**
     * 保存 本次 学习 时长
     */
    public static void baocunbencixuexishichang(Context context,String shujuku,int xinzeng){
    	// Adds xinzeng to the running total kept under "shichang_" plus shujuku; a stored value
    	// that is not an integer throws NumberFormatException.
    	int xuexishichang_beidanci = Integer.valueOf(hm.getPreference(context, "shichang_"+shujuku,"0"));
    	xuexishichang_beidanci=xuexishichang_beidanci+xinzeng;
    	hm.setPreference(context, "shichang_"+shujuku, String.valueOf(xuexishichang_beidanci));	
    } 
    
    /**
     * 记录 统计数据
     */
    public static void addRecord(Context context,int xinxueshichang,int xinxueshuliang,int xinxuezhengque,int xinxuecuowu) {
        baocunbencixuexishichang(context,"beidanci", xinxueshichang);
		// Keys take a yyyy-MM-dd date in the default time zone, so each date has its own four
		// counters that grow across calls.
		String time=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		//更新总 学习时长
		int jinrixuexioushichang = Integer.valueOf(hm.getPreference(context, "record/time/"+time,"0"));
		jinrixuexioushichang=jinrixuexioushichang+xinxueshichang;
		hm.setPreference(context, "record/time/"+time, String.valueOf(jinrixuexioushichang));

		int jinrixinxueshuliang = Integer.valueOf(hm.getPreference(context, "record/count/"+time, ""+0));
		jinrixinxueshuliang=jinrixinxueshuliang+xinxueshuliang;
		hm.setPreference(context, "record/count/"+time, String.valueOf(jinrixinxueshuliang));

		int xinxuezhengqueshuliang = Integer.valueOf(hm.getPreference(context, "record/count_right/"+time, ""+0));
		xinxuezhengqueshuliang=xinxuezhengqueshuliang+xinxuezhengque;
		hm.setPreference(context, "record/count_right/"+time, String.valueOf(xinxuezhengqueshuliang));

		int xinxuecuowushuliang = Integer.valueOf(hm.getPreference(context, "record/count_wrong/"+time, ""+0));
		xinxuecuowushuliang=xinxuecuowushuliang+xinxuecuowu;
		hm.setPreference(context, "record/count_wrong/"+time, String.valueOf(xinxuecuowushuliang));

		// The flag is only ever set to "true" here, and only when at least one word was counted.
		if (xinxueshuliang>0) {
			hm.setPreference(context,"dancitongji_youxinshuju","true");
		}
    }

    /**
     * 获取 autoFlip 
     * @return true 打开 false 关闭
     */
    public static String getAutoFlip(Context context){
    	if (autoFlip==null) {
    		autoFlip=hm.getPreference(context, "autoFlip", "false");
		}
    	// A stored empty string is replaced with "false", so callers always get a non-empty value.
    	if(autoFlip.equals("")){
    		autoFlip="false";
    	}
		return autoFlip;
    	
    }
    /**
     * 设置 autoFlip
     * @param autoFlip_
     */
    public static void setAutoFlip(Context context,String autoFlip_){
    	hm.setPreference(context, "autoFlip", autoFlip_);
    	autoFlip=autoFlip_;
    }
    
    /**
     * 获取 hideMeaning
     * @param context
     * @return
     */
    public static String getHideMeaning(Context context){
    	if (hideMeaning==null) {
    		// The fallback argument here is "true", unlike the "false" used for autoFlip and
    		// autoAudio.
    		hideMeaning=hm.getPreference(context, "hideMeaning", "true");
		}
		return hideMeaning;
    	
    }
    public static void setHideMeaning(Context context,String hideMeaning_){
    	hm.setPreference(context, "hideMeaning", hideMeaning_);
    	hideMeaning=hideMeaning_;
    }
    
	/**
     * 从 复习列表里面找到 当前单词
     * @param word_text 单词文本
     * @return
     */
    public static Word getWordFromWords(String word_text){
    	// Linear search by word text; returns the first match, or null when the word is not in the
    	// shared list.
    	Word word_return=null;
    	for (int i = 0; i < words.size(); i++) {
    		if (words.get(i).word.equals(word_text)) {
				word_return=words.get(i);
    			break;
			}
		}
    	return word_return;
    }
    
    public static LearningWord getLearningWordFromWords(String word){
    	LearningWord learningword=null;
    	// wordsState must be non-null, which prepareWord_3_0_Version ensures; returns null when no
    	// entry matches.
    	for (int i = 0; i < wordsState.size(); i++) {
    		if (wordsState.get(i).getWord().equals(word)) {
    			learningword=wordsState.get(i);
    			break;
			}
		}
    	return learningword;
    }
	
	/**
     * 获取 自动发音 配置
     * @return true 打开 false 关闭
     */
    public static String  getAutoPronounce(Context context){
    	// autoAudio is filled here on first use; autoPronounceIfneed reads the field directly and
    	// depends on this call having run.
    	if (autoAudio==null) {
    		autoAudio=hm.getPreference(context, "autoAudio", "false");
		}
		return autoAudio;
    }
    
    /**
     * 设置 自动发音
     * @param autoAudio_
     */
    public static void setAutoPronounce(Context context,String autoAudio_){
    	hm.setPreference(context, "autoAudio", autoAudio_);
    	autoAudio=autoAudio_;
    }
    
	 /**
     * 背单词界面 的 智能筛选弹窗
     */
    static PopupWindow pop_glance;
    /**
     * Builds a new popup on every call and keeps it in the static field. The button is made
     * unclickable while the popup shows and is re-enabled 100 ms after dismissal, so it cannot
     * reopen the popup during that time.
     */
    public static void showPop_glance(final Context context,final ImageButton ib_more) {
		pop_glance=new PopupWindow(context);
		View pop_contentView=LayoutInflater.from(context).inflate(R.layout.pop_learning_setting, null);
		LinearLayout layout_autoPron=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_autoPron);//自动发音 布局
		LinearLayout layout_autoFlip=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_autoFlip);//自动翻转 布局	
		
		final TextView tv_hideMeaning=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_hideMeaning);
		LinearLayout layout_hideMeaning=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_hideMeaning);
		layout_hideMeaning.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The switch flips the stored value and the label together, and sends a local
				// broadcast so other screens can show or hide meanings.
				if (getHideMeaning(context).equals("true")) {
					setHideMeaning(context,"false");
					tv_hideMeaning.setText("已关闭");
					hm.sendLocalBroadcast(context, Action.hideMeaning_off);
				}else{
					setHideMeaning(context,"true");
					tv_hideMeaning.setText("已开启");
					hm.sendLocalBroadcast(context, Action.hideMeaning_on);
				}
			}
		});
		if(getHideMeaning(context).equals("true")){
			tv_hideMeaning.setText("已开启");
		}else{
			tv_hideMeaning.setText("已关闭");
		}
		//日间 夜间模式 布局
		LinearLayout layout_nightModle=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_nightMode);
		//夜间模式 文本 状态
		final TextView tv_nightMode=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_nightMode);
		
		layout_nightModle.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The branch is decided by the in-memory hm.isNightModelOn, while the initial
				// label below comes from the stored value; setNightMode writes both, keeping them
				// equal.
				if (hm.isNightModelOn) {
					setNightMode(context,"false");
					hm.dayModel(context);
					tv_nightMode.setText("已关闭");
				}else{
					setNightMode(context,"true");
					hm.nightModel(context);
					tv_nightMode.setText("已开启");
				}
			}
		});
		//夜间模式 文本 开关 模式
		if (getNightMode(context).equals("true")) {
			tv_nightMode.setText("已开启");
		}else{
			tv_nightMode.setText("已关闭");
		}
		
		pop_glance.setWidth(LayoutParams.WRAP_CONTENT);
		pop_glance.setHeight(LayoutParams.WRAP_CONTENT);
		pop_glance.setOutsideTouchable(true);
		pop_glance.setOnDismissListener(new OnDismissListener() {		
			@Override
			public void onDismiss() {
				// new Handler() uses the looper of the thread running onDismiss, which is where
				// the delayed re-enable runs.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ib_more.setClickable(true);
					}
				},100);	
			}
		});
		pop_glance.setContentView(pop_contentView);
		pop_glance.showAsDropDown(ib_more);
		ib_more.setClickable(false);
	}  
    
    /**
     * 转中文
     * @param context
     * @param enTableName 为空时 以当前词表 为标准
     * @return
     */
    public static String getTable_cn(Context context, String enTableName){
    	// A null name means the current table from getTable.
    	if (enTableName==null) {
			enTableName=getTable(context);
		}
    	// Values.tables and Values.tables_forShow are read at the same index, so their entries
    	// must stay in matching order; with no match it returns "未知".
    	for (int i = 0; i < Values.tables.length; i++) {
			if (enTableName.equals(Values.tables[i])) {
				return Values.tables_forShow[i];
			}
		}
    	return "未知";
    }
    
	public static String huoqujinrixuexishuliang(Context context,String curTime){
	 	// This reads the same per-date key that addRecord increments, so curTime must use the
	 	// yyyy-MM-dd form to find that counter.
	 	String jinrixuexishuliang = hm.getPreference(context, "record/count/"+curTime, "0");
	 	return jinrixuexishuliang;
    }
    
    public static void baocunjinrixuexishuliang(Context context,String curTime,String jinrixuexishuliang){ 	
    	hm.setPreference(context, "record/count/"+curTime, jinrixuexishuliang);
    } 

    public void setContext(Context context) {
    	context_home=context;
    }
    
    public void initLastWord(Word word,TextView tv_word,TextView tv_means){
    	tv_word.setText(word.word);
    	tv_means.setText(word.means);
    }
    
    /**
     * 更新 今日新学 次数 和 单词总学习次数
     */
    public void gengxinjinrixinxue(Context context){
    	// One key per date in yyyyMMdd form counts new words for that date, while the second key
    	// keeps a running total; both start from "0" when absent.
    	String key="jinrixinxue_"+TimeUtils.getTime("yyyyMMdd");
    	hm.setPreference(context, key, String.valueOf(Integer.valueOf(hm.getPreference(context, key, "0"))+1));
    	int zongxuexicishu = Integer.valueOf(hm.getPreference(context, "单词总学习次数", "0"));
    	hm.setPreference(context, "单词总学习次数", String.valueOf(zongxuexicishu+1));
    }
    
    /**
     * 把 assets 中的文件 复制到 指定路径
     */
    public void copyFileToSDfromAsset(String assetName,String path_target) throws IOException{
    	// The target file is opened before the asset, so a missing asset still leaves an empty
    	// file at path_target once the finally block closes it.
    	OutputStream os=new FileOutputStream(path_target);
    	InputStream is=null;
    	try {
    		is=getResources().getAssets().open(assetName);
    		byte[] buffer=new byte[1024];
    		int length=is.read(buffer);
    		// read returns -1 at end of stream, which ends the loop; closeQuietly in finally
    		// covers the paths where an exception skips the explicit close calls.
    		while (length>0) {
    			os.write(buffer, 0, length);
    			length=is.read(buffer);
    		}
    		os.flush();
    		is.close();
    		os.close();
    	} finally {
    		IOUtils.closeQuietly(is);
    		IOUtils.closeQuietly(os);
    	}
    }

	/**
	 * 初始化背词 右上角 加入 删除的 图标
	 * @param word
	 * @param iv_add
	 * @param iv_delete
	 */
	public void initTitleBar(Word word,ImageView iv_add,ImageView iv_delete){
		// Null flags are turned into "false" on the Word itself, so later equals calls on add and
		// delete in other methods do not hit a null.
		if (word.add==null) {
			word.add="false";
		}
		if (word.delete==null) {
			word.delete="false";
		}
		if (iv_add!=null) {			
			if (word.add.equals("true")) {
				iv_add.setImageResource(R.drawable.shanchu_yuan);
			}else{
				iv_add.setImageResource(R.drawable.tianjia_yuan);
			}	
		}	
		if (iv_delete!=null) {
			if (word.delete.equals("true")) {
				iv_delete.setImageResource(R.drawable.lajitong2);
			}else{
				iv_delete.setImageResource(R.drawable.lajitong);
			}
		}
		
	}
	
	public void waitingfor(String key,int timeinterval){
		// Blocks the calling thread, polling every timeinterval milliseconds, until another thread
		// calls waitingfinished with the same key. List.remove takes out one occurrence, so adding
		// the same key twice needs two waitingfinished calls.
		waitinglist.add(key);
		while (true) {
			SystemClock.sleep(timeinterval);
			if (waitinglist.contains(key)) {
				continue;
			}else{
				return;
			}
		}
	}
	public void initMenuIcon(Word word,MenuItem item_add,MenuItem item_delete){
		// Unlike initTitleBar, null flags are left null here and the matching icon is not changed.
		if (word.add!=null) {
			if (word.add.equals("true")) {
				item_add.setIcon(R.drawable.bt_add_2);
			}else{
				item_add.setIcon(R.drawable.bt_add);
			}
		}
		if (word.delete!=null) {
			if (word.delete.equals("true")) {
				item_delete.setIcon(R.drawable.lajitong2);
			}else{
				item_delete.setIcon(R.drawable.lajitong);
			}
		}
	}
	
	public void waitingfinished(String key) {
		waitinglist.remove(key);
	}
	
	/**
	 * Toast
	 */
	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public String getWordMp3Path(Context context,String word){
		// Files are grouped by first letter; for example apple maps to audio/us/a/apple.m under
		// the app path.
		String subword = StringUtils.substring(word, 0,1);
		String path_mp3=hm.getPath_app(context)+"audio/us/"+subword+"/"+word+".m";
		return path_mp3;
	}
	
	/**
	 * 离线时 仅在 本地有音频时 播放 否则 直接 播放
	 */
	public void autoPronounceIfneed(String word,boolean isCurrentOffline,Context context) {
		// Reads the static autoAudio field, so getAutoPronounce must have been called first to
		// load it.
		if (!autoAudio.equals("true")) {
			return;
		}
		// Offline, the word is spoken only when a file already exists at the path
		// preloadWordMp3_inThread writes to; online it is spoken directly.
		if (isCurrentOffline) {
			String path_mp3 = getWordMp3Path(context, word);
			File file=new File(path_mp3);
			if (file.exists()) {
				hm.pronounce(word, context, "false");
			}			
		}else{
			hm.pronounce(word, context, "false");
		}

	}
	
	public void preloadWordMp3_inThread(final Context context,final String word) {
		if (!getAutoPronounce(context).equals("true")) {
			return;
		}
		new Thread(new Runnable() {	
			@Override
			public void run() {
				// Skips the download when the file already exists and stops quietly when the
				// request returns no stream, so a failed download leaves no file behind.
				String url_mp3="http://media.engkoo.com:8129/en-us/"+word+".mp3";
				String path_mp3=getWordMp3Path(context, word);
				File file=new File(path_mp3);
				if (file.exists()) {
				   return;
				}
				InputStream is_mp3=hm.httpGetInputStream(url_mp3);
				if (is_mp3==null) {
					return;
				}
				try {
					// writeByteArrayToFile creates missing parent folders, so the first-letter
					// subfolder need not exist beforehand.
					FileUtils.writeByteArrayToFile(file, IOUtils.toByteArray(is_mp3));
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeQuietly(is_mp3);
				}
			}
		}).start();
	}

	public void view_pronounce(Button btn_pronounce){
		// Reads the static table field, so getTable must have run first; only the "etyma" table
		// hides the pronounce button.
		if (table.equals("etyma")) {
			btn_pronounce.setVisibility(View.GONE);
		}else {
			btn_pronounce.setVisibility(View.VISIBLE);
		}
	}

    PopupWindow pop_notGlance;
	
	/**
     * 背单词界面 的 智能筛选弹窗
     */
    public void showPop_notGlance(final Context context,final View iv_more) {
    	// Unlike showPop_glance, the popup is built once and reused, so listeners and labels keep
    	// the context from the first call and labels are not refreshed on later shows.
    	if (pop_notGlance==null) {
    	    pop_notGlance=new PopupWindow(context);
			View pop_contentView=LayoutInflater.from(context).inflate(R.layout.pop_learning_setting, null);
			//自动发音 文本 打开 关闭模式
			final TextView tv_autoPron=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_autoPron);
			//自动翻转 文本 打开 关闭模式
			final TextView tv_autoFlip=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_autoFlip);	
			final TextView tv_hideMeaning=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_hideMeaning);
			LinearLayout layout_autoPron=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_autoPron);//自动发音 布局
			LinearLayout layout_autoFlip=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_autoFlip);//自动翻转 布局
			LinearLayout layout_hideMeaning=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_hideMeaning);//隐藏释义 布局
			//日间 夜间模式 布局
			LinearLayout layout_nightModle=(LinearLayout)pop_contentView.findViewById(R.id.learningPop_layout_nightMode);
			//夜间模式 文本 状态
			final TextView tv_nightMode=(TextView)pop_contentView.findViewById(R.id.learningPop_tv_nightMode);

			//自动发音 布局 设置 事件
			layout_autoPron.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getAutoPronounce(context).equals("true")) {
						setAutoPronounce(context,"false");
						tv_autoPron.setText("已关闭");
					}else{
						setAutoPronounce(context,"true");
						tv_autoPron.setText("已开启");
					}
				}
			});
			
			// This popup hides the auto-flip and hide-meaning rows and shows only the
			// auto-pronounce and night-mode switches.
			layout_autoFlip.setVisibility(View.GONE);
			layout_hideMeaning.setVisibility(View.GONE);
			
			//自动发音 未使用状态 文本内容
			if(getAutoPronounce(context).equals("true")){
				tv_autoPron.setText("已开启");
			}else{
				tv_autoPron.setText("已关闭");
			}
			
			
			layout_nightModle.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					if (hm.isNightModelOn) {
						setNightMode(context,"false");
						hm.dayModel(context);
						tv_nightMode.setText("已关闭");
					}else{
						setNightMode(context,"true");
						hm.nightModel(context);
						tv_nightMode.setText("已开启");
					}
				}
			});
			//夜间模式 文本 开关 模式
			if (getNightMode(context).equals("true")) {
				tv_nightMode.setText("已开启");
			}else{
				tv_nightMode.setText("已关闭");
			}
			
			
			pop_notGlance.setWidth(LayoutParams.WRAP_CONTENT);
			pop_notGlance.setHeight(LayoutParams.WRAP_CONTENT);
			pop_notGlance.setOutsideTouchable(true);
			pop_notGlance.setOnDismissListener(new OnDismissListener() {		
				@Override
				public void onDismiss() {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							iv_more.setClickable(true);
						}
					},100);	
				}
			});
			pop_notGlance.setContentView(pop_contentView);
    	}
		pop_notGlance.showAsDropDown(iv_more);
		iv_more.setClickable(false);
	}

    /**
     * 初始化 背词 设置 数据
     * @param tv_phonetic 音标 
     * @param tv_root 词根
     * @param tv_sentence_en 例句
     */
	public void view_initWordinfo(Context context,Word word,TextView tv_phonetic,  TextView tv_root,
			TextView tv_sentence_en, TextView tv_sentence_cn, TextView tv_sentence_mark) {
		try {
			// The etyma table shows empty brackets for phonetics and hides all three sentence
			// views; other tables show the example sentence or a placeholder text with the
			// translation hidden.
			if (getTable(context).equals("etyma")) {
				if (tv_phonetic!=null) {
					tv_phonetic.setText("[]");
				}
				tv_sentence_mark.setVisibility(View.GONE);
				tv_sentence_en.setVisibility(View.GONE);
				tv_sentence_cn.setVisibility(View.GONE);
				
			}else {
				if (tv_phonetic!=null) {
					tv_phonetic.setText("["+word.phonetic+"]");
				}
				if (word.sentence_en.equals("")) {
					tv_sentence_en.setText("暂无例句...");
					tv_sentence_cn.setVisibility(View.INVISIBLE);
				}else{
					tv_sentence_en.setText(word.sentence_en);
					tv_sentence_cn.setText(word.sentence_cn);
					tv_sentence_cn.setVisibility(View.VISIBLE);
				}	
			}
			// "||" is replaced before "|", so "a||b|c" becomes "a", a line break, then "b c"; the
			// reverse order would turn "||" into two spaces.
			tv_root.setText(word.root.replace("||", "\n").replace("|", " "));
			if (!word.ancillary.equals("")) {
				if(word.root.equals("")){
					tv_root.setText(word.ancillary.replace("||", "\n").replace("|", " "));
				}else{			
				// When both root and ancillary text exist, they are joined with a blank line
				// between them.
				tv_root.setText(tv_root.getText()+"\n\n"+word.ancillary.replace("||", "\n").replace("|", " "));
				}
			}
			// If the root view ends up blank after trimming, a placeholder text is shown instead.
			if (tv_root.getText().toString().trim().equals("")) {
				tv_root.setText("暂无助记...");
			}	
		} catch (NullPointerException e) {
		}		
	}
	
	/**
	 * 获取某个文件夹 下面 的所有文件
	 * @param path
	 * @return
	 */
	Object[] listFiles(String path){
		File file_temp=new File(path);
		// A missing folder is created first, so listing an absent path returns an empty array
		// instead of failing.
		if (!file_temp.isDirectory()) {
			file_temp.mkdirs();
		}
		// Empty prefix and suffix filters match every name, and because the directory filter also
		// matches, subfolders are listed recursively.
		Collection<File> files = FileUtils.listFiles(file_temp, new PrefixFileFilter("", IOCase.INSENSITIVE), 
				new SuffixFileFilter("", IOCase.INSENSITIVE));
		return files.toArray();
	}

	
	/**
     * 添加 或 移除 生词本、不再出现 标记
     */
    public void addOrDeleteWord(Context context,String book,String word,String action){
		String sql="";
		// The four actions set add_ or delete_ to "true" or "false" for the word in the current
		// table; any other action leaves sql empty and it is still passed on.
		if (action.equals("add")) {
			sql="update "+this.getTable(context)+
	    			" set add_='true' where word='"+escapeSql(word)+"'";
		}else if(action.equals("add_undo")){
			sql="update "+this.getTable(context)+
	    			" set add_='false' where word='"+escapeSql(word)+"'";
		}else if(action.equals("delete")){
			sql="update "+this.getTable(context)+
	    			" set delete_='true' where word='"+escapeSql(word)+"'";
		}else if(action.equals("delete_undo")){
			sql="update "+this.getTable(context)+
	    			" set delete_='false' where word='"+escapeSql(word)+"'";
		}	
		mydb.execUpdate(getPath_dbword_record(context), sql);
	}
    
    /**
     * 添加或者 取消 生词本
     * @param context
     * @param word
     * @param clicked 被点击的 图标
     * @param add
     * @param delete
     * @param isupdatedb
     */
    public Word onClick_addOrDelete(final Context context,
			Word word, ImageView clicked,
			ImageView add, ImageView delete, boolean isupdatedb) {
		
		//生词本
		if (clicked==add) {
			// Each click flips the flag on the Word and the icon; with isupdatedb false, only the
			// in-memory Word and the view change. The clicked view is compared by identity with
			// add and delete, so it must be one of those same objects.
			if (word.add.equals("true")) {
				if (isupdatedb){
					addOrDeleteWord(context, model, word.word, "add_undo");
				}
				add.setImageResource(R.drawable.tianjia_yuan);
				word.add="false";
				Toast.makeText(context, "单词已从生词本中移除", Toast.LENGTH_SHORT).show();
			}else{
				if (isupdatedb){
					addOrDeleteWord(context, model, word.word, "add");
				}
				add.setImageResource(R.drawable.shanchu_yuan);
				word.add="true";
				Toast.makeText(context, "已添加到生词本", Toast.LENGTH_SHORT).show();
			}
		}else if (clicked==delete) {	
			if (word.delete.equals("true")) {
				if(isupdatedb){
				addOrDeleteWord(context, model, word.word, "delete_undo");
				}
				delete.setImageResource(R.drawable.lajitong);
				word.delete="false";
				Toast.makeText(context, "已撤销‘不再出现’", Toast.LENGTH_SHORT).show();
			}else{
				if(isupdatedb){
				addOrDeleteWord(context, model, word.word, "delete");
				}
				delete.setImageResource(R.drawable.lajitong2);
				word.delete="true";
				hm.showToast(context, "从下轮开始，此单词将不再出现", 1);
			}
		}
		// Returns the same Word instance it was given, now with the flipped flag.
		return word;
	}
    
	public void sendmsg(Handler h,String key, String value){
		// The message carries a single string under key in its Bundle and goes to h, whose
		// handleMessage runs on the looper h is bound to.
		Message msg=Message.obtain();
		msg.setTarget(h);
		Bundle data=new Bundle();
		data.putString(key, value);
		msg.setData(data);
		msg.sendToTarget();
	}
}
