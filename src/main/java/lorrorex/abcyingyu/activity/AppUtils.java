/*
 * Static helpers for an English-reading and vocabulary app. They call a remote API through xUtils,
 * local SQLite databases and shared preferences, and also show share, update and settings pop-ups.
 * Network helpers take callbacks and report plain strings such as "success", "fail" or "finish",
 * and most also cache the response in preferences for later reads. Each database helper opens its
 * own connection, runs one statement and closes it, so no connection is shared between calls.
 * Favorites rows are replaced by delete-then-insert, and are "removed" by setting favOrNot to
 * 'not' with a fresh operationTime, which hides them from every query filtered on 'fav'. The
 * home-data refresh writes the "settings" preference and the article categories that the ad check,
 * getSettingsJson and other readers use later.
 */
package lorrorex.abcyingyu.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import hmj.Http;
import hmj.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import lorrorex.abcyingyu.Callback.Callback_Word;
import lorrorex.abcyingyu.MyApp;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Ad;
import lorrorex.abcyingyu.object.User;
import lorrorex.abcyingyu.object.Word;
import lorrorex.abcyingyu.object.Word_fav;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.PrefixFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Subclasses Application, yet nearly every member is static; only the pop-up field,
 * showpop_learn_word, listFiles, getlocalfile, dateformate and getArticleFromServer_inThread need
 * an instance.
 */
public class AppUtils extends Application {
    /**
     * Every endpoint is built by appending a bare name such as "follow" to this value, so it must
     * keep its trailing slash or the path segments would run together.
     */
    public static String host = "https://app-server.example/api/";
    public static int screenWidth;
    /**
     * Cached learning settings held as strings; a null or empty value makes the matching getter
     * reload it from preferences, and each setter writes both here and to preferences.
     */
    public static String autoPron;
    public static String autoFlip;
    public static String hideMean;
    public static JSONArray ja_taobaoAd;
    public static JSONArray ja_taobaoAdPosition;
    public static int taobaoAdCursor=-1;
    public static boolean weixindengluwancheng=false;
    /**
     * Starts as an empty array so readers never meet null before the first home-data refresh; a
     * refresh replaces the whole array rather than adding to it.
     */
    public static JSONArray jaArticleCategory=new JSONArray();

    //用户信息=======================================================================================
    public static void getData_用户信息(final Context context,final Callback_String callback){
        final User user = User.getIns(context);
        if(user.getQqOpenId().equals("")){callback.call("fail");return;}
        String url = AppUtils.host + "getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId",user.getQqOpenId());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The cache key includes the open id, so several accounts on one device keep
                // separate copies of their responses.
                hm.setPreference(context,"用户信息"+user.getQqOpenId(),response);
                callback.call("success");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {callback.call("fail");}
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }
    /**
     * Returns false, meaning no ads, in only two cases: the settings flags switch ads off for the
     * exact installed versionCode on the one channel checked here, or the user's stored end time
     * is still later than now. Any failure to read the end time falls through to true.
     */
    public static boolean isNeedTo显示广告(Context context){
        String settings= hm.getPreference(context,"settings","");
        try {
            JSONObject joSettings=new JSONObject(settings);
            // Missing keys default to values that never match the comparisons below, so absent or
            // unparsable settings leave the decision to the end-time check.
            String 关掉广告=joSettings.optString("华为审核_关掉广告", "否");
            String 审核中版本=joSettings.optString("华为审核_审核中版本", "0");
            int version=AppUtils.getVersion(context);
            String 渠道=AppUtils.getChannel(context);
            hm.err("渠道："+渠道);
            if(渠道.equals("huawei")){
                // The version is compared as text, so versionCode 57 matches only the setting
                // "57", not "057" or "57.0".
                if(关掉广告.equals("是") && 审核中版本.equals(version+"")){
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //VIP
        String vipEndTime = User.getIns(context).getQuguanggao();
        // An empty or non-numeric end time makes parseLong throw, and the catch below returns
        // true, so a user with no stored value sees ads.
        try {
            long vipEndTime_l=Long.parseLong(vipEndTime);
            long now=Long.parseLong(TimeUtils.getTimeStamp());
            // Equality counts as expired: with end time 1000 and now 1000 this returns true, while
            // now 999 returns false.
            if(now >= vipEndTime_l){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            hm.err(e.getMessage());
            return true;
        }
    }



    /**
     * Without READ_PHONE_STATE this returns "" and, on API 23 and later, asks for the permission
     * with request code 0. That requires the context to be an Activity, which gets the answer in
     * its permission callback; the caller must call again after a grant to get a real value.
     */
    public static String getImei(Context context){
        TelephonyManager telephonyManager=(TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity)context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
            return "";
        }
        return telephonyManager.getDeviceId();
    }

    /**
     * Only offers the save in a Snackbar; nothing is written until the user taps the action. The
     * ImageView must hold a BitmapDrawable: any other drawable raises ClassCastException and an
     * empty view raises NullPointerException, and both are only logged, with no message to the
     * user.
     */
    public static void saveImageViewPicture(final Context context, final ImageView imageView, final String fileName) {
        Snackbar.make(imageView,"是否要下载此图片？", BaseTransientBottomBar.LENGTH_LONG)
                .setAction("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable())
                                    .getBitmap();
                            // The bitmap goes into the system image store with fileName as its
                            // title and an empty description; the success Snackbar is shown only
                            // if this call returns without throwing.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    bmp, fileName, "");
                            Snackbar.make(imageView,"图片已保存到 ‘ 手机相册-图片 ’ 目录中",Snackbar.LENGTH_SHORT).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .show();
    }
    /**
     * Turns plain text into one {"en": line, "cn": ""} object per line, for example "a\nb" gives
     * two objects with en "a" and "b". String.split drops trailing empty pieces, so "a\n\n" yields
     * one object, while "" yields one object whose en is "".
     */
    public static JSONArray content2JsonArray(String content){
        JSONArray ja=new JSONArray();
        String[] paras=content.split("\n");
        for (int i = 0; i < paras.length; i++) {
            JSONObject jtemp=new JSONObject();
            try {jtemp.put("en",paras[i]);jtemp.put("cn","");ja.put(jtemp);} catch (JSONException e) {e.printStackTrace();}
        }
        return ja;
    }
    /**
     * Rebuilds text by appending each non-empty en and then each non-empty cn, each followed by a
     * newline; {"en":"a","cn":"b"} gives "a\nb\n". Blank lines are dropped, and if an element is
     * not an object the exception stops the loop and the text gathered so far is returned.
     */
    public static String jsonArray2Content(JSONArray ja){
        String content="";
        try {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject json=ja.getJSONObject(i);
                String en=json.optString("en");
                String cn=json.optString("cn");
                if(!en.equals("")){content=content+en+"\n";}
                if(!cn.equals("")){content=content+cn+"\n";}
            }
        } catch (Exception e) {e.printStackTrace();}
        return content;
    }
    //得到本地文章
    public static String getArticle(Context context,String articleid){
        String path =  hm.getPath_app(context)+"mryyyd/articles-5/"+articleid+".json";
        File f=new File(path);
        if(!f.exists()){return "";}
        try {
            return FileUtils.readFileToString(f,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    //设置本地文章
    public static void setArticle(Context context,String articleid,String json){
        // Uses exactly the same path as getArticle, so the two must change together. Commons-io
        // creates missing parent folders when writing, and a write failure is only logged.
        String path = hm.getPath_app(context)+"mryyyd/articles-5/"+articleid+".json";
        File f=new File(path);
        try {
            FileUtils.writeStringToFile(f,json,"utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * The first call builds a WebView just to read its default user agent and stores the result;
     * later calls read the preference only. Because a WebView is constructed, that first call has
     * to run on the main thread.
     */
    public static String getWebViewUA(Context context){
        String ua=hm.getPreference(context,"webviewUA","");
        if(ua.equals("")){WebView webView = new WebView(context);ua=webView.getSettings().getUserAgentString();hm.setPreference(context,"webviewUA",ua);}
        return ua;
    }

    /**
     * Builds a new array with every element except index i and leaves the input unchanged. An
     * index outside 0..length-1 copies everything, and elements that are not JSON objects are
     * skipped with a logged exception.
     */
    public static JSONArray removeJsonObject(JSONArray ja,int i){
        JSONArray ja_new=new JSONArray();
        for (int j = 0; j < ja.length(); j++) {
            if(i!=j){try { ja_new.put(ja.getJSONObject(j));} catch (JSONException e) {e.printStackTrace();}}
        }
        return ja_new;
    }


    /**
     * Picks the endpoint from the button's current label: the exact follow label sends "follow",
     * and any other label sends "removeFollow". The label shows a busy text while the request
     * runs. On success the response is cached under "follow_<usera>_<userb>" and the label is
     * redrawn from it; on error the old label is put back.
     */
    public static void follow_onClick(final Context context, final TextView tv_follow,final String usera, final String userb, final Callback_String callback){
        // The label has to be read before it is overwritten with the busy text on the next line,
        // or the endpoint choice and the restore-on-error would both use the busy text.
        final String text=tv_follow.getText().toString();
        tv_follow.setText("操作中");
        String url="";
        if(text.equals("关注")){url = host+"follow";}else{
            url = host+"removeFollow";
        }
        RequestParams params = new RequestParams(url);
        params.addParameter("usera",usera);
        params.addParameter("userb",userb);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.showToast(context,"操作成功");
                hm.setPreference(context,"follow_"+usera+"_"+userb,result);
                // The caller's callback runs before the label is redrawn, so code inside it still
                // sees the busy text on the button.
                callback.call("success");
                follow_initButtonText(result,tv_follow);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.showToast(context,"操作失败");
                tv_follow.setText(text);
                callback.call("fail");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Maps followState "true" to the followed label, "both" to the mutual label, and any other
     * value, including a missing key, to the follow label. Unparsable JSON clears the label, so
     * follow_onClick would then take the removeFollow branch on the next tap.
     */
    public static void follow_initButtonText(String response,TextView tv_follow){
        try {
            JSONObject jo = new JSONObject(response);
            String followState = jo.optString("followState");
            if(followState.equals("true")){
                tv_follow.setText("已关注");
            }else if(followState.equals("both")){
                tv_follow.setText("互相关注");
            }else {
                tv_follow.setText("关注");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            tv_follow.setText("");
        }
    }

    //截图
    public static Bitmap jietu(LinearLayout layout){
        // Renders the layout into its drawing cache; the copy below is made while the cache still
        // exists, since disabling the cache afterwards releases it and the caller keeps only the
        // copy.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap bitmap=layout.getDrawingCache();
        bitmap=Bitmap.createBitmap(bitmap);//重新创建一份bitmap，为创建viewBitmap
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }
    //点击任务相关==================================================================================
    public static void baocunbencixuexishichang(Context context,String danxiangming,long startTime){
        long endTime =(new Date()).getTime();
        int shijianjiange=(int)((endTime-startTime)/1000);//1000是毫秒
        String zongshichang= hm.getPreference(context,"shichang_"+danxiangming,"0");
        int zongshichang_i=Integer.valueOf(zongshichang);
        zongshichang_i=zongshichang_i+shijianjiange;
        hm.setPreference(context,"shichang_"+danxiangming,String.valueOf(zongshichang_i));
    }

    //完成任务
    public static void sendTaskAction(final Context context, final String danxiangming, final Callback_String callback){
        String key="shichang_"+danxiangming;
        String zongshichang= hm.getPreference(context,key,"0");
        int zongshichang_i=Integer.valueOf(zongshichang);
        int shichangfenzhong=0;

        // Repeated subtraction is the same as dividing by 60 and taking the remainder: 125 gives 2
        // minutes, 5 seconds left.
        while (zongshichang_i>=60){
            zongshichang_i=zongshichang_i-60;
            shichangfenzhong++;
        }

        if(shichangfenzhong<1){callback.call("finish");return;}

        String url = AppUtils.host+"taskAction_4";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqOpenId", User.getIns(context).getQqOpenId());
        params.addParameter("danxiangming",danxiangming);
        params.addParameter("shichang",String.valueOf(shichangfenzhong));
        params.addParameter("yaoqingma",User.getIns(context).getYaoqingma());

        // The leftover is copied into a final local so the callback can write it back after the
        // request returns.
        final int finalZongshichang_i = zongshichang_i;
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                try {
                    JSONObject jo=new JSONObject(result);
                    String state=jo.getString("state");
                    if(state.equals("success")){
                        // Writing the leftover rather than zero keeps the partial minute so it
                        // adds to the next session's total.
                        hm.setPreference(context,key,String.valueOf(finalZongshichang_i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the caller always
                // receives "finish", whatever the outcome.
                callback.call("finish");
            }
        });
    }
    //更新用户信息对server====================================
    public static void updateUserInfoToServer(final Context context){
        User.getIns(context).parseUserInfo();
        final String qqOpenId=User.getIns(context).getQqOpenId();
        hm.err(qqOpenId);
        if(qqOpenId==null || qqOpenId.equals("")){return;}
        hm.err("getUnionId:"+User.getIns(context).getUnionId());
        String url="";url = AppUtils.host+"updateUserInfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("qqopenid",qqOpenId);
        params.addParameter("nickname",User.getIns(context).getNickname());
        params.addParameter("province",User.getIns(context).getProvince());
        params.addParameter("city",User.getIns(context).getCity());
        params.addParameter("gender",User.getIns(context).getGender());
        params.addParameter("figureurl",User.getIns(context).getFigureurl());
        params.addParameter("zhanghaopingtai",User.getIns(context).getZhanghaopingtai());
        params.addParameter("wxunionid",User.getIns(context).getUnionId());
        x.http().post(params,new org.xutils.common.Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jResult = new JSONObject(response);
                    if(jResult.getString("state").equals("success")){
                        String point = jResult.optString("point");
                        User.getIns(context).setPoint(point);
                    }
                    // This runs even when state is not "success", so a reply that carries userinfo
                    // still updates nuid.
                    JSONObject jUserinfo = jResult.getJSONObject("userinfo");
                    String nuid=jUserinfo.getString("id");
                    User.getIns(context).setNuid(nuid);
                    hm.err("nuid:"+nuid);
                } catch (JSONException e) {e.printStackTrace();}
            }
            @Override
            public void onCancelled(CancelledException ex) {}
            @Override
            public void onError(Throwable arg0, boolean err) {}
            @Override
            public void onFinished() {}
        });
    }
    //添加单词=======================================================================================
    public static void addWord_initAddButton(final Context context, final ImageButton ib_addWord, final String word){
        final String qqOpenId= User.getIns(context).getQqOpenId();
        final String anhao=User.getIns(context).getAnHao();
        if(qqOpenId.equals("")){return;}

        String zt=hm.getPreference(context,"单词收藏状态"+word,"false");
        if(zt.equals("true")){
            ib_addWord.setImageResource(R.drawable.selector_pic_delete);
        }else {
            ib_addWord.setImageResource(R.drawable.selector_pic_add);
        }

        String url = AppUtils.host+"get_dancishoucangzhuangtai";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid",qqOpenId);
        params.addParameter("anhao",anhao);
        params.addParameter("danci",word);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hm.err(result);
                hm.setPreference(context,"单词收藏状态"+word,result);
                if(result.equals("true")){
                    ib_addWord.setImageResource(R.drawable.selector_pic_delete);
                }else {
                    ib_addWord.setImageResource(R.drawable.selector_pic_add);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * When the word has no local meaning, the add button is hidden while Word.getInfoFromServer
     * runs. On "success" the word is reread from the dictionary database through getWord, passed
     * to the callback and shown. The local path shows the existing meaning and does not call the
     * callback, and a failed fetch only shows a fallback text.
     */
    public static void showWordMeaning(final Context context, final Word word_pop, final ImageButton ib_addWord, final TextView tv_meaning, final TextView tv_phonetic, final Callback_Word callback) {
        if(word_pop.getMeans().equals("")){
            ib_addWord.setVisibility(View.INVISIBLE);
            Word.getInfoFromServer(context, word_pop.word, new Callback_String() {
                @Override
                public void call(String result) {
                    if(result.equals("success")){
                        Word word = AppUtils.getWord(context,word_pop.word);
                        callback.call(word,"success");
                        tv_meaning.setText(word.getMeans());
                        tv_phonetic.setText(word.getPhonetic_withBracket());
                        ib_addWord.setVisibility(View.VISIBLE);
                    }else{
                        tv_meaning.setText("该单词暂无解释");
                        ib_addWord.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }else{
            ib_addWord.setVisibility(View.VISIBLE);
            tv_meaning.setText(word_pop.getMeans());
            tv_phonetic.setText(word_pop.getPhonetic_withBracket());
        }
    }


    /**
     * Fetches a meaning and phonetic for the word and replaces the dictionary row.
     * Delete-then-insert keeps one row per word, but that row then holds only word, means and
     * phonetic. An empty meaning or unparsable reply gives "fail" and leaves the database alone.
     * On success the passed Word is updated in place and formatted before "success" is reported.
     */
    public static void showWordMeaning_fromServer(final Context context, final Word word_pop, final ImageButton ib_addWord,final Callback_Word callback){
        String url = AppUtils.host+"getMeaning";
        RequestParams params = new RequestParams(url);
        params.addParameter("word", word_pop.word);

        x.http().get(params,new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo=new JSONObject(response);
                    String word = jo.optString("word");
                    String meaning = jo.optString("meaning");
                    String phonetic = jo.optString("phonetic");
                    if(meaning.equals("")){callback.call(word_pop,"fail");return;}

                    //写入数据库
                    SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
                    // The row is keyed by the word the server returned, which may differ from the
                    // word that was asked for.
                    SQLiteStatement stmt = db.compileStatement("delete from dict where word=?");
                    stmt.bindString(1,word);
                    stmt.execute();
                    stmt.clearBindings();
                    stmt.close();

                    stmt = db.compileStatement("insert into dict (word,means,phonetic) values(?,?,?)");
                    stmt.bindString(1,word);
                    stmt.bindString(2,meaning);
                    stmt.bindString(3,phonetic);
                    stmt.execute();
                    stmt.close();
                    db.close();
                    word_pop.means=meaning;
                    word_pop.phonetic=phonetic;
                    word_pop.formateMeans();
                    callback.call(word_pop,"success");
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.call(word_pop,"fail");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.call(word_pop,"fail");
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
        });

    }
    /**
     * Stores a dictionary reply with both phonetics, meanings, etyma and sentence, using UPDATE
     * when a row for the word exists and INSERT otherwise, so existing columns not listed here are
     * kept. Missing JSON keys become "". Returns false only when the reply is not valid JSON.
     */
    public static boolean saveWordToDb_en(final Context context, String response, String word) {
       JSONObject jo=null;
        try {jo=new JSONObject(response);} catch (JSONException e) {e.printStackTrace();return false;}

        String ph_am=jo.optString("ph_am");
        String ph_en=jo.optString("ph_en");
        String means=jo.optString("means");
        String etyma=jo.optString("etyma");
        String sentence=jo.optString("sentence");

        // The existence check opens its own connection before the write connection below is
        // opened.
        boolean zhuangtai= DBU.isRecordExist(AppUtils.getPath_db_dict(context),"select * from dict where word=?",new String[]{word});
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db_dict(context));
        if(zhuangtai){
            SQLiteStatement stmt = db.compileStatement("UPDATE dict set means=?,sentence=?,etyma=?,ph_am=?,ph_en=? where word = ?");
            stmt.bindString(1,means);
            stmt.bindString(2,sentence);
            stmt.bindString(3,etyma);
            stmt.bindString(4,ph_am);
            stmt.bindString(5,ph_en);
            stmt.bindString(6,word);
            stmt.execute();
            stmt.close();
        }else{
            String sql="insert into dict (word,means,sentence,etyma,ph_am,ph_en) values(?,?,?,?,?,?) ";
            SQLiteStatement stmt2 = db.compileStatement(sql);
            stmt2.bindString(1,word);
            stmt2.bindString(2,means);
            stmt2.bindString(3,sentence);
            stmt2.bindString(4,etyma);
            stmt2.bindString(5,ph_am);
            stmt2.bindString(6,ph_en);
            stmt2.execute();
            stmt2.close();
        }
        db.close();
        return true;
    }
    //跳转页===================================================================
    public static void jumpto_denglu(Context context){
        Intent intent=new Intent();
        intent.setClass(context,A_denglu.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    //判断是否VIP======================================================================================
    public static boolean is_vip(String vipEndTime)
    {
        try {
            long vipEndTime_l=Long.parseLong(vipEndTime);
            long now=new Date().getTime();
            if(vipEndTime_l>now){
                return true;
            }else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    //添加单词动作
    public static void addWord(final Context context, final Word word_pop,final ImageButton ib_addWord){
        final String qqOpenId= User.getIns(context).getQqOpenId();
        final String anhao=User.getIns(context).getAnHao();
        if(qqOpenId.equals("")){
            hm.showToast(context,"请先登录");
            jumpto_denglu(context);
            return;
        }
        String zt=hm.getPreference(context,"单词收藏状态"+word_pop.getWord(),"false");
        //true  -> del
        //false -> add
        String action;
        if(zt.equals("true")){
            action="del";
        }else {
            action="add";
        }

        String url = AppUtils.host+"put_dancishoucang_danpian";
        RequestParams params = new RequestParams(url);
        params.addParameter("openid",qqOpenId);
        params.addParameter("anhao",anhao);
        params.addParameter("danci",word_pop.getWord());
        params.addParameter("action",action);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Uses the state captured before the request, so the flip is based on what was
                // sent, not on what the cache holds by the time the reply arrives.
                if(zt.equals("true")){
                    hm.setPreference(context,"单词收藏状态"+word_pop.getWord(),"false");
                }else {
                    hm.setPreference(context,"单词收藏状态"+word_pop.getWord(),"true");
                }
                // Redrawing through addWord_initAddButton queries the server again, so the icon
                // ends up matching the server's answer rather than only the local flip.
                addWord_initAddButton(context,ib_addWord,word_pop.getWord());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //状态栏高度
    public static int getStateBarHeight(Context context){
        try{
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    //状态栏宽度
    public static int getStateBarWidth(Context context){
        try{
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_width", "dimen", "android");
            int width = resources.getDimensionPixelSize(resourceId);
            return width;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * mode "auto" skips the check while less than 150196224 ms have passed since the user last
     * chose to update later; "manual" always checks and shows a toast when already current. The
     * fetch runs on a new thread, and results come back through a Handler bound to the calling
     * thread, so this must be called from the main thread. The "hasNewVersion" preference is set
     * to "true" or "false" on each completed check.
     */
    public static void checkUpdate(final Context context,final String mode,final TextView tv_haveNewVersion){
        if(mode.equals("auto")){
            String lastRefuseTime = hm.getPreference(context,"update_lastRefuseTime","0");
            if(!lastRefuseTime.equals("0")){
                Date nowTime = new Date();
                // The stored refusal time is the epoch milliseconds written by the later-update
                // button below.
                long lastRefuse = Long.valueOf(lastRefuseTime);
                //离最后一次拒绝更新的时间 未超过150196224毫秒则不检查
                if((nowTime.getTime() - lastRefuse) < 150196224){
                    return;
                }
            }
        }

        // The builder is filled in on the worker thread but only shown inside the Handler, which
        // runs on the thread that called checkUpdate.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // new Handler() binds to the current thread's Looper, so creating it here ties delivery to
        // the caller's thread.
        @SuppressLint("HandlerLeak") final Handler handler=new Handler(){
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                String s=msg.getData().getString("hasNewVersion");
                // A "true" message shows the update dialog and, when a label was passed, makes it
                // visible.
                if(s.equals("true")){
                    builder.create().show();if(tv_haveNewVersion!=null){tv_haveNewVersion.setVisibility(View.VISIBLE);}
                }else {
                    tv_haveNewVersion.setVisibility(View.INVISIBLE);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = AppUtils.host + "getVersion";
                final String data = Http.getString(url);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(data);
                    // versionCode arrives as a string and is parsed; an update is offered only
                    // when the server's code is greater than the installed one.
                    int server = Integer.valueOf(jo.optString("versionCode"));
                    int apk = AppUtils.getVersion(context);
                    System.out.print("当前版本-------" + apk);
                    if(apk>=server){
                        // The worker posts a "false" message only when there is a label to hide;
                        // the preference is still written either way.
                        if(tv_haveNewVersion!=null){hm.sendmsg(handler,"hasNewVersion","false");}
                        if(mode.equals("manual")){hm.showToast(context,"已是最新版本");}
                        hm.setPreference(context,"hasNewVersion","false");
                        return;
                    }else {
                        hm.setPreference(context,"hasNewVersion","true");
                    }

                    //有新版
                    final String finalurl = jo.optString("url");
                    builder.setTitle("有更新啦!");
                    builder.setMessage(jo.optString("description"));
                    builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                Uri uri = Uri.parse(finalurl);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            } catch (Exception e) {e.printStackTrace();}
                        }
                    });

                    // An empty forceToUpdate becomes "0" so the parse below succeeds; 0 never
                    // forces anything as long as the installed versionCode is positive.
                    String forceToUpdate = jo.optString("forceToUpdate");
                    if(forceToUpdate.equals("")){forceToUpdate="0";}
                    int f = Integer.valueOf(forceToUpdate);

                    System.err.println("apk:"+apk+"  server:"+forceToUpdate);
                    // Installed codes at or below forceToUpdate get a dialog that cannot be
                    // cancelled and has no later button. Example: installed 40, server 45, force
                    // 42 gives a forced dialog; with force 38 the later button is added.
                    if(apk <= f){
                        builder.setCancelable(false);
                    }else {
                        builder.setNegativeButton("以后更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Records the refusal time in epoch milliseconds; the auto check
                                // compares against this value.
                                Date nowTime = new Date();
                                String l = String.valueOf(nowTime.getTime());
                                //保存本地 最后一次拒绝更新的时间
                                hm.setPreference(context,"update_lastRefuseTime",l);
                            }
                        });
                    }
                    hm.sendmsg(handler,"hasNewVersion","true");
                } catch (JSONException e) {e.printStackTrace();}
            }
        }).start();
    }

    public static void SwipeRefresh_setScheme(SwipeRefreshLayout swipeRefreshLayout){
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    /**
     * A stored "0" (also the default) returns the current version, so before any setLastVersion
     * call the two versions are equal. An unparsable stored value returns 0. Comparing this with
     * getVersion tells whether versionCode changed since setLastVersion last ran.
     */
    public static int getLastVersion(Context context){
        String lastVersion = hm.getPreference(context,"lastVersion","0");
        if(lastVersion.equals("0")){
            return getVersion(context);
        }else {
            int v=0;
            try {
                v = Integer.valueOf(lastVersion);
            }catch (Exception e){
                e.printStackTrace();
            }
            return v;
        }

    }
    /**
     * Stores the installed versionCode as text; getVersion already returns 0 on failure, so that
     * value is stored if the lookup fails.
     */
    public static void setLastVersion(Context context){
        String nowVersion="0";
        try {
            nowVersion = String.valueOf(getVersion(context));
        }catch (Exception e){
            e.printStackTrace();
        }
        hm.setPreference(context,"lastVersion",nowVersion);
    }

    /**
     * Creates the speech utility and a cloud-engine synthesizer with voice from preferences
     * (default "henry"), volume 100 and speed yinsu, or "25" when yinsu is null. Synthesized audio
     * is also written to a .pcm file under the app path. Any exception shows a toast and returns
     * null, so callers must check for null.
     */
    public static SpeechSynthesizer xunfei_init(Context context, String yinsu) {
        String voiceSpeeds = "25";
        if(yinsu != null){voiceSpeeds = yinsu;}
        try {
            SpeechUtility.createUtility(context, "appid=" + "IFLYTEK_APP_ID");
            SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
                @Override
                public void onInit(int i) {
                    // The init status code is only logged; it is not checked here before the
                    // synthesizer is returned.
                    System.err.println("-------SpeechSynthesizer.onInit");
                }
            });
            mTts.setParameter(SpeechConstant.VOICE_NAME, hm.getPreference(context,"xunfei_fayinren","henry") );
            mTts.setParameter(SpeechConstant.SPEED, voiceSpeeds);
            mTts.setParameter(SpeechConstant.VOLUME, "100");
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            mTts.setParameter("tts_audio_path", hm.getPath_app(context)+"xunfei.pcm");
            return mTts;
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context,"error",Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and returns 32 uppercase hex characters, one
     * pair per digest byte. Checked exceptions are rethrown wrapped in RuntimeException, so
     * callers never see a checked exception.
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            return toHex(digest.digest(string.getBytes("utf-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes each byte as two hex digits, high nibble first. The & 0x0f is needed because bytes
     * are signed: for byte -1 (0xFF), >> 4 gives -1, and masking turns it into 15, so the pair
     * becomes "FF"; byte 0x1A gives "1A".
     */
    private static String toHex(byte[] bytes) {

        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    //保存列表信息
    public static void baocunliebiaoxinxi(Context context,String 编号,String 文件夹名称的json,String 文件名称){
        String 文件名schecddl=hm.getPreference(context,文件名称+"bianhao","");
        if(编号.equals("")){
            编号= TimeUtils.getTimeStamp();
            MobclickAgent.onEvent(context,"gn_"+文件名称+"_chuangjian");
        }else {
            // Prefixing a comma lets the first id match ",id," too: ",6,5," with ",5," replaced by
            // "," gives ",6,", and substring(1) removes the added comma again. Each entry ends in
            // a comma, so the last id matches as well.
            文件名schecddl=(","+文件名schecddl).replace(","+编号+",",",").substring(1);
        }
        hm.setPreference(context,文件名称+编号,文件夹名称的json);
        文件名schecddl=编号+","+文件名schecddl;
        hm.setPreference(context,文件名称+"bianhao",文件名schecddl);
    }

    /**
     * Removes the id from the list with the same comma trick but leaves the stored JSON for that
     * id in place. An id not in the list leaves it unchanged, and an empty list stays "".
     */
    public static void congliebiaoshanchu(Context context,String 编号,String 文件名称){
        String liebiao=hm.getPreference(context,文件名称+"bianhao","");
        liebiao=(","+liebiao).replace(","+编号+",",",").substring(1);
        hm.setPreference(context,文件名称+"bianhao",liebiao);
    }
    //分享 ================================================
    public static void share(final Context context, View root, String 封面图, final String 标题, final String 链接){
        final PopupWindow pop= new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view_popBottom = LayoutInflater.from(context).inflate(R.layout.pop_fenxiang,null);
        pop.setContentView(view_popBottom);
        pop.showAtLocation(root, Gravity.BOTTOM,0,0);
        LinearLayout ll_weixin = (LinearLayout)view_popBottom.findViewById(R.id.layout_weixin);
        LinearLayout ll_pengyouquan = (LinearLayout)view_popBottom.findViewById(R.id.layout_pengyouquan);
        LinearLayout ll_qq = (LinearLayout)view_popBottom.findViewById(R.id.layout_qq);
        LinearLayout ll_lianjie = (LinearLayout) view_popBottom.findViewById(R.id.layout_lianjie);
        //点击事件
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo微信(context,标题,链接);
                pop.dismiss();
            }
        });
        ll_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo朋友圈(context,标题,链接);
                pop.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover id is placed into a fixed image URL pattern; it is used only for the
                // QQ share, while the WeChat shares use the app icon as their thumbnail.
                String imageUrl="http://images.app-server.example/"+封面图+".j@w_300";
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE,标题);// 标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY,"点击阅读");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,链接);// 内容地址
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);// 网络图片地址
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "Reader App");// 应用名称
                // A new QQ SDK instance is created on each tap, and the result toasts come from
                // the listener passed to shareToQQ.
                Tencent mTencent = Tencent.createInstance("QQ_APP_ID", context);
                mTencent.shareToQQ((Activity) context, params, new IUiListener(){
                    @Override
                    public void onComplete(Object o) {
                        hm.showToast(context,"分享成功");
                    }
                    @Override
                    public void onError(UiError uiError) {
                        hm.showToast(context,"分享失败："+uiError.errorMessage);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                pop.dismiss();
            }
        });
        ll_lianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link is copied as plain text with an empty clip label.
                cm.setPrimaryClip(ClipData.newPlainText("",链接));
                hm.showToast(context,"已复制");
                pop.dismiss();
            }
        });
        TextView tv_close1=(TextView)view_popBottom.findViewById(R.id.tv_close1);
        TextView tv_close2=(TextView)view_popBottom.findViewById(R.id.tv_close2);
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
    }

    /**
     * Sends the link as a WeChat webpage message to a chat, with the app icon as thumbnail and a
     * fixed description. It needs the API object from MyApp and stops with a toast when WeChat is
     * not installed. The transaction string is returned in the SDK's response, so a response
     * handler can match on it.
     */
    public static void shareTo微信(final Context context,String Title,String link){
        IWXAPI api= MyApp.getWXAPI();

        if(!api.isWXAppInstalled())
        {
            hm.showToast(context,"您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = Title;
        msg.description = "点击阅读";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
    /**
     * Same message as the chat share; the only difference is the timeline scene.
     */
    public static void shareTo朋友圈(final Context context,String Title,String link){
        IWXAPI api= MyApp.getWXAPI();

        if(!api.isWXAppInstalled())
        {
            hm.showToast(context,"您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = Title;
        msg.description = "点击阅读";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    //得到Version
    public static int getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String v = String.valueOf(packageInfo.versionCode);
            int apkVersion = Integer.valueOf(v);
            return apkVersion;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    //得到渠道
    public static String getChannel(Context context){
        String channel="qita";try{
            PackageManager pm = context.getPackageManager();
            channel=pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.metaData.getString("UMENG_CHANNEL");
        }catch (Exception e){
            e.printStackTrace();
        }
        return channel;
    }

    //学习单词----------------------------------------------

    public static String getAutoPron(Context context){
        if(autoPron==null || autoPron.equals("")){
           autoPron= hm.getPreference(context,"learn_word_autoPron","flase");
        }
        return autoPron;
    }
    public static void setAutoPron(Context context,String value){
        autoPron=value;
        hm.setPreference(context,"learn_word_autoPron",value);
    }


    /**
     * Holds "false" or a seconds count as text, "10", "15" or "20", as set by the pop-up below.
     */
    public static String getAutoFlip(Context context){
        if(autoFlip==null || autoFlip.equals("")){
            autoFlip= hm.getPreference(context,"learn_word_autoFlip","false");
        }
        return autoFlip;
    }

    public static void setAutoFlip(Context context,String value){
        autoFlip=value;
        hm.setPreference(context,"learn_word_autoFlip",value);
    }

    /**
     * Defaults to "true" when nothing is stored, so meanings start hidden until the user switches
     * this off.
     */
    public static String getHideMean(Context context){
        if(hideMean==null || hideMean.equals("")){
            hideMean= hm.getPreference(context,"learn_word_hideMean","true");
        }
        return hideMean;
    }

    //有道视频----------------------------------------
    public static String youdaoshipin_jinrishengyucishu(Context context){
        int remaining=3-Integer.parseInt(hm.getPreference(context,"shipincishu"+User.getIns(context).getQqOpenId()+TimeUtils.getTime("yyyyMMdd"),"0"));
        if(remaining<0){remaining=0;}
        hm.err("剩余："+String.valueOf(remaining));
        return String.valueOf(remaining);
    }
    /**
     * Increments the same per-user, per-day key that the remaining-count method reads; stored text
     * must be an integer or parseInt throws.
     */
    public static void youdaoshipin_xinzengcishu(Context context){
        String key="shipincishu"+User.getIns(context).getQqOpenId()+TimeUtils.getTime("yyyyMMdd");
        String countText=hm.getPreference(context,key,"0");
        int count= Integer.parseInt(countText);
        count=count+1;
        hm.setPreference(context,key,String.valueOf(count));
        hm.err("已播放："+String.valueOf(count));
    }


    public static void setHideMean(Context context,String value){
        hideMean=value;
        hm.setPreference(context,"learn_word_hideMean",value);
    }

    //获取文章标题
    public static String getTitle(JSONObject joArticle){
        if(joArticle==null){return "";}
        String titleEn=joArticle.optString("title").trim();
        if(!titleEn.equals("")){return titleEn;}
        titleEn=joArticle.optString("title_cn").trim();
        if(!titleEn.equals("")){return titleEn;}
        titleEn=joArticle.optString("title_en").trim();
        if(!titleEn.equals("")){return titleEn;}
        return titleEn;
    }

    /**
     * General data database holding favorites and history; the dictionary lives in a separate file
     * below.
     */
    public static String getPath_db(Context context){
        return hm.getPath_app(context)+"mryyyd/db/data.db";
    }
    public static String getPath_db_dict(Context context){
        return hm.getPath_app(context)+"mryyyd/db/dict_3.db";
    }
    public static Cursor getWordCursor(Context context,String word){
        // Single quotes are doubled so the word stays inside the SQL literal: "don't" becomes
        // 'don''t'.
        String sqlSelectOneWord = "select * from dict where word ='"+word.replace("'","''")+"'";
        final Cursor cursor=DBU.execQuery(getPath_db_dict(context),sqlSelectOneWord);
        return cursor;
    }
    /**
     * Builds a Word from the dictionary row read from the cursor DBU.execQuery returns. With no
     * row, means and phonetic are "", which showWordMeaning treats as needing a server fetch. The
     * phonetic column comes from the accent preference, American by default. Means, etyma and
     * sentence are each passed through Word's parsers.
     */
    public static Word getWord(Context context,String word){
        Cursor c = getWordCursor(context,word);
        Word word_pop=new Word();
        word_pop.word=word;
        if(c==null || c.getCount()==0){
            word_pop.means="";
            word_pop.phonetic="";
        }else {
            word_pop.means=c.getString(c.getColumnIndex("means"));
            word_pop.means=word_pop.parseMeans(word_pop.means);
            word_pop.etyma=c.getString(c.getColumnIndex("etyma"));
            word_pop.etyma=word_pop.parseEtyma(word_pop.etyma);
            word_pop.sentence=c.getString(c.getColumnIndex("sentence"));
            word_pop.sentence=Word.parseSentence(word_pop.sentence);
            if(hm.getPreference(context,"英音美音","美音").equals("英音")){word_pop.phonetic=c.getString(c.getColumnIndex("ph_en"));}else{word_pop.phonetic=c.getString(c.getColumnIndex("ph_am"));}
            // Full-width semicolons are turned into ASCII before "<n>" markers become full-width
            // semicolons, so the separators added last are not converted back.
            word_pop.means = word_pop.means.replace("；",";");
            word_pop.means = word_pop.means.replace("，",",");
            word_pop.means = word_pop.means.replace(",", ",");
            word_pop.means = word_pop.means.replace("<n>","；");
        }
        if(c!=null){c.close();}
        return word_pop;
    }

    //浏览记录==================================================
    public static void insert_liulanjilu(Context context,String wenzhangid,String biaoti,String fenlei){
        try {
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
            String sql="delete from liulanjilu where wenzhangid='"+String.valueOf(wenzhangid).replace("'","''")+"'";
            db.execSQL(sql);
            sql="insert into liulanjilu (wenzhangid,biaoti,fenlei,updatetime) values(?,?,?,?)";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindString(1,wenzhangid);
            stmt.bindString(2,biaoti);
            stmt.bindString(3,fenlei);
            stmt.bindString(4, TimeUtils.getTimeStamp());
            stmt.execute();
            stmt.close();
            db.close();
        }catch (Exception e){e.printStackTrace();}
    }
    public static JSONArray get_liulanjilu(Context context){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        // Returns at most the 50 most recently updated entries, newest first, as a JSON array.
        Cursor c =db.rawQuery("select * from liulanjilu order by updatetime Desc limit 50",new String[]{});
        JSONArray jaone=DBU.cursorToJsonArray(c);
        c.close();
        db.close();
        return jaone;
    }
    public static void del_liulanjilu(Context context){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from liulanjilu";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Sets the book-favorites flag preference to "true", then replaces any row with this id by a
     * new one. favOrNot is stored as given, so this can also record a 'not' row. bindString
     * rejects null, so every argument must be non-null.
     */
    public static void db_favBook(Context context,String bookid,String title,String category_en,String category_cn,String favOrNot,String updatetime){
        hm.setPreference(context,"youxinshoucang_zhuanji","true");
        db_favBook_del(context,bookid);
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favBook (id,title,category_en,category_cn,operationTime,favOrNot) values(?,?,?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,bookid);
        stmt.bindString(2,title);
        stmt.bindString(3,category_en);
        stmt.bindString(4,category_cn);
        stmt.bindString(5,updatetime);
        stmt.bindString(6,favOrNot);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static void db_favBook_del(Context context,String bookid){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favBook where id =? ";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,bookid);
        stmt.execute();
        stmt.close();
        db.close();
    }
    /**
     * Counts only rows marked 'fav' and reads the count from the returned cursor's first column; a
     * row marked 'not' counts as not favorite.
     */
    public static boolean db_favBook_isFav(Context context,String bookid){
        String sql="SELECT count(*) FROM favBook WHERE id='"+String.valueOf(bookid).replace("'","''")+"' and favOrNot='fav'";
        Cursor cursor = DBU.execQuery(getPath_db(context),sql);
        boolean isFav = cursor.getInt(0)!=0;
        cursor.close();
        return isFav;
    }
    /**
     * Newest first by operationTime; the caller owns the returned cursor and must close it.
     */
    public static Cursor db_favBook_listAll(Context context){
        String sql="select * from favBook where favOrNot='fav' order by operationTime DESC";
        return DBU.execQuery(getPath_db(context),sql);
    }
    //句子==
    public static boolean db_favSentence_isFav(Context context,String sentenceId){
        String sql="SELECT count(*) FROM favSentence WHERE id='"+String.valueOf(sentenceId).replace("'","''")+"' and favOrNot='fav'";
        Cursor cursor = DBU.execQuery(getPath_db(context),sql);
        boolean isFav = cursor.getInt(0)!=0;
        cursor.close();
        return isFav;
    }
    /**
     * Like the book version: sets the sentence flag preference to "true", deletes any row with
     * this id, then inserts; img is stored in the imgShape column.
     */
    public static void db_favSentence(Context context,String id,String img,String cn,String en,String favOrNot,String updatetime){
        hm.setPreference(context,"youxinshoucang_juzi","true");
        db_favSentence_del(context,id);
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favSentence (id,imgShape,cn,en,operationTime,favOrNot) values(?,?,?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,id);
        stmt.bindString(2,img);
        stmt.bindString(3,cn);
        stmt.bindString(4,en);
        stmt.bindString(5,updatetime);
        stmt.bindString(6,favOrNot);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static void db_favSentence_del(Context context,String id){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favSentence where id =? ";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,id);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static Cursor db_favSentence_listAll(Context context){
        String sql="select * from favSentence  where favOrNot='fav'  order by operationTime DESC";
        return DBU.execQuery(getPath_db(context),sql);
    }
    //文章==
    public static boolean db_favArticle_isFav(Context context,String id){
        String sql="SELECT count(*) FROM favArticle WHERE id='"+String.valueOf(id).replace("'","''")+"' and favOrNot='fav'";
        Cursor cursor = DBU.execQuery(getPath_db(context),sql);
        boolean isFav = cursor.getInt(0)!=0;
        cursor.close();
        return isFav;
    }
    /**
     * Null categories are turned into "" because bindString rejects null. Unlike the book and
     * sentence versions, no flag preference is set here.
     */
    public static void db_favArticle(Context context,String id,String title,String category_en,String category_cn,String favOrNot,String operationTime){
        if(category_en==null){category_en="";}
        if(category_cn==null){category_cn="";}
        db_favArticle_del(context,id);
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favArticle (id,title,category_en,category_cn,operationTime,favOrNot) values(?,?,?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,id);
        stmt.bindString(2,title);
        stmt.bindString(3,category_en);
        stmt.bindString(4,category_cn);
        stmt.bindString(5,operationTime);
        stmt.bindString(6,favOrNot);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static void db_favArticle_del(Context context,String id){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favArticle where id =? ";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,id);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static Cursor db_favArticle_listAll(Context context){
        String sql="select * from favArticle  where favOrNot='fav'  order by operationTime DESC";
        return DBU.execQuery(AppUtils.getPath_db(context),sql);
    }
    //单词==
    public static void db_favWord_del(Context context,Word word){
        db_favWord_del(context,word.word);
    }
    public static void db_favWord_del(Context context,String word){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favWord where word=?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,word);
        stmt.execute();
        stmt.close();
        db.close();
    }
    /**
     * True when at least one 'fav' row exists for the word; a null cursor is read as false.
     */
    public static boolean db_favWord_isFav(Context context,String word){
        String sqldanci="select * from favWord where word='"+word.replace("'","''")+"' and favOrNot='fav'";
        Cursor cursor = DBU.execQuery(AppUtils.getPath_db(context),sqldanci);
        if(cursor==null){return false;}
        if(cursor.getCount()==0) {cursor.close();return false;}
        cursor.close();
        return true;
    }
    public static Cursor db_favWord_listAll(Context context){
        String sql="select * from favWord where favOrNot='fav' order by operationTime DESC";
        return DBU.execQuery(AppUtils.getPath_db(context),sql);
    }
    /**
     * Picks one random 'fav' word as a JSON object. With no such rows, getJSONObject(0) throws
     * JSONException and null is returned.
     */
    public static JSONObject db_favWord_getOne(Context context){
        try {
            String sql="select * from favWord where favOrNot='fav' order by random() limit 1";
            Cursor cursor= DBU.execQuery(getPath_db(context),sql);
            JSONArray jsonArray = DBU.cursorToJsonArray(cursor);
            cursor.close();
            return jsonArray.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Cursor db_favWord_category_listAll(Context context){
        String sql="select * from favWord_category where favOrNot='fav' order by operationTime DESC";
        return DBU.execQuery(AppUtils.getPath_db(context),sql);
    }
    //分类
    public static Cursor db_favWord_categorys_listAll(Context context){
        // Categories are listed in ascending order_, which is stored from the text passed to the
        // insert below.
        String sql = "select * from favWord_categorys where favOrNot='fav' order by order_ ASC";
        return DBU.execQuery(AppUtils.getPath_db(context),sql);
    }
    /**
     * Inserts without deleting first, so saving the same category twice leaves two rows; failures
     * propagate to the caller through the throws clause.
     */
    public static void db_favWord_categorys_fav(Context context, String category, String order, String favOrNot, String operationTime)throws Exception{
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favWord_categorys (category,order_,favOrNot,operationTime) values(?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindAllArgsAsStrings(new String[]{category,order,favOrNot,operationTime});
        stmt.execute();
        stmt.close();
        db.close();
    };
    public static List<JSONObject> db_favWord_getCategoryWords(Context context, String category){
        String sql = "select A.* from favWord A,favWord_category B where A.favOrNot='fav' and A.word = B.word " +
                "and B.category='"+String.valueOf(category).replace("'","''")+"' and B.favOrNot='fav' order by operationTime DESC";
        Cursor cursor = DBU.execQuery(AppUtils.getPath_db(context),sql);
        List<JSONObject> list = DBU.cursorToJsonList(cursor);
        cursor.close();
        return list;
    }
    /**
     * Counts words that are 'fav' in favWord and also linked as 'fav' to the given category.
     */
    public static int db_favWord_getCategoryWords_count(Context context, String category){
        String sql = "select count(*) from favWord A,favWord_category B where A.favOrNot='fav' and A.word = B.word " +
                "and B.category='"+String.valueOf(category).replace("'","''")+"' and B.favOrNot='fav'";
        Cursor cursor = DBU.execQuery(AppUtils.getPath_db(context),sql);
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
    /**
     * Hard-deletes every row for the category, unlike the markNotFav version, which keeps rows and
     * flags them.
     */
    public static void db_favWord_categorys_del(Context context, String category){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favWord_categorys where category=?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindAllArgsAsStrings(new String[]{category});
        stmt.execute();
        stmt.close();
        db.close();
    };

    /**
     * Reads the first row for the word whatever its favOrNot value, and maps it with Gson, so
     * Word_fav field names must match the column names. Returns null when no row exists.
     */
    public static Word_fav db_getFavWord(Context context ,String word){
        String sql="select * from favWord where word='"+String.valueOf(word).replace("'","''")+"'";
        Cursor cursor = DBU.execQuery(AppUtils.getPath_db(context),sql);
        List<JSONObject> list = DBU.cursorToJsonList(cursor);
        cursor.close();
        if(list.size()>0){
            JSONObject jo = list.get(0);
            Word_fav wordFav = new Gson().fromJson(jo.toString(), Word_fav.class);
            return wordFav;
        }else {
            return null;
        }
    };

    //给单词在分类中添加
    public static void db_favWordInCategory_fav(Context context, String word, String category, String dateTime, String uniqueSign, String favOrNot){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favWord_category (word,category,operationTime,uniqueSign,favOrNot) values(?,?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,word);
        stmt.bindString(2,category);
        stmt.bindString(3,dateTime);
        stmt.bindString(4,uniqueSign);
        stmt.bindString(5,favOrNot);
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static void db_favWordInCategory_del(Context context, String uniqueSign){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="delete from favWord_category where uniqueSign=?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,uniqueSign);
        stmt.execute();
        stmt.close();
        db.close();
    }
    //背单词
    public static String get_danciJson(Context context,String word){
        // Per-word JSON cached in preferences; "" means nothing has been stored for that word.
        return hm.getPreference(context,"danci_"+word,"");
    }
    public static void set_danciJson(Context context,String word,String json){
        hm.setPreference(context,"danci_"+word,json);
    }


    //混合------------------------------
    public static Cursor db_beidanci_suiji4ge(Context context){
        // Up to four random 'fav' words; fewer rows give fewer results, and the caller must close
        // the cursor.
        String sql="select * from favWord where favOrNot='fav' order by random() limit 4";
        return DBU.execQuery(getPath_db(context),sql);
    }

    /**
     * A null or empty updatetime becomes the current timestamp. The old row for the word is
     * removed before the insert, keeping one row per word. means goes into the meaning column and
     * etyma into ancillary, so readers must use those column names.
     */
    public static void db_favWord(Context context,String word,String means,String phonetic,String etyma,String updatetime,String favOrNot){
        if(updatetime==null||updatetime.equals("")){updatetime=TimeUtils.getTimeStamp();}
        db_favWord_del(context,word);
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="insert into favWord (word,meaning,phonetic,ancillary,operationTime,favOrNot) values (?,?,?,?,?,?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1,word);
        stmt.bindString(2,means);
        stmt.bindString(3,phonetic);
        stmt.bindString(4,etyma);
        stmt.bindString(5,updatetime);
        stmt.bindString(6,favOrNot);
        stmt.executeInsert();
        stmt.close();
        db.close();
    }
    /**
     * Soft removal: the row stays but leaves every 'fav' query, and the new operationTime records
     * when it was removed.
     */
    public static void db_favBook_markNotFav(Context context,String id){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="update favBook set favOrNot = 'not' ,operationTime=? where id =?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindAllArgsAsStrings(new String[]{TimeUtils.getTimeStamp(),id});
        stmt.execute();
        stmt.close();
        db.close();
    }
    public static void db_favArticle_markNotFav(Context context,String id){
        // Builds the update as literal SQL with quotes doubled in the id and runs it through DBU
        // rather than a bound statement.
        String sql="update favArticle set favOrNot = 'not' ,operationTime='"+TimeUtils.getTimeStamp()+"'"
                +" where id='"+String.valueOf(id).replace("'","''")+"'";
        DBU.execUpdate(AppUtils.getPath_db(context),sql);
    }
    public static void db_favSentence_markNotFav(Context context,String costomsentenceid){
        String sql="update favSentence set favOrNot = 'not' ,operationTime='"+TimeUtils.getTimeStamp()+"'"
                +" where id='"+String.valueOf(costomsentenceid).replace("'","''")+"'";
        DBU.execUpdate(AppUtils.getPath_db(context),sql);
    }
    public static void db_favWord_markNotFav(Context context,String word){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="update favWord set favOrNot = 'not' ,operationTime=? where word=?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindAllArgsAsStrings(new String[]{TimeUtils.getTimeStamp(),word});
        stmt.execute();
        stmt.close();
        db.close();
    }
    /**
     * An empty category marks the word 'not' in every category; otherwise only the one
     * word-category pair is marked.
     */
    public static void  db_favWord_category_markNotFav(Context context,String word,String category){
        if(category.equals("")){
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
            String sql="update favWord_category set favOrNot = 'not' ,operationTime=? where word=?";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindAllArgsAsStrings(new String[]{TimeUtils.getTimeStamp(),word});
            stmt.execute();
            stmt.close();
            db.close();
        }else{
            SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
            String sql="update favWord_category set favOrNot = 'not' ,operationTime=? where word=? and category=?";
            SQLiteStatement stmt = db.compileStatement(sql);
            stmt.bindAllArgsAsStrings(new String[]{TimeUtils.getTimeStamp(),word,category});
            stmt.execute();
            stmt.close();
            db.close();
        };
    }
    public static void db_favWord_categorys_markNotFav(Context context,String categorys){
        SQLiteDatabase db = DBU.openDB(AppUtils.getPath_db(context));
        String sql="update favWord_categorys set favOrNot = 'not' ,operationTime=? where category=?";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindAllArgsAsStrings(new String[]{TimeUtils.getTimeStamp(),categorys});
        stmt.execute();
        stmt.close();
        db.close();
    }

    /**
     * Returns the parsed "settings" preference written by the home-data refresh; a missing or
     * invalid value yields an empty object, never null.
     */
    public static JSONObject getSettingsJson(Context context){
        String settings=hm.getPreference(context,"settings","");
        JSONObject js_settings=new JSONObject();
        try {
            js_settings=new JSONObject(settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js_settings;
    }


    /**
     * Built on the first call and reused afterwards, so its views, listeners and the button
     * re-enabled on dismiss are all bound with the first call's context and button.
     */
    PopupWindow pop_learn_word;
    /**
     * Shows the learning-settings pop-up under the button and makes the button unclickable until
     * 100 ms after the pop-up is dismissed. Each row toggles its setting through the setters
     * above, which write both the static cache and preferences.
     */
    public void showpop_learn_word(final Context context,final ImageButton ib_more) {
        if(pop_learn_word==null){
            pop_learn_word = new PopupWindow(context);
            View view_popBottom = LayoutInflater.from(context).inflate(R.layout.pop_learn_word,null);
            final TextView tv_autoPron= (TextView) view_popBottom.findViewById(R.id.learningPop_tv_autoPron);
            final TextView tv_autoFlip= (TextView) view_popBottom.findViewById(R.id.learningPop_tv_autoFlip);
            final TextView tv_hideMeaning= (TextView) view_popBottom.findViewById(R.id.learningPop_tv_hideMeaning);
            final LinearLayout layout_autpPron = (LinearLayout) view_popBottom.findViewById(R.id.learningPop_layout_autoPron);
            LinearLayout layout_autoFlip = (LinearLayout) view_popBottom.findViewById(R.id.learningPop_layout_autoFlip);
            LinearLayout layout_hideMeaning = (LinearLayout) view_popBottom.findViewById(R.id.learningPop_layout_hideMeaning);
            layout_autpPron.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anything other than "true", including the unset default, is treated as off,
                    // so the first tap turns it on.
                    if(getAutoPron(context).equals("true")){
                        setAutoPron(context,"false");tv_autoPron.setText("已关闭");
                    }else{
                        setAutoPron(context,"true");tv_autoPron.setText("已开启");
                    }
                }
            });
            layout_autoFlip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cycles off, 10, 15, 20 and back to off; any other stored value returns to
                    // off.
                    if(getAutoFlip(context).equals("false")){
                        setAutoFlip(context,"10");tv_autoFlip.setText("10秒");
                    }else if(getAutoFlip(context).equals("10")){
                        setAutoFlip(context,"15");tv_autoFlip.setText("15秒");
                    }else if (getAutoFlip(context).equals("15")){
                        setAutoFlip(context,"20");tv_autoFlip.setText("20秒");
                    }else if (getAutoFlip(context).equals("20")){
                        setAutoFlip(context,"false");tv_autoFlip.setText("已关闭");
                    }else {
                        setAutoFlip(context,"false");tv_autoFlip.setText("已关闭");
                    }
                }
            });
            layout_hideMeaning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getHideMean(context).equals("true")){
                        setHideMean(context,"false");tv_hideMeaning.setText("已关闭");
                        // The local broadcast lets other screens react to the change; the action
                        // name encodes the new state.
                        hm.sendLocalBroadcast(context,"hideMeaning_off");
                    }else{
                        setHideMean(context,"true");tv_hideMeaning.setText("已开启");
                        hm.sendLocalBroadcast(context,"hideMeaning_on");
                    }
                }
            });

            // Initial labels are set from the stored values once, when the pop-up is built; after
            // that only the click handlers update them.
            if(getAutoPron(context).equals("true")){tv_autoPron.setText("已开启");}else{tv_autoPron.setText("已关闭");}
            if(getAutoFlip(context).equals("false")){tv_autoFlip.setText("已关闭");}else{tv_autoFlip.setText(getAutoFlip(context)+"秒");}
            if(getHideMean(context).equals("true")){tv_hideMeaning.setText("已开启");}else{tv_hideMeaning.setText("已关闭");}

            pop_learn_word.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            pop_learn_word.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            pop_learn_word.setOutsideTouchable(true);
            pop_learn_word.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Re-enables the button 100 ms after dismissal instead of at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ib_more.setClickable(true);
                        }
                    },100);
                }
            });
            pop_learn_word.setContentView(view_popBottom);
        }
        pop_learn_word.showAsDropDown(ib_more);
        ib_more.setClickable(false);
    }

    /**
     * Creates the folder if it is missing, then lists it recursively. The empty prefix and suffix
     * filters match every name, and listFilesAndDirs also includes the starting folder itself, so
     * the array holds File objects for the folder, its subfolders and all files.
     */
    Object[] listFiles(String path){
        File file=new File(path);
        if(!file.isDirectory()){file.mkdirs();}
        final Collection files = FileUtils.listFilesAndDirs(file,new PrefixFileFilter("", IOCase.INSENSITIVE), new SuffixFileFilter("", IOCase.INSENSITIVE));
        Object[] f2=files.toArray();
        return f2;
    }

    /**
     * "image" returns a path string rather than file contents; any other name reads dir/<name>.t
     * with the platform default charset. A missing or unreadable file gives "".
     */
    public String getlocalfile(String wenjianming,String dir){
        if(wenjianming.equals("image")){return dir+"/image.j";}
        File f=new File(dir+"/"+wenjianming+".t");
        String sResult="";
        //读取本地文章
        try {sResult=FileUtils.readFileToString(f);}
        catch (IOException e) {e.printStackTrace();}
        return sResult;
    }


    public String dateformate(String dd1){
        // Expects at least eight characters and inserts dashes after the fourth and sixth:
        // "12345678" becomes "1234-56-78". Shorter input throws StringIndexOutOfBoundsException.
        String newdd=dd1.substring(0,4)+"-"+dd1.substring(4,6)+"-"+dd1.substring(6,8);
        return newdd;
    }



    /**
     * Fetches the home data and caches the raw reply under "getHomeJson_15", then stores its
     * settings, ad info and article categories, each parsed in its own try so one missing part
     * does not block the others. mode "manual" shows toasts for both outcomes. callback may be
     * null, and when present it gets "success" or "fail".
     */
    void getArticleFromServer_inThread(final Context context, final String mode, final Callback_String callback){
        String url = host + "getHomeJson_15";
        RequestParams params = new RequestParams(url);
        // The timestamp parameter makes each manual request URL different from the previous one.
        if(mode.equals("manual")){params.addParameter("r",TimeUtils.getTimeStamp());}

        x.http().get(params,new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String response) {
                 // An empty body is treated as a failure and nothing is cached, so the previous
                 // home data stays in place.
                 if(response.equals("")){
                     if(mode.equals("manual")){hm.showToast(context,"获取数据失败...");}
                     if(callback!=null){callback.call("fail");}
                     return;
                 }

                hm.setPreference(context,"getHomeJson_15",response);
                if(mode.equals("manual")){hm.showToast(context,"数据已刷新...");}
                // The callback runs before settings, ads and categories are parsed, so code inside
                // it still sees the previous values of those.
                if(callback!=null){callback.call("success");}
                //配置文件
                try {
                    JSONObject jo=new JSONObject(response);
                    JSONObject settings=jo.getJSONObject("settings");
                    hm.setPreference(context,"settings",settings.toString());
                } catch (JSONException e) {e.printStackTrace();}
                //广告
                try{
                     JSONObject jo=new JSONObject(response);
                     JSONObject ad=jo.getJSONObject("ad");
                     Ad.setInfoJsonObject(context,ad.toString());
                     // The no-image placement id is copied into a static field on Ad, in addition
                     // to the full ad JSON saved through Ad.setInfoJsonObject.
                     Ad.article_noImageArticle_placeid=ad.optString("article_noImageArticle_placeid");
                 }catch (JSONException e){e.printStackTrace();}

                //category
                try {
                    JSONObject jo=new JSONObject(response);
                    String category=jo.getString("articleCategory");
                    // A missing or invalid category string leaves the previous array in place,
                    // since the exception is swallowed.
                    jaArticleCategory=new JSONArray(category);
                }catch (Exception e){}

                // Posted after all three sections have been processed, so observers of this event
                // see the refreshed settings, ads and categories.
                LiveEventBus.get("onHomeJsonRefresh").post("");
                hm.err("发送onHomeJsonRefresh");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(mode.equals("manual")){hm.showToast(context,"获取数据失败...");}
                if(callback!=null){callback.call("fail");}
            }
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }
}
