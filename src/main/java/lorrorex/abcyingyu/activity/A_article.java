/*
 * Shows one article, chosen by the "id" extra, as alternating English and Chinese paragraph views,
 * with reading aloud, word lookup, favorites, ratings, ads and a list of random articles below it.
 * onCreate first tries showLocalData on the cached JSON. If that fails, getDataFromNetAndShow
 * downloads the JSON on a worker thread, writes it to a file and then runs showLocalData again
 * through a main-thread Handler. showLocalData parses into article, rebuilds the paragraph views
 * through 显示内容 and fills tvEns, which the reader callback, the touch handler and the back key all
 * read. Each setting toggle stores its new value and calls showLocalData again, so every change
 * rebuilds the whole page. The views must be found before initView and onClick attach listeners,
 * and id is read only after both, so nothing they run at once may depend on id.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import hmj.Http;
import hmj.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.TextView_getWord.OnClickWordListener;
import lorrorex.abcyingyu.object.Article;
import lorrorex.abcyingyu.object.TTSUtils;
import lorrorex.abcyingyu.object.User;
import lorrorex.abcyingyu.object.XunfeiUtils_huancun;
import lorrorex.abcyingyu.object.XunfeiUtils_xiazai;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A_article extends Activity implements OnClickListener, OnRefreshListener {

	/**
	 * Holds the parsed article. showLocalData and the display toggles refill it on each rebuild,
	 * and the favorite, rating and download handlers read its id and title.
	 */
	Article article = new Article();
	LinearLayout layout_loading, layout_content;
	SwipeRefreshLayout layout_refresh;
	LinearLayout bt_learn;
	ImageView image_view;
	/**
	 * Folder segment of the path where getDataFromNetAndShow writes each downloaded article file.
	 */
	String jsonPath = "articles-5";
	EditText tv_title;
	TextView tv_laiyuan, tv_content_line;
	XunfeiUtils_huancun xunfei;
	BroadcastReceiver br_耳机拔出;
	String id;
	String title;
	TextView tv_loading;
	Context context;
	String fromPage = "";
	String isDestoryed = "false";
	ImageButton ib_read, ib_read_setting;
	ImageButton ib_back, ib_read_tts;
	ImageView iv_gengduo_dibu;
	LinearLayout layout_bofang;
	LinearLayout layout_gengduo_dibu;
	LinearLayout layout_shoucangwenzhang;
	LinearLayout layout_pingmuchangliang, layout_zitidaxiao, layout_cizufanyi, layout_bottombar, layout_chacitanchuang, layout_fenxiangwenzhang, layout_shoucangduanluo;
	TextView tv_gengduo, tv_buxihuan, tv_youcuowu, tv_xihuan, tv_peitubuhao;
	TextView tv_zhongying;
	LinearLayout layout_zhongying;
	/**
	 * English sizes, indexed by textSize_position, which stays in 0..3 when the font button cycles
	 * it.
	 */
	float[] textSizes = new float[] { 17, 19, 23, 30 };
	/**
	 * Chinese sizes use the same index, so each step changes both languages together.
	 */
	float[] textSizesCn = new float[] { 14, 15, 17, 20 };
	RelativeLayout layout_parent;
	int textSize_position = 0;
	int lastColorIndex = 0;
	String firstColorText = "";
	boolean isNativeShown_bottom = false;
	LinearLayout lo_ad_afterArticle;
	/**
	 * Last parsed article JSON. It is null until showLocalData succeeds, and the handlers that
	 * pass it to other screens call toString on it.
	 */
	JSONObject json;
	LinearLayout btn_shenduxuexi2;
	TextView tv_yeneitishi;
	String encnshangxia;
	TextView_getWord tv_content_forIntentData;
	LinearLayout layout_contentContainer;
	ScrollView scrollView;
	/**
	 * "en", "cn" or "encn". 显示内容 tests it with contains, so "encn" shows both languages.
	 */
	String language;
	/**
	 * Start of the current visible period. It is reset in onResume and passed to AppUtils in
	 * onPause.
	 */
	long shichang_kaishi;
	/**
	 * Set while an audio download runs, so a second tap on the download row only shows a toast.
	 */
	boolean zhengzaixiazai;
	AppUtils utils = new AppUtils();
	/**
	 * Sentence list from article.getLines(). It is shared by the reader, the TTS helper and the
	 * downloader.
	 */
	JSONArray ja_lines;
	ImageButton ib_shangyiju, ib_xiayiju, ib_danju;
	/**
	 * Set once in onCreate. The statistics dialog measures from this time, unlike shichang_kaishi,
	 * which restarts on every resume.
	 */
	long startTime;
	LinearLayout layout_xuexitongji;
	LinearLayout layout_xiazaiyinpin;
	LinearLayout layout_adContainer_tencentNative;// 腾讯原生广告
	LinearLayout layout_ad_suijituijian;// 有道原生随机推荐
	ImageView iv_ad_youdao;// 有道原生广告
	ImageView iv_ad_suijituijian;// 有道原生随机推荐
	TextView tv_title_ad_suijituijian, tv_text_ad_suijituijian;// 标题、文字
	LinearLayout layout_ad_tencent_bottom;// 底部 广告
	/**
	 * Static so that the static shuaxinTTStubiao can reach it with only a Context. It holds the
	 * view from the instance that ran findView most recently.
	 */
	public static TextView tv_tts;
	RelativeLayout layout_youdaoAdParent;
	LinearLayout layout_echuhuan;
	TextView tv_echuhuan;
	TTSUtils ttsUtils;
	TextView tv_dibucaidan_guanbi;
	LinearLayout layout_yincangyuanwen, layout_langdu, layout_yincangfanyi, layout_zhichiwomen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_article);

		context = A_article.this;
		// Taken before any loading, so the reading time in the statistics dialog counts from when
		// the screen was opened.
		startTime = new Date().getTime();
		encnshangxia = hm.getPreference(context, "encnshangxia", "encn");
		language = hm.getPreference(context, "article_language", "encn");

		// Only the exact string "false" clears the keep-screen-on flag. Any other stored value
		// turns it on.
		if (hm.getPreference(context, "a_article_changliang", "false").equals("false")) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		findView();
		initView();
		onClick();
		// Read only after initView and onClick, which register listeners but load nothing that
		// needs the id right away.
		id = getIntent().getExtras().getString("id");
		// showIntentData in this class always returns false, so loading always continues below.
		if (showIntentData()) {
			return;
		}

		// The local cache is tried first. The network is used only when nothing usable is cached.
		if (!showLocalData()) {
			getDataFromNetAndShow("auto");
		}
		// Cached counts are painted first, then getData_文章评价 refreshes them from the server and
		// repaints.
		showData_文章评价();
		getData_文章评价();
	}

	void onClick() {

		// Adds or removes this article from the favorites through shoucang, which decides the
		// action from yishoucang.
		layout_shoucangwenzhang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shoucang();
			}
		});

		tv_xihuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				function_评价文章("xihuan");
			}
		});
		tv_buxihuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				function_评价文章("buxihuan");
			}
		});
		tv_youcuowu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				function_评价文章("youcuowu");
			}
		});
		tv_peitubuhao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				function_评价文章("peitubuhao");
			}
		});

		// Closes the bottom menu and clears its flag, so the next tap on the more icon opens it
		// again.
		tv_dibucaidan_guanbi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gengduo_dibu_yixianshi = false;
				layout_gengduo_dibu.setVisibility(View.GONE);
			}
		});

		layout_shoucangduanluo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The paragraph favorites screen needs a signed-in user. Without one, the user is
				// sent to the login screen.
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					AppUtils.jumpto_denglu(context);
					return;
				}
				try {
					Intent intent = new Intent();
					intent.setClass(context, A_duanluoshoucang.class);
					// If no article has been parsed yet, json is null. The resulting exception is
					// caught below and shows the data-error toast.
					intent.putExtra("jsonText", json.toString());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(A_article.this, "数据错误", Toast.LENGTH_SHORT).show();
				}

			}
		});

		layout_fenxiangwenzhang.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Sharing needs a non-empty article id. The link itself is built from the intent
				// id, not from article.getId().
				if (article.getId() == null || article.getId().equals("")) {
					Toast.makeText(A_article.this, "此文章不支持分享", Toast.LENGTH_SHORT).show();
				} else {
					String link_article = "http://reading.example/article.html?id=" + id;
					AppUtils.share(context, layout_fenxiangwenzhang, article.getId(), article.getTitle(), link_article);
				}
			}
		});

		layout_chacitanchuang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Each tap stores "true" under this key and swaps the word popup position. The
				// default is "bottom", so the first tap moves it to the top.
				hm.setPreference(context, "TextView_poptishishifouyixianshi", "true");

				if (hm.getPreference(context, "TextView_getWord_showAtLocation", "bottom").equals("bottom")) {
					hm.setPreference(context, "TextView_getWord_showAtLocation", "top");
					Toast.makeText(A_article.this, "点屏查词功能将显示在：顶部", Toast.LENGTH_SHORT).show();
				} else {
					hm.setPreference(context, "TextView_getWord_showAtLocation", "bottom");
					Toast.makeText(A_article.this, "点屏查词功能将显示在：底部", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layout_cizufanyi.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Opens a dialog in which any English text can be sent for translation. The result
				// is written into the same dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View view = LayoutInflater.from(context).inflate(R.layout.item_cizufanyi, null);
				builder.setView(view);
				final AlertDialog dialog = builder.create();
				dialog.show();
				final EditText et = (EditText) view.findViewById(R.id.et);
				final TextView tv_jieguo = (TextView) view.findViewById(R.id.tv_jieguo);
				TextView tv_fanyi = (TextView) view.findViewById(R.id.tv_fanyi);
				TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
				tv_fanyi.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String content = et.getText().toString();
						// An empty input shows a toast and sends no request.
						if (content.equals("")) {
							Toast.makeText(A_article.this, "请输入内容", Toast.LENGTH_SHORT).show();
							return;
						}
						tv_jieguo.setText("查询中...");
						String ip = AppUtils.host;
						ip += "translate";
						RequestParams params = new RequestParams(ip);
						// The request always asks for English to Chinese.
						params.addParameter("word", content);
						params.addParameter("from", "en");
						params.addParameter("to", "zh");
						x.http().post(params, new CommonCallback<String>() {

							@Override
							public void onCancelled(CancelledException arg0) {
							}

							@Override
							public void onError(Throwable arg0, boolean arg1) {
								hm.showToast(context, "操作失败");
								tv_jieguo.setText("查询失败...");
							}

							@Override
							public void onFinished() {
							}

							@Override
							public void onSuccess(String arg0) {
								try {
									JSONObject json = new JSONObject(arg0);
									// Only the first trans_result entry is shown. A parse error
									// shows the failure text.
									JSONArray ja = json.getJSONArray("trans_result");
									String dst = ja.getJSONObject(0).getString("dst");
									tv_jieguo.setText(dst);
								} catch (JSONException e) {
									e.printStackTrace();
									tv_jieguo.setText("查询失败...");
								}
							}
						});
					}
				});
				tv_quxiao.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		layout_zitidaxiao.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The size index cycles 0→1→2→3→0. For example, index 3 becomes 4, which the check
				// below turns back into 0.
				textSize_position++;
				if (textSize_position >= 4) {
					textSize_position = 0;
				}
				hm.setPreference(context, "textSize", String.valueOf(textSize_position));
				// Rebuilding through showLocalData applies the new size to every paragraph view.
				// It also repeats the history insert and xunfei.setData.
				showLocalData();
			}
		});

		layout_pingmuchangliang.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Toggles the flag for this window only and keeps the choice for the next time the
				// screen opens.
				if (hm.getPreference(context, "a_article_changliang", "false").equals("true")) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					Toast.makeText(A_article.this, "屏幕常亮：已关闭", Toast.LENGTH_SHORT).show();
					hm.setPreference(context, "a_article_changliang", "false");
				} else {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					Toast.makeText(A_article.this, "屏幕常亮：已开启，仅对本页面及其子页面有效", Toast.LENGTH_SHORT).show();
					hm.setPreference(context, "a_article_changliang", "true");
				}
			}
		});

		layout_xuexitongji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String time_yuedu_str = "";
				try {
					Date date = new Date();
					// TimeUtils.getDateDistance returns a colon-separated string. Its third and
					// fourth parts are shown. If it has fewer than four parts, the exception is
					// caught and the time stays blank.
					String yuedushichang = TimeUtils.getDateDistance(date, new Date(startTime));
					String[] ss = yuedushichang.split(":");
					time_yuedu_str = ss[2] + ":" + ss[3];
				} catch (Exception e) {
					e.printStackTrace();
				}
				Builder builder = new AlertDialog.Builder(context);
				// Word counts come from the parsed article, so they show as the Article defaults
				// if nothing was loaded.
				builder.setMessage("单词数：" + article.getWordCount_en() + "\n" + "汉字数：" + article.getWordCount_cn() + "\n" + "用    时：" + time_yuedu_str);
				builder.setPositiveButton("ok", null);
				builder.create().show();
			}
		});
	}

	void showLocalData_shoucang() {

		// Without an openid the icon is left as it is and no state is read.
		String openid = User.getIns(context).getQqOpenId();
		if (openid.equals("")) {
			return;
		}

		// Only the exact text "true" counts as favorited. An empty value or any other server reply
		// gives the plain star and yishoucang false.
		String xinzhuangtai = hm.getPreference(context, "get_wenzhangshoucang_" + id, "");
		if (xinzhuangtai.equals("true")) {
			yishoucang = true;
			ib_fav.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.star_green, context.getTheme()));
		} else {
			yishoucang = false;
			ib_fav.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.star, context.getTheme()));
		}
	}

	/**
	 * Fetches this article's favorite state and stores the raw reply under the same key that
	 * showLocalData_shoucang reads, then repaints. Request failures are ignored, so the cached
	 * state stays on screen.
	 */
	void getDataFromServer_shoucang() {

		String openid = User.getIns(context).getQqOpenId();
		String unionId = User.getIns(context).getUnionId();
		if (openid.equals("")) {
			return;
		}

		String path = AppUtils.host;
		path += "get_wenzhangshoucang_danpian";
		RequestParams params = new RequestParams(path);
		params.addParameter("openid", openid);
		params.addParameter("unionid", unionId);
		params.addParameter("wenzhangid", id);

		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String xinzhuangtai) {
				hm.err(xinzhuangtai);
				hm.setPreference(context, "get_wenzhangshoucang_" + id, xinzhuangtai);

				showLocalData_shoucang();
			}
		});
	}

	/**
	 * Sends "del" when yishoucang is set and "add" otherwise. On success it stores the intended
	 * new state, not the server reply, and repaints the star from that.
	 */
	void shoucang() {

		final String openId = User.getIns(context).getQqOpenId();
		final String unionId = User.getIns(context).getUnionId();

		if (openId.equals("")) {
			hm.showToast(context, "请先登录");
			AppUtils.jumpto_denglu(context);
			return;
		}

		// 判断执行的动作
		String action2 = "";// add、del
		String xinzhuangtai = "";// true、false
		if (yishoucang) {
			action2 = "del";
			xinzhuangtai = "false";
		} else {
			action2 = "add";
			xinzhuangtai = "true";
		}

		String path = AppUtils.host;
		path += "put_wenzhangshoucang_danpian2";
		RequestParams params = new RequestParams(path);
		params.addParameter("openid", openId);
		params.addParameter("unionid", unionId);
		params.addParameter("wenzhangid", id);
		params.addParameter("action", action2);

		// A separate local copy, because the anonymous callback can only capture variables that
		// are not reassigned.
		String finalXinzhuangtai = xinzhuangtai;
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				hm.setPreference(context, "get_wenzhangshoucang_" + id, finalXinzhuangtai);// 修改收藏状态
				showLocalData_shoucang();
			}
		});
	}

	/**
	 * Loads the rating counts for the intent id. The reply is stored as raw text under "文章评价" plus
	 * the id and then painted by showData_文章评价.
	 */
	public void getData_文章评价() {

		String url = AppUtils.host;
		url += "get_wenzhangpingjia";
		RequestParams params = new RequestParams(url);
		params.addParameter("wenzhangid", id);
		params.addParameter("openid", User.getIns(context).getQqOpenId());

		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String arg0) {

				hm.setPreference(context, "文章评价" + id, arg0);

				showData_文章评价();
			}
		});
	}

	public void showData_文章评价() {

		// An empty or invalid stored value throws JSONException, and all four labels keep their
		// current text.
		String json_pingjia = hm.getPreference(context, "文章评价" + id, "");
		try {
			JSONObject json = new JSONObject(json_pingjia);
			// A missing key shows 0. For example, {"xihuan":"3"} gives 喜欢 3 and 不喜欢 0.
			String buxihuan = json.optString("buxihuan", "0");
			String xihuan = json.optString("xihuan", "0");
			String youcuowu = json.optString("youcuowu", "0");
			String peitubuhao = json.optString("peitubuhao", "0");

			tv_xihuan.setText("喜欢 " + xihuan);
			tv_buxihuan.setText("不喜欢 " + buxihuan);
			tv_youcuowu.setText("有错误 " + youcuowu);
			tv_peitubuhao.setText("配图不好 " + peitubuhao);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One rating per article on this device. The rated mark is keyed by article.getId(), while the
	 * counts use the intent id.
	 */
	public void function_评价文章(final String action) {
		String pingjia = hm.getPreference(context, "文章评价状态" + article.getId(), "");
		hm.err(pingjia);
		if (pingjia.equals("已评价")) {
			hm.err("已评价");
			hm.showToast(context, "您已评价过，不能重复评价");
			return;
		} else {
			hm.err("未评价");
			// The mark is written before the request is sent, so it stays even if the request
			// fails.
			hm.setPreference(context, "文章评价状态" + article.getId(), "已评价");
		}
		// An error rating also offers the feedback screen, pre-filled with the article id and
		// title. The rating request below is sent in either case.
		if (action.equals("youcuowu")) {
			Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("感谢您的支持，请留言告诉我们，哪个部分出错了。谢谢。");
			builder.setPositiveButton("去留言", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setClass(context, A_feedback.class);
					String msg = "文章错误反馈。文章id：" + article.getId() + "；文章标题：" + article.getTitle() + "；错误描述：（请在这里描述错误信息）\n";
					intent.putExtra("msg", msg);
					startActivity(intent);
				}
			});
			builder.setNegativeButton("不留言", null);
			builder.create().show();
		}

		String path = AppUtils.host;
		path += "put_wenzhangpingjia";
		RequestParams params = new RequestParams(path);
		params.addParameter("wenzhangid", article.getId());
		params.addParameter("action", action);
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				hm.showToast(context, "评价成功");
				// After a successful rating, the counts are fetched again so the new total
				// appears.
				getData_文章评价();
			}
		});

	}

	/**
	 * Builds one view per paragraph from the "content" array. A JSONException stops the loop, and
	 * the paragraphs added so far stay on screen.
	 */
	void 显示内容(String dataJson) {
		layout_contentContainer.removeAllViews();
		try {
			JSONObject json = new JSONObject(dataJson);
			JSONArray jaContent = json.getJSONArray("content");
			LayoutInflater inflater = LayoutInflater.from(context);
			// A new array sized to the paragraph count. Entries stay null when English is hidden,
			// so every user of tvEns checks for null.
			tvEns = new TextView_getWord[jaContent.length()];
			for (int i = 0; i < jaContent.length(); i++) {
				JSONObject jo = jaContent.getJSONObject(i);
				String en = jo.optString("en");
				String cn = jo.optString("cn");

				// 段落序号单独显示，并从正文中去掉
				for (int ii = 0; ii < 100; ii++) {
					if (en.startsWith(ii + ". ")) {
						TextView tvSp = (TextView) inflater.inflate(R.layout.item_number_line, null);
						tvSp.setText(ii + ".");
						tvSp.setTextSize(textSizes[textSize_position]);
						layout_contentContainer.addView(tvSp);
						en = en.replace(ii + ". ", "");
						cn = cn.replace(ii + ". ", "");
						break;
					}
				}

				TextView_getWord tvEn = null;
				TextView tvCn = null;
				if (language.contains("en")) {
					// English-only mode adds a blank gap here, because no Chinese line follows to
					// add one.
					if (!language.contains("cn")) {
						en += "\n\n";
					}
					tvEn = (TextView_getWord) inflater.inflate(R.layout.item_en_line, null);
					tvEn.setTypeface(MyApp.font);

					tvEns[i] = tvEn;
					tvEn.setText(en);
					tvEn.setTextSize(textSizes[textSize_position]);
					// Hidden English is drawn white. The word listener replaces the lookup popup
					// and toggles that paragraph between white and #222222.
					if (yincangyuanwen.equals("true")) {
						tvEn.setAutoShowWordPopWhenClick(false);
						tvEn.setTextColor(Color.parseColor("#ffffff"));

						tvEn.setOnClickWordListener(new OnClickWordListener() {

							@Override
							public void onWordClick(String word, TextView_getWord tv, float x, float y) {
								if (tv.getCurrentTextColor() == Color.parseColor("#ffffff")) {
									tv.setTextColor(Color.parseColor("#222222"));
								} else {
									tv.setTextColor(Color.parseColor("#ffffff"));
								}
							}
						});
					}
				}
				if (language.contains("cn")) {
					tvCn = (TextView) inflater.inflate(R.layout.item_cn_line, null);
					tvCn.setTypeface(MyApp.fontc);
					tvCn.setTextSize(textSizesCn[textSize_position]);
					tvCn.setText(cn);
					// Hidden Chinese is drawn white, and tapping the line toggles it to #666666
					// and back.
					if (yincangfanyi.equals("true")) {
						tvCn.setTextColor(Color.parseColor("#ffffff"));
						tvCn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView tv = (TextView) v;
								if (tv.getCurrentTextColor() == Color.parseColor("#ffffff")) {
									tv.setTextColor(Color.parseColor("#666666"));
								} else {
									tv.setTextColor(Color.parseColor("#ffffff"));
								}
							}
						});
					}
				}
				// "encn" puts English first and pads the Chinese line with three newlines. Any
				// other value puts Chinese first and pads the English line with two.
				if (encnshangxia.equals("encn")) {
					if (tvEn != null) {
						layout_contentContainer.addView(tvEn);
					}
					if (tvCn != null) {
						tvCn.setText(tvCn.getText() + "\n\n\n");
						layout_contentContainer.addView(tvCn);
					}
				} else {
					if (tvCn != null) {
						layout_contentContainer.addView(tvCn);
					}
					if (tvEn != null) {
						tvEn.setText(tvEn.getText() + "\n\n");
						layout_contentContainer.addView(tvEn);
					}
				}

			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Returns true only when cached text exists and parses. Both exit paths switch the loading and
	 * content layouts. onCreate falls back to the network on false.
	 */
	private boolean showLocalData() {
		try {
			String data = AppUtils.getArticle(context, id);
			if (data.equals("")) {
				return false;
			}
			// The cached text stores line breaks as "<-n->", and they must be restored before
			// parsing.
			data = data.replace("<-n->", "\n");// 将<-n->还原为换行符

			json = new JSONObject(data);

			article.setEncnshangxia(encnshangxia);
			article.parseJson(context, data, language);

			显示内容(data);

			AppUtils.insert_liulanjilu(context, id, article.getTitle(), article.getCategory_cn());

			ja_lines = article.getLines();

			// The reader gets the new sentence list on every rebuild, including rebuilds from
			// setting toggles.
			xunfei.setData(ja_lines);
			article.setEncnshangxia(encnshangxia);

			// 显示标题、来源、图片
			if (!AppUtils.isNeedTo显示广告(context) && article.getHasImage().equals("false")) {
				tv_title.setText("\n" + article.getTitle());// 如果没有图片，添加一个换行，让标题在编辑框中间显示。避免标题顶到顶上了
			} else {
				tv_title.setText(article.getTitle());
			}
			if (article.getHasImage().equals("true")) {
				hm.showImage_fromBCE(image_view, id, "");
				image_view.setVisibility(View.VISIBLE);

				// Posted so it runs after layout, when layout_parent has a real width. The height
				// is the width divided by the stored width-to-height ratio. For example, 1080 /
				// 1.5 = 720 px. A ratio of 0 or an empty value keeps the layout height.
				layout_parent.post(new Runnable() {

					@Override
					public void run() {
						if (!article.getTupiankuanchugao().equals("")) {
							float bi = Float.valueOf(article.getTupiankuanchugao());
							hm.err("宽高比：" + bi);
							if (bi != 0) {
								int width = layout_parent.getWidth();
								hm.err("屏幕宽：" + width);
								int height = (int) (width / bi);
								LayoutParams params = image_view.getLayoutParams();
								params.height = height;
								image_view.setLayoutParams(params);
							}
						}
					}
				});
			} else {
				image_view.setVisibility(View.GONE);
			}
			// Tapping the picture passes it, with the current title, to
			// AppUtils.saveImageViewPicture.
			image_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.saveImageViewPicture(context, image_view, tv_title.getText().toString());
				}
			});
			String laiyuan = article.getAuthor_cn();
			tv_laiyuan.setText(laiyuan);

			bt_learn.setVisibility(View.VISIBLE);// 精学按钮
			ib_fav.setVisibility(View.VISIBLE);// 收藏按钮
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure hides the star, writes an empty string for this id through
			// AppUtils.setArticle, and shows the tap-to-retry text, while the loading layout stays
			// visible.
			onWrongData();
			layout_loading.setVisibility(View.VISIBLE);
			layout_content.setVisibility(View.GONE);
			return false;
		}
		// A true result means the cached data was parsed and shown.
		layout_loading.setVisibility(View.GONE);
		layout_content.setVisibility(View.VISIBLE);

		// Hook run only after a successful display. It is empty in this class.
		after_showlocaldata();
		return true;
	}

	private void onWrongData() {
		ib_fav.setVisibility(View.INVISIBLE);// 收藏按钮
		hm.showToast(context, "数据错误,请重试...");
		AppUtils.setArticle(context, id, "");
		onLoadFail();
	}

	/**
	 * Making the loading layout clickable lets a tap reach onClick, which starts onRefresh.
	 */
	private void onLoadFail() {
		tv_loading.setText("加载失败，点击这里重新加载...");
		layout_loading.setClickable(true);
	}

	// 从网络下载数据并显示
	private void getDataFromNetAndShow(final String mode) {// auto、manual
		// Message 0 re-reads the file just written. In manual mode it also confirms the refresh.
		// Message 1 always stops the spinner because it is sent from finally. Message 2 marks an
		// empty response or an IOException as a load failure.
		final Handler h = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					showLocalData();
					if (mode.equals("manual")) {
						hm.showToast(context, "数据已刷新");
					}
				} else if (msg.what == 1) {
					layout_refresh.setRefreshing(false);
				} else if (msg.what == 2) {
					onLoadFail();
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String ip = AppUtils.host;
					String stringFromServer = Http.getString(ip + "getArticleJson2?id=" + id);
					// A reply that is blank after trimming writes no file and counts as a failure.
					if (!stringFromServer.trim().equals("")) {
						// Saved under the app path, then "mryyyd", jsonPath and the id, with a
						// .json suffix.
						String localPath = hm.getPath_app(context) + "mryyyd/" + jsonPath + "/" + id + ".json";
						File localFile = new File(localPath);

						FileUtils.writeStringToFile(localFile, stringFromServer, "utf-8");
						h.sendEmptyMessage(0);
					} else {

						h.sendEmptyMessage(2);
					}
				} catch (IOException e2) {
					e2.printStackTrace();
					h.sendEmptyMessage(2);
				} finally {
					h.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the Umeng analytics agent and restarts the visible-time counter
		// for onPause to report.
		MobclickAgent.onResume(context);
		hm.nightModel(context);
		shichang_kaishi = new Date().getTime();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		hm.dayModel(context);
		// Passes the start time recorded in onResume, under the "yuedu" kind, to AppUtils.
		AppUtils.baocunbencixuexishichang(context, "yuedu", shichang_kaishi);

		super.onPause();
	}

	/**
	 * Binds every view field. It must run before initView and onClick, which attach listeners to
	 * these fields.
	 */
	void findView() {
		tv_content_forIntentData = (TextView_getWord) findViewById(R.id.tv_content_forIntentData);
		layout_contentContainer = (LinearLayout) findViewById(R.id.layout_contentContainer);
		layout_parent = (RelativeLayout) findViewById(R.id.layout_parent);

		tv_dibucaidan_guanbi = (TextView) findViewById(R.id.tv_dibucaidan_guanbi);
		layout_xuexitongji = (LinearLayout) findViewById(R.id.layout_xuexitongji);

		layout_pingmuchangliang = (LinearLayout) findViewById(R.id.layout_pingmuchangliang);
		layout_zitidaxiao = (LinearLayout) findViewById(R.id.layout_zitidaxiao);
		layout_cizufanyi = (LinearLayout) findViewById(R.id.layout_cizufanyi);
		layout_fenxiangwenzhang = (LinearLayout) findViewById(R.id.layout_fenxiangwenzhang);
		layout_shoucangduanluo = (LinearLayout) findViewById(R.id.layout_shoucangduanluo);

		tv_gengduo = (TextView) findViewById(R.id.tv_gengduo);
		tv_peitubuhao = (TextView) findViewById(R.id.tv_peitubuhao);
		tv_xihuan = (TextView) findViewById(R.id.tv_xihuan);
		tv_buxihuan = (TextView) findViewById(R.id.tv_buxihuan);
		tv_youcuowu = (TextView) findViewById(R.id.tv_youcuowu);

		scrollView = (ScrollView) findViewById(R.id.article_layout_scroll);

		layout_bofang = (LinearLayout) findViewById(R.id.layout_bofang);
		layout_gengduo_dibu = (LinearLayout) findViewById(R.id.layout_gengduo_dibu);
		layout_zhongying = (LinearLayout) findViewById(R.id.layout_zhongying);
		layout_yincangfanyi = (LinearLayout) findViewById(R.id.layout_yincangfanyi);
		layout_zhichiwomen = (LinearLayout) findViewById(R.id.layout_zhichiwomen);
		layout_yincangyuanwen = (LinearLayout) findViewById(R.id.layout_yincangyuanwen);
		layout_langdu = (LinearLayout) findViewById(R.id.layout_langdu);
		btn_shenduxuexi2 = (LinearLayout) findViewById(R.id.btn_shenduxuexi2);

		layout_adContainer_tencentNative = (LinearLayout) findViewById(R.id.layout_adContainer_tencentNative);
		layout_ad_suijituijian = (LinearLayout) findViewById(R.id.layout_ad_suijituijian);
		iv_ad_suijituijian = (ImageView) findViewById(R.id.iv_ad_suijituijian);
		tv_title_ad_suijituijian = (TextView) findViewById(R.id.tv_title_ad_suijituijian);
		tv_text_ad_suijituijian = (TextView) findViewById(R.id.tv_text_ad_suijituijian);

		tv_zhongying = (TextView) findViewById(R.id.tv_zhongying);

		tv_tts = (TextView) findViewById(R.id.tv_tts);

		tv_yeneitishi = (TextView) findViewById(R.id.tv_yeneitishi);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		layout_xiazaiyinpin = (LinearLayout) findViewById(R.id.layout_xiazaiyinpin);

		layout_youdaoAdParent = (RelativeLayout) findViewById(R.id.layout_youdaoAdParent);
		iv_ad_youdao = (ImageView) findViewById(R.id.iv_ad_youdao);

		iv_gengduo_dibu = (ImageView) findViewById(R.id.iv_gengduo_dibu);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		layout_chacitanchuang = (LinearLayout) findViewById(R.id.layout_chacitanchuang);
		ib_read_tts = (ImageButton) findViewById(R.id.ib_read_tts);
		layout_bottombar = (LinearLayout) findViewById(R.id.layout_bottombar);
		ib_read_setting = (ImageButton) findViewById(R.id.ib_read_setting);
		ib_read = (ImageButton) findViewById(R.id.ib_read);
		layout_randomArticle = (LinearLayout) findViewById(R.id.layout_randomArticle);
		layout_ad_tencent_bottom = (LinearLayout) findViewById(R.id.layout_ad_tencent_bottom);
		ib_shangyiju = (ImageButton) findViewById(R.id.ib_shangyiju);
		ib_xiayiju = (ImageButton) findViewById(R.id.ib_xiayiju);
		ib_danju = (ImageButton) findViewById(R.id.ib_danju);
		layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		layout_refresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
		lo_ad_afterArticle = (LinearLayout) findViewById(R.id.lo_ad);
		bt_learn = (LinearLayout) findViewById(R.id.bt_learn);
		tv_laiyuan = (TextView) findViewById(R.id.tv_laiyuan);
		tv_content_line = (TextView) findViewById(R.id.tv_content_line);
		ib_fav = (ImageView) findViewById(R.id.article_ib_fav);
		layout_shoucangwenzhang = (LinearLayout) findViewById(R.id.layout_shoucangwenzhang);

		tv_title = (EditText) findViewById(R.id.article_tv_title);
		tv_title.setTypeface(MyApp.fontCnTitle);
		image_view = (ImageView) findViewById(R.id.article_image);
		// article is still empty here, so the title shows whatever the Article defaults give until
		// showLocalData sets it.
		title = article.getTitle();
		tv_title.setText(title);

		// After layout, the space below the bottom bar is screen height minus the bar's bottom
		// edge minus the status bar height. For example, 1920 − 1800 − 60 = 60. That value goes
		// into popBottom on a new TextView_getWord.
		layout_bottombar.post(new Runnable() {

			@Override
			public void run() {
				int bar底部坐标 = (int) (layout_bottombar.getY() + layout_bottombar.getHeight());
				int 屏幕高度 = getWindowManager().getDefaultDisplay().getHeight();

				int 状态栏高度 = getStateBarHeight();

				Rect outRect1 = new Rect();
				getWindowManager().getDefaultDisplay().getRectSize(outRect1);

				TextView_getWord tvg = new TextView_getWord(context);
				tvg.popBottom = 屏幕高度 - bar底部坐标 - 状态栏高度;
			}
		});

		layout_gengduo_dibu.setVisibility(View.GONE);
	}

	/**
	 * Looks up the platform dimension by name. getIdentifier returns 0 when the name is absent,
	 * and getDimensionPixelSize then throws Resources.NotFoundException.
	 */
	private int getNavigationBarHeight() {
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

		return resources.getDimensionPixelSize(resourceId);
	}

	/**
	 * Same lookup as getNavigationBarHeight, for the status bar.
	 */
	private int getStateBarHeight() {
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	/**
	 * Whether the bottom menu is open. The more icon and the close text flip it.
	 */
	boolean gengduo_dibu_yixianshi = false;
	boolean zhongyingshezhi_yixianshi = false;
	ImageView ib_fav, iv_more;
	/**
	 * Mirrors the stored favorite state for this article, so shoucang sends "del" when it is true
	 * and "add" when it is false.
	 */
	boolean yishoucang = false;
	/**
	 * Stored as the strings "true" or "false". 显示内容 tests them with equals.
	 */
	String yincangfanyi = "false";
	String yincangyuanwen = "false";
	/**
	 * Counts progress callbacks from the audio download. It is reset to 0 when each download
	 * starts.
	 */
	int xiazaijindu = 0;

	void initView() {
		// The loading layout shows until showLocalData succeeds and swaps the two.
		layout_loading.setVisibility(View.VISIBLE);
		layout_content.setVisibility(View.GONE);
		yincangfanyi = hm.getPreference(context, "yincangfanyi", "false");
		yincangyuanwen = hm.getPreference(context, "yincangyuanwen", "false");

		shuaxinTTStubiao(context);

		fromPage = getIntent().getStringExtra("fromPage");
		// The stored click count is parsed as an int. Above 10 the hint line is emptied.
		if (Integer.parseInt(hm.getPreference(context, "tv_content_line_clickCount", "0")) > 10) {
			tv_content_line.setText("");
		}

		// The reader reports the active sentence as a decimal string. Every English paragraph is
		// reset to #222222 and then line is painted #F0693B. For example, "2" highlights tvEns[2],
		// and "-1" leaves all paragraphs unhighlighted.
		xunfei = new XunfeiUtils_huancun(context, ib_read, ib_read_setting, layout_bofang, ib_danju, ib_shangyiju, ib_xiayiju, tv_content_line, new Callback_String() {
			@Override
			public void call(String data) {
				int line = Integer.valueOf(data);
				for (int i = 0; i < tvEns.length; i++) {
					if (tvEns[i] != null) {
						tvEns[i].setTextColor(Color.parseColor("#222222"));
					}
				}

				if (line == -1 || tvEns[line] == null) {
					return;
				}
				tvEns[line].setTextColor(Color.parseColor("#F0693B"));
			}
		});
		// Posted so the button's measured height exists before it is passed to the reader.
		ib_read_setting.post(new Runnable() {

			@Override
			public void run() {
				int 高度 = ib_read_setting.getHeight();
				xunfei.setData_popBottom(高度);
			}
		});
		// 当耳机拔掉时的监听
		br_耳机拔出 = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
					xunfei.stop();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(br_耳机拔出, intentFilter);

		layout_xiazaiyinpin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (zhengzaixiazai) {
					Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
					return;
				}
				xiazaijindu = 0;
				zhengzaixiazai = true;
				tv_yeneitishi.setVisibility(View.VISIBLE);
				// The callback matches two exact marker strings. The first saves the article into
				// the "wodexiazai" list and hides the notice after 2 s, and the second reports an
				// error. Any other string counts as one more downloaded sentence.
				XunfeiUtils_xiazai xf = new XunfeiUtils_xiazai(context, new Callback_String() {
					@Override
					public void call(String data) {
						if (data.equals("[1[2]3]")) {
							zhengzaixiazai = false;
							// 把 title_cn、category_cn、id 保存到"wodexiazai"列表中
							JSONObject json = new JSONObject();
							try {
								json.put("title_cn", article.getTitle());
								json.put("category_cn", article.getCategory_cn());
								json.put("id", article.getId());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							AppUtils.baocunliebiaoxinxi(context, article.getId(), json.toString(), "wodexiazai");

							tv_yeneitishi.setText("下载完成");
							new Handler().postDelayed(new Runnable() {
								public void run() {
									tv_yeneitishi.setVisibility(View.GONE);
								}
							}, 2000);
						} else if (data.equals("[1[fail]1]")) {
							Toast.makeText(context, "下载出错", Toast.LENGTH_SHORT).show();
							zhengzaixiazai = false;
							tv_yeneitishi.setVisibility(View.GONE);
						} else {
							xiazaijindu++;
							tv_yeneitishi.setText("正在下载第" + String.valueOf(xiazaijindu) + "句..." + "下载完成后可在‘我的’页面查看");
						}
					}
				});
				xf.setData(ja_lines);
				xf.startDownload();
			}
		});

		layout_echuhuan = (LinearLayout) findViewById(R.id.layout_echuhuan);
		tv_echuhuan = (TextView) findViewById(R.id.tv_echuhuan);
		// Read again here so the label matches the value onCreate already loaded.
		encnshangxia = hm.getPreference(context, "encnshangxia", "encn");
		if (encnshangxia.equals("encn")) {
			tv_echuhuan.setText("英上中下");
		} else {
			tv_echuhuan.setText("中上英下");
		}
		layout_echuhuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between "encn" and "cnen", stores it and rebuilds. showLocalData parses
				// again after the parseJson call below.
				if (encnshangxia.equals("encn")) {
					encnshangxia = "cnen";
				} else {
					encnshangxia = "encn";
				}
				hm.setPreference(context, "encnshangxia", encnshangxia);

				if (encnshangxia.equals("encn")) {
					tv_echuhuan.setText("英上中下");
				} else {
					tv_echuhuan.setText("中上英下");
				}
				article.setEncnshangxia(encnshangxia);
				article.parseJson(context, json.toString(), language);
				showLocalData();
			}
		});
		iv_gengduo_dibu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the menu paints the cached favorite state at once, then asks the server
				// for the current one.
				zhongyingshezhi_yixianshi = false;
				if (gengduo_dibu_yixianshi == true) {
					gengduo_dibu_yixianshi = false;
					layout_gengduo_dibu.setVisibility(View.GONE);
				} else {
					gengduo_dibu_yixianshi = true;
					layout_gengduo_dibu.setVisibility(View.VISIBLE);
					showLocalData_shoucang();
					getDataFromServer_shoucang();
				}
			}
		});
		tv_gengduo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "more" text does the same as tapping the menu icon.
				iv_gengduo_dibu.callOnClick();
			}
		});

		// 隐藏翻译
		layout_yincangfanyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Articles whose diglossia flag is "false" have no translation to hide, so the
				// toggle is refused.
				if (article.getDiglossia().equals("false")) {
					hm.showToast(context, "本文无翻译内容，不支持此功能");
				} else {
					if (yincangfanyi.equals("true")) {
						yincangfanyi = "false";
						hm.showToast(context, "翻译已被显示");
					} else {
						yincangfanyi = "true";
						hm.showToast(context, "翻译已被隐藏，点击翻译所在的空白处，即可显示翻译");
					}
					hm.setPreference(context, "yincangfanyi", yincangfanyi);
					showLocalData();
				}
			}
		});
		// 隐藏原文
		layout_yincangyuanwen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yincangyuanwen.equals("true")) {
					yincangyuanwen = "false";
					hm.showToast(context, "原文已被显示");
				} else {
					yincangyuanwen = "true";
					hm.showToast(context, "原文已被隐藏，点击翻译所在的空白处，即可显示");
				}
				hm.setPreference(context, "yincangyuanwen", yincangyuanwen);
				showLocalData();
			}
		});

		if (language.equals("cn")) {
			tv_zhongying.setText("仅中文");
		} else if (language.equals("en")) {
			tv_zhongying.setText("仅英文");
		} else {
			tv_zhongying.setText("中英");
		}
		layout_zhongying.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles encn → en → cn → encn. The value is stored, the label changes and the
				// page is rebuilt.
				if (language.equals("encn")) {
					hm.setPreference(context, "article_language", "en");
					language = "en";
					tv_zhongying.setText("仅英文");
					showLocalData();
				} else if (language.equals("en")) {
					hm.setPreference(context, "article_language", "cn");
					language = "cn";
					tv_zhongying.setText("仅中文");
					showLocalData();
				} else {
					hm.setPreference(context, "article_language", "encn");
					language = "encn";
					tv_zhongying.setText("中英");
					showLocalData();
				}
			}
		});

		ib_read_tts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The TTS helper is created on first use with the current sentences. Each tap
				// schedules another speak call 2 s later.
				if (ttsUtils == null) {
					ttsUtils = new TTSUtils(context);
					ttsUtils.setData(ja_lines);
				}
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						ttsUtils.speak();
					}
				}, 2000);
			}
		});

		btn_shenduxuexi2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, A_beisong.class);
				intent.putExtra("json", json.toString());
				startActivity(intent);
			}
		});

		showLocalData_randomArticle();
		getDataFromServer_randomArticle();

		bt_learn.setOnClickListener(this);
		layout_refresh.setOnRefreshListener(this);
		layout_loading.setOnClickListener(this);
		layout_refresh.setColorSchemeResources(R.color.orange);
		layout_refresh.setProgressBackgroundColorSchemeResource(R.color.white);// 设置背景颜色

		try {
			// A missing value defaults to 1. A non-numeric stored value also falls back to 1.
			textSize_position = Integer.parseInt(hm.getPreference(context, "textSize", "1"));
		} catch (NumberFormatException e) {
			textSize_position = 1;
		}

		tv_content_line.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y plus the line's scroll offset is matched against each English
				// paragraph's top and height. The reader jumps to the first paragraph that
				// contains it. Returning true consumes every touch on this view.
				int y = (int) (tv_content_line.getScrollY() + event.getY());
				for (int i = 0; i < tvEns.length; i++) {
					TextView_getWord tv = tvEns[i];
					if (tv != null && y >= tv.getY() && y <= tv.getY() + tv.getHeight()) {
						xunfei.jumpToLine(i);
						break;
					}
				}
				return true;
			}
		});

		layout_langdu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent();
					intent.setClass(context, A_langdu.class);
					intent.putExtra("json", json.toString());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 显示广告
		if (AppUtils.isNeedTo显示广告(context)) {
			showAd_youdao_suijituijian();
			showAd_youdao_banner();
		}

		ib_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Inserts content at index. For example, ("abc", "X", 1) gives "aXbc". An index outside
	 * 0..length, such as 5, returns "abc" unchanged.
	 */
	String insertString(String source, String content, int index) {
		try {
			StringBuffer sb = new StringBuffer(source);
			sb.insert(index, content);
			return String.valueOf(sb);
		} catch (StringIndexOutOfBoundsException e) {
			return source;
		}
	}

	void showAd_youdao_suijituijian() {
		layout_ad_suijituijian.setVisibility(View.GONE);
		YouDaoNative ydn;
		// An empty place id means no request is made and the slot stays hidden.
		String placeId = hm.getPreference(context, "article_youdao_suijituijian_placeId", "");
		if (placeId.equals("")) {
			return;
		}
		ydn = new YouDaoNative(this, placeId, new YouDaoNative.YouDaoNativeNetworkListener() {
			@Override
			public void onNativeLoad(final NativeResponse nativeResponse) {
				layout_ad_suijituijian.setVisibility(View.VISIBLE);

				String mainImageUrl = nativeResponse.getMainImageUrl();
				x.image().bind(iv_ad_suijituijian, mainImageUrl);
				// The impression is recorded on the image, while a click anywhere on the row is
				// passed to the response.
				nativeResponse.recordImpression(iv_ad_suijituijian);
				tv_text_ad_suijituijian.setText(nativeResponse.getText());
				tv_title_ad_suijituijian.setText(nativeResponse.getTitle());
				layout_ad_suijituijian.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						nativeResponse.handleClick(layout_ad_suijituijian);
					}
				});
			}

			@Override
			public void onNativeFail(NativeErrorCode arg0) {
				layout_ad_suijituijian.setVisibility(View.GONE);
			}
		});
		ydn.makeRequest();
		ydn.setNativeEventListener(new YouDaoNative.YouDaoNativeEventListener() {

			@Override
			public void onNativeImpression(View arg0, NativeResponse arg1) {
				System.err.println("--------onNativeImpression");
			}

			@Override
			public void onNativeClick(View arg0, NativeResponse arg1) {
				System.err.println("--------onNativeClick");
			}
		});
	}

	void showAd_youdao_banner() {
		layout_youdaoAdParent.setVisibility(View.GONE);
		String placeId = hm.getPreference(context, "article_youdao_banner_placeId", "");
		if (placeId.equals("")) {
			return;
		}
		// Same pattern as the recommendation slot, but the image is loaded through Picasso and the
		// impression is recorded on the whole parent layout.
		YouDaoNative ydn = new YouDaoNative(this, placeId, new YouDaoNative.YouDaoNativeNetworkListener() {
			@Override
			public void onNativeLoad(final NativeResponse nativeResponse) {
				layout_youdaoAdParent.setVisibility(View.VISIBLE);

				String url_picture = nativeResponse.getMainImageUrl();
				if (iv_ad_youdao != null && url_picture != null) {
					Picasso.get().load(url_picture).into(iv_ad_youdao);
				}
				// 记录展示的曝光率
				nativeResponse.recordImpression(layout_youdaoAdParent);

				layout_youdaoAdParent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						nativeResponse.handleClick(layout_youdaoAdParent);
					}
				});
			}

			@Override
			public void onNativeFail(NativeErrorCode arg0) {
				layout_youdaoAdParent.setVisibility(View.GONE);
			}
		});
		ydn.makeRequest();
	}

	void after_showlocaldata() {
	}

	// 页尾随机文章
	LinearLayout layout_randomArticle;

	/**
	 * Rebuilds the random-article list from the cached reply's "data" array. Invalid or empty
	 * cache text throws before removeAllViews, so the existing rows stay.
	 */
	void showLocalData_randomArticle() {
		String dataJson = hm.getPreference(context, "randomArticle", "");
		final LayoutInflater inflater = LayoutInflater.from(context);
		try {
			JSONObject json = new JSONObject(dataJson);
			JSONArray ja = json.getJSONArray("data");

			layout_randomArticle.removeAllViews();
			for (int i = 0; i < ja.length(); i++) {
				View view = inflater.inflate(R.layout.item_daily_article_titleonly, null);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_category = (TextView) view.findViewById(R.id.tv_category);

				final JSONObject j_article = ja.getJSONObject(i);
				tv_title.setText(j_article.optString("title_cn"));
				tv_category.setText(j_article.optString("category_cn"));

				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Each row opens another instance of this screen for that article id,
						// marked as coming from A_article.
						intent.setClass(context, A_article.class);
						intent.putExtra("id", j_article.optString("id"));
						intent.putExtra("fromPage", "A_article");
						startActivity(intent);
					}
				});
				layout_randomArticle.addView(view);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void getDataFromServer_randomArticle() {
		String url = AppUtils.host;
		url += "getRandomArticle";
		RequestParams params = new RequestParams(url);
		// Successful replies replace the cache and redraw the list. Errors leave the cached list.
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {

				hm.setPreference(context, "randomArticle", arg0);

				showLocalData_randomArticle();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_learn:
			// An exception here, such as json still being null, is only logged, and the screen
			// stays.
			try {
				Intent intent = new Intent();
				intent.setClass(context, A_paixu.class);
				intent.putExtra("json", json.toString());
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.layout_loading:
			onRefresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts as an empty array, so loops over it before the first render do nothing.
	 */
	TextView_getWord[] tvEns = new TextView_getWord[0];

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try {
				boolean shifou手指按住状态 = false;
				TextView_getWord tv = null;
				// Back first closes the first open word popup. Back finishes the screen only when
				// no popup is open.
				for (int i = 0; i < tvEns.length; i++) {
					if (tvEns[i].pop.isShowing()) {
						shifou手指按住状态 = true;
						tv = tvEns[i];
						break;
					}
				}
				if (shifou手指按住状态) {
					tv.pop.dismiss();
				} else {

					finish();
				}
			} catch (Exception e) {
				finish();
			}
		}
		// Returns true for every key, so this screen consumes all key-up events.
		return true;
	}

	@Override
	public void onRefresh() {
		layout_refresh.setRefreshing(true);
		// The loading layout stays unclickable until onLoadFail enables it again after a failed
		// download.
		layout_loading.setClickable(false);
		tv_loading.setText("加载中...");
		getDataFromNetAndShow("manual");
		// The favorite state is re-fetched along with the article.
		getDataFromServer_shoucang();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(br_耳机拔出);
		xunfei.stop();
		// The TTS helper exists only after the read button was tapped, so null means there is
		// nothing to shut down.
		if (ttsUtils != null) ttsUtils.shutdown();

		isDestoryed = "true";

	}

	public boolean showIntentData() {
		return false;
	}

	/**
	 * Shows the TTS marker when the "tts" value is "on" and hides it otherwise. A failure, such as
	 * tv_tts not yet bound, is only logged.
	 */
	public static void shuaxinTTStubiao(Context context) {

		try {
			if (hm.getPreference(context, "tts", "off").equals("on")) {
				tv_tts.setVisibility(View.VISIBLE);
			} else {
				tv_tts.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
