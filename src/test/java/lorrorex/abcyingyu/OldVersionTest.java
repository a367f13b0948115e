/*
 * Runs the older set of screens, each from its own first screen: sign-in and spelling on the
 * course home, usage time and account deletion, sentence matching, phonetic symbols, grammar,
 * sentence ordering, read-aloud and translation. start() brings the server up, runs the shared
 * start, and resets the course user. tap() presses visible buttons by their text, and text() reads
 * a TextView from a view or a screen. Many tests pause the first screen before opening the next
 * and resume it afterwards. That resume is what makes the first screen redraw its counts for the
 * assertions that follow.
 */
package lorrorex.abcyingyu;

import static lorrorex.abcyingyu.StudyTest.open;
import static lorrorex.abcyingyu.StudyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import lorrorex.abcyingyu.Activity.A_danyuanxiangqing;
import lorrorex.abcyingyu.Activity.A_dancilianxi_yibian;
import lorrorex.abcyingyu.Activity.A_pipei_liju;
import lorrorex.abcyingyu.Activity.A_shouye;
import lorrorex.abcyingyu.Activity.A_wodezhanghao;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_article;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_fanyi;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_fanyixiangqing;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_langdu_shouye;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_langduxiangqing;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_paixu;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yinbiao_diandu;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yinbiao_lianxi;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yinbiao_shouye;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yuedubeisong;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yufa_lianxi;
import lorrorex.abcyingyu.Activity.zhuanxiang.A_yufa_shouye;
import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.activity.abc.User;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older version's screens, each started from its first screen. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    /** The start (data copied, server up) with nobody signed in to the course. */
    static void start() {
        Server.up();
        StartTest.start();
        // Resetting leaves nobody signed in to the course, which is what makes the course home
        // open the login sheet.
        User.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps, among the visible buttons, the one showing each text in turn. */
    static void tap(Activity a, int[] ids, String... texts) {
        for (String t : texts) {
            View hit = null;
            for (int id : ids) {
                View b = a.findViewById(id);
                // Buttons that are not visible are skipped; if several visible buttons show the
                // same text, the last id in the array wins.
                if (b.getVisibility() == View.VISIBLE && ((TextView) b).getText().toString().equals(t)) hit = b;
            }
            // A missing button fails with its text in the message, before anything is clicked.
            assertTrue("a button " + t, hit != null);
            hit.performClick();
        }
    }

    /**
     * These six buttons hold the letters or words that the spelling and ordering screens offer.
     */
    static final int[] BTS = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6};

    @Test
    public void theCourseHomeSignsInCopiesTheGroupNumberAndAUnitsSpellingIsCountedOnTheServer() {
        start();
        ActivityController<A_shouye> c = Robolectric.buildActivity(A_shouye.class).setup();
        A_shouye home = c.get();
        // With no user signed in, the home starts the login sheet, and that exact intent is handed
        // to Login.qq so the sign-in happens on that sheet.
        Intent sheet = shadowOf(home).getNextStartedActivity();
        assertEquals(A_denglu.class.getName(), sheet.getComponent().getClassName());
        A_denglu login = Login.qq(sheet, "OLD_COURSE", "小红");
        // The sheet finishes once the sign-in succeeds.
        Server.until("signed in", login::isFinishing);
        // a card bound again reads the unit's words from the cache, else it waits for its own load
        Server.until("the unit's words cached", () -> Server.cached("get_zhangjiedanci101"));
        // The pause and resume make the home redraw with the new user's nickname.
        c.pause().resume();
        Server.until("the name on the home", () -> text(home, R.id.tv_nicheng).equals("小红"));
        home.findViewById(R.id.tv_qqqun).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the group number only copies it to the clipboard and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        RecyclerView cards = home.findViewById(R.id.recyclerView);
        View card = row(cards, 0);
        assertEquals("Farm Animals", text(card, R.id.tv_biaoti_en));
        // The learning count shows 6 once the unit's words load, while spelling has not started
        // and reads 0/6.
        Server.until("the unit's words", () -> text(card, R.id.tv_jindu_dancixuexi).equals("6"));
        assertEquals("0/6", text(card, R.id.tv_jindu_dancipinxie));

        // The home is paused here so that resuming it later redraws the card.
        c.pause();
        A_dancilianxi_yibian spell = open(home, card.findViewById(R.id.layout_dancifuxi), A_dancilianxi_yibian.class).get();
        assertEquals("奶牛", text(spell, R.id.tv_jieshi));
        // Tapping c, o and w spells the first word; after two seconds of main-looper time the
        // progress reads 1/6 and the next meaning shows.
        tap(spell, BTS, "c", "o", "w");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1/6", text(spell, R.id.tv_jindu));
        assertEquals("猪", text(spell, R.id.tv_jieshi));

        c.resume();
        // the card is bound again when the counts come back, so it is looked up each time
        Server.until("the count back from the server", () -> text(row(cards, 0), R.id.tv_jindu_dancipinxie).equals("1/6"));
        assertEquals("第1遍", text(row(cards, 0), R.id.tv_dijibian_dancipinxie));
    }

    @Test
    public void usageTimeRanksTheUserAndTheAccountPageShowsThePolicyAndDeletesTheAccount() throws Exception {
        start();
        Login.qq("OLD_TIME", "小刚");
        // Whole minutes are counted: of 150000 pending, 2 minutes (120000) are taken and 30000
        // remains, as the next assertions check.
        hm.setPreference(RuntimeEnvironment.getApplication(), "未上传时长", String.valueOf(150_000));
        ActivityController<A_shouye> c = Robolectric.buildActivity(A_shouye.class).setup();
        A_shouye home = c.get();
        // The user is already signed in, so no login sheet is started.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);
        Server.until("two minutes today", () -> text(home, R.id.tv_jinrishichang).equals("2"));
        assertEquals("30000", hm.getPreference(RuntimeEnvironment.getApplication(), "未上传时长", ""));
        assertEquals("2", text(home, R.id.tv_leijishichang));
        // As the only user with time, this user ranks 1 with 2 minutes in total.
        assertEquals("1", text(home, R.id.tv_paiming));

        // Opened again, the home's ranking page shows the user on the day board.
        A_shouye again = Robolectric.buildActivity(A_shouye.class).setup().get();
        again.findViewById(R.id.layout_paihangbang).performClick();
        GridView day = again.findViewById(R.id.grid_zuixindaka);
        Server.until("the day board", () -> day.getAdapter().getCount() == 1);
        // The first cell of the day board is built directly from the adapter and must show this
        // user and 2 minutes.
        View first = day.getAdapter().getView(0, null, day);
        assertEquals("小刚", text(first, R.id.tv_nicheng));
        assertEquals("2分", text(first, R.id.tv2));

        // The account page is opened from the first home instance, not from the one used for the
        // ranking.
        A_wodezhanghao account = open(home, home.findViewById(R.id.layout_dengluxinxi), A_wodezhanghao.class).get();
        assertEquals("小刚", text(account, R.id.tv_nickname));
        A_webView_x5 policy = open(account, account.findViewById(R.id.layout_yinsi), A_webView_x5.class).get();
        assertTrue(ReadingTest.page(policy).contains("<html>"));
        account.findViewById(R.id.layout_zhuxiaozhanghao).performClick();
        // Confirming the deletion signs the user out, finishes the account page and starts the
        // login sheet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.until("signed out", account::isFinishing);
        assertFalse(User.getInstance(account).isLogin());
        assertEquals(A_denglu.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUnitsSentencesAreMatchedInRoundsOfThreeAndCounted() {
        start();
        Login.qq("OLD_UNIT", "小华");
        // The unit comes as a JSON extra; its id 201 appears again in the cache key awaited below.
        Intent unit = new Intent(RuntimeEnvironment.getApplication(), A_danyuanxiangqing.class)
                .putExtra("jsonText", "{\"id\":\"201\",\"cn\":\"水果\",\"en\":\"Fruit\"}");
        // the counts are drawn against the unit's items, which the first visit caches
        Robolectric.buildActivity(A_danyuanxiangqing.class, unit).setup();
        Server.until("the unit's items", () -> Server.cached("abc_getDanyuandanci201"));
        // The second build finds the items cached and can draw the counts against them.
        ActivityController<A_danyuanxiangqing> c = Robolectric.buildActivity(A_danyuanxiangqing.class, unit).setup();
        A_danyuanxiangqing detail = c.get();
        Server.until("the unit's counts", () -> text(detail, R.id.tv_jindu_lijupipei).equals("0/6"));
        c.pause();
        A_pipei_liju match = open(detail, detail.findViewById(R.id.layout_pipei_liju), A_pipei_liju.class).get();
        int[] bts = {R.id.bt_00, R.id.bt_01, R.id.bt_02, R.id.bt_03, R.id.bt_04, R.id.bt_05};
        // apple and 香蕉 do not match, so the progress stays at 0/6.
        tap(match, bts, "apple", "香蕉");
        assertEquals("0/6", text(match, R.id.tv_jindu));
        // Three correct pairs fill the first round and bring progress to 3/6; pear only shows once
        // that round is cleared.
        tap(match, bts, "apple", "苹果", "香蕉", "banana", "orange", "橙子");
        assertEquals("3/6", text(match, R.id.tv_jindu));
        tap(match, bts, "pear", "梨");
        assertEquals("4/6", text(match, R.id.tv_jindu));

        c.resume();
        // The resumed detail screen must show the 4/6 that came back from the server.
        Server.until("the count back from the server", () -> text(detail, R.id.tv_jindu_lijupipei).equals("4/6"));
    }

    @Test
    public void aPhoneticSymbolIsPlayedAndItsPracticeAnswered() {
        start();
        ActivityController<A_yinbiao_shouye> c = Robolectric.buildActivity(A_yinbiao_shouye.class).setup();
        A_yinbiao_shouye home = c.get();
        // All 48 symbols count as total, and none is learned yet.
        assertEquals("48", text(home, R.id.tv_zongshu));
        assertEquals("0", text(home, R.id.tv_yixue));

        A_yinbiao_diandu table = open(home, home.findViewById(R.id.tv_diandu), A_yinbiao_diandu.class).get();
        View symbol = row(table.findViewById(R.id.rv), 5);
        assertEquals("ə", text(symbol, R.id.tv));
        // Played sounds are cleared first, so only the sound of this click is checked.
        shadowOf(YinbiaofayinUtils.mSoundPoll).clearPlayed();
        symbol.performClick();
        assertTrue(shadowOf(YinbiaofayinUtils.mSoundPoll).wasResourcePlayed(R.raw.yinbiao_5));

        c.pause();
        // Clearing again before the practice opens means only the question's sound is found in the
        // scan below.
        shadowOf(YinbiaofayinUtils.mSoundPoll).clearPlayed();
        A_yinbiao_lianxi practice = open(home, home.findViewById(R.id.tv_lianxi), A_yinbiao_lianxi.class).get();
        int asked = -1;
        // Each of the 48 sound resources is checked, and the last one played is taken as the
        // question.
        for (int i = 0; i < 48; i++) {
            if (shadowOf(YinbiaofayinUtils.mSoundPoll).wasResourcePlayed(AppConfig.yinbiaofayin[i])) asked = i;
        }
        assertTrue("the question's sound", asked >= 0);
        RecyclerView grid = practice.findViewById(R.id.rv);
        // (asked + 1) % 48 always picks a different cell, wrapping 47 to 0, so the wrong answer
        // comes first and the right one after it.
        row(grid, (asked + 1) % 48).performClick();
        row(grid, asked).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.appPath_db_data, null, SQLiteDatabase.OPEN_READONLY);
             Cursor r = db.rawQuery("select dui, cuo, zongshu from yinbiao where id = ?", new String[]{String.valueOf(asked)})) {
            r.moveToFirst();
            // A wrong answer before the right one leaves 0 right, 1 wrong and 1 asked in the
            // symbol's row.
            assertEquals("0 1 1", r.getInt(0) + " " + r.getInt(1) + " " + r.getInt(2));
        }

        c.resume();
        // One symbol tried out of 48 leaves 47 still to learn.
        assertEquals("1", text(home, R.id.tv_yixue));
        assertEquals("剩余47", text(home, R.id.tv_weixue));
    }

    @Test
    public void aGrammarQuestionIsAnsweredAndCounted() {
        start();
        ActivityController<A_yufa_shouye> c = Robolectric.buildActivity(A_yufa_shouye.class).setup();
        A_yufa_shouye home = c.get();
        assertEquals("0", text(home, R.id.tv_yixue));
        c.pause();
        A_yufa_lianxi practice = open(home, home.findViewById(R.id.tv_zonghelianxi), A_yufa_lianxi.class).get();
        String blank = text(practice, R.id.tv_en);
        // The question shows the sentence with a blank of underscores in place of the answer.
        assertTrue(blank, blank.contains("______"));
        String en, daan;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.appPath_db_data, null, SQLiteDatabase.OPEN_READONLY);
             Cursor r = db.rawQuery("select en, daan from yufa where cn = ?", new String[]{text(practice, R.id.tv_cn)})) {
            assertTrue(r.moveToFirst());
            en = r.getString(0);
            daan = r.getString(1);
        }
        int[] options = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4, R.id.tv_option5};
        tap(practice, options, daan);
        // Choosing the answer fills the blank, so the shown sentence equals the full one from the
        // table.
        assertEquals(en, text(practice, R.id.tv_en));

        c.resume();
        assertEquals("1", text(home, R.id.tv_yixue));
        // One question answered counts as learned but not yet as mastered.
        assertEquals("0", text(home, R.id.tv_yizhangwo));
    }

    @Test
    public void anArticleIsOrderedSentenceBySentenceAndItsStudyCounted() {
        start();
        ActivityController<A_yuedubeisong> c = Robolectric.buildActivity(A_yuedubeisong.class).setup();
        A_yuedubeisong home = c.get();
        RecyclerView chapters = home.findViewById(R.id.rv);
        View first = row(chapters, 0);
        assertEquals("我的家", text(first, R.id.tv_biaoti));
        // The first chapter starts at 0/10.
        assertEquals("0/10", text(first, R.id.tv_jindu));

        c.pause();
        ActivityController<A_article> ac = open(home, first, A_article.class);
        A_article article = ac.get();
        Server.until("the article", () -> text(article, R.id.article_tv_title).equals("我的家"));
        ac.pause();
        A_paixu order = open(article, article.findViewById(R.id.bt_learn), A_paixu.class).get();
        // This article gives two sentences to order, so the progress starts at 1/2.
        assertEquals("1/2", text(order, R.id.tv_jindu));
        tap(order, BTS, "This", "is", "my", "home");
        // Three seconds of main-looper time let the screen move on to the next sentence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2/2", text(order, R.id.tv_jindu));
        tap(order, BTS, "I", "love", "my", "family");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the last sentence a finish panel shows, and its button closes the screen.
        assertTrue(order.findViewById(R.id.layout_finish).isShown());
        order.findViewById(R.id.bt_finish).performClick();
        assertTrue(order.isFinishing());

        ac.resume();
        // Resuming the article redraws the deep-study count as 1 of 10.
        assertEquals("深度学习 1/10", text(article, R.id.tv_shenduxuexi));
        c.resume();
        assertEquals("1", text(home, R.id.tv_yixue2));
        // The overall learned share is only checked as a number followed by a percent sign.
        assertTrue(text(home, R.id.tv_yixue).matches("[0-9.]+%"));
    }

    @Test
    public void aReadAloudChapterOpensAndItsReadingsCount() {
        start();
        ActivityController<A_langdu_shouye> c = Robolectric.buildActivity(A_langdu_shouye.class).setup();
        A_langdu_shouye home = c.get();
        RecyclerView chapters = home.findViewById(R.id.rv);
        View first = row(chapters, 0);
        assertEquals("春天", text(first, R.id.tv_title));
        assertEquals("2", text(home, R.id.tv_zongshu));

        // 开始学习 opens the first chapter while none has been opened.
        home.findViewById(R.id.tv_kaishixuexi).performClick();
        // This records the id of the chapter that 开始学习 started, to compare with the first row's
        // chapter.
        String started = shadowOf(home).getNextStartedActivity().getStringExtra("id");
        c.pause();
        A_langduxiangqing chapter = open(home, first, A_langduxiangqing.class).get();
        assertEquals(started, chapter.getIntent().getStringExtra("id"));
        Server.until("the chapter's text", () -> text(chapter, R.id.tv_en).equals("Spring is coming and the flowers are opening."));
        chapter.findViewById(R.id.tv_yiduwanyici).performClick();
        // Reading the chapter once brings it to 1 of 50 readings.
        assertEquals("已学1/50次", text(chapter, R.id.tv_jindu));

        c.resume();
        assertEquals("1/100", text(home, R.id.tv_weixue));
        // Two chapters of 50 readings give 100 in all, so 1 reading shows 1/100 and 1.00%.
        assertEquals("1.00%", text(home, R.id.tv_yixue));
        assertEquals("1/50", text(row(chapters, 0), R.id.tv_jindu));
    }

    @Test
    public void aTranslationChapterOpensWithTheEnglishHiddenAndItsPracticesCount() {
        start();
        ActivityController<A_fanyi> c = Robolectric.buildActivity(A_fanyi.class).setup();
        A_fanyi home = c.get();
        RecyclerView chapters = home.findViewById(R.id.rv);
        View first = row(chapters, 0);
        assertEquals("问路", text(first, R.id.tv_title));

        c.pause();
        A_fanyixiangqing chapter = open(home, first, A_fanyixiangqing.class).get();
        Server.until("the chapter's text", () -> text(chapter, R.id.tv_cn).equals("打扰一下，车站在哪里？"));
        // The English stays hidden until the show-translation button is pressed.
        assertFalse(chapter.findViewById(R.id.tv_en).isShown());
        chapter.findViewById(R.id.tv_xianshifanyi).performClick();
        assertTrue(chapter.findViewById(R.id.tv_en).isShown());
        chapter.findViewById(R.id.tv_yiduwanyici).performClick();
        assertEquals("已学1/20次", text(chapter, R.id.tv_jindu));

        c.resume();
        assertEquals("1/40", text(home, R.id.tv_weixue));
        // Here the total is 40, so one practice shows 1/40, which is 2.50%.
        assertEquals("2.50%", text(home, R.id.tv_yixue));
    }
}
