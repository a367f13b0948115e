/*
 * Drives the article screen and what opens from it: feed rows, word lookup, line reading, rating
 * and favourite, sentence-order practice, offline audio with the downloads list, and a web page
 * from the feed's notice. home starts the server and the app and waits for more than two feed
 * rows; article lays out the feed list, clicks a row and builds the article from the next started
 * intent, keeping its controller in the static field shown so a test can drive its lifecycle.
 * window searches the window manager's views from the newest so pop-up windows are found, and
 * tapWord sends one touch-up event at a point computed from the text layout. Some tests compare
 * the screens with what the server answers directly.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.A_beisong;
import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_langdu;
import lorrorex.abcyingyu.activity.A_paixu;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.activity.A_wodexiazai;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.TextView_getWord;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Reading an article, practising it, offline audio and my downloads, and web pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /** Starts the app and waits for the home feed's article rows. */
    static A_shouye_pager home() {
        // The server is brought up before the home activity asks it for the feed.
        Server.up();
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup().get();
        // feedList can be null until the first fragment's view exists, so it is checked before the
        // row count.
        Server.until("home feed", () -> feedList(home) != null && feedList(home).getAdapter().getItemCount() > 2);
        return home;
    }

    static RecyclerView feedList(A_shouye_pager home) {
        // The first attached fragment is taken to be the feed page.
        View page = home.getSupportFragmentManager().getFragments().get(0).getView();
        return page == null ? null : page.findViewById(R.id.rv);
    }

    static Intent next(Activity a) {
        // Idling first lets a click's posted work start its activity before the next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Controller of the article last built by article(); each call replaces it, and a test uses it
     * to pause, stop and destroy the screen.
     */
    static ActivityController<A_article> shown;

    /** Taps the feed's article row at the position and opens the article it starts, once shown. */
    static A_article article(A_shouye_pager home, int position) {
        RecyclerView rv = feedList(home);
        // Width is exactly 1080 and the height spec is unspecified; laying out 6000 high makes the
        // rows at the positions used exist, since findViewByPosition returns null for a row not
        // laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 6000);
        rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.layout_aritcle_witdThumb).performClick();
        Intent open = next(home);
        assertEquals(A_article.class.getName(), open.getComponent().getClassName());
        shown = Robolectric.buildActivity(A_article.class, open).setup();
        A_article a = shown.get();
        ViewGroup lines = a.findViewById(R.id.layout_contentContainer);
        Server.until("article lines", () -> lines.getChildCount() > 0);
        return a;
    }

    /** Opens the article's menu and taps favourite once the menu's own ask for the state is answered. */
    static void favourite(A_article a) {
        // The favourite state is cached under this id-based key; forgetting it makes the menu's
        // own request the one waited for before the tap.
        String state = "get_wenzhangshoucang_" + a.getIntent().getStringExtra("id");
        Server.forget(state);
        a.findViewById(R.id.iv_gengduo_dibu).performClick();
        Server.until("favourite state", () -> Server.cached(state));
        a.findViewById(R.id.layout_shoucangwenzhang).performClick();
    }

    static String get(String url) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream even if reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page that the web screen's view loaded, as the server gives it. */
    static String page(A_webView_x5 w) throws Exception {
        // Fetches the URL the web view holds a second time, so the test checks what the server
        // gives rather than what the view rendered.
        return get(((com.tencent.smtt.sdk.WebView) w.findViewById(R.id.webView)).getUrl());
    }

    static List<String> texts(ViewGroup g) {
        List<String> out = new ArrayList<>();
        // Assumes every child is a TextView; texts are trimmed before comparing.
        for (int i = 0; i < g.getChildCount(); i++) out.add(((TextView) g.getChildAt(i)).getText().toString().trim());
        return out;
    }

    /** The view with the id in the topmost window that holds one (pop-up windows included). */
    static View window(A_article a, int id) {
        // Views are scanned from the end, the most recently added window first, and windows not
        // shown are skipped, so a pop-up over the article wins.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(id);
            if (v != null && views.get(i).isShown()) return v;
        }
        return null;
    }

    /** Taps the word in the first English line that holds it, as a finger would. */
    static void tapWord(A_article a, String word) {
        ViewGroup lines = a.findViewById(R.id.layout_contentContainer);
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (!(lines.getChildAt(i) instanceof TextView_getWord)) continue;
            TextView_getWord tv = (TextView_getWord) lines.getChildAt(i);
            // at is the word's index plus one, so a missing word gives 0; e.g. a word at index 10
            // gives 11, one character inside it rather than on its edge.
            int at = tv.getText().toString().indexOf(word) + 1;
            if (at == 0) continue;
            Layout l = tv.getLayout();
            int line = l.getLineForOffset(at);
            // The point is the word's horizontal position plus 50, and the line's vertical middle
            // plus 30.
            float x = l.getPrimaryHorizontal(at) + 50, y = (l.getLineTop(line) + l.getLineBottom(line)) / 2f + 30;
            long t = SystemClock.uptimeMillis();
            // Only an up event is sent; the line view must act on it alone.
            tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no line holds " + word);
    }

    @Test
    public void anArticleOpensFromTheFeedAndShowsItsLines() throws Exception {
        A_shouye_pager home = home();
        A_article a = article(home, 1);
        String id = a.getIntent().getStringExtra("id");
        // Each content entry gives two rows, its English at 2i and its Chinese at 2i+1, so the
        // screen holds twice as many rows as entries.
        JSONArray content = new JSONObject(get("http://app-server.example/api/getArticleJson2?id=" + id)).getJSONArray("content");
        List<String> shown = texts(a.findViewById(R.id.layout_contentContainer));
        assertEquals(content.length() * 2, shown.size());
        for (int i = 0; i < content.length(); i++) {
            assertEquals(content.getJSONObject(i).getString("en"), shown.get(2 * i));
            assertEquals(content.getJSONObject(i).getString("cn"), shown.get(2 * i + 1));
        }
        // the recommendations and the browsing history
        ViewGroup related = a.findViewById(R.id.layout_randomArticle);
        Server.until("recommendations", () -> related.getChildCount() > 0);
        related.getChildAt(0).performClick();
        assertEquals(A_article.class.getName(), next(a).getComponent().getClassName());
        // The browsing history's first row must be the article just opened.
        Cursor c = DBU.execQuery(AppUtils.getPath_db(a), "select wenzhangid from liulanjilu");
        assertTrue(c.moveToFirst());
        assertEquals(id, c.getString(0));
    }

    /**
     * Native graphics mode gives a real text layout, so the offsets tapWord computes match where
     * words lie.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAWordShowsItsMeaningFromTheLocalDictionaryElseFromTheServerElseSaysThereIsNone() {
        A_article a = article(home(), 0);
        // Each word is tapped and read from the topmost window: the first is waited for from the
        // server, the second is asserted at once with no wait, and the third must end in the
        // no-meaning message.
        tapWord(a, "morning");
        TextView meaning = (TextView) window(a, R.id.tv_meaning);
        Server.until("meaning from the server", () -> meaning.getText().toString().contains("早晨"));
        tapWord(a, "water");
        assertTrue(((TextView) window(a, R.id.tv_meaning)).getText().toString().contains("水域"));
        tapWord(a, "every");
        TextView none = (TextView) window(a, R.id.tv_meaning);
        Server.until("no meaning from the server", () -> none.getText().toString().equals("该单词暂无解释"));
    }

    @Test
    public void aTapOnALinesLeftEdgeReadsThatLineAndKeepsIt() {
        A_article a = article(home(), 0);
        TextView_getWord first = (TextView_getWord) ((ViewGroup) a.findViewById(R.id.layout_contentContainer)).getChildAt(0);
        String line = first.getText().toString();
        long t = SystemClock.uptimeMillis();
        // x 0 is the line's left edge; the tapped line must keep its text and take the highlight
        // colour.
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(line, first.getText().toString());
        assertEquals(Color.parseColor("#F0693B"), first.getCurrentTextColor());
    }

    @Test
    public void anArticleShownInChineseOnlyClosesCleanly() {
        A_shouye_pager home = home();
        // Set before the article opens so the screen starts in Chinese-only mode.
        hm.setPreference(home, "article_language", "cn");
        A_article a = article(home, 0);
        assertEquals("仅中文", ((TextView) a.findViewById(R.id.tv_zhongying)).getText().toString());
        // Drives the stored controller through to destroy.
        shown.pause().stop().destroy();
    }

    @Test
    public void ratingAndFavouriteAreKeptByTheServer() {
        Login.qq("READER_RATE", "读者");
        A_shouye_pager home = home();
        A_article a = article(home, 2);
        String id = a.getIntent().getStringExtra("id");
        TextView like = a.findViewById(R.id.tv_xihuan);
        Server.until("rating", () -> like.getText().toString().startsWith("喜欢 "));
        // substring(3) drops the label's three-character prefix and leaves the count.
        int before = Integer.parseInt(like.getText().toString().substring(3));
        like.performClick();
        Server.until("rated", () -> like.getText().toString().equals("喜欢 " + (before + 1)));
        // A second tap must be refused with a toast rather than raise the count.
        like.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已评价过，不能重复评价", ShadowToast.getTextOfLatestToast());
        favourite(a);
        ImageView star = a.findViewById(R.id.article_ib_fav);
        Server.until("favourite", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_green);
        a.finish();

        // another device of the same user: nothing cached
        hm.setPreference(a, "文章评价" + id, "");
        // With both cached keys cleared, the reopened article must get its rating and favourite
        // back from the server.
        hm.setPreference(a, "get_wenzhangshoucang_" + id, "");
        A_article again = article(home, 2);
        TextView like2 = again.findViewById(R.id.tv_xihuan);
        Server.until("rating again", () -> like2.getText().toString().equals("喜欢 " + (before + 1)));
        // Opening the menu sets off the favourite request whose answer turns the star green.
        again.findViewById(R.id.iv_gengduo_dibu).performClick();
        ImageView star2 = again.findViewById(R.id.article_ib_fav);
        Server.until("favourite again", () -> shadowOf(star2.getDrawable()).getCreatedFromResId() == R.drawable.star_green);
    }

    @Test
    public void anArticleTheServerLacksOffersAReloadAndItsFavouriteAsksToSignIn() {
        Server.up();
        StartTest.start();
        // The server has no article with id "0", so loading must fail.
        A_article a = Robolectric.buildActivity(A_article.class, new Intent().putExtra("id", "0")).setup().get();
        TextView loading = a.findViewById(R.id.tv_loading);
        Server.until("load failure", () -> loading.getText().toString().startsWith("加载失败"));
        // The clickable loading layout is what offers the reload.
        assertTrue(a.findViewById(R.id.layout_loading).isClickable());
        // No sign-in happened in this test, so favouriting must start the sign-in screen.
        a.findViewById(R.id.layout_shoucangwenzhang).performClick();
        assertEquals(A_denglu.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void sentenceOrderPracticeAcceptsTheRightOrderAndRejectsAWrongOne() {
        A_article a = article(home(), 3);
        a.findViewById(R.id.bt_learn).performClick();
        Intent i = next(a);
        A_paixu p = Robolectric.buildActivity(A_paixu.class, i).setup().get();
        TextView progress = p.findViewById(R.id.tv_jindu);
        String sentence = ((TextView) p.findViewById(R.id.tv_sentence_en)).getText().toString();
        List<String> words = new ArrayList<>();
        for (String w : sentence.split("[^'A-Za-z]+")) if (!w.isEmpty()) words.add(w);
        int[] bts = {R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6};
        Button wrong = null;
        // wrong ends as the last visible button whose text differs from the first word; if none
        // exists it stays null and the click throws.
        for (int b : bts) {
            Button bt = p.findViewById(b);
            if (bt.getVisibility() == View.VISIBLE && !bt.getText().toString().equals(words.get(0))) wrong = bt;
        }
        wrong.performClick();
        assertTrue(wrong.isActivated());
        // Taps the words in sentence order; when a word shows on two buttons the last visible one
        // is taken, and a right pick must not be activated.
        for (String w : words) {
            Button pick = null;
            for (int b : bts) {
                Button bt = p.findViewById(b);
                if (bt.getVisibility() == View.VISIBLE && bt.getText().toString().equals(w)) pick = bt;
            }
            assertNotNull(w, pick);
            pick.performClick();
            assertFalse(pick.isActivated());
        }
        // Compares the progress with its own total, so it must read 1 of whatever the total is.
        assertEquals("1/" + progress.getText().toString().split("/")[1], progress.getText().toString());
        // Three seconds of looper time must move the practice on to the second sentence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(progress.getText().toString().startsWith("2/"));

        // recite and read aloud open with the article's first line
        a.findViewById(R.id.btn_shenduxuexi2).performClick();
        A_beisong b = Robolectric.buildActivity(A_beisong.class, next(a)).setup().get();
        assertEquals(sentence, ((TextView) b.findViewById(R.id.tv_sentence_en)).getText().toString());
        a.findViewById(R.id.layout_langdu).performClick();
        A_langdu l = Robolectric.buildActivity(A_langdu.class, next(a)).setup().get();
        assertEquals(sentence, ((TextView) l.findViewById(R.id.tv_sentence_en)).getText().toString());
    }

    @Test
    public void aDownloadedArticleAppearsInMyDownloadsAndCanBeDeleted() {
        A_shouye_pager home = home();
        A_article a = article(home, 4);
        String title = ((TextView) a.findViewById(R.id.article_tv_title)).getText().toString().trim();
        a.findViewById(R.id.iv_gengduo_dibu).performClick();
        a.findViewById(R.id.layout_xiazaiyinpin).performClick();
        TextView hint = a.findViewById(R.id.tv_yeneitishi);
        // Waits at most 100 steps of 100 ms, ten seconds of looper time, for the done message.
        for (int n = 0; n < 100 && !hint.getText().toString().equals("下载完成"); n++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("下载完成", hint.getText().toString());
        // One audio file is expected per English line, which is half the content rows since each
        // line also has its Chinese row.
        File[] wavs = new File(hm.getPath_app(a) + "data/xunfeilangdu/").listFiles();
        assertEquals(((ViewGroup) a.findViewById(R.id.layout_contentContainer)).getChildCount() / 2, wavs.length);
        a.finish();

        // Clicking this tab attaches its fragment, the fifth one at index 4, whose view holds the
        // downloads entry.
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.findViewById(R.id.layout_pager));
        tabs.layoutWode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.layout_wodexiazai).performClick();
        Intent i = next(home);
        A_wodexiazai d = Robolectric.buildActivity(A_wodexiazai.class, i).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv);
        // An unspecified measure then a layout makes the first row exist as child 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_biaoti)).getText().toString());
        row.performClick();
        assertEquals(A_article.class.getName(), next(d).getComponent().getClassName());
        // Edit mode shows each row's delete button; laying out again rebinds the row so the button
        // can be clicked.
        d.findViewById(R.id.tv_bianji).performClick();
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(0).findViewById(R.id.tv_shanchu).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        // A fresh downloads screen from the same intent must show the empty message, so the
        // deletion was kept.
        A_wodexiazai again = Robolectric.buildActivity(A_wodexiazai.class, i).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_wuneirong).getVisibility());
    }

    @Test
    public void aWebPageOpensFromTheFeedsNotice() throws Exception {
        A_shouye_pager home = home();
        View notice = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv);
        notice.performClick();
        Intent i = next(home);
        assertEquals(A_webView_x5.class.getName(), i.getComponent().getClassName());
        A_webView_x5 w = Robolectric.buildActivity(A_webView_x5.class, i).setup().get();
        com.tencent.smtt.sdk.WebView web = w.findViewById(R.id.webView);
        // The url extra must reach the web view unchanged.
        assertEquals(i.getStringExtra("url"), web.getUrl());
        assertTrue(page(w).contains("<html>"));
    }
}
