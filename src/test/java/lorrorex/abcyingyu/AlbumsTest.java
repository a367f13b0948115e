/*
 * Robolectric tests for home page 2 (F_zhuanji) and the screens it leads to, plus the news feed,
 * store, category article lists and bulletins, which are built directly. The class-wide h2000dp
 * qualifier makes the screen tall, and several waits count laid-out children with getChildCount,
 * which counts only attached rows. home() starts the app and waits for page 2. book() builds on it
 * to open a book, and open() takes the next started intent, checks its class and builds that
 * activity. views() collects views recursively, and texts(), row(), click() and web() are built on
 * it; host() attaches a lone fragment to a bare FragmentActivity.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorrorex.abcyingyu.activity.A_article;
import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_fenleiwenzhangliebiao;
import lorrorex.abcyingyu.activity.A_fenleizhuanjiliebiao;
import lorrorex.abcyingyu.activity.A_radio;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_store;
import lorrorex.abcyingyu.activity.A_storeDetail;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.activity.A_zhuanjixiangqing;
import lorrorex.abcyingyu.activity.F_categoryArticleList;
import lorrorex.abcyingyu.activity.F_dongfangtoutiao;
import lorrorex.abcyingyu.activity.F_wode;
import lorrorex.abcyingyu.activity.F_zhuanji;
import lorrorex.abcyingyu.adapter.Adapter_bulletin_fragment;
import lorrorex.abcyingyu.adapter.Adapter_bulletin_pager;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.hm.a.hm;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Albums, books and radio from home page 2, and the screens that no route opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AlbumsTest {

    /** Starts the app, opens home page 2 and waits for its served list (header and three books). */
    static A_shouye_pager home() {
        Server.up();
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup().get();
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.findViewById(R.id.layout_pager));
        tabs.layoutZhuti.performClick();
        RecyclerView rv = fragment(home, F_zhuanji.class).getView().findViewById(R.id.rv);
        // Waits for both the adapter count and the attached rows, because row() and click() search
        // only attached children; the four items are the header and three books.
        Server.until("page 2 lists the books", () -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() == 4);
        return home;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of that type and fails with its simple name when there is
        // none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static List<String> texts(View v) {
        List<TextView> views = new ArrayList<>();
        // Includes v itself if it is a TextView, then its descendants depth first, so the texts
        // come in view-tree order.
        views(v, TextView.class, views);
        List<String> texts = new ArrayList<>();
        views.forEach(t -> texts.add(t.getText().toString()));
        return texts;
    }

    static View row(RecyclerView rv, String text) {
        // Searches only attached children, and takes the first row that has a TextView with
        // exactly that text.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Taps the grid entry showing that text in home page 2's header. */
    static void click(View header, String text) {
        List<GridView> grids = new ArrayList<>();
        views(header, GridView.class, grids);
        for (GridView g : grids) {
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each grid cell is cast straight to TextView, so a grid whose cells are other
                // views would throw here.
                if (((TextView) g.getChildAt(i)).getText().toString().equals(text)) {
                    // Passes the position as both the position and the id.
                    g.performItemClick(g.getChildAt(i), i, i);
                    return;
                }
            }
        }
        throw new AssertionError(text);
    }

    static <T> void views(View v, Class<T> type, List<T> into) {
        // Pre-order: v is added before its children. The ViewGroup check in the loop condition
        // makes a leaf view run no iterations.
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** The platform web view inside the screen's X5 web view. */
    static android.webkit.WebView web(Activity a) {
        List<android.webkit.WebView> into = new ArrayList<>();
        views(a.getWindow().getDecorView(), android.webkit.WebView.class, into);
        // Takes the first platform WebView in tree order; get(0) throws if the screen has none.
        return into.get(0);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Opens the book of that title from home page 2 and waits for its chapters. */
    static A_zhuanjixiangqing book(String title) {
        // Each call starts a fresh app and home page.
        A_shouye_pager home = home();
        RecyclerView rv = fragment(home, F_zhuanji.class).getView().findViewById(R.id.rv);
        row(rv, title).findViewById(R.id.layout_book).performClick();
        A_zhuanjixiangqing book = open(home, A_zhuanjixiangqing.class);
        RecyclerView chapters = book.findViewById(R.id.rv);
        Server.until("the chapters", () -> chapters.getAdapter().getItemCount() == 4 && chapters.getChildCount() == 4);
        return book;
    }

    @Test
    public void homePage2ShowsTheServedCategoriesRadiosAndBooksAndACategoryListsItsBooks() {
        A_shouye_pager home = home();
        RecyclerView rv = fragment(home, F_zhuanji.class).getView().findViewById(R.id.rv);
        List<String> shown = texts(rv);
        // Each expected text must appear somewhere under the list; on failure the message shows
        // everything that was shown.
        for (String t : new String[]{"分类", "小说", "寓言", "旅行", "电台", "English Radio", "小花园", "章节：3"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        // Child 0 of the list is the header row that holds the grids.
        click(rv.getChildAt(0), "寓言");
        A_fenleizhuanjiliebiao category = open(home, A_fenleizhuanjiliebiao.class);
        RecyclerView books = category.findViewById(R.id.rv);
        Server.until("the category's books", () -> books.getChildCount() == 1);
        assertEquals("城里老鼠和乡下老鼠", ((TextView) books.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        books.getChildAt(0).performClick();
        // The category's one book opens its detail with id "b2".
        assertEquals("b2", open(category, A_zhuanjixiangqing.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theBannerAndARadioOpenTheirWebPages() {
        A_shouye_pager home = home();
        View header = ((RecyclerView) fragment(home, F_zhuanji.class).getView().findViewById(R.id.rv)).getChildAt(0);
        header.findViewById(R.id.iv).performClick();
        A_webView_x5 page = open(home, A_webView_x5.class);
        // The shadow WebView records the URL of the last load call.
        assertEquals("http://reading-site.example/zhuanji_banner.html", shadowOf(web(page)).getLastLoadedUrl());

        click(header, "English Radio");
        A_radio radio = open(home, A_radio.class);
        android.webkit.WebView view = web(radio);
        assertEquals("http://reading-site.example/radio.html", shadowOf(view).getLastLoadedUrl());
        // the radio page keeps every link from navigating, and runs its script once a page is loaded
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/"));
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://reading-site.example/radio.html");
        assertEquals("javascript:void(0)", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aBookOpensWithItsChaptersAndAChapterOpensTheArticle() {
        A_zhuanjixiangqing book = book("小花园");
        RecyclerView chapters = book.findViewById(R.id.rv);
        // The synopsis is checked in a separate wait, after the chapters.
        Server.until("the synopsis", () -> texts(chapters).contains("艾米在老房子里找到一袋种子，她的小花园慢慢开满了花。"));
        row(chapters, "第二章 等待").performClick();
        A_article article = open(book, A_article.class);
        Server.until("the chapter's text", () -> texts(article.getWindow().getDecorView())
                .contains("Every morning Amy watered the seeds."));
    }

    @Test
    public void theOfflineCopyWritesTheChaptersThatTheArticleThenReadsFirst() {
        A_zhuanjixiangqing book = book("城里老鼠和乡下老鼠");
        book.findViewById(R.id.layout_download).performClick();
        // The download starts only after the confirm dialog's positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Chapter files are named by chapter id, so book b2 with three chapters gives b2c1.json to
        // b2c3.json.
        File dir = new File(hm.getPath_app(book) + "mryyyd/articles-5/");
        Server.until("three chapter files", () -> new File(dir, "b2c1.json").exists() && new File(dir, "b2c2.json").exists()
                && new File(dir, "b2c3.json").exists());
        // The article is built straight from an id extra, without going through the book.
        Intent chapter = new Intent(book, A_article.class).putExtra("id", "b2c3");
        A_article article = Robolectric.buildActivity(A_article.class, chapter).setup().get();
        // shown at once from the file, before any answer of the server could arrive
        assertTrue(texts(article.getWindow().getDecorView()).toString().contains("A big cat ran into the room."));
    }

    @Test
    public void aFavouriteAlbumIsCountedOnMyPageAndAsksForSignInFirst() {
        A_zhuanjixiangqing book = book("伦敦一周");
        book.findViewById(R.id.iv_fav).performClick();
        // When signed out, tapping the favourite opens the login screen instead.
        assertEquals(A_denglu.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());

        // Signs in without a login sheet; the book screen stays open, so the same button is tapped
        // again.
        Login.qq("ALBUMS_FAV", "书迷");
        book.findViewById(R.id.iv_fav).performClick();
        // The preference holds "true" or "false" for album b3 after the server answers.
        Server.until("the album is a favourite", () -> hm.getPreference(book, "get_zhuanjishoucang_b3", "").equals("true"));
        favouriteAlbumsShow("1");
        book.findViewById(R.id.iv_fav).performClick();
        Server.until("the favourite is removed", () -> hm.getPreference(book, "get_zhuanjishoucang_b3", "").equals("false"));
        favouriteAlbumsShow("0");
    }

    /** My page (home page 5) counts the favourite albums that the server holds. */
    static void favouriteAlbumsShow(String count) {
        // A new home pager is built for each check, so My page asks the server again.
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class).setup().get();
        TextView shown = fragment(home, F_wode.class).getView().findViewById(R.id.tv_zhuanjishuliang);
        Server.until(count + " favourite albums", () -> shown.getText().toString().equals(count));
    }

    @Test
    public void theNewsFeedShowsItsServedHeadlinesAndOpensOne() {
        Server.up();
        // host() adds the fragment with commitNow, so its view exists as soon as host() returns.
        F_dongfangtoutiao feed = host(new F_dongfangtoutiao());
        RecyclerView rv = feed.getView().findViewById(R.id.rv);
        Server.until("three headlines", () -> rv.getChildCount() == 3);
        assertEquals("城市公园新增读书角", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title_1)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.layout_aritcle).performClick();
        Intent page = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(A_webView_x5.class.getName(), page.getComponent().getClassName());
        assertEquals("http://reading-site.example/news/park.html", page.getStringExtra("url"));
    }

    @Test
    public void theStoreShowsItsServedItemsAndTheirDetails() {
        Server.up();
        A_store store = Robolectric.buildActivity(A_store.class).setup().get();
        ListView lv = store.findViewById(R.id.lv);
        Server.until("two items", () -> lv.getChildCount() == 2);
        assertTrue(texts(lv).containsAll(Arrays.asList("英语学习笔记本", "有货", "英汉双解词典", "预售")));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        A_storeDetail detail = open(store, A_storeDetail.class);
        assertEquals("方格内页，适合记单词和摘抄句子。", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        detail.findViewById(R.id.btn_url).performClick();
        assertEquals("http://reading-site.example/store/notebook.html", shadowOf(detail).getNextStartedActivity().getDataString());
        // an item without a link has no button
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals(View.GONE, open(store, A_storeDetail.class).findViewById(R.id.btn_url).getVisibility());
    }

    @Test
    public void theCategoryArticleListsShowTheirServedArticles() {
        Server.up();
        // The list reads its category code and display name from these two extras; the display
        // name shows as the title.
        Intent daily = new Intent().putExtra("fenlei_en", "daily").putExtra("fenlei_cn", "日常生活");
        A_fenleiwenzhangliebiao list = Robolectric.buildActivity(A_fenleiwenzhangliebiao.class, daily).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_);
        Server.until("two articles", () -> rv.getChildCount() == 2);
        assertTrue(texts(list.getWindow().getDecorView())
                .containsAll(Arrays.asList("日常生活", "美好的早晨", "2024-03-06", "下雨天", "2024-03-05")));
        rv.getChildAt(1).findViewById(R.id.layout_aritcle).performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(A_article.class.getName(), article.getComponent().getClassName());
        // The second row opens the article with id "1002".
        assertEquals("1002", article.getStringExtra("id"));

        F_categoryArticleList health = new F_categoryArticleList();
        // The category is set before the fragment is attached by host().
        health.setData_category("health");
        RecyclerView random = host(health).getView().findViewById(R.id.rv);
        Server.until("one article", () -> random.getChildCount() == 1);
        assertEquals("吃得好，活得好", ((TextView) random.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theBulletinsShowEachCategorysEntries() throws Exception {
        // The JSON lists category names in order under "categorys", and each name holds its own
        // array of entries.
        JSONObject bulletins = new JSONObject("{\"categorys\":[\"新功能\",\"修复\"],"
                + "\"新功能\":[{\"title\":\"词典\",\"brief\":\"可以查词了\"}],\"修复\":[{\"title\":\"朗读\",\"brief\":\"不再中断\"}]}");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager fragments = new ViewPager(a), views = new ViewPager(a);
        // A pager that shows fragments must have an id for the FragmentManager; the view-based
        // pager does not.
        fragments.setId(View.generateViewId());
        LinearLayout both = new LinearLayout(a);
        // A fixed 300x300 px size gives both pagers room to lay out their pages.
        both.addView(fragments, 300, 300);
        both.addView(views, 300, 300);
        a.setContentView(both);
        Adapter_bulletin_fragment byFragment = new Adapter_bulletin_fragment(a.getSupportFragmentManager());
        byFragment.setData(bulletins);
        fragments.setAdapter(byFragment);
        Adapter_bulletin_pager byView = new Adapter_bulletin_pager(a);
        byView.setData(bulletins);
        views.setAdapter(byView);
        // Runs pending work on the main looper, including the fragment transactions the adapter
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        // Each entry is shown as its title, a newline, its brief and two more newlines.
        assertEquals("词典\n可以查词了\n\n", texts(fragments).get(0));
        views.setCurrentItem(1);
        // After moving to item 1, both pages of the view pager are attached, in page order.
        assertEquals(Arrays.asList("词典\n可以查词了\n\n", "朗读\n不再中断\n\n"), texts(views));
    }

    static <T extends Fragment> T host(T f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }
}
