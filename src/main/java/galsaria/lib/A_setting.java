/*
 * Settings screen: onCreate binds views and builds four handlers, and each onResume reattaches
 * click listeners and refills labels from stored settings before calling hm.nightModel, with
 * hm.dayModel called on pause. Clicks change the daily word count, auto-pronounce, night mode and
 * book, or open other activities. The audio download chains threads and handlers: a worker thread
 * asks the server for a zip URL and downloads it, posting to handler_download, whose finish step
 * checks the file and starts an unzip thread that posts to handler_unZip. All stages share the one
 * dialog_progress_download, and its cancel button messages handler_btOnclick.
 */
package galsaria.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import lorrorex.hm.a.Zip;
import lorrorex.hm.a.hm;
import lorrorex.hm.activity.A_lorrorexAPP;
import lorrorex.galsaria.lib.R;

import org.apache.commons.io.FileUtils;

public class A_setting extends Activity implements View.OnClickListener {
	/**
	 * Set to this in onCreate; the handlers and background runnables use it for paths, preferences
	 * and toasts.
	 */
	Context context;
	Button bt_everyDayCount,bt_feedback,
		bt_wordManage,bt_book,
		bt_nighModel,
		bt_autoPronounce,
		bt_downAudio;
	TextView tv_autoPronounce,tv_everyDayCount,tv_book,tv_nightMode,
	tv_downloadAudio;
	R.id id_2;
	Button btn_review;
	Button btn_lexuechupin;
	ImageButton ib_back;
	LocalBroadcastManager broadcast;
	/**
	 * Source of the current table name, database path, stored settings and server host used
	 * throughout the screen.
	 */
	WordLearningApp glb = new WordLearningApp();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.f_setting);
		// findView must come before initHandler and before onResume's initView, which dereferences
		// every bound view.
		findView();
		initHandler();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so labels such as the book name are reread after returning from
		// another activity; re-setting the same listener each time is harmless.
		initView();

		hm.nightModel(context);
	}
    @Override
    protected void onPause() {
        super.onPause();
        // 夜间模式
        hm.dayModel(context);
    }

	/**
	 * Created anew on each download click and then shared by handler_download, handler_unZip and
	 * the unzip thread.
	 */
	ProgressDialog dialog_progress_download;
	private void findView(){
		
		btn_review =  (Button) findViewById(R.id.btn_review);
		btn_lexuechupin =  (Button) findViewById(R.id.btn_lexuechupin);
		bt_everyDayCount = (Button) findViewById(R.id.setting_bt_everyDayCount);
		tv_everyDayCount = (TextView) findViewById(R.id.setting_tv_everyDayCount);
		bt_feedback = (Button) findViewById(R.id.setting_bt_feedback);

		tv_downloadAudio = (TextView) findViewById(R.id.setting_tv_downloadAudio);
		bt_wordManage = (Button) findViewById(R.id.setting_bt_wordManage);
		tv_book = (TextView) findViewById(R.id.setting_tv_book);
		tv_autoPronounce = (TextView) findViewById(R.id.setting_tv_autopronounce);
		tv_nightMode = (TextView) findViewById(R.id.setting_tv_nightModel);

		bt_book = (Button) findViewById(R.id.setting_bt_book);
		bt_nighModel = (Button) findViewById(R.id.setting_bt_nightModel);
		bt_autoPronounce = (Button) findViewById(R.id.setting_bt_autopronounce);
		bt_downAudio = (Button) findViewById(R.id.setting_bt_downloadAudio);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
	}
	private void initHandler(){
		// A message carries one key; if both "long" and "short" are present, only the long toast
		// is shown.
		handler_toast = new Handler(){
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				if (data.getString("long")!=null) {
					Toast.makeText(context, data.getString("long"), Toast.LENGTH_LONG).show();
				}else if(data.getString("short")!=null){
					Toast.makeText(context, data.getString("short"), Toast.LENGTH_SHORT).show();
				}
			}
		};		
		// Keys are tested in the order fail, max, progress, finish, and only the first present one
		// is handled; max and progress values are strings parsed with Integer.valueOf.
		handler_download = new Handler(){
			public void handleMessage(Message msg){
				Bundle data = msg.getData();
				if (data.getString("fail")!=null) {
					Toast.makeText(context, "下载失败...", Toast.LENGTH_LONG).show();
					dialog_progress_download.cancel();
				}else if (data.getString("max")!=null) {
					dialog_progress_download.setMax(Integer.valueOf(data.getString("max")));
				}else if (data.getString("progress")!=null) {
					dialog_progress_download.setProgress(Integer.valueOf(data.getString("progress")));
				}else if (data.getString("finish")!=null) {
					// 下载结束，检查文件大小
					String zipPath = hm.getPath_app(context)+"galsaria/audioZip/"+glb.getTable(context)+".zip";
					File f = new File(zipPath);
					// The expected size is the dialog max from the earlier "max" message; on
					// mismatch the file is deleted, so its length becomes 0 and the check below
					// fails. Example: max 5000000 and file 4999000 bytes leads to delete, length
					// 0, and the failure toast.
					if (f.length()!=dialog_progress_download.getMax()) {
						try {
							FileUtils.forceDelete(f);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// A file of 1000 bytes or less is treated as a failed download.
					if (f.length()>1000) {
						dialog_progress_download.setProgress(0);
						// 获得单词数量，作为解压进度的最大值
						String sql = "select count(*) from "+glb.getTable(context);
						Cursor cursor = mydb.execQuery(glb.getPath_dbword_record(context),sql);
						int audioCount = cursor.getInt(0);
						cursor.close();
						// From here the bar counts extracted files rather than downloaded bytes.
						dialog_progress_download.setMax(audioCount);
						// 解压
						dialog_progress_download.setTitle("正在解压...");
						final File file = f;
						final String path = hm.getPath_app(context)+"audio/us/";
						Runnable runnableUnZip = new Runnable() {
							
							@Override
							public void run() {
								try {
									Zip zip = new Zip();
									// The flag is reset before unzipping so that an earlier cancel
									// does not stop this run at once.
									Zip.breakUnZip = false;
									zip.upZipFile(file, path, handler_unZip);
								} catch (ZipException e) {
									e.printStackTrace();
									hm.sendmsg(handler_toast, "long", "解压失败...");
								} catch (IOException e) {
									e.printStackTrace();
									hm.sendmsg(handler_toast, "long", "解压失败...");
								}
								// Reached after success or failure, so the dialog closes either
								// way.
								dialog_progress_download.cancel();
							}
						};
						new Thread(runnableUnZip).start();
					}else {
						Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
						dialog_progress_download.cancel();
					}
				}
			}
			
		};
		handler_unZip = new Handler(){
			public void handleMessage(Message msg){
				Bundle data = msg.getData();
				if (data.getString("progress")!=null) {
					dialog_progress_download.setProgress(Integer.valueOf(data.getString("progress")));
				}else if (data.getString("finish")!=null) {
					Toast.makeText(context, "离线音频下载完成", Toast.LENGTH_LONG).show();
					// The preference key includes the table name, so each book keeps its own
					// downloaded state, which initDownloadTextView reads back.
					hm.setPreference(context, "isDownloaded-"+glb.getTable(context), "true");					
					tv_downloadAudio.setText("已下载");
				}
			}
		};
		// Target of the dialog's cancel button message; it sets both break flags regardless of
		// stage, and each stage resets its flag to false before starting.
		handler_btOnclick = new Handler(){
			public void handleMessage(Message msg){
				hm.breakDownload = true;
				Zip.breakUnZip = true;
			}
		};
	}
	Handler handler_download,handler_unZip;
	Handler handler_btOnclick;
	Handler handler_toast;
	/**
	 * Reached from both tv_book and bt_book.
	 */
	public void selectBook(){
		Intent intent = new Intent();
		intent.setClass(context,A_selectBook.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);		
	}
	String down_count;
    
	@Override
	public void onClick(View v) {
		// Checked apart from the Button chain below, so the book can be chosen by tapping its
		// label as well as its button.
		if (v == tv_book) {
			selectBook();
		}
		if(v instanceof Button){
			Button bt = (Button) v;
			if (bt == bt_wordManage) {
				Intent intent = new Intent();
				intent.setClass(context, A_danciguanli.class);
				intent.putExtra("condition", "已学");
				startActivity(intent);
			}else if (bt == bt_everyDayCount) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setItems(new String[]{"50","100","150","200"},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int count = 0;
						switch (which) {
						case 0:
							count = 50;
							break;
						case 1:
							count = 100;
							break;
						case 2:
							count = 150;
							break;
						case 3:
							count = 200;
							break;

						default:
							break;
						}
						// which is 0 to 3, one per listed item. The count is shown, saved and
						// announced through the local broadcast.
						tv_everyDayCount.setText(String.valueOf(count));
						glb.setCount_needToLearn(context, count);
						hm.sendLocalBroadcast(context, "onEveryDayCountChange");
					}
				});
				builder.create().show();
			}
			else if (bt == bt_autoPronounce) {
				// 设置自动发音的开关。
				if (tv_autoPronounce.getText().toString().equals("已关闭")) {
					hm.setPreference(context, "autoAudio", "true");
					WordLearningApp.autoAudio = "true";
					tv_autoPronounce.setText("已开启");
				}else {
					hm.setPreference(context, "autoAudio", "false");
					WordLearningApp.autoAudio = "false";
					tv_autoPronounce.setText("已关闭");
				}
			}else if(bt == bt_nighModel){
				// Unlike auto-pronounce, this toggle follows hm.isNightModelOn rather than the
				// label.
				if(hm.isNightModelOn){
					WordLearningApp.setNightMode(context,"false");
					hm.dayModel(context);
					tv_nightMode.setText("已关闭");
				}else{
					WordLearningApp.setNightMode(context,"true");
					hm.nightModel(context);
					tv_nightMode.setText("已开启");
				}
			}else if (bt == bt_feedback) {
				startActivity(new Intent(context, A_yijianfankui.class));
			}else if (bt == bt_book) {
				selectBook();
			}else if(bt == bt_downAudio){
				
				// The etyma table has no audio zip; initDownloadTextView shows the same case as
				// unavailable.
				if (glb.getTable(context).equals("etyma")) {
					Toast.makeText(context, "无资源", Toast.LENGTH_LONG).show();
					return;
				}

				// 跳出提示框
				this.dialog_progress_download = new ProgressDialog(context);
				dialog_progress_download.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog_progress_download.setCanceledOnTouchOutside(false);
				// With back and outside taps disabled, the cancel button, whose message goes to
				// handler_btOnclick, is the only way to stop the job.
				dialog_progress_download.setCancelable(false);
				Message msg_cancelDownload = Message.obtain();
				msg_cancelDownload.setTarget(handler_btOnclick);
				dialog_progress_download.setTitle("正在下载...");
				dialog_progress_download.setButton("取消", msg_cancelDownload);
				dialog_progress_download.show();
				// 开始下载。
				new Thread(new Runnable() {

					@Override
					public void run() {
						String zipPath = hm.getPath_app(context)+"galsaria/audioZip/"+glb.getTable(context)+".zip";
						File f = new File(zipPath);
						// 下载zip 。
						String url = glb.host_mryyyd+"getWordPronounceZip?zipName="+
									glb.getTable(context);
						// The server response replaces the request URL and is used as the download
						// address; an empty response counts as failure.
						url = hm.httpGetString2(url);
						// 开始下载,并完成所有的进度步骤，并解压。
						if (!url.equals("")) {
							// Cleared before each download so that a previous cancel does not
							// abort this one.
							hm.breakDownload = false;
							try {
								hm.httpDownloadFile(
										url, hm.getPath_app(context)+"galsaria/audioZip/",
										glb.getTable(context)+".zip", handler_download);
							} catch (Exception e) {
								e.printStackTrace();
								// Any exception is reported as "fail" so the handler closes the
								// dialog on the UI thread.
								hm.sendmsg(handler_download, "fail", "下载失败...");
							}
							
						}else {
							hm.sendmsg(handler_download, "fail", "下载失败...");
						}
					}
				}).start();
			}
		}
	}
	void initDownloadTextView(){
		String isDownloaded = hm.getPreference(context, "isDownloaded-"+glb.getTable(context), "");
		if (glb.getTable(context).equals("etyma")) {
			tv_downloadAudio.setText("无资源");
			tv_downloadAudio.setTextColor(Color.parseColor("#999999"));
			return;
		}
		// Any non-empty stored value counts as downloaded; handler_unZip stores "true".
		if (isDownloaded.equals("")) {
			tv_downloadAudio.setText("点击开始下载");
			tv_downloadAudio.setTextColor(Color.parseColor("#F0693B"));
		}else {
			tv_downloadAudio.setText("已下载");

			tv_downloadAudio.setTextColor(Color.parseColor("#999999"));
		}
	};
    private String feedbackContent;
	private void initView(){
		bt_everyDayCount.setOnClickListener(this);
		tv_everyDayCount.setText(String.valueOf(glb.getCount_needToLearn(context)));
		bt_feedback.setOnClickListener(this);
		bt_wordManage.setOnClickListener(this);
		bt_book.setOnClickListener(this);
		bt_nighModel.setOnClickListener(this);
		// Any stored value other than "false" shows auto-pronounce as on, while night mode shows
		// on only for exactly "true".
		if (glb.getAutoPronounce(context).equals("false")) {
			tv_autoPronounce.setText("已关闭");
		}else {
			tv_autoPronounce.setText("已开启");
		}
		if (glb.getNightMode(context).equals("true")) {
			tv_nightMode.setText("已开启");
		}else {
			tv_nightMode.setText("已关闭");
		}
		tv_book.setText(glb.getTable_cn(context,null));
		initDownloadTextView();
		bt_autoPronounce.setOnClickListener(this);

		bt_downAudio.setOnClickListener(this);

		tv_book.setOnClickListener(this);
		btn_review.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market scheme opens the app store listing for this package; the new-task
				// flag is added to the view intent.
				Uri uri = Uri.parse("market://details?id=lorrorex.galsaria");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		btn_lexuechupin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, A_lorrorexAPP.class);
				intent.putExtra("titleBarColor", Color.parseColor("#4daf7b"));
				startActivity(intent);
			}
		});
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
