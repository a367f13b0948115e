/*
 * Tests the search screen's four tabs (dictionary, translation, articles, albums), the 生词 word
 * book with its categories and category manager, and the book's quiz, by clicking through real
 * activities under Robolectric. Each test builds a fresh home through home(). Static helpers
 * follow a click to the activity it started, show a tab's fragment, lay out a RecyclerView so its
 * rows exist, and read or type text. Screens that depend on the server are checked by waiting with
 * Server.until for a view state or a preference written from the answer. Server.forget drops a
 * cached answer first wherever a stale one could stand in for the one being awaited. Tests that
 * change the word book first call Login.qq with their own key and name.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import lorrorex.abcyingyu.View.Hm_StripViewPager_sousuo;
import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.A_beidanci;
import lorrorex.abcyingyu.activity.A_dict;
import lorrorex.abcyingyu.activity.A_fenleiguanli;
import lorrorex.abcyingyu.activity.A_shengciben;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_sousuo;
import lorrorex.abcyingyu.activity.A_zhuanjixiangqing;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.F_dict;
import lorrorex.abcyingyu.activity.F_fanyi;
import lorrorex.abcyingyu.activity.F_sousuowenzhang;
import lorrorex.abcyingyu.activity.F_sousuozhuanji;
import lorrorex.abcyingyu.activity.F_wode;
import lorrorex.abcyingyu.databinding.FFanyiBinding;
import lorrorex.abcyingyu.databinding.FSousuowenzhangBinding;
import lorrorex.abcyingyu.databinding.FSousuozhuanjiBinding;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, the dictionary, translation and the word book. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    /**
     * The application context, used for the preference and file-path lookups.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static A_shouye_pager home() {
        // Server.up() runs before the home is built, as it does for every test.
        Server.up();
        return Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup().get();
    }

    /** Clicks the view and starts the activity that the click started. */
    static <T extends Activity> ActivityController<T> follow(Activity from, View v, Class<T> type) {
        v.performClick();
        // idle() runs only the messages already due and does not move the clock, unlike the
        // two-second idle in WordModuleTest.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails on a wrong destination; if the click started nothing, i is null and this line
        // throws instead.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Returns the controller, so callers can pause and resume the new screen or just take its
        // activity.
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The home's search icon opens the search screen. */
    static A_sousuo search(A_shouye_pager home) {
        return follow(home, home.findViewById(R.id.iv_sousuo), A_sousuo.class).get();
    }

    /** Shows the fragment's page (a tab of the search screen or of the home) and returns its view. */
    static View page(FragmentActivity a, View tab, Class<? extends Fragment> type) {
        tab.performClick();
        // Commits the fragment transaction the tab click posted, so the fragment and its view are
        // attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first attached fragment of the given type wins; its view may still be null if
            // the fragment has no view yet.
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static View tab(A_sousuo s, int i) {
        // Tab order as the tests use it: 0 dictionary, 1 translation, 2 articles, 3 albums.
        return ((Hm_StripViewPager_sousuo) s.findViewById(R.id.svp)).tabTitleTextViews[i];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // A RecyclerView that was never measured and laid out creates no view holders. A 1080-wide
        // screen of up to 5000 pixels gives rows for the short lists used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    static View row(View root, int id, int position) {
        // Throws NullPointerException if the position is not among the laid-out rows.
        return list(root, id).findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(View root, int id) {
        RecyclerView.Adapter<?> a = ((RecyclerView) root.findViewById(id)).getAdapter();
        // Gives 0 while no adapter is set, so wait conditions can be checked before the first load
        // arrives. It does not lay out the list.
        return a == null ? 0 : a.getItemCount();
    }

    /** Looks the word up in the dictionary page and taps its add button once its state is known. */
    static void addWord(View dict, String word) {
        type(dict, R.id.et_input, word);
        click(dict, R.id.btn_search);
        // The word's saved state is kept in a preference under this prefix plus the word.
        String state = "单词收藏状态" + word;
        // Waits until the state is known to be "false". A word already in the book never reaches
        // "false", so the wait would not end.
        Server.until("the word's state", () -> hm.getPreference(app(), state, "").equals("false"));
        click(dict, R.id.ib_add);
        // "true" confirms the server accepted the add before the next word is looked up.
        Server.until("the word is added", () -> hm.getPreference(app(), state, "").equals("true"));
    }

    /** Multi-select in the word book, the first word, its delete button (which reads label) and yes. */
    static void deleteFirst(View book, String label) {
        click(book, R.id.iv_duoxuan);
        // The delete button's label shows the mode: 取消分类 inside a category, 删除 in 全部.
        assertEquals(label, text(book, R.id.tv_shanchu));
        click(row(book, R.id.rv, 0));
        click(book, R.id.layout_shanchu);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** 我的 → 生词: the word book. */
    /** Opens the word book; its categories are cached for any user, so the cache is emptied first. */
    static ActivityController<A_shengciben> wordBook(A_shouye_pager home) {
        // The 我的 tab must be shown first, because the 生词 entry lives in its view.
        View wode = page(home, home.findViewById(R.id.layout_wode), F_wode.class);
        Server.forget("get_dancishoucang_fenlei");
        return follow(home, wode.findViewById(R.id.layout_shengci), A_shengciben.class);
    }

    /** Opens the category manager from the book's last category row once its own load is answered. */
    static A_fenleiguanli manager(A_shengciben book) {
        View root = book.getWindow().getDecorView();
        // Three category rows are expected, with position 2 being the one that opens the manager.
        // Waiting for the cached answer as well means the book's own load has landed before its
        // cache is cleared.
        Server.until("the categories", () -> rows(root, R.id.rv_fenlei) == 3 && Server.cached("get_dancishoucang_fenlei"));
        Server.forget("get_dancishoucang_fenlei");
        A_fenleiguanli manager = follow(book, row(root, R.id.rv_fenlei, 2), A_fenleiguanli.class).get();
        // After the forget above, a cached entry can only come from the manager's own load.
        Server.until("the manager's categories", () -> Server.cached("get_dancishoucang_fenlei"));
        return manager;
    }

    @Test
    public void theDictionaryAnswersFromItsOwnDatabaseThenFromTheServerAndKeepsIt() {
        A_sousuo s = search(home());
        View dict = page(s, tab(s, 0), F_dict.class);
        type(dict, R.id.et_input, "Apple");
        click(dict, R.id.btn_search);
        // The query is shown in lower case, so the lookup is not case-sensitive for this word.
        assertEquals("apple", text(dict, R.id.tv_word));
        assertTrue(text(dict, R.id.tv_meaning), text(dict, R.id.tv_meaning).contains("苹果"));

        click(dict, R.id.ib_pronounce);
        File sound = new File(hm.getPath_wordMp3(app(), "apple", "us"));
        // The sound file is fetched asynchronously; more than 500 bytes shows real audio arrived.
        Server.until("the word's sound is fetched", () -> sound.length() > 500);

        String db = AppUtils.getPath_db_dict(app());
        // No local row for morning, so the meaning that follows must come from the server.
        assertEquals(0, DBU.execQuery(db, "select * from dict where word='morning'").getCount());
        type(dict, R.id.et_input, "morning");
        click(dict, R.id.btn_search);
        Server.until("the server's meaning", () -> text(dict, R.id.tv_meaning).contains("早晨"));
        Cursor c = DBU.execQuery(db, "select * from dict where word='morning'");
        // The server's answer is then stored in the dictionary database.
        assertTrue(c.getString(c.getColumnIndex("means")).contains("早晨"));

        type(dict, R.id.et_input, "快乐");
        click(dict, R.id.btn_search);
        ViewGroup cn = dict.findViewById(R.id.layout_cn);
        // A Chinese query lists its English words as children of layout_cn, with happy first.
        assertEquals("happy", ((TextView) cn.getChildAt(0)).getText().toString());

        type(dict, R.id.et_input, "abc中文");
        click(dict, R.id.btn_search);
        // A query mixing Latin and Chinese letters is refused with a toast.
        assertEquals("仅支持纯英文或者纯中文", ShadowToast.getTextOfLatestToast());
        click(dict, R.id.et_input);
        // Clicking the input shows the search history.
        assertEquals(View.VISIBLE, dict.findViewById(R.id.rv_history).getVisibility());
        assertEquals(3 + 1, rows(dict, R.id.rv_history));

        // A Chinese word with no row of its own shows none of the last word's meanings while the
        // server is asked.
        type(dict, R.id.et_input, "早晨");
        // No idle after the click, so the check below sees layout_cn right after the click, before
        // any answer is processed.
        dict.findViewById(R.id.btn_search).performClick();
        assertEquals(0, cn.getChildCount());
    }

    @Test
    public void translatesBothWaysKeepsTheHistoryAndReadsTheResult() {
        A_sousuo s = search(home());
        View v = page(s, tab(s, 1), F_fanyi.class);
        FFanyiBinding b = DataBindingUtil.getBinding(v);
        b.etContent.setText("Where there is a will, there is a way.");
        click(b.btnSubmit);
        // English to Chinese comes first; the layoutQiehuan click then swaps the direction.
        Server.until("the translation", () -> b.tvResult.getText().toString().equals("有志者，事竟成。"));

        click(b.layoutQiehuan);
        // After the swap, the left-hand language reads 中文.
        assertEquals("中文", b.tvZuo.getText().toString());
        b.etContent.setText("有志者，事竟成。");
        click(b.btnSubmit);
        Server.until("the translation", () -> b.tvResult.getText().toString().equals("Where there is a will, there is a way."));

        click(b.ivFayin);
        // Reading the result aloud writes xunfei.pcm under the app path; a non-empty file shows
        // audio was produced.
        assertTrue(new File(hm.getPath_app(app()) + "xunfei.pcm").length() > 0);
        b.etContent.setText("");
        // Clearing the input hides the previous result.
        assertEquals(View.GONE, b.tvResult.getVisibility());
        // The last text translated heads the history list.
        assertEquals("有志者，事竟成。", ((TextView) row(v, R.id.rv_history, 0).findViewById(R.id.tv_danci)).getText().toString());
        assertEquals(3, rows(v, R.id.rv_history));
    }

    @Test
    public void searchesArticlesAndAlbumsAndOpensAResult() {
        A_sousuo s = search(home());
        View articles = page(s, tab(s, 2), F_sousuowenzhang.class);
        FSousuowenzhangBinding b = DataBindingUtil.getBinding(articles);
        b.etInput.setText("Rainy");
        click(b.tvSousuo);
        Server.until("the articles found", () -> rows(articles, R.id.rv) == 1);
        // The one article found for "Rainy" has the Chinese title 下雨天.
        assertEquals("下雨天", text(row(articles, R.id.rv, 0), R.id.tv_biaoti_cn));
        click(row(articles, R.id.rv, 0));
        Intent article = shadowOf(s).getNextStartedActivity();
        assertEquals(A_article.class.getName(), article.getComponent().getClassName());
        // The article screen receives the article's id as the "id" extra.
        assertEquals("1002", article.getStringExtra("id"));

        View albums = page(s, tab(s, 3), F_sousuozhuanji.class);
        FSousuozhuanjiBinding z = DataBindingUtil.getBinding(albums);
        z.etInput.setText("花园");
        click(albums, R.id.tv_sousuo);
        Server.until("the albums found", () -> rows(albums, R.id.rv) == 1);
        click(row(albums, R.id.rv, 0));
        Intent album = shadowOf(s).getNextStartedActivity();
        assertEquals(A_zhuanjixiangqing.class.getName(), album.getComponent().getClassName());
        assertEquals("b1", album.getStringExtra("id"));
        // Opening an album also keeps its details in the preference bookInfo_b1.
        assertTrue(hm.getPreference(app(), "bookInfo_b1", "").contains("The Little Garden"));

        z.etInput.setText("nothing like this");
        click(albums, R.id.tv_sousuo);
        Server.until("no album", () -> "暂无相关专辑".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no albums gives a toast and leaves the list empty.
        assertEquals(0, rows(albums, R.id.rv));
    }

    @Test
    public void aWordFromTheDictionaryGoesToTheBookMovesToANewCategoryAndIsDeleted() {
        Login.qq("WORDS_BOOK", "小词");
        A_shouye_pager home = home();
        A_sousuo s = search(home);
        View dict = page(s, tab(s, 0), F_dict.class);
        for (String w : new String[]{"apple", "water", "school"}) {
            // Each word is added through the dictionary and confirmed before the next one.
            addWord(dict, w);
        }
        ActivityController<A_shengciben> c = wordBook(home);
        A_shengciben book = c.get();
        View root = book.getWindow().getDecorView();
        Server.until("the book's words", () -> rows(root, R.id.rv) == 3);
        // school, added last, is the first row.
        assertEquals("school", text(row(root, R.id.rv, 0), R.id.tv_word));

        // A tap shows the hidden meaning, a second one opens the word.
        click(row(root, R.id.rv, 0));
        click(row(root, R.id.rv, 0));
        Intent i = shadowOf(book).getNextStartedActivity();
        A_dict detail = Robolectric.buildActivity(A_dict.class, i).setup().get();
        assertEquals("单词详情", text(detail.getWindow().getDecorView(), R.id.tv_pageTitle));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_search).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_jixu).getVisibility());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_meaning).contains("学校"));

        // The last category row opens the category manager, where a new category is added.
        A_fenleiguanli manager = manager(book);
        click(manager.findViewById(R.id.btn_tianjiafenlei));
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) add.findViewById(R.id.et_biaoqian)).setText("学习");
        click(add.findViewById(R.id.btn_queding));
        Server.until("the new category", () -> rows(manager.getWindow().getDecorView(), R.id.rv) == 1);
        manager.finish();
        // Resuming the book reloads its categories: the three rows seen before plus 学习 gives 4.
        c.pause().resume();
        assertEquals(4, rows(root, R.id.rv_fenlei));

        // Multi-select: school goes to the new category.
        click(root, R.id.iv_duoxuan);
        click(row(root, R.id.rv, 0));
        click(root, R.id.layout_tianjiadao);
        // The move reloads 全部; its answer is stored under the category current when it lands, so
        // wait for it before choosing another category.
        hm.setPreference(book, "get_dancishoucang_fenleidedanci全部", "");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Server.until("moved", () -> ("已添加到：学习").equals(ShadowToast.getTextOfLatestToast()));
        Server.until("全部 reloaded", () -> !hm.getPreference(book, "get_dancishoucang_fenleidedanci全部", "").isEmpty());
        // Position 2 is now 学习, as the title check confirms.
        click(row(root, R.id.rv_fenlei, 2));
        assertEquals("学习", text(root, R.id.tv_biaoti));
        Server.until("the category's words", () -> rows(root, R.id.rv) == 1);
        assertEquals("school", text(row(root, R.id.rv, 0), R.id.tv_word));

        // Deleting in a category only takes the word out of it; deleting in 全部 removes it from the book.
        hm.setPreference(book, "get_dancishoucang_fenleidedanci学习", "");
        // Inside a category the delete button reads 取消分类, and using it only takes the word out of
        // that category.
        deleteFirst(root, "取消分类");
        Server.until("out of the category", () -> rows(root, R.id.rv) == 0
                && !hm.getPreference(book, "get_dancishoucang_fenleidedanci学习", "").isEmpty());
        // The multi-select menu is hidden again once the delete is done.
        assertEquals(View.GONE, root.findViewById(R.id.layout_yinchangcaidan).getVisibility());
        hm.setPreference(book, "get_dancishoucang_fenleidedanci全部", "");
        // Position 0 is 全部, where the word removed from the category is still one of all 3.
        click(row(root, R.id.rv_fenlei, 0));
        Server.until("all words", () -> rows(root, R.id.rv) == 3
                && !hm.getPreference(book, "get_dancishoucang_fenleidedanci全部", "").isEmpty());
        deleteFirst(root, "删除");
        // Deleting from 全部 removes the word from the book, leaving 2.
        Server.until("deleted", () -> rows(root, R.id.rv) == 2);
        click(root, R.id.tv_beidanci);
        // With 2 words left, the quiz is refused: it needs more than 4 words.
        assertEquals("超过4个生词方可学习", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCategoryManagerRefusesReservedNamesReordersAndDeletes() {
        Login.qq("WORDS_CATEGORIES", "小类");
        A_shouye_pager home = home();
        A_fenleiguanli manager = manager(wordBook(home).get());
        View m = manager.getWindow().getDecorView();
        // each add sends the whole list as last loaded, so every answer is awaited before the next
        for (String name : new String[]{"全部", "动物", "颜色"}) {
            click(m, R.id.btn_tianjiafenlei);
            AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) add.findViewById(R.id.et_biaoqian)).setText(name);
            click(add.findViewById(R.id.btn_queding));
            // 全部 is expected to be refused, so no answer is awaited for it; the final count of two
            // confirms it was not added.
            if (!name.equals("全部")) Server.until(name, () -> !add.isShowing());
        }
        Server.until("two categories", () -> rows(m, R.id.rv) == 2);
        // The newest category is listed first.
        assertEquals("颜色", text(row(m, R.id.rv, 0), R.id.tv_mingcheng));

        // The move-down button on the top row swaps it with the row below.
        click(row(m, R.id.rv, 0).findViewById(R.id.ib_xiayi));
        Server.until("moved down", () -> text(row(m, R.id.rv, 0), R.id.tv_mingcheng).equals("动物"));
        assertEquals("颜色", text(row(m, R.id.rv, 1), R.id.tv_mingcheng));

        click(row(m, R.id.rv, 0).findViewById(R.id.ib_shanchu));
        // Confirms the delete of the top row, 动物, leaving 颜色.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Server.until("deleted", () -> rows(m, R.id.rv) == 1);
        assertEquals("颜色", text(row(m, R.id.rv, 0), R.id.tv_mingcheng));
    }

    @Test
    public void theQuizMarksAWrongAndARightAnswer() {
        Login.qq("WORDS_QUIZ", "小测");
        A_shouye_pager home = home();
        A_sousuo s = search(home);
        View dict = page(s, tab(s, 0), F_dict.class);
        for (String w : new String[]{"apple", "water", "school", "book"}) {
            addWord(dict, w);
        }
        A_shengciben book = wordBook(home).get();
        View root = book.getWindow().getDecorView();
        Server.until("the book's words", () -> rows(root, R.id.rv) == 4);
        A_beidanci quiz = follow(book, root.findViewById(R.id.tv_beidanci), A_beidanci.class).get();

        String question = ((TextView) quiz.findViewById(R.id.tv_question)).getText().toString();
        Word w = new Word();
        // The question word's entry is parsed so its meaning can pick out the right option; the
        // last option that differs becomes the wrong one.
        w.parseFromDictJson(app(), AppUtils.get_danciJson(app(), question));
        Button right = null, wrong = null;
        for (int id : new int[]{R.id.btn_option1, R.id.btn_option2, R.id.btn_option3, R.id.btn_option4}) {
            Button b = quiz.findViewById(id);
            if (b.getText().toString().equals(w.getMeans())) {
                right = b;
            } else {
                wrong = b;
            }
        }
        assertNotEquals("", w.getMeans());
        click(wrong);
        // A wrong choice turns orange and stops taking clicks.
        assertEquals(Color.parseColor("#f2693d"), wrong.getCurrentTextColor());
        assertFalse(wrong.isClickable());
        click(right);
        // The right choice turns green.
        assertEquals(Color.parseColor("#4daf7b"), right.getCurrentTextColor());
        // Two seconds of looper time let the delayed move to the next question run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", ((TextView) quiz.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(question, ((TextView) quiz.findViewById(R.id.tv_historyWord)).getText().toString());
        // The next question makes the options clickable again, and the answered word appears in
        // the history strip.
        assertTrue(wrong.isClickable());
    }
}
