/*
 * Static helpers held on an Application subclass: a private "settings" preferences store, image
 * loading with a file cache under the app files directory, word pronunciation that downloads audio
 * and plays it through one shared MediaPlayer, HTTP fetch and download helpers, a translucent
 * night-mode overlay attached to the WindowManager, and small string, date and array utilities.
 * Slow work runs on new threads and reports back through Handlers built with the no-argument
 * constructor, so those methods must be called from a thread with a Looper, normally the UI
 * thread. Process-wide state lives in static fields (cached imei, overlay view, player, download
 * cancel flag, appContext) and is shared by every caller.
 */
package lorrorex.hm.a;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hmj.Convert;
import hmj.Http;
import hmj.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

import lorrorex.hm.R;
import lorrorex.hm.callback.Callback_String;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every shown member is static, so all state here is shared by the whole process rather than by
 * one instance.
 */
public class hm extends Application {
	public final static int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
	public final static int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * Base address that pronounce prepends to the pronunciation-list request; it is not final, so
	 * it can be reassigned at runtime.
	 */
	public static String bae_mryyyd = "http://api.example/app/";
	public final static String galsaria = "galsaria";
	public final static String shici = "shici";
	public final static String abcyingyu = "abcyingyu";//ABC英语
	public final static String banke ="banke";
	public final static String mryyyd ="mryyyd";
	public final static String shaoke ="shaoke";

	/**
	 * Cache used by getImei: null means not read yet, "" means read but the device returned
	 * nothing.
	 */
	public static String imei;//设备唯一标识
	public static String mid = "0";
	private static String uid = "";
	private static String closeAdExpireDate;//关闭广告到期时间
	private static String isNeedAd;
	private static int offerPoints;
	/**
	 * Created lazily by getNightModelTextView and then reused; its parent tells nightModel and
	 * dayModel whether the overlay is currently attached.
	 */
	public static TextView tv_nightModel;//夜间模式
	/**
	 * Read only by nightModel to decide whether to attach the overlay; dayModel does not change
	 * it.
	 */
	public static boolean isNightModelOn;

	private static RelativeLayout layout_loading;
	public static TextView tv_loading;
	
	/** The application context, set by the Application's onCreate (used by getPreference_fromSdcard). */
	public static Context appContext;
	private static String SDPath = "";
	private static String lorrorexPath;

	public static void SwipeRefreshLayout_setScheme(SwipeRefreshLayout ll){
		ll.setColorSchemeResources(R.color.orange);
		ll.setProgressBackgroundColorSchemeResource(R.color.white);//背景
	}
	public static void copyToClipboard(Context cx,String s){
		android.content.ClipboardManager cm = (android.content.ClipboardManager) cx.getSystemService(Context.CLIPBOARD_SERVICE);
		android.content.ClipData clip = android.content.ClipData.newPlainText("", s);
		cm.setPrimaryClip(clip);

	}
	/**
	 * 获取顶部状态栏高度
	 * @param cx
	 * @return 状态栏高度，获取失败时为0
	 */
	public static int getStateBarHeight(Context cx) {
		// Any failure yields 0: when the dimension is missing, getIdentifier gives 0 and
		// getDimensionPixelSize then throws, which the catch turns into 0.
		int result = 0;
		int resourceId = 0;
		try
		{
			Resources resources = cx.getResources();
			resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
			result = resources.getDimensionPixelSize(resourceId);
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Walks the results in step with permissions; for each denied entry on Android M and later,
	 * when no rationale may be shown, it opens a non-cancellable dialog that leads to this app's
	 * details settings. Several denied permissions can open several dialogs, and context must be
	 * an Activity because of the cast.
	 */
	public static void permissionCheckOnResult(final Context context,String[] permissions, int[] grantResults, String permissionName) {
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
					boolean b =((Activity) context).shouldShowRequestPermissionRationale(permissions[i]);
					//允许请求接口返回false【永不询问】了。
					if (!b) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("此功能必须申请‘"+ permissionName+"’相关的权限");
						builder.setPositiveButton("好的，带我去设置吧", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent();
								i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.setData(Uri.fromParts("package", context.getPackageName(), null));
								context.startActivity(i);
							}
						});
						builder.setNegativeButton("暂不使用此功能", null);
						//点击窗口外面的区域，不可使dialog消失
						builder.setCancelable(false);
						builder.create().show();
					}
				}
			}
		}
	}
	public static String getWeekOfDate(String date_yyyyMMdd) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// Starts as the current time, so an unparsable input silently yields today's weekday.
		Date date = new Date();
		try {
			date = simpleDateFormat.parse(date_yyyyMMdd);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		String[] weekDays_num = { "0", "1", "2", "3", "4", "5", "6" };
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		cal.setTime(date);// 将时间设置进去
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays directly:
		// Sunday gives 0 and 星期日.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
		return weekDays[w];

	}
	public static String[] array_unique(String[] arr0) {
		/*
		 *  移除数组中重复的值，并返回新的数组
		 *  arr0 数组
		 *  */
		String[] arr=arr0;

		// Keeps the first occurrence of each value in its original order; contains is a linear
		// scan, so the cost grows quadratically, and null entries are kept once like any other
		// value.
		java.util.List<String> result=new java.util.LinkedList<String>();
		for (int i=0;i<arr.length;i++){
			if (!result.contains(arr[i])){
				result.add(arr[i]);
			}
		}
		return (String[])result.toArray(new String[result.size()]);
	}
	public static String getTextFromAsset(Context context, String fileName) {
		try {
			// Returns "" when the asset cannot be opened.
			return Convert.InputSreamToString(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void showImage_File(ImageView iv, String path) {
		File file = new File(path);
		// Files of zero or one byte count as absent; when decoding fails the view keeps whatever
		// it showed before.
		if (file.exists() && file.length() > 1) {
			Bitmap bm = localImageToBitmap(file.getPath());
			if (bm != null) {
				iv.setImageBitmap(bm);
			}
		}
	}
	/**
	 * 从网络或特定文件路径上获取图片，并加载至ImageView
	 *
	 * @param iv
	 *            [要显示的ImageView]
	 * @param url
	 *            [网址]
	 */
	public static void showImage(Context cx,final ImageView iv,final String url){
		// The address itself doubles as the cache key.
		showImage(cx, iv, url, url);
	}

	public static void showImage(ImageView iv, String url){
		showImage(iv.getContext(), iv, url);
	}

	/**
	 * 从网络或特定文件路径上获取图片，并加载至ImageView
	 *
	 * @param iv
	 *            [要显示的ImageView]
	 * @param url
	 *            [网址或文件路径]
	 * @param cachePath
	 *            [缓存路径]
	 *
	 */
	public static void showImage(Context cx,final ImageView iv,final String url,String cachePath) {
		// The placeholder is set first, so it stays visible while downloading and whenever loading
		// fails.
		iv.setImageResource(R.drawable.shape_ee_r3);
		if (url == null){
			err("showImage：url为空");
			return;
		}

		// The pattern matches a colon, or a pipe followed by a slash; each match becomes "-" in
		// the cache file name.
		cachePath = cachePath.replaceAll(":|\\|/", "-");

		// Cached images live in data/img/ under getPath_app, one file per rewritten key.
		File file = new File(getPath_app(cx)+"data/img/"+cachePath);
		if (file.exists() && file.length() > 1) {
			Bitmap bm = localImageToBitmap(file.getPath());
			if (bm != null) {
				iv.setImageBitmap(bm);
				return;
			}
		}

		// Bound to the calling thread's Looper, so handleMessage runs on that thread; it checks
		// the file again because the download may have produced nothing.
		Handler h = new Handler() {
			public void handleMessage(Message msg) {

				if (file.exists() && file.length() > 1) {
					Bitmap bm = localImageToBitmap(file.getPath());
					iv.setImageBitmap(bm);
				}

			};
		};

		// The message is sent whatever the download result, leaving the file check to the handler;
		// an empty address returns without sending, so the placeholder remains.
		new Thread(new Runnable() {
			public void run() {
				if (url.equals(""))
					return;
				Http.downloadFile(url, file.getPath());
				h.sendEmptyMessage(0);
			}
		}).start();
	}
	public static void showImage_fromBCE(final ImageView iv, final String imgid, String etc){
		iv.setImageResource(R.drawable.shape_ee_r3);
		// The image address is built from imgid followed by ".j" and etc; loading is then
		// delegated.
		String url = "http://img.example/"+imgid+".j"+etc;
		ShowImage.fromUrl(iv,url);
	}
	/**
	 * 从网络或特定文件路径上获取图片，并加载至ImageView
	 *
	 * @param iv
	 *            [要显示的ImageView]
	 * @param url
	 *            [网址或文件路径]
	 * @param cachePath
	 *            [缓存路径]
	 * @param callback
	 *            [加载结束时的回调，参数为"success"或"fail"]
	 *
	 */
	public static void showImage(Context cx,final ImageView iv,final String url,String cachePath, final Callback_String callback) {
		iv.setImageResource(R.drawable.shape_ee_r3);

		// When the view carries a tag that differs from the raw cachePath, nothing is loaded and
		// the callback is not called; the comparison uses the key before it is rewritten.
		if (iv.getTag() != null) {
			if (!iv.getTag().toString().equals(cachePath)) {
				return;
			}
		}
		cachePath = cachePath.replaceAll(":|\\|/", "-");

		final File file = new File(getPath_app(cx)+"data/img/"+cachePath);
		if (file.exists() && file.length() > 1) {
			Bitmap bm = localImageToBitmap(file.getPath());
			if (bm != null) {
				iv.setImageBitmap(bm);
				// A cache hit reports "success" synchronously on the calling thread.
				if(callback!=null){
					callback.call("success");
				}
				return;
			}
		}

		// Reports "success" only when the downloaded file exists and is longer than one byte,
		// otherwise "fail"; both run on the calling thread's Looper.
		Handler h = new Handler() {
			public void handleMessage(Message msg) {

				if (file.exists() && file.length() > 1) {
					Bitmap bm = localImageToBitmap(file.getPath());
					iv.setImageBitmap(bm);
					if(callback!=null){
						callback.call("success");
					}
				}else{
					if(callback!=null){
						callback.call("fail");
					}
				}

			};
		};
		new Thread(new Runnable() {
			public void run() {
				// A null or empty address returns without a message, so the callback is never
				// called in that case.
				if (url == null || url.equals("")) {
					return;
				}
				Http.downloadFile(url, file.getPath());
				h.sendEmptyMessage(0);
			}
		}).start();

	}
	public static void showDialog_text(Context cx,String text){
		AlertDialog.Builder builder = new AlertDialog.Builder(cx);
		builder.setMessage(text);
		builder.setPositiveButton("知道了", null);
		builder.create().show();
	}
	/**
	 * 保留两位小数并加上百分号，以“.”开头时前面补0。
	 * 例：.43 → 0.43%
	 * @param data
	 * @return
	 */
	public static String quxiaoshudian(float data){
		// The integer part of "#.00" is optional, so 0.5f formats as ".50" and becomes "0.50%"; a
		// negative value such as -0.5f gives "-.50%", because only a leading dot is patched.
		DecimalFormat decimalFormat=new DecimalFormat("#.00");

		String p2=decimalFormat.format(data)+"%";//format 返回的是字符串 
		if(p2.startsWith(".")){
			p2 = "0"+p2;
		}
		return p2;
	}
	/** 
	 * 随机打乱一个数组
	 * @param sourceArray 待打乱的数组
	 * @return 打乱后的新数组
	 */  
	public static String[] shuffle(String[] sourceArray) {  
		// Works on a copy, so sourceArray is left unchanged; Collections.shuffle uses its own
		// default random source.
		java.util.List<String> l = new ArrayList<String>();  
		int len = sourceArray.length;  
		for (String item:sourceArray) {  
			l.add(item);  
		}  
		Collections.shuffle(l);  
		String[] resultArray = new String[len];  
		for (int i = 0; i < len; i++) {  
			resultArray[i] = l.get(i);  
		}  
		return resultArray;  
	}
	public static String getPath_wordMp3(Context context,String word,String lan){
		// The first character becomes a subdirectory: word "apple" with lan "us" gives
		// <files>/audio/us/a/apple.m; an empty word throws.
		String fl = word.substring(0,1);
		String path = getPath_app(context)+"audio/"+lan+"/"+fl+"/"+word+".m";
		return path;
	}
	/**
	 * One player for the whole process; pronounce swaps it only while holding the hm.class lock.
	 */
	private static MediaPlayer player;
	/**
	 *	播放单词发音
	 * @param word0 单词
	 * @param showToast "true"：总是提示；"onFailed"：仅失败时提示
	 */
	public static void pronounce(final String word0,final Context context,final String showToast){
		// Lowercasing makes the cache path and the request key the same for any capitalisation.
		final String word = word0.toLowerCase();

		// Every message carries one "text" entry; "true" toasts all of them, "onFailed" toasts all
		// but the fetching notice, and any other value shows nothing.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle b = msg.getData();
				if(showToast.equals("true")){
					Toast.makeText(context,      b.getString("text"), Toast.LENGTH_SHORT).show();
				}
				if(showToast.equals("onFailed")){
					if(!b.getString("text").equals("正在获取音频...")){
						Toast.makeText(context,      b.getString("text"), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		Thread t = new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					InputStream mp3Stream = null;//要返回的
					//获取设置
					String accent = getPreference(context, "英音美音", "美音");
					if(accent.equals("英音")){
						accent = "uk";
					}else{
						accent = "us";
					}
					String path = getPath_wordMp3(context,word,accent);
					File f = new File(path);
					// The directory is the path with the trailing word+".m" removed, created so
					// the later write can succeed.
					String  path_dir = f.getPath().replace(word+".m", "");
					new File(path_dir).mkdirs();
					//如果文件已经下载了，直接播放文件
					if(f.exists() && f.length() > 500){
						byte[] bytes = FileUtils.readFileToByteArray(f);
						mp3Stream = new ByteArrayInputStream(bytes);
					}else{//如果文件没有下载，下载文件
						boolean isNetworkAvailable = isNetworkAvailable(context);

						if(isNetworkAvailable){
							//获取发音音频的地址列表（json数组）
							String str_appInfo = httpGetString2(bae_mryyyd+"getWordPronounce2?word="+Uri.encode(word)+"&lan="+accent);
							JSONArray ja = new JSONArray(str_appInfo);
							//依次尝试各地址，直到读取到流，终止循环
							for(int i = 0;i<ja.length();i++){
								final InputStream mp3Stream_current = httpGetInputStream(ja.getString(i));
								if(mp3Stream_current!=null){
									mp3Stream = mp3Stream_current;
									break;
								}
							}

						}else{
							sendmsg(handler, "text", "请检查网络连接...");
							return;
						}
					}

					if(mp3Stream != null){
						//下载到本地
						try{
							// Cached bytes are also written back to the same file, because
							// playback below reads from path rather than from the stream; the
							// stream is closed even if the write fails.
							FileUtils.writeByteArrayToFile(f, IOUtils.toByteArray(mp3Stream));
						}finally{
							mp3Stream.close();
						}
						//播放本地文件
						//播放之前，先释放资源
						synchronized (hm.class){
							if(player!=null){
								player.stop();
								player.release();
							}
							player = new MediaPlayer();
							player.setDataSource(path);
							player.prepare();
							player.start();
						}
					}else{
						sendmsg(handler, "text", "下载音频失败...");
						return;
					}
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}catch(SecurityException e){
					e.printStackTrace();
				}catch(IllegalStateException e){
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}


	/**
	 * 以MD5方式生成16进制字串
	 *
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		try {
			// Produces 32 uppercase hex characters from the UTF-8 bytes; any failure is rethrown
			// unchecked.
			String result = toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8")));
			return result;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String toHex(byte[] bytes) {
		String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "A", "B", "C", "D", "E", "F" };
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops sign extension: byte -1 (0xFF) shifted right by 4 is still negative,
			// and & 0x0f turns it into 15, giving "F" and then "F" from the low nibble.
			ret.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
			ret.append(hexDigits[bytes[i] & 0x0f]);
		}
		return ret.toString();
	}
	/**
	 * 从anchor出现的位置起查找headText，返回其后到trailText之间的文本（不含headText与trailText）
	 * @param text
	 * @param anchor
	 * @param headText
	 * @param trailText
	 * @return
	 * @throws Exception
	 */
	public static String TextBetween(String text,String anchor, String headText, String trailText) throws Exception {
		String result = null;
		// Example: text "a<b>x</b>", anchor "a", head "<b>", trail "</b>" gives "x". A missing
		// anchor gives -1, which indexOf treats as 0; a missing trailText makes endNum -1, and
		// substring throws.
		int startIndex = text.indexOf(anchor);
		int startNum = text.indexOf(headText,startIndex)+headText.length();
		int endNum = text.indexOf(trailText, startNum);
		result = text.substring(startNum, endNum);
		return result;
	}
	/**
	 * 获取日期
	 * @param format:传null就是默认[年-月-日]，eg:2014-01-25
	 * @return
	 */
	public static String getDate(String format) {
		if(format == null){
			// A null format falls back to year-month-day.
			format = "yyyy-MM-dd";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}

	public static int getOfferPoints() {
		return offerPoints;
	}

	public static void setOfferPoints(int offerPoints) {
		hm.offerPoints = offerPoints;
	}
	/**
	 * 获取start-end之间的一个随机数
	 * @param start
	 * @param end
	 * @return
	 */
	public static int getRandomNumber(int start, int end) {
		// Seeded from the clock, so calls within the same millisecond return the same number; both
		// ends are included, so (1, 6) gives nextInt(6)+1, from 1 to 6, and end below start
		// throws.
		Random rand = new Random(System.currentTimeMillis());
		return rand.nextInt(end + 1 - start) + start;
	}


	/**
	 * 从字符串中得到一个变量属性
	 * @param s <-语f->truetext<-语f->
	 * @param key 语f
	 * @return truetext
	 * ps：取不到值时返回“”。
	 */
	public static String getValue(String s,String key){
		String returnstr = "";

		s = StringUtils.substring(s, "<-"+key+"->", "<-"+key+"->");
		// Whatever the helper does, a null result becomes "".
		if(s!=null)returnstr=s;
		return returnstr;
	}


	public static String formatDate(String time,String patten){
		SimpleDateFormat sdf = new SimpleDateFormat(patten);
		// time must begin with eight digits in year, month, day order, or parsing throws; fields
		// not set on the calendar keep the current time of day.
		int year = Integer.valueOf(time.substring(0,4));
		int month = Integer.valueOf(time.substring(4,6));
		int dayOfMonth = Integer.valueOf(time.substring(6,8));
		Calendar calendar = new GregorianCalendar();
		//月份是从0开始
		calendar.set(year, month-1, dayOfMonth);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取打开应用商店详情页的Intent
	 * @param appName 应用名
	 * @return
	 */
	public static Intent getIntent_appWebPage(String appName){
		if(appName.equals("乐背单词")){}

		String url = "";

		// Only "ABC英语" gets its own id; every other name falls back to the default id.
		if(appName.equals("ABC英语")){
			url = "ABC_APP_ID";
		}else{
			url = "DEFAULT_APP_ID";
		}
		url = "http://m.leidian.com/soft/detail/"+url;

		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		return intent;
	}
	public static AlertDialog getDialog_adClick(Context cx){
		AlertDialog.Builder b = new AlertDialog.Builder(cx);
		b.setTitle("关闭广告教程");
		b.setPositiveButton("确定", null);
		b.setMessage(""
				+ "1.点击广告一次，关闭广告一个月,so easy。");
		return b.create();
	}

	/**
	 * 获取一个夜间模式的accessView
	 * @return
	 */
	public static TextView getNightModelTextView(Context cx){
		// One view is created with the application context and reused afterwards. 0x66000000 is
		// black at about 40% opacity.
		if(tv_nightModel ==null){
			// The application context is used so that the shared view does not hold on to the
			// Activity that first asked for it.
			tv_nightModel = new TextView(cx.getApplicationContext());
			tv_nightModel.setBackgroundColor(0x66000000);
		}
		return tv_nightModel;
	}

	public static void nightModel(Context cx){
		WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE );
		TextView tv = getNightModelTextView(cx);
		// Only attaches; when the mode is off nothing happens here, and removal is left to
		// dayModel. The parent check stops the view from being added twice.
		if(isNightModelOn){
			if(tv.getParent()!=null){
				return;
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					matchParent,
					matchParent,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					//视图不拦截
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);//背景透明;
			lp.gravity = Gravity.BOTTOM;
			lp.y = 10;

			wm.addView(tv, lp);
		}
	}

	/**
	 * 获取手机imei号
	 * 只有获取到读取手机状态权限的时候才能获取到，否则返回""
	 * @return
	 */
	public static String getImei(Context cx){
		// A cached value is returned without checking permission again.
		if(imei!=null){
			return imei;
		}else{
			//6.0以后，看看APP是否获取到了READ_PHONE_STATE权限，没获取的话，执行if块中的代码
			if (ActivityCompat.checkSelfPermission(cx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
					((Activity)cx).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
				}
			}else{
				TelephonyManager tm = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
				// getDeviceId may return null; that is cached as "" so the device is not queried
				// again.
				if (imei == null) {
					imei ="";
				}
				return imei;
			}
			return "";
		}
	}

	/**
	 * 将字符串的每个字符转为其编码数字并依次拼接
	 * @param str
	 * @return
	 */
	public static String strToNum(String str){
		char[] charArr = str.toCharArray();

		String num0 = "";
		for(int i=0;i<charArr.length;i++){
			// Each char becomes its decimal code with no separator: "ab" gives "9798", so codes of
			// different widths cannot be split apart again.
			num0 = num0 + (int)(charArr[i]);
		}
		return num0;
	}


	/**
	 * 判断一个字串是否只由数字0-9组成
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
		// An empty string has no characters to reject and so returns true.
		for (int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			if (c < '0' || c > '9'){
				return false;
			}
		}
		return true;
	}

	public static boolean dayModel(Context cx){
		// Removes the overlay only when it is attached; the result is always false.
		if(getNightModelTextView(cx).getParent()!=null){
			WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE );
			wm.removeView(getNightModelTextView(cx));
		}
		return false;
	}

	public static boolean is美音(Context cx){
		boolean isUsAccent=true;
		// Any stored value other than 美音 counts as British.
		if(getPreference(cx, "英音美音", "美音").equals("美音")){
			isUsAccent=true;
		}else{
			isUsAccent =false;
		}
		return isUsAccent;
	}
	/**
	 * 获取本地设置
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getPreference(Context cx,String key,String defaultValue){
		// defaultValue applies only when the key is missing; any exception, such as a non-string
		// value stored under the key, returns "" instead.
		String value = "";
		try {
			SharedPreferences sp = cx.getSharedPreferences("settings", Context.MODE_PRIVATE);
			value = sp.getString(key, defaultValue);
			if(value==null){
				value = defaultValue;
			}
		} catch (Exception e) {}
		return value;
	}

	/**
	 * Reads the same store as getPreference, for callers without a Context. appContext must be
	 * set by the Application's onCreate.
	 */
	public static String getPreference_fromSdcard(String key,String defaultValue){
		// When appContext is still null, the resulting exception is swallowed inside getPreference
		// and "" is returned.
		return getPreference(appContext, key, defaultValue);
	}

	public static int getPreference_int(Context cd,String key,int defaultValue){
		int value = 0;
		try{
			// Any unparsable stored text, including "", yields 0 rather than defaultValue.
			value = Integer.parseInt(getPreference(cd, key, String.valueOf(defaultValue)));
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 保存本地设置
	 * @param key
	 * @param value
	 */
	public static void setPreference(Context cx,String key, String value) {
		try{
			SharedPreferences sp = cx.getSharedPreferences("settings",Context.MODE_PRIVATE);
			// commit writes synchronously; failures are only printed via err.
			sp.edit().putString(key, value).commit();
		}catch(Exception e){
			err(e.getMessage());
		}

	}



	/**
	 * 保存bitmap
	 * @param path
	 * @param bitmap
	 */
	public static void saveBitmap(String path,Bitmap bitmap){
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从file获取bitmap
	 * @param path
	 * @return
	 */
	public static Bitmap localImageToBitmap(String path) {
		try {
			// A directory or missing file yields null, and decodeStream also returns null for data
			// it cannot decode.
			if(new File(path).isDirectory())
				return null;

			FileInputStream fis = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(fis);
			} finally {
				IOUtils.closeQuietly(fis);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getPath_app(Context cx){
		// The trailing slash lets callers append relative paths directly.
		return cx.getFilesDir().getAbsolutePath()+"/";
	}
	/**
	 * 保存文件
	 * @param path
	 * @param fileName
	 * @param is
	 * @return
	 */
	public static File saveInputstreamToFile(String path, String fileName,
											 InputStream is) {
		// path must end with a separator, because fileName is appended directly; forceDelete
		// throws when no old file exists, which is only logged.
		new File(path).mkdirs();
		File file = new File(path + fileName);
		try {
			FileUtils.forceDelete(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		OutputStream os= null;
		try {
			os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[1024];
			// The file is returned even when writing failed part way; the input stream is not
			// closed here and stays the caller's to close.
			while ((bytesRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 由网址获取String
	 *
	 * @param path
	 * @return
	 */
	public static String httpGetString(Context cx,String path) {
		String result = "";
		// Returns "" when offline or on any read error.
		if(!isNetworkAvailable(cx)){
			return result;
		}
		BufferedReader in = null;
		try {
			URL url = new URL(path);
			in = new BufferedReader(new InputStreamReader(
					url.openStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				// readLine strips line terminators and the lines are joined, so the result
				// contains no line breaks.
				result += inputLine;
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = "";
		} finally {
			IOUtils.closeQuietly(in);
		}
		if (result != null) {
			return result;
		}
		return "";
	}

	/**
	 * Makes no connectivity check; line breaks are dropped as in httpGetString, and the platform
	 * default charset is used for decoding.
	 */
	public static String httpGetString2(String requestUrl) {

		StringBuffer buffer = new StringBuffer();
		BufferedReader bufferedReader = null;
		try {
			URL url = new URL(requestUrl);
			HttpURLConnection httpUrlConn = (HttpURLConnection) url
					.openConnection();

			bufferedReader = new BufferedReader(new InputStreamReader(
					httpUrlConn.getInputStream()));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				buffer.append(line);
			}

		} catch (MalformedURLException e) {
		} catch (IOException e) {
			// Discards a partial body, so a failure part way through never returns a truncated
			// string.
			buffer.setLength(0);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		// A read error yields "".
		return buffer.toString();
	}

	/**
	 * 由网址获取inputstream,死链接与无网络返回null
	 *
	 * @param path
	 * @return
	 */
	public static InputStream httpGetInputStream(String path){
		InputStream is = null;
		try {
			URL url;
			url = new URL(path);
			// HTTP error statuses make getInputStream throw, so dead links also yield null; the
			// returned stream belongs to the caller.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;

	}


	/**
	 * 下载文件
	 * @param url
	 * @param path
	 * @param fileName
	 * @param handler
	 * @return
	 */
	public static File httpDownloadFile(String url, String path,
										String fileName, Handler handler) {
		File file = null;
		int num = 0;
		InputStream is = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			is = conn.getInputStream();
			// Content length is -1 when the server does not send it; handler must not be null,
			// because sendmsg targets it.
			num = conn.getContentLength();
			sendmsg(handler, "max", String.valueOf(num));
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}


		new File(path).mkdirs();
		file = new File(path + fileName);
		// A local file whose length equals the server length is kept: server 2048 bytes and local
		// 2048 bytes means no transfer, only "max" and then "finish".
		if(is == null || file.length() == num)//判断本地文件大小与服务器大小（如果相等则不下载）
		{

		}else{//否则本地没有或本地文件为旧版本
			try {
				FileUtils.forceDelete(file);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			OutputStream os = null;
			try {
				os = new FileOutputStream(file);
				int bytesRead = 0;
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((bytesRead = is.read(buffer)) != -1) {
					count = count + bytesRead;
					os.write(buffer, 0, bytesRead);
					// Sends the cumulative byte count after each chunk of up to 1024 bytes.
					sendmsg(handler, "progress", String.valueOf(count));
					// Stopping here leaves a partial file, which is still returned and still
					// followed by "finish".
					if(breakDownload){
						break;
					}
				}
				os.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		IOUtils.closeQuietly(is);
		// "finish" is sent in every case, including failed connections and skipped downloads.
		sendmsg(handler, "finish", "");
		return file;
	}
	/**
	 * volatile so a flag set on one thread is seen by the download loop; nothing shown resets it,
	 * so it must be set back to false before the next download.
	 */
	public static volatile boolean breakDownload = false;

	public static void httpDownloadFile(String url, String filePath,
										Handler handler) throws IOException {
		InputStream inputStream = httpGetInputStream(url);

		File file = new File(filePath);
		// A null stream means nothing is written and no error is raised; otherwise the whole body
		// is held in memory before the write.
		if (inputStream != null) {
			FileUtils.writeByteArrayToFile(file, Convert.InputStreamToByteArray(inputStream));
		}
	}



	/**
	 * 判断网络是否连接
	 *
	 * @return
	 */
	public static boolean isNetworkAvailable(Context cx) {

		ConnectivityManager cm = (ConnectivityManager) cx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Reports whether the active network is connected, not whether a particular server is
		// reachable.
		return ni != null && ni.isConnected();
	}

	/**
	 * 将一个键值对作为消息发给handler
	 *
	 * @param handler
	 */
	public static void sendmsg(Handler handler, String key, String value) {
		// Each message carries a single key-value pair; handler must not be null, since
		// sendToTarget needs a target.
		Message msg = Message.obtain();
		msg.setTarget(handler);
		Bundle b = new Bundle();
		b.putString(key, value);
		msg.setData(b);
		msg.sendToTarget();
	}
	/**
	 * 发送本地广播
	 * @param cx
	 * @param action
	 */
	public static void sendLocalBroadcast(Context cx,String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		// The broadcast is delivered only to receivers registered in this process.
		LocalBroadcastManager.getInstance(cx).sendBroadcast(intent);
	}

	public static void sendLocalBroadcast(Context cx,Intent intent) {
		LocalBroadcastManager.getInstance(cx).sendBroadcast(intent);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
		// density 2.75 gives 27.5+0.5, so 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 30px at density 2.75 gives 10.91+0.5, so 11.
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 *
	 * @param cx 您的Activity名.this
	 * @param text 要显示的字符串
	 * @param length Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
	 */
	public static void showToast(final Context cx, final String text,final int length) {
		Looper mainLooper = Looper.getMainLooper();

		// Bound to the main Looper, so this can be called from any thread; the toast always shows
		// on the UI thread.
		Handler mHandler = new Handler(mainLooper) {

			@Override
			public void handleMessage(Message msg) {
				Toast.makeText(cx, text, length).show();
			}
		};

		Message msg = mHandler.obtainMessage(0);
		msg.setTarget(mHandler);
		msg.sendToTarget();
	}
	public static void showToast(final Context cx, final String text) {
		showToast(cx, text, Toast.LENGTH_SHORT);
	}

	public static void err(Object o) {
		// The dashes make these lines easy to find in the error output.
		System.err.println("-------------" + o);
	}
	public static void sleep(long time){

	}


}
