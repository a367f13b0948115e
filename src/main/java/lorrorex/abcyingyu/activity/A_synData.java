/*
 * Syncs the user's favorites (books, articles, sentences, words, word-to-category links and
 * categories) with a server, along with two collections stored in preferences. Confirming the
 * merge button runs hebing. It downloads the server snapshot through xiazai, fills blank local
 * fields, and merges server rows into the local tables in duibibingxieru by comparing
 * operationTime. It then deletes unfavorited rows, restamps every row, and uploads the whole local
 * state through shangchuan. The field hebingShibai carries the merge result back to hebing, and
 * openid identifies the user in both requests. The merge and the upload start inside the download
 * callback, so they run only after a download response arrives.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import hmj.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;
import lorrorex.hm.view.LoadingDialog;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Screen with a back button and a merge button; the merge runs only after the user confirms it in
 * an AlertDialog.
 */
public class A_synData extends Activity {


	Context context;
	Button btn_merge;
	ImageButton ib_back;
	/**
	 * Payload built by shangchuan for upload; duibibingxieru declares a local variable with the
	 * same name, so only shangchuan writes this field.
	 */
	JSONObject json_local;
	/**
	 * QQ open id read in initView and sent as the qqOpenId parameter by both xiazai and
	 * shangchuan.
	 */
	String openid;
	/**
	 * Set to true by duibibingxieru when JSON parsing throws; hebing clears it before each merge
	 * and reads it afterwards.
	 */
	private boolean hebingShibai;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_syndata);
		context = A_synData.this;
		findView();
		initView();
	}

	void findView() {
		btn_merge = (Button) findViewById(R.id.btn_merge);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
	}

	void initView() {
		// Falls back to an empty string when no id has been stored, and the requests are then sent
		// with that empty id.
		openid = hm.getPreference(context, "user_qqOpenId", "");
		hm.err(openid);
		btn_merge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("是否确定合并？");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("合并",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								hebing();
								MobclickAgent.onEvent(context,
										"gn_tongbushuju_hebing");
								// This runs as soon as hebing has started the asynchronous
								// download, so the update flags are cleared before the merge and
								// upload have finished.
								resetIsNeedToUpdate();
							}
						});
				builder.create().show();
			}
		});
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	void hebing() {
		
		// The dialog is anchored to the merge button and cancelled on every path of the download
		// callback.
		LoadingDialog.show(context, btn_merge);

		xiazai(new Callback_String() {

			@Override
			public void call(String strJson) {

				// A failure is recognised only by the literal string "error", which covers
				// xiazai's onError and also a server body that is exactly "error".
				if (strJson.equals("error")) {
					hm.showToast(context, "操作失败：下载失败");
				} else {
					// Preparation must run before the merge so that blank local times parse as
					// numbers and blank local flags count as favorites when rows are compared.
					gengxinqiandezhunbei();
					// The flag is a field that lasts across taps, so it is cleared here before
					// duibibingxieru can set it.
					hebingShibai = false;
					duibibingxieru(strJson);
					if (hebingShibai) {
						hm.showToast(context, "操作失败：合并失败");
						LoadingDialog.cancel();
						return;
					}
					// Pruning and restamping happen only after a successful merge, so the upload
					// carries the merged state, with every row marked fav and given the current
					// time.
					gengxinhebinghoudezhuangtai();
					shangchuan(new Callback_String() {

						@Override
						public void call(String string) {
							if (string.equals("error")) {
								hm.showToast(context, "操作失败：上传失败");
							} else {
								Toast.makeText(context, "操作完成",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				// This also runs right after the upload request has been started, so the dialog
				// closes before the upload finishes and the toast alone reports the upload result.
				LoadingDialog.cancel();
			}
		});

	}

	/**
	 * Fetches the server's copy of the favorites for openid with an xUtils GET and passes the
	 * response body, or "error", to the callback.
	 */
	void xiazai(final Callback_String callback) {
		String url = AppUtils.host + "getUserFavData";
		RequestParams r = new RequestParams(url);
		r.addParameter("qqOpenId", openid);
		x.http().get(r, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {
				callback.call(arg0);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// onCancelled and onFinished are empty, so a cancelled request never reaches the
				// callback.
				callback.call("error");
				hm.err(arg0.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}
		});
	}

	/**
	 * Merges the server JSON into the local tables. A row missing locally is inserted only if the
	 * server marks it "fav". A row present on both sides is replaced only when the server
	 * operationTime is numerically larger, and the newer local copy wins otherwise. The sections
	 * for books, articles and sentences follow the same pattern, keyed by id. The word section is
	 * keyed by the word text.
	 */
	void duibibingxieru(String strJson) {
		try {
			JSONObject json_local = new JSONObject(strJson);

			JSONArray jarray_book_server = json_local.getJSONArray("book");
			for (int i = 0; i < jarray_book_server.length(); i++) {
				JSONObject jobj = jarray_book_server.getJSONObject(i);

				String id = jobj.optString("id");
				// The matching rows come back newest first, and the cursor must be closed at the
				// end of the iteration.
				Cursor cursor_yizaibendiludeya = huoqubendixinxi("favBook", "id",
						id);

				String operationTime_server = jobj.optString("operationTime");
				String favOrNot_server = jobj.optString("favOrNot");

				// With no local row, a server entry that is not "fav" is ignored, so unfavorites
				// for unknown items leave nothing behind.
				if (cursor_yizaibendiludeya.getCount() == 0) {

					if (favOrNot_server.equals("fav")) {
						AppUtils.db_favBook(
								context,
								id,
								jobj.optString("title"),
								jobj.optString("category_en"),
								jobj.optString("category_cn"),
								favOrNot_server,operationTime_server);
					}

				} else {

					String operationTime_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("operationTime"));

					String favOrNot_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("favOrNot"));

					// Example: a server time of 1500 against a local time of 1200 takes the server
					// branch, while 1200 against 1500 keeps the local row. A non-numeric time
					// makes Long.parseLong throw NumberFormatException, which the JSONException
					// handler does not catch.
					if (Long.parseLong(operationTime_server) > Long
							.parseLong(operationTime_local)) {

						// The local row is always deleted when the server is newer, so a newer
						// server entry that is not "fav" acts as a removal.
						AppUtils.db_favBook_del(context, id);
						if (favOrNot_server.equals("fav")) {
							AppUtils.db_favBook(
									context,
									id,
									jobj.optString("title"),
									jobj.optString("category_en"),
									jobj.optString("category_cn"),
									favOrNot_server, operationTime_server);
						}
					}

				}

				// Each iteration closes its own cursor before the next lookup.
				cursor_yizaibendiludeya.close();
			}

			JSONArray jarray_article = json_local.getJSONArray("article");
			for (int i = 0; i < jarray_article.length(); i++) {
				JSONObject jobj = jarray_article.getJSONObject(i);

				String id = jobj.optString("id");
				Cursor cursor_yizaibendiludeya = huoqubendixinxi("favArticle",
						"id", id);
				String operationTime_server = jobj.optString("operationTime");
				String favOrNot_server = jobj.optString("favOrNot");

				if (cursor_yizaibendiludeya.getCount() == 0) {

					if (favOrNot_server.equals("fav")) {
						AppUtils.db_favArticle(
								context,
								id,
								jobj.optString("title"),
								jobj.optString("category_en"),
								jobj.optString("category_cn"),
								favOrNot_server, operationTime_server);
					}

				} else {

					String operationTime_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("operationTime"));
					String favOrNot_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("favOrNot"));

					if (Long.parseLong(operationTime_server) > Long
							.parseLong(operationTime_local)) {

						AppUtils.db_favArticle_del(context, id);
						if (favOrNot_server.equals("fav")) {
							AppUtils.db_favArticle(
									context,
									id,
									jobj.optString("title"),
									jobj.optString("category_en"),
									jobj.optString("category_cn"),
									favOrNot_server, operationTime_server);
						}
					}

				}

				cursor_yizaibendiludeya.close();
			}
			JSONArray jarray_sentence = json_local.getJSONArray("sentence");
			for (int i = 0; i < jarray_sentence.length(); i++) {
				JSONObject jobj = jarray_sentence.getJSONObject(i);
				String id = jobj.optString("id");
				Cursor cursor_yizaibendiludeya = huoqubendixinxi(
						"favSentence", "id", id);
				String operationTime_server = jobj.optString("operationTime");
				String favOrNot_server = jobj.optString("favOrNot");

				if (cursor_yizaibendiludeya.getCount() == 0) {

					if (favOrNot_server.equals("fav")) {
						AppUtils.db_favSentence(
								context,
								id,
								jobj.optString("imgShape"),
								jobj.optString("cn"),
								jobj.optString("en"),
								favOrNot_server, operationTime_server);
					}

				} else {

					String operationTime_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("operationTime"));

					String favOrNot_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("favOrNot"));

					if (Long.parseLong(operationTime_server) > Long
							.parseLong(operationTime_local)) {
						
						AppUtils.db_favSentence_del(context, id);
						if (favOrNot_server.equals("fav")) {
							AppUtils.db_favSentence(
									context,
									id,
									jobj.optString("imgShape"),
									jobj.optString("cn"),
									jobj.optString("en"),
									favOrNot_server, operationTime_server);
						}

					}

				}
				cursor_yizaibendiludeya.close();
			}

			// Words are matched on the word column instead of the id, because the lookup passes
			// w.word.
			JSONArray jarray_word = json_local.getJSONArray("word");
			for (int i = 0; i < jarray_word.length(); i++) {
				JSONObject jobj = jarray_word.getJSONObject(i);
				Word w = new Word();
				w.word = jobj.optString("word");
				w.means = jobj.optString("meaning");
				w.phonetic = jobj.optString("phonetic");
				w.ancillary = jobj.optString("ancillary");

				w.operationTime = jobj.optString("operationTime");

				String favOrNot_server = jobj.optString("favOrNot");

				String id = jobj.optString("id");

				Cursor cursor_yizaibendiludeya = huoqubendixinxi(
						"favWord", "word", w.word);
				if (cursor_yizaibendiludeya.getCount() == 0) {

					if (favOrNot_server.equals("fav")) {
						// This helper takes operationTime before favOrNot, unlike the book,
						// article and sentence helpers.
						AppUtils.db_favWord(context,
								w.word, w.means, w.phonetic,
								w.ancillary, w.operationTime, favOrNot_server);
					}

				} else {

					String operationTime_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("operationTime"));

					String favOrNot_local = cursor_yizaibendiludeya
							.getString(cursor_yizaibendiludeya
									.getColumnIndex("favOrNot"));

					if (Long.parseLong(w.operationTime) > Long
							.parseLong(operationTime_local)) {

						AppUtils.db_favWord_del(context, w);
						if (favOrNot_server.equals("fav")) {
							AppUtils.db_favWord(context,
									w.word, w.means, w.phonetic,
									w.ancillary, w.operationTime, favOrNot_server);
						}
					}

				}

				cursor_yizaibendiludeya.close();
			}

			SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
			JSONArray jarray_favWord_category = json_local
					.getJSONArray("favWord_category");
			for (int i = 0; i < jarray_favWord_category.length(); i++) {
				JSONObject jobj = jarray_favWord_category.getJSONObject(i);
				String word = jobj.optString("word");
				String category = jobj.optString("category");
				String operationTime = jobj.optString("operationTime");
				String uniqueSign = jobj.optString("uniqueSign");
				String favOrNot = jobj.optString("favOrNot");
				// An entry with a blank favOrNot counts as a favorite, the same rule
				// gengxinqiandezhunbei applies to local rows.
				if (favOrNot.equals("")) {
					favOrNot = "fav";
				}

				// Doubling single quotes keeps a uniqueSign that contains an apostrophe inside the
				// SQL string literal.
				String shousuo = "select * from favWord_category where uniqueSign = '"
						+ uniqueSign.replace("'", "''") + "'";
				Cursor c = DBU.execQuery(AppUtils.getPath_db(context), shousuo);
				if (c.getCount() == 0) {
					if (favOrNot.equals("fav")) {
						AppUtils.db_favWordInCategory_fav(context,word, category, operationTime, uniqueSign, favOrNot);
					}

				} else {

					String operationTime_local = c.getString(c
							.getColumnIndex("operationTime"));
					String favOrNot_local = c.getString(c
							.getColumnIndex("favOrNot"));
					if (favOrNot_local.equals("")) {
					}

					if (Long.parseLong(operationTime) > Long
							.parseLong(operationTime_local)) {

						AppUtils.db_favWordInCategory_del(context,uniqueSign);
						if (favOrNot.equals("fav")) {
							AppUtils.db_favWordInCategory_fav(context,word, category, operationTime, uniqueSign, favOrNot);
						}
					}

				}
				c.close();
			}
			JSONArray jarray_favWord_categorys = json_local
					.getJSONArray("favWord_categorys");
			for (int i = 0; i < jarray_favWord_categorys.length(); i++) {
				JSONObject jobj = jarray_favWord_categorys.getJSONObject(i);
				String category = jobj.optString("category");
				String order_ = jobj.optString("order_");
				String operationTime = jobj.optString("operationTime");
				String favOrNot = jobj.optString("favOrNot");
				if (favOrNot.equals("")) {
					favOrNot = "fav";
				}

				// Blank times on both sides become "0" so that Long.parseLong succeeds; a blank
				// server time therefore never beats a stamped local time.
				if (operationTime.equals("")) {
					operationTime = "0";
				}

				String shousuo = "select * from favWord_categorys where category = '"
						+ category.replace("'", "''") + "'";
				Cursor c = DBU.execQuery(AppUtils.getPath_db(context), shousuo);

				if (c.getCount() == 0) {
					if (favOrNot.equals("fav")) {
						// The insert failure is caught here so that one bad category does not
						// abort the rest of the merge.
						try {
							AppUtils.db_favWord_categorys_fav(context, category, order_, favOrNot, operationTime);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				} else {

					String operationTime_local = c.getString(c
							.getColumnIndex("operationTime"));
					String favOrNot_local = c.getString(c
							.getColumnIndex("favOrNot"));
					if (operationTime_local.equals("")) {
						operationTime_local = "0";
					}

					if (favOrNot_local.equals("")) {
						favOrNot_local = "fav";
					}

					if (Long.parseLong(operationTime) > Long
							.parseLong(operationTime_local)) {
						
						AppUtils.db_favWord_categorys_del(context, category);
						if (favOrNot.equals("fav")) {
							try {
								AppUtils.db_favWord_categorys_fav(context, category, order_, favOrNot, operationTime);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
				c.close();
			}

			db.close();

			// Comma-terminated list of local article ids, such as "3,7,". Each id's data is kept
			// under the preference key "zichuangwenzhang" followed by the id.
			String str_zichuangwenzhangbianhao_local = hm.getPreference(context, "zichuangwenzhangbianhao","");
			JSONArray jarray_zichuang = json_local.optJSONArray("zichuangwenzhang");
			if (jarray_zichuang == null) {
				
			} else {
				for (int i = 0; i < jarray_zichuang.length(); i++) {
					JSONObject jobj_zichuang = jarray_zichuang
							.getJSONObject(i);
					String str_bianhao_self = jobj_zichuang
							.optString("id");
					// A comma is prepended so that the first id can match too and partial ids
					// cannot. For example, ",3,7," contains ",7," and the entry is skipped, while
					// id 17 tested as ",17," does not match.
					if (("," + str_zichuangwenzhangbianhao_local)
							.contains("," + str_bianhao_self + ",")) {
						// Ids already present locally are skipped, so local data is never
						// overwritten by the server copy.
						continue;
					}
					String data_self = jobj_zichuang
							.optString("data");
					// New id 9 turns "3,7," into "3,7,9,", which keeps every entry
					// comma-terminated for the contains test.
					str_zichuangwenzhangbianhao_local = str_zichuangwenzhangbianhao_local
							+ str_bianhao_self + ",";

					hm.setPreference(
							context,
							"zichuangwenzhang" + str_bianhao_self,
							data_self);

				}

				// The updated list is written once after the loop; when the array is absent, the
				// stored list is left untouched.
				hm.setPreference(
						context,
						"zichuangwenzhangbianhao",
						str_zichuangwenzhangbianhao_local);
			}

			String str_duanluoshoucangbianhao_local = hm.getPreference(context, "duanluoshoucangbianhao","");
			// Paragraph favorites use the same id-list and per-id key scheme as the block above,
			// with the prefix "duanluoshoucang".
			JSONArray jarray_duanluoshoucang = json_local.optJSONArray("duanluoshoucang");
			if (jarray_duanluoshoucang == null) {
			} else {
				for (int i = 0; i < jarray_duanluoshoucang.length(); i++) {
					JSONObject jobj_duanluoshoucang = jarray_duanluoshoucang
							.getJSONObject(i);
					String str_bianhao_self = jobj_duanluoshoucang
							.optString("id");
					if (("," + str_duanluoshoucangbianhao_local)
							.contains("," + str_bianhao_self + ",")) {
						continue;
					}
					String data_self = jobj_duanluoshoucang.optString("data");
					str_duanluoshoucangbianhao_local = str_duanluoshoucangbianhao_local
							+ str_bianhao_self + ",";

					hm
							.setPreference(
									context, "duanluoshoucang"
											+ str_bianhao_self, data_self);

				}

				hm
						.setPreference(
								context,
								"duanluoshoucangbianhao",
								str_duanluoshoucangbianhao_local);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A missing required array, such as "book", throws here, and any tables already merged
			// keep their changes.
			hebingShibai = true;
		}
	}

	/**
	 * Normalizes all six tables before the merge. A null, empty or single-space operationTime
	 * becomes the current timestamp, and such a favOrNot becomes 'fav'.
	 */
	void gengxinqiandezhunbei() {

		String[] biao = { "favBook", "favArticle", "favSentence", "favWord",
				"favWord_category", "favWord_categorys" };

		String shijian = TimeUtils.getTimeStamp();
		for (int i = 0; i < 6; i++) {
			// The placeholders "aaa" (table) and "bbb" (timestamp) are replaced textually before
			// each statement runs.
			String sql = "update aaa set operationTime = 'bbb' where operationTime is null or operationTime ='' or operationTime =' '";
			sql = sql.replace("aaa", biao[i]);
			sql = sql.replace("bbb", shijian);
			DBU.execUpdate(AppUtils.getPath_db(context), sql);

			sql = "update aaa set favOrNot = 'fav' where favOrNot is null or favOrNot ='' or favOrNot =' '";
			sql = sql.replace("aaa", biao[i]);
			DBU.execUpdate(AppUtils.getPath_db(context), sql);
		}
	}

	/**
	 * Runs after the merge. It deletes every row not marked 'fav' in the six tables and then sets
	 * each remaining row's operationTime to one shared timestamp.
	 */
	void gengxinhebinghoudezhuangtai() {
		// Under SQL rules a NULL favOrNot does not satisfy !=, so such rows would survive;
		// gengxinqiandezhunbei has already replaced NULLs with 'fav'.
		String sql_shanchu = "delete from aaa where favOrNot !='fav'";
		String sql_shijian = "update aaa set operationTime ='crrr2'";
		String time = TimeUtils.getTimeStamp();
		// The time is filled in once, before the loop, so all six tables get the identical
		// timestamp.
		sql_shijian = sql_shijian.replace("crrr2", time);

		String[] biao = { "favBook", "favArticle", "favSentence", "favWord",
				"favWord_category", "favWord_categorys" };

		for (int i = 0; i < 6; i++) {
			String shanchu = sql_shanchu.replace("aaa", biao[i]);
			DBU.execUpdate(AppUtils.getPath_db(context), shanchu);
			String sql_ = sql_shijian.replace("aaa", biao[i]);
			DBU.execUpdate(AppUtils.getPath_db(context), sql_);
		}

	}

	/**
	 * Returns the rows of the given table whose column equals the value, newest operationTime
	 * first. Only the value is quote-escaped, so the table and column names must come from code.
	 * The caller closes the cursor.
	 */
	Cursor huoqubendixinxi(String biaoming, String lieming, String bianhao) {

		String sql = "select * from " + biaoming + " where " + lieming + " ='"
				+ bianhao.replace("'", "''") + "' order by operationTime DESC";
		Cursor c = DBU.execQuery(AppUtils.getPath_db(context), sql);
		return c;
	}

	/**
	 * Serializes the six tables plus the two preference collections into one JSON object, writes
	 * it to a temporary UTF-8 file, and posts it as a multipart upload for openid.
	 */
	void shangchuan(final Callback_String callback) {

		try {
			// A new object replaces any payload left from an earlier upload.
			json_local = new JSONObject();

			Cursor c_book = AppUtils.db_favBook_listAll(context);
			JSONArray jarray_book = DBU.cursorToJsonArray(c_book);
			c_book.close();
			json_local.put("book", jarray_book);

			Cursor c_article = AppUtils.db_favArticle_listAll(context);
			JSONArray jarray_article = DBU
					.cursorToJsonArray(c_article);
			c_article.close();
			json_local.put("article", jarray_article);

			Cursor c_articleSentence = AppUtils.db_favSentence_listAll(context);
			JSONArray jarray_sentence = DBU
					.cursorToJsonArray(c_articleSentence);
			c_articleSentence.close();
			json_local.put("sentence", jarray_sentence);

			// 单词
			Cursor c_word = AppUtils.db_favWord_listAll(context);
			JSONArray jarray_word = DBU.cursorToJsonArray(c_word);
			c_word.close();
			json_local.put("word", jarray_word);

			Cursor c_favWord_category = AppUtils.db_favWord_category_listAll(context);
			JSONArray jarray_favWord_category = DBU
					.cursorToJsonArray(c_favWord_category);
			c_favWord_category.close();
			json_local.put("favWord_category", jarray_favWord_category);

			Cursor c_favWord_categorys = AppUtils.db_favWord_categorys_listAll(context);
			JSONArray jarray_favWord_categorys = DBU
					.cursorToJsonArray(c_favWord_categorys);
			c_favWord_categorys.close();
			json_local.put("favWord_categorys", jarray_favWord_categorys);

			String str_zichuangwenzhangbianhao = hm.getPreference(context, "zichuangwenzhangbianhao","");
			if (str_zichuangwenzhangbianhao.trim().equals("")) {
			} else {
				// Java's split drops trailing empty strings, so "3,7," yields exactly ["3", "7"].
				String[] bianhaoIndex = str_zichuangwenzhangbianhao.split(",");
				JSONArray jarray_zichuangwenzhang = new JSONArray();
				for (int i = 0; i < bianhaoIndex.length; i++) {
					String str_bianhao = bianhaoIndex[i];
					String str_data = hm.getPreference(context, "zichuangwenzhang" + str_bianhao,"");
					JSONObject jobj = new JSONObject();
					jobj.put("id", str_bianhao);
					jobj.put("data", str_data);
					jarray_zichuangwenzhang.put(jobj);

				}
				json_local.put("zichuangwenzhang", jarray_zichuangwenzhang);

			}

			// 上传段落收藏
			String str_duanluoshoucangbianhao = hm
					.getPreference(context,
							"duanluoshoucangbianhao", "");
			// Unlike the article list above, this check does not trim, so a list made only of
			// spaces is still split and uploaded.
			if (str_duanluoshoucangbianhao.equals("")) {
			} else {
				String[] bianhaoIndex = str_duanluoshoucangbianhao
						.split(",");
				JSONArray jarray_duanluoshoucang = new JSONArray();
				for (int i = 0; i < bianhaoIndex.length; i++) {
					String str_bianhao = bianhaoIndex[i];
					String str_data = hm.getPreference(context,
							"duanluoshoucang" + str_bianhao, "");
					JSONObject jobj = new JSONObject();
					jobj.put("id", str_bianhao);
					jobj.put("data", str_data);
					jarray_duanluoshoucang.put(jobj);

				}
				json_local.put("duanluoshoucang", jarray_duanluoshoucang);

			}
			


			File file = null;
			try {
				// The file is created in the default temp directory and holds the whole payload,
				// which the server receives as a file part.
				file = File.createTempFile("aaaaa", "b");
				FileUtils.write(file, json_local.toString(), "UTF-8");
			} catch (IOException e3) {
				e3.printStackTrace();
			}

			String url = AppUtils.host + "putUserFavData_3";

			RequestParams r = new RequestParams(url);
			r.addParameter("qqOpenId", openid);

			List<KeyValue> kv = new ArrayList<KeyValue>();
			// The server reads the payload from the multipart field named "file".
			kv.add(new KeyValue("file", file));
			MultipartBody ma = new MultipartBody(kv, "UTF-8");
			r.setRequestBody(ma);

			x.http().post(r, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String arg0) {
					// The response body is discarded, and the callback only gets "success" or
					// "error".
					callback.call("success");
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					callback.call("error");
				}

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
				}
			});

		} catch (JSONException e2) {
			e2.printStackTrace();
			// On a JSON failure no request is sent and the callback is never called, so the dialog
			// is cancelled here.
			LoadingDialog.cancel();
		}
		// These lines run whether or not the upload succeeds, because the request is asynchronous
		// and still pending at this point.
		resetIsNeedToUpdate();
		MobclickAgent.onEvent(context, "gn_tongbushuju_shangchuan");
	}

	/**
	 * Inserts every server row into the local tables without checking for existing rows or
	 * comparing times. The two category tables use compiled statements on one opened database, and
	 * that database is closed at the end.
	 */
	void xierushujuku(String str_saomiao) {

		try {
			JSONObject json = new JSONObject(str_saomiao);
			JSONArray jarray_book = json.getJSONArray("book");
			for (int i = 0; i < jarray_book.length(); i++) {
				JSONObject jobj = jarray_book.getJSONObject(i);
				AppUtils.db_favBook(
						context,
						jobj.optString("id"),
						jobj.optString("title"),
						jobj.optString("category_en"),
						jobj.optString("category_cn"),
						jobj.optString("favOrNot"), jobj.optString("operationTime"));

			}
			JSONArray jarray_article = json.getJSONArray("article");
			for (int i = 0; i < jarray_article.length(); i++) {
				JSONObject jobj = jarray_article.getJSONObject(i);
				AppUtils.db_favArticle(
						context,
						jobj.optString("id"),
						jobj.optString("title"),
						jobj.optString("category_en"),
						jobj.optString("category_cn"),
						jobj.optString("favOrNot"),
						jobj.optString("operationTime"));

			}
			JSONArray jarray_sentence = json.getJSONArray("sentence");
			for (int i = 0; i < jarray_sentence.length(); i++) {
				JSONObject jobj = jarray_sentence.getJSONObject(i);
				AppUtils.db_favSentence(
						context,
						jobj.optString("id"),
						jobj.optString("imgShape"),
						jobj.optString("cn"),
						jobj.optString("en"),
						jobj.optString("favOrNot"),
						jobj.optString("operationTime"));

			}
			JSONArray jarray_word = json.getJSONArray("word");
			for (int i = 0; i < jarray_word.length(); i++) {
				JSONObject jobj = jarray_word.getJSONObject(i);
				Word w = new Word();
				w.word = jobj.optString("word");
				w.means = jobj.optString("meaning");
				w.phonetic = jobj.optString("phonetic");
				w.ancillary = jobj.optString("ancillary");
				w.operationTime = jobj.optString("operationTime");
				String favOrNot = jobj.optString("favOrNot");
				AppUtils.db_favWord(context, w.word,
						w.means, w.phonetic, w.ancillary, w.operationTime,
						favOrNot);
			}
			SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
			JSONArray jarray_favWord_category = json
					.getJSONArray("favWord_category");
			for (int i = 0; i < jarray_favWord_category.length(); i++) {
				JSONObject jobj = jarray_favWord_category.getJSONObject(i);
				// Bound parameters need no manual quote escaping; favOrNot is not written, so it
				// stays at the column's default.
				SQLiteStatement statement_completed = db
						.compileStatement("insert into favWord_category (word,category,operationTime,uniqueSign) values(?,?,?,?)");
				statement_completed.bindString(1, jobj.optString("word"));
				statement_completed.bindString(2, jobj.optString("category"));
				statement_completed.bindString(3,
						jobj.optString("operationTime"));
				statement_completed.bindString(4,
						jobj.optString("uniqueSign"));

				statement_completed.execute();
				statement_completed.close();
			}
			JSONArray jarray_favWord_categorys = json
					.getJSONArray("favWord_categorys");
			for (int i = 0; i < jarray_favWord_categorys.length(); i++) {
				JSONObject jobj = jarray_favWord_categorys.getJSONObject(i);
				// Only category and order_ are inserted, so operationTime and favOrNot stay unset
				// for these rows.
				SQLiteStatement statement_completed = db
						.compileStatement("insert into favWord_categorys (category,order_) values(?,?)");
				statement_completed.bindString(1, jobj.optString("category"));
				statement_completed.bindString(2, jobj.optString("order_"));
				statement_completed.execute();
				statement_completed.close();
			}
			db.close();

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Empties all six favorite tables; the two collections stored in preferences are left in
	 * place.
	 */
	void shanchubendishuju() {
		String sql = "delete from favBook";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);

		sql = "delete from favArticle";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);

		sql = "delete from favSentence";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);

		sql = "delete from favWord";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);

		sql = "delete from favWord_category";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);
		sql = "delete from favWord_categorys";
		DBU.execUpdate(AppUtils.getPath_db(context), sql);

	}

	/**
	 * Clears the update flags for sentences, articles, books and words; the two category tables
	 * have no flag here.
	 */
	void resetIsNeedToUpdate() {

		hm.setPreference(context,
				"isNeedToUpdate_favSentence", "false");
		hm.setPreference(context,
				"isNeedToUpdate_favArticle", "false");
		hm.setPreference(context,
				"isNeedToUpdate_favBook", "false");
		hm.setPreference(context,
				"isNeedToUpdate_favWord", "false");

	}
}
