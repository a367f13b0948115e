/*
 * Runs the app's splash screen: it first makes sure four runtime permissions are granted, then
 * prepares local folders and database files, then shows a splash ad and opens the home pager.
 * Control goes from qingqiuquanxian, through the permission callback or the settings page, to
 * init, which runs once and calls initApp and then xianshiguanggao. The move to A_shouye_pager is
 * decided in jump from three flags: the ad-ended flag, the clicked flag and the paused flag. The
 * timeout, both ad-end callbacks and onResume each call jump, so whichever event comes last
 * triggers the move.
 */
package lorrorex.abcyingyu.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import hmj.Convert;

import java.io.File;
import java.io.IOException;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.AppConfig;
import lorrorex.hm.a.hm;
import lorrorex.hm.base.Activity_;
import lorrorex.hm.commonMethod.CopyDatabase;
import lorrorex.hm.commonMethod.Path;

import org.apache.commons.io.FileUtils;

/**
 * Splash screen: asks for storage, location and phone-state permissions, prepares local files,
 * then shows a splash ad and moves on to the home A_shouye_pager once the ad ends or 4 seconds pass.
 */
public class A_shanping extends Activity_ {

    /**
     * Bound in findView and made visible in showLocalAd, so findView must run before the ad is
     * requested.
     */
    TextView tv_tiaoguoguanggao;
    LinearLayout layout_txad;



    boolean chushihuawancheng = false;

    /**
     * The 4000 ms timer is armed before the ad is requested. If the SDK never calls back, or
     * showLocalAd throws, the timer still sets the end flag and calls jump.
     */
    void xianshiguanggao(){
        //闪屏最多显示4秒
        new Handler().postDelayed(new Runnable() {
            public void run() {
                guanggaoyijieshu=true;
                jump();
            }
        }, 4000);
        showLocalAd();
    }

    /**
     * Must be true before jump will proceed. Only the timeout, onADDismissed and onNoAD set it.
     */
    boolean guanggaoyijieshu = false;

    boolean isAdClicked = false;
    /**
     * True from onPause until the next onResume, so a jump attempted while this screen is in the
     * background does nothing and waits for onResume to call jump again.
     */
    boolean isAdPageOpend = false;
    boolean isJumped = false;

    @Override
    protected void onPause() {
        super.onPause();
        hm.err("onPause");
        // Pausing for any reason, such as an ad landing page or the settings screen, blocks jump
        // until onResume.
        isAdPageOpend = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //从本地设置页跳转回来，再次请求权限
        if (isJumpToSettingPage){
            qingqiuquanxian();
            // Cleared after the request so later resumes do not ask again.
            isJumpToSettingPage = false;
        }


        // Clears the pause block and retries. Example: the 4 s timer fires while an ad page is
        // open, jump is blocked, and on returning here this call starts the home screen.
        isAdPageOpend = false;
        jump();
    }

    public void initView() {
        // Only starts the permission flow; file setup and the ad wait until init.
        qingqiuquanxian();
    }

    /**
     * Folders are created first because copyDb() writes into AppConfig.appPath_db. Each step only logs its
     * errors, so the later steps still run.
     */
    void initApp(){
        chuangjianwenjianjia();
        copyDb();
        copyDict();

        //copydata
        CopyDatabase.copy(context);

        chushihuawancheng = true;
        jump();
    }

    private void chuangjianwenjianjia(){
        try {
            // forceMkdir also creates missing parents and does nothing if the folder already
            // exists.
            FileUtils.forceMkdir(new File(AppConfig.appPath));
            FileUtils.forceMkdir(new File(AppConfig.appPath_db));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyDict() {


        try {
            String dictPath = Path.get_db_dict(context);
            File file = new File(dictPath);
            // A missing file, or one under 300*1000 = 300,000 bytes, is overwritten from the
            // dict_3.db asset. Example: a 120,000-byte file is replaced, while a 500,000-byte one
            // is kept.
            if(!file.exists() || file.length()<300*1000){

                System.err.println("复制了dict");
                // The whole asset is read into memory before it is written out.
                byte[] b = Convert.InputStreamToByteArray(getResources().getAssets().open("dict_3.db"));
                FileUtils.writeByteArrayToFile(file, b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copyDb() {
        try {
            String dbPath = AppConfig.appPath_db + "data.db";
            File file = new File(dbPath);
            // The threshold here is 3*1000 = 3,000 bytes, so a 2,048-byte data.db is replaced from
            // the asset.
            if(!file.exists() || file.length()<3*1000){
                hm.err("复制data.db");
                byte[] b = Convert.InputStreamToByteArray(getResources().getAssets().open("data.db"));
                FileUtils.writeByteArrayToFile(file, b);
            }
        }catch (Exception e){
            hm.err(e.getMessage());
        }
    }

    private void jump(){
        // All three must hold. A click on the ad, or this screen being paused, holds the jump back
        // even after the ad has ended.
        if (guanggaoyijieshu && !isAdClicked && !isAdPageOpend) {
            jumpToHome();
        }
    }

    void jumpToHome(){
        // Both the timeout and the ad callbacks call jump(), so this guard keeps the home from
        // being started twice.
        if(isJumped) return;
        System.err.println("-----------------------------页面跳转");
        isJumped = true;
        Intent intent = new Intent();
        intent.setClass(context, A_shouye_pager.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing Back on the home screen
        // does not come back here.
        finish();
    }

    /**
     * alreadyStartToInit makes init run at most once. The granted branch, the permission callback
     * and the repeat requests after the settings page can all reach it.
     */
    private boolean alreadyStartToInit = false;
    private boolean isJumpToSettingPage = false;
    void qingqiuquanxian(){
        hm.err("qingqiuquanxian");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 如果 API level 是大于等于 23(Android 6.0) 时
            // Every one of the four must be granted; if any is missing, all four are requested
            // again.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED   ){
                hm.err("init");
                init();
            } else {
                // Request code 0 is not checked in onRequestPermissionsResult.
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE ,  // 写
                                Manifest.permission.READ_EXTERNAL_STORAGE ,  // 读
                                Manifest.permission.ACCESS_COARSE_LOCATION,  // 位置
                                Manifest.permission.READ_PHONE_STATE
                        },
                        0);//自定义的code
                hm.err("qingqiu");
            }
        }else{
            hm.err("init");
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first denied entry is handled, and the method then returns. Example: results
        // [0, -1, 0, 0] handle the second entry and skip init.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == -1) { //权限没有开启
                if(   Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
                    // A true rationale means the user can still be prompted, so the request is
                    // repeated at once. Otherwise a dialog leads to the app's settings page.
                    if (shouldShowRequestPermissionRationale(permissions[i])){
                        qingqiuquanxian();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("此功能必须申请‘读写手机储存’相关的权限");
                        builder.setPositiveButton("好的，带我去设置吧", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isJumpToSettingPage = true;
                                Intent intent=new Intent();
                                //下面这种方案是直接跳转到当前应用的设置界面。
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        });
                        // The dialog cannot be dismissed, so the only way on is the settings page.
                        // The flag set in its button makes onResume ask again.
                        builder.setCancelable(false);
                        builder.create().show();
                    }
                    return;
                }
            }
        }
        // Reached when no result equals -1, which includes an empty results array.
        init();
    }

    void init() {
        if(alreadyStartToInit){
            return;
        }
        alreadyStartToInit = true;
        initApp();
        xianshiguanggao();
    }
    void showLocalAd() {
        try {
            tv_tiaoguoguanggao.setVisibility(View.VISIBLE);
            layout_txad.setVisibility(View.VISIBLE);

            // The SDK gets this activity, the skip text view, the ids and the listener, and the ad
            // is fetched into layout_txad. Exceptions are only printed, and the 4 s timer still
            // moves things on.
            new SplashAD(this, tv_tiaoguoguanggao,  "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", new SplashADListener() {
                @Override
                public void onADDismissed() {
                    System.err.println("------------------onADDismissed");
                    // Ends the wait when the ad closes. The jump may still be held back if this
                    // screen is paused.
                    guanggaoyijieshu=true;
                    jump();
                }

                @Override
                public void onNoAD(AdError error) {
                    System.err.println("------------------onNoAD:"+ error.getErrorMsg());
                    // If no ad is returned, the user does not wait the full 4 seconds.
                    guanggaoyijieshu=true;

                    jump();
                }

                @Override
                public void onADPresent() {
                    System.err.println("------------------onADPresent");
                }

                @Override
                public void onADClicked() {
                    // 设置开屏可接受点击时，该回调可用
                    Log.i("AD_DEMO", "SplashADClicked");
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // 倒计时回调，返回广告还将被展示的剩余时间。
                    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLoaded(long expireTimestamp) {

                }
            }, 0).fetchAndShowIn(layout_txad);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the two views that showLocalAd makes visible.
     */
    public void findView() {
        tv_tiaoguoguanggao = findViewById(R.id.tv_tiaoguoguanggao);
        layout_txad = findViewById(R.id.layout_txad);

    }

    public int getLayoutRes() {
        return R.layout.a_splash;
    }
}
