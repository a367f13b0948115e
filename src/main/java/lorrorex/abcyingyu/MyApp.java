package lorrorex.abcyingyu;

import android.app.Application;
import android.graphics.Typeface;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import galsaria.lib.WordLearningApp;
import lorrorex.hm.a.hm;

import org.xutils.x;

/**
 * The application: initialises xUtils for the app's HTTP calls, sets the storage paths of the
 * older screens, gives Picasso its context, restores the night-mode flag (each screen dims itself
 * from it when it shows) and holds the fonts that A_shouye_pager loads and the WeChat API.
 */
public class MyApp extends Application {

    public static Typeface font;
    public static Typeface fontc;
    public static Typeface fontCnTitle;

    private static MyApp app;
    private static IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        hm.appContext = this;
        x.Ext.init(this);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier start in this process: Robolectric starts the app once a test
        }
        hm.isNightModelOn = WordLearningApp.getNightMode(this).equals("true");
        AppConfig.appPath = hm.getPath_app(this) + "mryyyd/";
        AppConfig.appPath_db = AppConfig.appPath + "db/";
        AppConfig.appPath_db_data = AppConfig.appPath_db + "data.db";
    }

    public static IWXAPI getWXAPI() {
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", true);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxapi;
    }
}
