/*
 * Tests the 我的 tab of the home pager and the screens it opens. home() starts the app and, when
 * given an openid, signs that user in, then waits for the feed. mine() clicks the tab, and open()
 * clicks a view, checks which screen was started and builds it. The tests cover favourites,
 * browsing history, sync, a remove-ads order, invite codes, feedback, night mode and accent. State
 * carries between steps through preferences, the local SQLite database and static fields such as
 * hm.isNightModelOn and AppUtils.host.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsaria.lib.A_setting;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.A_feedback;
import lorrorex.abcyingyu.activity.A_liulanjilu;
import lorrorex.abcyingyu.activity.A_quguanggao2;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_synData;
import lorrorex.abcyingyu.activity.A_wenzhangshoucang;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.hehuoren.A_hehuorenjihua;
import lorrorex.abcyingyu.activity.hehuoren.A_wodetongxue;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.abcyingyu.databinding.FWodeBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 page (home page 5) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /** The home after the start, signed in as openid (none when null), with the feed shown. */
    static ActivityController<A_shouye_pager> home(String openid) {
        Server.up();
        Intent next = StartTest.start();
        // The user object is reset before any sign-in, so the only signed-in user afterwards is
        // the one Login.qq creates here.
        User.getIns(RuntimeEnvironment.getApplication()).reset();
        if (openid != null) {
            // The nickname is the openid without its first five characters, so "MINE_SYNC" signs
            // in as "SYNC"; every openid in this class starts with "MINE_".
            Login.qq(openid, openid.substring(5));
        }
        ActivityController<A_shouye_pager> c = Robolectric.buildActivity(A_shouye_pager.class, next).setup();
        // More than three items are required because the tests open feed articles 2 and 3; the
        // null check comes first since the list may not exist yet.
        Server.until("home feed", () -> ReadingTest.feedList(c.get()) != null && ReadingTest.feedList(c.get()).getAdapter().getItemCount() > 3);
        return c;
    }

    /** Shows home page 5, 我的. */
    static FWodeBinding mine(A_shouye_pager home) {
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.findViewById(R.id.layout_pager));
        tabs.layoutWode.performClick();
        // The 我的 binding is looked up only after the tab click, from the page's sign-in layout.
        return DataBindingUtil.findBinding(home.findViewById(R.id.layout_denglu));
    }

    /** Clicks the view and builds the screen that the click started, which must be of the type given. */
    static <T extends Activity> T open(Activity from, View click, Class<T> type) {
        click.performClick();
        // Idling the main looper lets any work the click posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        // If nothing was started, i is null and this line throws; a wrong screen fails here before
        // it is built.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Pulls the list down, as a person refreshes it. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The private listener field is read by reflection and its onRefresh is called directly,
        // running the page's own refresh without a drag gesture; this depends on the library
        // keeping that field name.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aFavouriteArticleIsCountedListedAndOpensFromTheList() throws Exception {
        A_shouye_pager home = home("MINE_FAVOURITES").get();
        A_article a = ReadingTest.article(home, 2);
        String id = a.getIntent().getStringExtra("id");
        ReadingTest.favourite(a);
        // The article is finished only once its favourite flag for this id reads "true" in
        // preferences.
        Server.until("favourite", () -> hm.getPreference(a, "get_wenzhangshoucang_" + id, "").equals("true"));
        a.finish();

        FWodeBinding m = mine(home);
        // The refresh makes the page load its counts again; this user's only favourite should make
        // the count read 1.
        pull(m.layoutRefresh);
        Server.until("counted", () -> m.tvWenzhangshuliang.getText().toString().equals("1"));
        A_wenzhangshoucang list = open(home, m.layoutWenzhangshoucang, A_wenzhangshoucang.class);
        ListView lv = list.findViewById(R.id.lv);
        Server.until("listed", () -> lv.getAdapter().getCount() == 1);
        // Passing a null convertView makes the adapter build a fresh row outside any layout pass,
        // so its title can be read directly.
        View row = lv.getAdapter().getView(0, null, lv);
        assertFalse(((TextView) row.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        // Position 0 and id 0 go to the list's item listener, just as a tap on the first row
        // would.
        lv.performItemClick(row, 0, 0);
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(A_article.class.getName(), article.getComponent().getClassName());
        assertEquals(id, article.getStringExtra("id"));
    }

    @Test
    public void articlesReadShowInTheHistoryNewestFirstAndAreCleared() {
        ActivityController<A_shouye_pager> c = home(null);
        A_shouye_pager home = c.get();
        String first = ReadingTest.article(home, 2).getIntent().getStringExtra("id");
        String second = ReadingTest.article(home, 3).getIntent().getStringExtra("id");
        FWodeBinding m = mine(home);
        // Pausing and resuming makes the page redraw its history count, which should be 2 for the
        // two articles just opened.
        c.pause().resume();
        assertEquals("2", m.tvLiulanjilu.getText().toString());

        A_liulanjilu history = open(home, m.layoutLiulanjilu, A_liulanjilu.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Newest first means the second article is in row 0 and the first in row 1; each row's
        // click must start an article carrying that row's id.
        for (String id : new String[]{second, first}) {
            View row = StudyTest.row(rv, id.equals(second) ? 0 : 1);
            assertFalse(((TextView) row.findViewById(R.id.tv_title)).getText().toString().isEmpty());
            row.performClick();
            assertEquals(id, shadowOf(history).getNextStartedActivity().getStringExtra("id"));
        }
        history.findViewById(R.id.tv_qingchujilu).performClick();
        // Clearing empties both the list on screen and the stored history, and the 我的 count drops
        // to 0 without a resume.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(0, AppUtils.get_liulanjilu(home).length());
        assertEquals("0", m.tvLiulanjilu.getText().toString());
    }

    /** Runs the sync screen's merge and waits for its end. */
    static void merge(A_synData sync) {
        // The toast count is taken before the click so that an earlier toast cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        sync.findViewById(R.id.btn_merge).performClick();
        // The merge asks for confirmation first; the positive button of the latest alert dialog
        // starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.until("merged", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("操作完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncUploadsTheFavouritesAndBringsThemBackAfterTheLocalTablesAreCleared() throws Exception {
        A_shouye_pager home = home("MINE_SYNC").get();
        AppUtils.db_favArticle(home, "a-sync", "Sync title", "news", "新闻", "fav", "");
        // Two local rows, one marked "fav" and one marked "not", are written before the first
        // merge uploads them.
        AppUtils.db_favArticle(home, "a-gone", "Removed", "news", "新闻", "not", "");
        A_synData sync = open(home, mine(home).layoutTongbushuju, A_synData.class);
        merge(sync);
        // Deleting every local favourite row means only the second merge can bring rows back.
        DBU.execUpdate(AppUtils.getPath_db(home), "delete from favArticle");

        merge(sync);
        JSONArray rows = DBU.cursorToJsonArray(AppUtils.db_favArticle_listAll(home));
        // Only the "fav" row returns, with its title and flag intact; the row marked "not" stays
        // gone.
        assertEquals(1, rows.length());
        assertEquals("a-sync", rows.getJSONObject(0).getString("id"));
        assertEquals("Sync title", rows.getJSONObject(0).getString("title"));
        assertEquals("fav", rows.getJSONObject(0).getString("favOrNot"));
    }

    @Test
    public void aRemoveAdsOrderIsCreatedButTheUserStaysUnpaid() {
        A_shouye_pager home = home("MINE_ADS").get();
        FWodeBinding m = mine(home);
        A_quguanggao2 ads = open(home, m.layoutQuguanggao, A_quguanggao2.class);
        assertEquals("一个月", text(ads, R.id.tv_biaoti1));
        assertEquals("一年", text(ads, R.id.tv_biaoti3));

        // System.err is swapped for an auto-flushing buffer so the order reply can be spotted in
        // the printed output by its "prepayid" key.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            ads.findViewById(R.id.tv_goumai1).performClick();
            // The buy button is disabled at once, before the order reply arrives.
            assertFalse(ads.findViewById(R.id.tv_goumai1).isEnabled());
            Server.until("the order", () -> log.toString().contains("\"prepayid\""));
        } finally {
            // Restored in finally so that the rest of the run prints to the real stream even if
            // the wait fails.
            System.setErr(err);
        }
        // Ending with 已过期 and not being VIP shows that an order was made but nothing was paid, so
        // the VIP badge on 我的 stays gone.
        Server.until("expiry", () -> text(ads, R.id.tv_youxiaoqi).endsWith("(已过期)"));
        assertFalse(User.getIns(ads).is_vip());
        assertEquals(View.GONE, m.ivVip.getVisibility());
    }

    /** Opens the referral page from the avatar on 我的, as the signed-in user. */
    static A_hehuorenjihua partner(ActivityController<A_shouye_pager> c, String openid, String nickname) {
        // The user signs in while the home is running; pausing and resuming makes the home pick up
        // that user.
        Login.qq(openid, nickname);
        c.pause().resume();
        // Non-empty info stored under "用户信息" plus the openid shows that the server sent this
        // user's details.
        Server.until("the user's info", () -> !hm.getPreference(c.get(), "用户信息" + openid, "").isEmpty());
        mine(c.get()).ivTouxiang.performLongClick();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(A_hehuorenjihua.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(A_hehuorenjihua.class, i).setup().get();
    }

    /** The showing dialog that asks for an invite code, if any. */
    static Dialog asked() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing and holds the invite-code field counts, so after that
        // dialog closes this returns null.
        return d != null && d.isShowing() && d.findViewById(R.id.et_yaoqingma) != null ? d : null;
    }

    @Test
    public void aClassmateBindsTheInviteCodeAndTheInviterSeesTheIncomeRowAndTheClassmate() {
        ActivityController<A_shouye_pager> c = home(null);
        A_hehuorenjihua inviter = partner(c, "MINE_INVITER", "老师");
        Server.until("first visit asks for a code", () -> asked() != null);
        TextView code = inviter.findViewById(R.id.tv_yaoqingma);
        // The inviter's own code is six digits and is kept for the classmate to enter.
        Server.until("own code", () -> code.getText().toString().matches("\\d{6}"));
        String inviteCode = code.getText().toString();
        // Cancelling the question finishes the whole referral page.
        asked().findViewById(R.id.tv_quxiao).performClick();
        assertTrue(inviter.isFinishing());

        A_hehuorenjihua classmate = partner(c, "MINE_CLASSMATE", "同学乙");
        Server.until("first visit asks for a code", () -> asked() != null);
        Dialog ask = asked();
        EditText et = ask.findViewById(R.id.et_yaoqingma);
        // A code that matches no one is refused with a toast, and the dialog stays open, so the
        // same field is filled again.
        et.setText("999999");
        ask.findViewById(R.id.tv_queding).performClick();
        Server.until("a wrong code is refused", () -> "操作失败，请重试，或者联系客服".equals(ShadowToast.getTextOfLatestToast()));
        et.setText(inviteCode);
        ask.findViewById(R.id.tv_queding).performClick();
        // The dialog closes only after the bind succeeds; the classmate's pid then equals the
        // inviter's code, while the classmate's own code differs.
        Server.until("bound", () -> !ask.isShowing());
        assertEquals(inviteCode, User.getIns(classmate).getPid());
        assertFalse(text(classmate, R.id.tv_yaoqingma).equals(inviteCode));

        A_hehuorenjihua again = partner(c, "MINE_INVITER", "老师");
        RecyclerView income = again.findViewById(R.id.rv_shouru);
        Server.until("the income row", () -> income.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) StudyTest.row(income, 0).findViewById(R.id.tv_xiangqing)).getText().toString().contains("同学乙"));
        // This is the inviter's second visit, so no code dialog shows.
        assertNull(asked());
        A_wodetongxue classmates = open(again, again.findViewById(R.id.layout_wodetongxue), A_wodetongxue.class);
        // The title carries the classmate count in parentheses: one bound classmate gives 我的同学(1).
        Server.until("classmates", () -> text(classmates, R.id.tv_yemianbiaoti).equals("我的同学(1)"));
    }

    @Test
    public void feedbackSentShowsInTheList() {
        A_shouye_pager home = home("MINE_FEEDBACK").get();
        // the list asked for at the start would undo the one asked for after the feedback is sent
        Server.forget("getFeedback");
        A_feedback feedback = open(home, mine(home).layoutYijianfankui, A_feedback.class);
        // The submit waits until the first list load has been cached, so the later reload is the
        // one shown.
        Server.until("feedback loaded", () -> Server.cached("getFeedback"));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加听力练习");
        feedback.findViewById(R.id.btn_submit).performClick();
        RecyclerView rv = feedback.findViewById(R.id.rv);
        // The list reloads after sending, so the single row must be this feedback, labelled as the
        // user's own and with the input emptied.
        Server.until("the feedback row", () -> rv.getAdapter().getItemCount() == 1);
        View row = StudyTest.row(rv, 0);
        assertEquals("希望增加听力练习", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("您：", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", text(feedback, R.id.et_content));
    }

    @Test
    public void nightModeHoldsOverARestartAccentSwitchesAndTheSettingsRowOpensTheSettings() {
        A_shouye_pager home = home(null).get();
        FWodeBinding m = mine(home);
        m.layoutYejianmoshi.performClick();
        assertTrue(hm.isNightModelOn);
        assertEquals("true", hm.getPreference(home, "isNightModelOn", ""));
        // The switch's contents sit to the right when night mode is on, and the dimming layer is
        // attached to a parent.
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, m.layoutYejianmoshi.getGravity());
        assertNotNull(hm.getNightModelTextView(home).getParent());

        // a restart: the process and its dimming layer are gone, the app starts again
        hm.isNightModelOn = false;
        // dayModel detaches the dimming layer, and re-running the application's onCreate starts
        // over, so night mode can only return from the saved "true" preference.
        hm.dayModel(home);
        RuntimeEnvironment.getApplication().onCreate();
        home = home(null).get();
        m = mine(home);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, m.layoutYejianmoshi.getGravity());
        assertNotNull(hm.getNightModelTextView(home).getParent());

        m.layoutYejianmoshi.performClick();
        assertFalse(hm.isNightModelOn);
        assertEquals("false", hm.getPreference(home, "isNightModelOn", ""));
        // A null parent means the dimming layer is off the screen.
        assertNull(hm.getNightModelTextView(home).getParent());

        // One click changes the accent to 英音, both on the row and in the preference 英音美音.
        m.layoutYingyinmeiyin.performClick();
        assertEquals("英音", m.tvYingyinmeiyin.getText().toString());
        assertEquals("英音", hm.getPreference(home, "英音美音", ""));
        // open asserts that the settings row starts A_setting.
        open(home, m.layoutShezhi, A_setting.class);
    }
}
