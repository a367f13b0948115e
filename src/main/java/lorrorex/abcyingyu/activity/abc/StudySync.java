/*
 * Keeps per-course study counters and a study-time total in preferences, uploads them and the
 * user's profile over HTTP, and measures progress in SQLite tables. Counters are strings under
 * keys of the form kind + "次数" + course id: f_未上传的学习次数加1 raises them, f_上传学习进度 sends five kinds
 * for the current course, and on success f_重置未上传的学习次数 sets them back to "0". Responses arrive
 * asynchronously through xUtils callbacks, which cache raw results in preferences.
 */
package lorrorex.abcyingyu.activity.abc;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hmj.TimeUtils;

import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudySync {
	public static boolean weixindengluwancheng;
	
	/**
	 * Base URL; each endpoint in this class is this plus a path such as "abc_updateUserInfo".
	 */
	public static String host = "https://english-course.example/mryyyd/";
	public static String host2 = "https://english-course.example/api/";

	/**
	 * A missing key counts from "0", so for kind "单词拼写" and id "12" the first call stores "1"
	 * under "单词拼写次数12". A stored value that is not an integer makes Integer.valueOf throw.
	 */
	public static void f_未上传的学习次数加1(Context context ,String zhonglei, String danyuanid) {
		int i = Integer.valueOf(hm.getPreference(context, zhonglei + "次数" + danyuanid, "0")) + 1;
		hm.setPreference(context, zhonglei + "次数" +  danyuanid, String.valueOf(i));
	}
	public static String f_get_未上传的学习次数(Context context, String zhonglei, String danyuanid) {
		String ss = hm.getPreference(context, zhonglei + "次数" +  danyuanid, "0");
		return ss;
	}
	/**
	 * Resets only the five kinds that f_上传学习进度 uploads; counters of other kinds are left
	 * unchanged.
	 */
	public static void f_重置未上传的学习次数(Context context, String danyuanid) {
		hm.setPreference(context, "单词学习" + "次数" +  danyuanid, "0");
		hm.setPreference(context, "单词拼写" + "次数" +  danyuanid, "0");
		hm.setPreference(context, "例句拼写" + "次数" +  danyuanid, "0");
		hm.setPreference(context, "单词匹配" + "次数" +  danyuanid, "0");
		hm.setPreference(context, "例句匹配" + "次数" +  danyuanid, "0");
	}
	public static void f_记录时长_开始(Context context) {
		hm.setPreference(context, "时长记录_开始", TimeUtils.getTimeStamp());
	}
	// 把本次用时累加到未上传时长
	public static void f_记录时长_结束(Context context) {
		long l1 = Long.parseLong(hm.getPreference(context, "时长记录_开始", "0"));
		long l2 = Long.parseLong(TimeUtils.getTimeStamp());
		// Only a positive difference is added, e.g. start 1000 and end 1060 add 60 to the stored
		// total; an end timestamp not after the start leaves it unchanged.
		if (l2 > l1) {
			long l = l2 - l1;
			int i = Integer.parseInt(hm.getPreference(context, "未上传时长", "0")) + (int)l;
			hm.setPreference(context, "未上传时长", String.valueOf(i));
		}
	}
	
	/**
	 * The profile string goes to the User singleton first; the openid and every parameter below
	 * are read back from it, and a null or empty openid means no request is made.
	 */
	public static void updateUserInfoToServer(Context context, String userInfo) {
		User.getInstance(context).parseUserInfo_pingtai(userInfo);
		String openid = User.getInstance(context).getOpenId();
		hm.err(openid);
		if (openid != null && !openid.equals("")) {
			String url_ = host + "abc_updateUserInfo";
			RequestParams params = new RequestParams(url_);
			params.addParameter("openid", openid);
			params.addParameter("nickname", User.getInstance(context).getNickname());
			params.addParameter("province", User.getInstance(context).getProvince());
			params.addParameter("city", User.getInstance(context).getCity());
			params.addParameter("gender", User.getInstance(context).getGender());
			params.addParameter("figureurl", User.getInstance(context).getFigureurl());
			params.addParameter("pingtai", User.getInstance(context).getPingtai());
			hm.err(params.toString());
			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					hm.err(result);
					try {
						// The first object of the response array carries the user id; a non-array
						// or empty array throws JSONException, which is only logged, so no id is
						// set and nothing is cached.
						JSONArray ja = new JSONArray(result);
						JSONObject json = ja.getJSONObject(0);
						String userid = json.optString("id");
						User.getInstance(context).setUserId(userid);
						hm.setPreference(context, "abc_getYonghuxinxi_" + userid, result);						
					} catch (JSONException e) {
						e.printStackTrace();
					}				
				}

				@Override
				public void onError(Throwable ex, boolean flag) {
					hm.err(ex.getMessage());
				}

				@Override
				public void onCancelled(CancelledException cex) {}

				@Override
				public void onFinished() {}
				
			});
		}
	}
	
	/**
	 * When all five counters are "0" the callback runs at once and no request is made. On error
	 * the counters are kept for a later upload. The callback gets "" on success and on error, but
	 * not on cancel.
	 */
	public static void f_上传学习进度(final Context context, final Callback_String callback) {				
		String dancixuexi = f_get_未上传的学习次数(context, "单词学习",A_danyuanxiangqing.kecheng.getId());
		String dancipinxie = f_get_未上传的学习次数(context, "单词拼写",A_danyuanxiangqing.kecheng.getId());
		String lijupinxie = f_get_未上传的学习次数(context, "例句拼写",A_danyuanxiangqing.kecheng.getId());
		String dancipipei = f_get_未上传的学习次数(context, "单词匹配",A_danyuanxiangqing.kecheng.getId());
		String lijupipei = f_get_未上传的学习次数(context, "例句匹配",A_danyuanxiangqing.kecheng.getId());
		boolean b = dancixuexi.equals("0") & dancipinxie.equals("0") & lijupinxie.equals("0") & dancipipei.equals("0") & lijupipei.equals("0");
		b = b & lijupipei.equals("0");
		if (b) {
			callback.call("");
			return;
		}		
		String url =  host + "abc_xinzeng_xuexicishu";
		RequestParams rp = new RequestParams(url);
		rp.addParameter("openid", lorrorex.abcyingyu.object.User.getIns(context).getQqOpenId());
		rp.addParameter("kechengid", A_danyuanxiangqing.kecheng.getId());
		rp.addParameter("dancixuexi", dancixuexi);
		rp.addParameter("dancipinxie",dancipinxie);
		rp.addParameter("lijupinxie", lijupinxie);
		rp.addParameter("dancipipei", dancipipei);
		rp.addParameter("lijupipei", lijupipei);		
		x.http().get(rp, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException e) {}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				callback.call("");
			}
			@Override
			public void onFinished() {}
			@Override
			public void onSuccess(String result) {
				// The course id is read again when the response arrives, so the reset applies to
				// whichever course is current then.
				f_重置未上传的学习次数(context,A_danyuanxiangqing.kecheng.getId());
				callback.call("");
			}
		});
	}
	
	
	public static void getData_学习次数(final Context context, final Callback_String callback) {
		String url = host + "abc_get_xuexicishu_quanbu";
		RequestParams rp = new RequestParams(url);
		rp.addParameter("openid", lorrorex.abcyingyu.object.User.getIns(context).getQqOpenId());
		x.http().get(rp, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {}
            @Override
			public void onError(Throwable arg0, boolean arg1) {}
            @Override
			public void onFinished() {} 
            @Override
			public void onSuccess(String s) {
				hm.err("abc_get_xuexicishu_quanbu：" + s);
				// The cache key ends with the openid, so each account keeps its own copy; the
				// callback runs only on success.
				hm.setPreference(context, "abc_get_xuexicishu_quanbu" + lorrorex.abcyingyu.object.User.getIns(context).getQqOpenId(), s);
				callback.call("");
			}
			
		});
	}
	public static int huoqujindu_zongshu(SQLiteDatabase db, String tablename) {
        // The table name is concatenated because SQLite cannot bind identifiers, so it must name
        // an existing table; count() without GROUP BY returns one row, so moveToFirst succeeds.
        Cursor cursor = db.rawQuery("select count() from " + tablename, new String[]{});
        cursor.moveToFirst();
        int zongshu = cursor.getInt(0);
        cursor.close();
        return zongshu;
    }
    public static int huoqujindu_yixue(SQLiteDatabase db, String tablename) {
        Cursor cursor = db.rawQuery("select count() from " + tablename + " where zongshu != 0", new String[]{});
        cursor.moveToFirst();
        int yixue = cursor.getInt(0);
        cursor.close();
        return yixue;
    }
    // 返回已学数/总数，并把两个数写入数组的 index 位置
    public static double huoqujindu_wanchengdu(SQLiteDatabase db, String tableName, int[] yixue, int[] zongshu, int index) {
        // For an empty table both counts are 0 and the double division gives NaN rather than
        // throwing. Example: 30 of 120 rows non-zero returns 0.25 and writes 30 and 120 at index,
        // which must be valid in both arrays.
        int yixueshu = huoqujindu_yixue(db, tableName);
        int zongshushu = huoqujindu_zongshu(db, tableName);    
        yixue[index] = yixueshu;
        zongshu[index] = zongshushu;
        return (double)yixueshu / (double)zongshushu;
    }
}
