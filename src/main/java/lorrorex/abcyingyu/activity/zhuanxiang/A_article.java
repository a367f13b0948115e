/*
 * Shows one article whose id comes from the "id" intent extra. initView wires every control, then
 * calls showLocalData on the cached JSON; only when that returns false does getDataFromNetAndShow
 * fetch from the server on a worker thread, store the text with Cache and post back to the UI
 * thread to run showLocalData again. The rendered text is an HTML string held in the shared
 * Article object. The language, line-order and yinchangfanyi toggles rewrite that string, either
 * by parsing json again or by swapping the font color codes 3399cc and ffffff, and then push it
 * into tv_content. Most toggles save their state through hm preferences, which beforeInit and
 * initView read back at start.
 */
package lorrorex.abcyingyu.Activity.zhuanxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.MobclickAgent;

import hmj.Http;
import hmj.StringUtils;
import hmj.TimeUtils;

import java.util.Date;

import lorrorex.abcyingyu.object.Article;
import lorrorex.abcyingyu.Object.TextView_getWord;
import lorrorex.abcyingyu.R;
import lorrorex.hm.a.ShareUtils;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_transStatus;
import lorrorex.hm.commonMethod.Cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A_article extends Activity_transStatus {

	/**
	 * Static and set in findView, so it points at the view of whichever instance ran findView
	 * last.
	 */
	public static TextView tv_tts;

	/**
	 * Read from the intent extras near the end of initView. It is used as the cache key, as the
	 * image path and as part of the per-article preference key read in onResume.
	 */
	String id;

	SwipeRefreshLayout layout_refresh;
	LinearLayout layout_loading, layout_content;
	TextView tv_loading;

	ImageButton ib_back, ib_danju, ib_shangyiju, ib_xiayiju, ib_popweizhi, ib_tongji;

	LinearLayout layout_bottombar;

	TextView tv_title;
	TextView_getWord tv_content;
	TextView tv_content_line;
	TextView tv_laiyuan;
	ImageView image_view;

	/**
	 * Set only by showLocalData once new JSONObject has parsed the cached text, so it stays null
	 * until data has loaded; the line-order toggle and bt_learn return early while it is null.
	 */
	JSONObject json;
	JSONArray ja_lines;

	CardView cv_tupian;
	Article article = new Article();
	String jsonPath = "articles-5";
	String title;
	String fromPage = "";
	String isDestoryed = "false";
	RelativeLayout layout_youdaoAdParent;
	LinearLayout layout_bofang, layout_langdu, layout_zhichiwomen;
	private LinearLayout layout_zhongying;
	LinearLayout layout_adContainer_tencentNative;
	LinearLayout layout_xiazaiyinpin;
	TextView tv_shenduxuexi;
	private TextView tv_zhongying;
	long startTime;
	ImageView iv_language;
	ImageView iv_ad_youdao;
	/**
	 * Indexed by textSize_position, which the size button cycles 0→1→2→3→0 and stores under
	 * "textSize"; the default position 1 gives 20f.
	 */
	float[] textSizes = new float[]{17f, 20f, 25f, 30f};
	int textSize_position = 0;
	String language;
	int lastColorIndex = 0;
	String firstColorText = "";
	boolean isAdhubShown = false;
	boolean isNativeShown_bottom = false;
	LinearLayout lo_ad_afterArticle;
	LinearLayout btn_shenduxuexi2;

	private LinearLayout layout_yincangfanyi, layout_zhongyingshezhi;
	private String encnshangxia;
	/**
	 * Holds "true" or "false". It is copied to tv_content.yincangfanyi and saved under
	 * "yincangfanyi"; "true" turns every 3399cc color in the content to ffffff.
	 */
	String yinchangfanyi = "false";
	private LinearLayout layout_gengduo_dibu;
	private boolean gengduo_dibu_yixianshi = false;
	private boolean zhongyingshezhi_yixianshi = false;
	private LinearLayout layout_echuhuan;
	private TextView tv_echuhuan;
	TextView tv_yeneitishi;
	ImageView iv_more;

	/**
	 * Flips the color of the one translated line that contains cnline, but only when the article
	 * has a translation (diglossia is not "false") and yinchangfanyi is not "false". The result is
	 * written back into article, so later color swaps and toggles start from it.
	 */
	public void onSelectedLine_cn(String cnline) {
		if (article.getDiglossia().equals("false")) {

		} else {
			if (yinchangfanyi.equals("false")) {

			} else {
				String content = article.getContent();

				String allContent = content;
				String content2 = "";
				// For "shige" the span is found by position: cutLeft is the text up to and
				// including the first occurrence of cnline, and the last "<font " inside it opens
				// the span holding that line. Example: for content "a <font color='#3399cc'>b
				// x</font>" and cnline "x", lastFontString is "<font color='#3399cc'>b x", which
				// is swapped to ffffff.
				if (article.getCategory_en().equals("shige")) {
					// 行1 ll <font color='#3399cc'>行2 kkk</font>
					String dalei = allContent;//所有文本
					String xiao = cnline;//行1 ll
					String cutLeft = StringUtils.substringBefore(dalei, xiao);
					cutLeft = cutLeft + xiao;//行1 ll <font color='#3399cc'>行2 kkk</font>

					int i = cutLeft.lastIndexOf("<font ");//<font color='#3399cc'>行2 kkk</font>

					String lastFontString = cutLeft.substring(i);//<font color='#3399cc'>行2 kkk</font>

					if (lastFontString.indexOf("3399cc") != -1) {//行2 kkk 是蓝色
						String lastFontString2 = lastFontString.replace("3399cc", "ffffff");//变白色
						// String.replace changes every occurrence of lastFontString in the
						// content, not only the one at this position.
						content2 = allContent.replace(lastFontString, lastFontString2);
					} else {//行2 kkk 是白色

						String lastFontString2 = lastFontString.replace("ffffff", "3399cc");//变 蓝色
						content2 = allContent.replace(lastFontString, lastFontString2);
					}

					tv_content.setText(Html.fromHtml(content2));
					article.setContent(content2);

					return;
				}

				// Outside "shige", a line counts as blue only when cnline follows the exact tag
				// text "<font color='#3399cc'>". Otherwise the ffffff→3399cc swap is tried, and
				// that leaves the content unchanged when no "ffffff'>"+cnline is present.
				if (allContent.indexOf("<font color='#3399cc'>"+cnline) != -1) {//蓝色
					content2 = allContent.replace("3399cc'>"+cnline, "ffffff'>"+cnline);
				} else {//白色
					content2 = allContent.replace("ffffff'>"+cnline, "3399cc'>"+cnline);
				}

				tv_content.setText(Html.fromHtml(content2));
				article.setContent(content2);
			}
		}
	}

	/**
	 * Records startTime for the stats dialog and loads encnshangxia and language, both defaulting
	 * to "encn". It also applies the keep-screen-on flag from "a_article_changliang", the same
	 * preference the more-menu toggles.
	 */
	void beforeInit() {
		startTime = new Date().getTime();

		encnshangxia = hm.getPreference(context, "encnshangxia", "encn");
		language = hm.getPreference(context, "article_language", "encn");

		String a_article_changliang = hm.getPreference(context, "a_article_changliang", "false");
		if (a_article_changliang.equals("false")) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Inserts insertStr at index pos. When pos is negative or greater than the length,
	 * StringBuffer.insert throws and originStr comes back unchanged. Example: ("abc","X",1) gives
	 * "aXbc", while ("abc","X",5) gives "abc".
	 */
	String insertString(String originStr, String insertStr, int pos) {

		try {

			StringBuffer strBuffer = new StringBuffer(originStr);

			// 将字符串添加指定的位置

			strBuffer.insert(pos, insertStr);

			originStr = strBuffer.toString();

		} catch (StringIndexOutOfBoundsException e) {

			// 位置越界时返回原字符串

		}

		return originStr;

	}

	/**
	 * Returns true only after the cached JSON was parsed and rendered. It returns false when there
	 * is no cache entry (an empty string) or when parsing throws.
	 */
	private boolean showLocalData() {

		try {
			String s = Cache.getArticle(context, id);

			if (s.equals("")) {

				return false;
			}
			// The cached text stores line breaks as the marker "<-n->"; they become real newlines
			// before parsing.
			s=s.replace("<-n->","\n");

			// If this throws, the catch runs onWrongData and no view has been changed yet.
			json = new JSONObject(s);

			{
				// Set before parseJson, as the line-order toggle also does, so parsing uses the
				// current order.
				article.setEncnshangxia(encnshangxia);

				article.parseJson(context, s, language);

				ja_lines = article.getLines();


				article.setEncnshangxia(encnshangxia);
				tv_content.setText(Html.fromHtml(article.getContent()));
				tv_content.initOriginalEditable();
				tv_title.setText(article.getTitle());

				// The image card is shown only for the exact string "true". A null value is
				// checked first so it hides the card instead of throwing.
				if (article.getHasImage() != null && article.getHasImage().equals("true")) {
					String path = id;
					hm.showImage_fromBCE(image_view, path, "@w_500");

					cv_tupian.setVisibility(View.VISIBLE);
				} else {
					cv_tupian.setVisibility(View.GONE);
				}

				String laiyuan = article.getAuthor_cn();
				if (laiyuan.equals("")) {
					tv_laiyuan.setVisibility(View.GONE);

				} else {
					tv_laiyuan.setVisibility(View.VISIBLE);

					tv_laiyuan.setText("来源：" + laiyuan);
				}

				bt_learn.setVisibility(View.VISIBLE);

				// Applies the current yinchangfanyi colors to the content string that was just
				// parsed.
				yinchangfanyi_dianjishijian();

			}
		} catch (JSONException e) {
			e.printStackTrace();

			// The cache is cleared, so the next call returns false and a network fetch is
			// triggered. This path also returns false.
			onWrongData();
			return false;
		}

		// The loading panel is hidden only on success; after a failure it stays up with the retry
		// text.
		layout_loading.setVisibility(View.GONE);
		layout_content.setVisibility(View.VISIBLE);

		after_showlocaldata();

		return true;
	}

	/**
	 * Rewrites every color code in the content at once: "true" turns 3399cc into ffffff, and any
	 * other value turns ffffff into 3399cc. It then renders the result and stores it in article.
	 * The patterns contain no regex metacharacters, so replaceAll here behaves like a plain
	 * replacement.
	 */
	private void yinchangfanyi_dianjishijian() {
		String content = article.getContent();

		String content2 = "";

		if (yinchangfanyi.equals("true")) {//隐藏翻译

			content2 = content.replaceAll("3399cc", "ffffff");
		} else {//显示翻译

			content2 = content.replaceAll("ffffff", "3399cc");
		}

		tv_content.setText(Html.fromHtml(content2));
		article.setContent(content2);
	}

	/**
	 * Writes an empty string to the cache entry, so the next showLocalData returns false, and then
	 * shows the retry prompt.
	 */
	private void onWrongData() {

		hm.showToast(context, "数据错误,请重试...");

		Cache.setArticle(context, id, "");
		onLoadFail();
	}

	/**
	 * Making layout_loading clickable enables its retry listener, which sets it back to
	 * unclickable while a fetch runs.
	 */
	private void onLoadFail() {
		tv_loading.setText("加载失败，点击这里重新加载...");

		layout_loading.setClickable(true);
	}

	LinearLayout bt_learn;

	void after_showlocaldata() {

	}

	/**
	 * Performs the HTTP request off the UI thread and reports back with three message codes. 0
	 * means the response was cached and should be shown; 2 means an empty response; 1 is always
	 * sent from finally and stops the refresh spinner. Because message 0 is queued before 1, the
	 * content appears before the spinner stops. When an exception occurs, only 1 is sent, so
	 * tv_loading keeps its current text.
	 */
	private void getDataFromNetAndShow(final String mode) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				try {

					String url = hm.bae_mryyyd + "getArticleJson" + "?id=" + id;

					String s = Http.getString(url);


					if (s.trim().equals("")) {
						h.sendEmptyMessage(2);
					} else {
						Cache.setArticle(context, id, s);

						h.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					h.sendEmptyMessage(1);
				}

			}

			// This field is initialized when the Runnable is constructed, which happens on the
			// calling UI thread. The no-argument Handler therefore binds to that thread's Looper,
			// and handleMessage runs on the UI thread.
			Handler h = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						showLocalData();
						// "manual" comes from the swipe and retry-tap paths, which confirm a
						// refresh with a toast; initView passes "auto".
						if(mode.equals("manual")){
							hm.showToast(context,"数据已刷新");
						}

					}

					if (msg.what == 1) {
						layout_refresh.setRefreshing(false);

					}
					if (msg.what == 2) {
						onLoadFail();
					}

				}
			};
		}).start();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		hm.nightModel(context);
		super.onResume();

		// The per-article count is read again on every resume and shown out of 10; it defaults to
		// "0".
		String s = hm.getPreference(context, "深度学习次数" + id, "0");
		tv_shenduxuexi.setText("深度学习 "+s+"/10");


	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		hm.dayModel(context);
		super.onPause();
	}

	/**
	 * Binds all views and sets tv_title from the Article object, which has not been parsed yet at
	 * this point.
	 */
	@Override
	public void findView() {
		tv_shenduxuexi=(TextView)findViewById(R.id.tv_shenduxuexi);
		cv_tupian = (CardView)findViewById(R.id.cv_tupian);
		scrollView=(ScrollView)findViewById(R.id.article_layout_scroll);
		layout_bofang = (LinearLayout)findViewById(R.id.layout_bofang);
		layout_gengduo_dibu=(LinearLayout)findViewById(R.id.layout_gengduo_dibu);
		layout_zhongying = (LinearLayout)findViewById(R.id.layout_zhongying);
		layout_yincangfanyi = (LinearLayout)findViewById(R.id.layout_yincangfanyi);
		layout_zhongyingshezhi = (LinearLayout)findViewById(R.id.layout_zhongyingshezhi);
		layout_zhichiwomen = (LinearLayout)findViewById(R.id.layout_zhichiwomen);
		layout_langdu = (LinearLayout)findViewById(R.id.layout_langdu);
		btn_shenduxuexi2 = (LinearLayout)findViewById(R.id.btn_shenduxuexi2);

		layout_adContainer_tencentNative = (LinearLayout)findViewById(R.id.layout_adContainer_tencentNative);
		tv_zhongying = (TextView)findViewById(R.id.tv_zhongying);
		tv_tts = (TextView)findViewById(R.id.tv_tts);
		tv_yeneitishi = (TextView)findViewById(R.id.tv_yeneitishi);
		iv_more = (ImageView)findViewById(R.id.iv_more);

		layout_xiazaiyinpin = (LinearLayout)findViewById(R.id.layout_xiazaiyinpin);
		layout_youdaoAdParent = (RelativeLayout)findViewById(R.id.layout_youdaoAdParent);
		iv_ad_youdao = (ImageView)findViewById(R.id.iv_ad_youdao);
		ib_back = (ImageButton)findViewById(R.id.ib_back);


		ib_popweizhi = (ImageButton)findViewById(R.id.ib_popweizhi);
		ib_tongji = (ImageButton)findViewById(R.id.ib_tongji);
		layout_bottombar = (LinearLayout)findViewById(R.id.layout_bottombar);
		iv_language = (ImageView)findViewById(R.id.iv_language);

		ib_shangyiju = (ImageButton)findViewById(R.id.ib_shangyiju);
		ib_xiayiju = (ImageButton)findViewById(R.id.ib_xiayiju);
		ib_danju = (ImageButton)findViewById(R.id.ib_danju);
		layout_loading = (LinearLayout)findViewById(R.id.layout_loading);
		layout_content = (LinearLayout)findViewById(R.id.layout_content);

		tv_loading = (TextView)findViewById(R.id.tv_loading);
		layout_refresh = (SwipeRefreshLayout)findViewById(R.id.layout_refresh);
		lo_ad_afterArticle = (LinearLayout)findViewById(R.id.lo_ad);
		bt_learn = (LinearLayout)findViewById(R.id.bt_learn);


		tv_laiyuan = (TextView)findViewById(R.id.tv_laiyuan);
		tv_content_line = (TextView)findViewById(R.id.tv_content_line);
		tv_title = (TextView)findViewById(R.id.article_tv_title);
		tv_content = (TextView_getWord)findViewById(R.id.article_tv_content);

		image_view = (ImageView)findViewById(R.id.article_image);
		title = article.getTitle();
		tv_title.setText(title);
		tv_content.setFocusable(false);
		tv_content.setFocusableInTouchMode(false);
		// Posted so the bar has been laid out and getY and getHeight are real. Example: window
		// height 1920, bar bottom 1800 and status bar 60 give popBottom = 1920 − 1800 − 60 = 60.
		layout_bottombar.post(new Runnable() {
			@Override
			public void run() {
				int y = (int)(layout_bottombar.getY()+layout_bottombar.getHeight());

				int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
				int stateHeight = getStateBarHeight();

				Rect outRect2 = new Rect();
				getWindowManager().getDefaultDisplay().getRectSize(outRect2);

				// 底栏下方到屏幕底部的距离，供查词弹窗定位
				int bottomHeight = windowHeight-y - stateHeight;
				tv_content.popBottom = bottomHeight;
			}
		});
		layout_zhongyingshezhi.setVisibility(View.GONE);
		layout_gengduo_dibu.setVisibility(View.GONE);
	}
	/**
	 * getIdentifier returns 0 when the dimension is missing, and getDimensionPixelSize(0) then
	 * throws Resources.NotFoundException.
	 */
	private int getNavigationBarHeight(){
		Resources resources = this.getResources();
		int resourceId =resources.getIdentifier("navigation_bar_height","dimen", "android");
		//获取NavigationBar的高度
		int height = resources. getDimensionPixelSize(resourceId);
		return height;
	}
	private int getStateBarHeight(){
		Resources resources = this.getResources();
		int resourceId =resources.getIdentifier("status_bar_height","dimen", "android");
		//获取状态栏的高度
		int height = resources. getDimensionPixelSize(resourceId);
		return height;
	}

	ScrollView scrollView;

	/**
	 * The order matters. beforeInit loads language before the tv_zhongying label is chosen, the
	 * listeners are attached next, and id is read only just before the first showLocalData.
	 */
	@Override
	public void initView() {

		beforeInit();
		yinchangfanyi = hm.getPreference(context, "yincangfanyi", "false");

		fromPage = getIntent().getStringExtra("fromPage");

		// Once the saved click count passes 10, the tv_content_line text is cleared.
		if (Integer.parseInt(hm.getPreference(context, "tv_content_line_clickCount", "0")) > 10) {
			tv_content_line.setText("");
		}
		layout_echuhuan = (LinearLayout)findViewById(R.id.layout_echuhuan);
		tv_echuhuan = (TextView)findViewById(R.id.tv_echuhuan); 
		encnshangxia = hm.getPreference(context, "encnshangxia", "encn");
		if (encnshangxia.equals("encn")) { 
			tv_echuhuan.setText("英上中下");
		} else {
			tv_echuhuan.setText("中上英下");
		}
		// Flips between "encn" and "cnen", saves the value and relabels the button. The content is
		// rebuilt only if json has already loaded, and the yinchangfanyi colors are then applied
		// again.
		layout_echuhuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (encnshangxia.equals("encn")) {
					encnshangxia = "cnen";
				} else {
					encnshangxia = "encn";
				}

				hm.setPreference(context, "encnshangxia", encnshangxia);

				if(encnshangxia.equals("encn")){
					tv_echuhuan.setText("英上中下");
				}
				else{
					tv_echuhuan.setText("中上英下");
				}

				if (json == null) {
					return;
				}

				article.setEncnshangxia(encnshangxia);
				article.parseJson(context, json.toString(), language);

				tv_content.setText(Html.fromHtml(article.getContent()));

				yinchangfanyi_dianjishijian();
			}
		});
		// Works only for articles with a translation. It flips yinchangfanyi, mirrors it into
		// tv_content and preferences, and recolors the whole content.
		layout_yincangfanyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (article.getDiglossia().equals("false")) {

					hm.showToast(context, "本文无翻译内容，不支持此功能");
					return;
				} else {

					if (yinchangfanyi.equals("true")) {
						yinchangfanyi = "false";
						hm.showToast(context, "翻译已被显示");
					} else {
						yinchangfanyi = "true";
						hm.showToast(context, "翻译已被隐藏，点击翻译所在的空白处，即可显示翻译");
					}

					tv_content.yincangfanyi = yinchangfanyi;

					hm.setPreference(context, "yincangfanyi", yinchangfanyi);

					yinchangfanyi_dianjishijian();
				}
			}
		});
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A full-screen popup with a transparent background. tv_close1 is stretched down
				// to the bottom of the tapped view plus the status bar, so taps on that top strip,
				// on tv_close2 or on the layout all dismiss it.
				final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				final View popContent = LayoutInflater.from(context).inflate(R.layout.item_gengduogongneng_wenzhang,null);

				pop.setContentView(popContent);
				pop.setOutsideTouchable(true);
				pop.setBackgroundDrawable(new ColorDrawable(0));
				pop.showAtLocation(iv_more, Gravity.TOP,0,0);
				TextView tv_close1 = (TextView)popContent.findViewById(R.id.tv_close1);
				TextView tv_close2 = (TextView)popContent.findViewById(R.id.tv_close2);
				LinearLayout layout = (LinearLayout)popContent.findViewById(R.id.layout);

				ViewGroup.LayoutParams layoutParams = tv_close1.getLayoutParams();
				layoutParams.height = v.getBottom() + hm.getStateBarHeight(context);
				tv_close1.setLayoutParams(layoutParams);

				tv_close1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});
				tv_close2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});

				LinearLayout layout_pingmuchangliang = (LinearLayout)popContent.findViewById(R.id.layout_pingmuchangliang);
				layout_pingmuchangliang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The saved flag decides which way the toggle goes, and the window flag is
						// changed together with the preference so the two stay in step with
						// beforeInit.
						String s = hm.getPreference(context, "a_article_changliang", "false");

						if (s.equals("true")) {
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);							Toast.makeText(A_article.this,"屏幕常亮：已关闭",Toast.LENGTH_SHORT).show();
							hm.setPreference(context, "a_article_changliang", "false");
						} else {
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							Toast.makeText(A_article.this,"屏幕常亮：已开启，仅对本页面及其子页面有效",Toast.LENGTH_SHORT).show();
							hm.setPreference(context, "a_article_changliang", "true");
						}
					}
				});

				LinearLayout layout_zitidaxiao = (LinearLayout)popContent.findViewById(R.id.layout_zitidaxiao);
				layout_zitidaxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cycles through the four sizes: from 3 the position becomes 4, which
						// wraps to 0. The new position is saved right away.
						textSize_position += 1;

						if (textSize_position >= 4) {
							textSize_position = 0;
						}

						tv_content.setTextSize(textSizes[textSize_position]);

						hm.setPreference(context, "textSize", "" + textSize_position);
					}
				});
				LinearLayout layout_fenxiangwenzhang = (LinearLayout)popContent.findViewById(R.id.layout_fenxiangwenzhang);
				layout_fenxiangwenzhang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Sharing needs a non-null, non-empty article id; otherwise only a toast
						// is shown.
						if (article.getId() != null && !article.getId().equals("")) {
							ShareUtils.text(context, article.getTitle() + "  http://article-share.example/article.html?id=" + article.getId());
							pop.dismiss();
						} else {
							Toast.makeText(A_article.this, "此文章不支持分享", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		ib_tongji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String yongshi = "";

				// If the split yields fewer than four parts, the exception is caught and yongshi
				// keeps the full string from getDateDistance; it stays "" only if getDateDistance
				// itself throws.
				try {
					long startTime = A_article.this.startTime;
					Date now = new Date();

					yongshi = TimeUtils.getDateDistance(now, new Date(startTime));
					String[] s = yongshi.split(":");
					yongshi = s[2] + ":" + s[3];
				} catch (Exception e) {
					e.printStackTrace();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("单词数：" + article.getWordCount_en() + "\n汉字数：" + article.getWordCount_cn() + "\n用    时：" + yongshi);
				builder.setPositiveButton("ok", null);
				builder.create().show();
			}
		});

		// Always hides the bottom "more" panel and toggles the line-order/translation panel, so at
		// most one of the two is visible.
		iv_language.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_gengduo_dibu.setVisibility(View.GONE);
				gengduo_dibu_yixianshi = false;
				if (zhongyingshezhi_yixianshi == true) {
					zhongyingshezhi_yixianshi = false;
					layout_zhongyingshezhi.setVisibility(View.GONE);
				} else {
					zhongyingshezhi_yixianshi = true;
					layout_zhongyingshezhi.setVisibility(View.VISIBLE);
				}
			}
		});

		if (language.equals("cn")) {
			tv_zhongying.setText("仅中文");
		} else if (language.equals("en")) {
			tv_zhongying.setText("仅英文");
		} else {
			tv_zhongying.setText("中英");
		}
		// Cycles language encn→en→cn→encn, and any other value falls back to "encn". Each step
		// resets the word view's stored text before showLocalData parses the cache again with the
		// new language.
		layout_zhongying.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_content.resetOringinalEditable();

				if (language.equals("encn")) {
					hm.setPreference(context, "article_language", "en");
					language = "en";
					tv_zhongying.setText("仅英文");

					showLocalData();

					return;
				}
				if (language.equals("en")) {
					hm.setPreference(context, "article_language", "cn");
					language = "cn";
					tv_zhongying.setText("仅中文");

					showLocalData();

					return;
				}
				hm.setPreference(context, "article_language", "encn");
				language = "encn";
				tv_zhongying.setText("中英");

				showLocalData();
			}
		});
		// Switches where the word popup appears between "bottom" (the default) and "top", and
		// marks its hint as already shown.
		ib_popweizhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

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

		btn_shenduxuexi2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		bt_learn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (json == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(context, A_paixu.class);
				// Passes the whole article JSON, once data has loaded.
				intent.putExtra("json", json.toString());
				startActivity(intent);
			}
		});

		// The swipe and the retry tap run the same steps: show the spinner, disable the retry
		// click, set the loading text and start a "manual" fetch.
		layout_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				layout_refresh.setRefreshing(true);

				layout_loading.setClickable(false);
				tv_loading.setText("加载中...");

				getDataFromNetAndShow("manual");
			}
		});

		layout_loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				layout_refresh.setRefreshing(true);

				layout_loading.setClickable(false);
				tv_loading.setText("加载中...");

				getDataFromNetAndShow("manual");
			}
		});
		layout_refresh.setColorSchemeResources(R.color.orange);
		layout_refresh.setProgressBackgroundColorSchemeResource(R.color.white);
		try {
			// A non-numeric saved value falls back to position 1.
			textSize_position = Integer.parseInt(hm.getPreference(context, "textSize", "1"));
		} catch (NumberFormatException e) {
			textSize_position = 1;
		}
		tv_content.setTextSize(textSizes[textSize_position]);

		// Forwards touches to tv_content. The y value is shifted by tv_content_line's scroll
		// offset and x is set to 0, and the event is always consumed.
		tv_content_line.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int top = tv_content_line.getScrollY();

				int Y = (int)(top + event.getY());

				System.err.println("--------------------------y:" + Y);

				event.setLocation(0, Y);

				tv_content.onTouchEvent(event);
				return true;
			}
		});
		layout_langdu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		Intent intent = getIntent();
		id = intent.getExtras().getString("id");

		// The network is used only when the cache gives nothing usable.
		boolean is = showLocalData();
		if (is == false) {
			getDataFromNetAndShow("auto");
		}

		tv_content.yincangfanyi = yinchangfanyi;

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back first closes the word popup if it is showing. If tv_content.pop is null, the
		// NullPointerException is caught and the activity finishes. Every key is consumed, since
		// true is returned for all keys.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				if (tv_content.pop.isShowing()) {
					tv_content.pop.dismiss();
				} else {
					finish();
				}
			} catch (NullPointerException e) {
				finish();
			}
		}
		return true;
	}


	NativeExpressADView nativeExpressADView;
	NativeExpressADView nativeExpressADView_bottom;



	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestoryed = "true";

		// Each ad view is destroyed only if it was created; both fields may stay null.
		if(nativeExpressADView!=null) {
			nativeExpressADView.destroy();
		}
		if(nativeExpressADView_bottom!=null) {
			nativeExpressADView_bottom.destroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}


	@Override
	public int getLayoutRes() {
		return R.layout.a_article;
	}
}
