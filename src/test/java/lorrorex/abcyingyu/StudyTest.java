/*
 * Takes each study feature from the home feed's grid through to its result against the server,
 * signed in or, for graded reading, signed out. home runs the splash through StartTest.start,
 * resets the User and signs in before building the home, so its screens load for that user. The
 * helpers find fragments and views, follow clicks into new screens and read texts. Screens are
 * paused and resumed around a child screen so their resume step reloads what the child changed.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import lorrorex.abcyingyu.activity.A_article_renwu;
import lorrorex.abcyingyu.activity.A_cihuiliangceshi;
import lorrorex.abcyingyu.activity.A_cihuiliangceshi_kaishiceshi;
import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_juzishoucang;
import lorrorex.abcyingyu.activity.A_juzixiangqing;
import lorrorex.abcyingyu.activity.A_kuaiyuedu;
import lorrorex.abcyingyu.activity.A_kuaiyuedushoucang;
import lorrorex.abcyingyu.activity.A_paixu;
import lorrorex.abcyingyu.activity.A_renwu;
import lorrorex.abcyingyu.activity.A_sentence_more;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.F_fenjixuexi;
import lorrorex.abcyingyu.activity.F_shouye_wenzhang;
import lorrorex.abcyingyu.activity.F_wode;
import lorrorex.abcyingyu.activity.kuaiyuedu.A_kuaiyuedushoucangxiangqing;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The vocabulary test, quick reading, daily sentences and graded reading, from the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /** The home after the start, signed in as openid (none when null), with the feed's grid shown. */
    static A_shouye_pager home(String openid) {
        // Server.up tolerates an already running server, so each test may call it.
        Server.up();
        Intent next = StartTest.start();
        // Resetting the User before signing in keeps an earlier sign-in from carrying into this
        // home.
        User.getIns(RuntimeEnvironment.getApplication()).reset();
        if (openid != null) {
            Login.qq(openid, "学习者");
            // The home is built only once sign-in has finished, so it loads for that user.
            Server.until("signed in", () -> User.getIns(RuntimeEnvironment.getApplication()).is_yidenglu());
        }
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, next).setup().get();
        // The layout_cihuiliang tile appearing marks the feed page as ready for the clicks that
        // follow.
        Server.until("the grid", () -> page(home, F_shouye_wenzhang.class).findViewById(R.id.layout_cihuiliang) != null);
        return home;
    }

    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type, which is null while the fragment
        // has no view; no such fragment fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the view and builds the screen that the click started, which must be of the type given. */
    static <T extends Activity> ActivityController<T> open(Activity from, View click, Class<T> type) {
        click.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    static View row(RecyclerView rv, int position) {
        // Waits until a holder is laid out at that position, so the row returned is the one on
        // screen, with the screen's own listeners.
        Server.until("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View withText(View v, String s) {
        // Depth-first: the view itself, then each child in order; the first TextView whose whole
        // text equals s is returned, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), s);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aVocabularyTestRunToItsEndScoresRightAnswersByStageAndTheHistoryShowsIt() {
        A_shouye_pager home = home("STUDY_VOCAB");
        View grid = page(home, F_shouye_wenzhang.class);
        // with no test yet the history is empty, and it opens again from that cache
        open(home, grid.findViewById(R.id.layout_cihuiliang), A_cihuiliangceshi.class);
        Server.until("an empty history", () -> hm.getPreference(home, "get_cihuiliangceshiSTUDY_VOCAB", "").equals("[]"));
        ActivityController<A_cihuiliangceshi> listC = open(home, grid.findViewById(R.id.layout_cihuiliang), A_cihuiliangceshi.class);
        A_cihuiliangceshi list = listC.get();
        assertEquals("近期平均词汇量：0+", text(list, R.id.tv_pingjun));
        A_cihuiliangceshi_kaishiceshi test = open(list, list.findViewById(R.id.tv_kaishiceshi), A_cihuiliangceshi_kaishiceshi.class).get();
        // Pausing the history screen during the test lets its later resume ask for the history
        // again.
        listC.pause();
        // Right in the first two stages (25 × 64 + 25 × 56), wrong in the last two.
        for (int q = 0; q < 100; q++) {
            String word = text(test, R.id.tv_danci);
            for (int id : new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.tv_opt3}) {
                View option = test.findViewById(id);
                // For q under 50 the option whose tag equals the word is clicked; from 50 on,
                // options whose tag differs are clicked while still enabled, so a disabled one is
                // passed over.
                if (word.equals(option.getTag()) == q < 50 && option.isEnabled()) {
                    assertTrue(((TextView) option).getText().length() > 0);
                    option.performClick();
                }
            }
            // Progress reads q+1 of 100 right after the answer, e.g. "1/100" after the first.
            assertEquals(q + 1 + "/100", text(test, R.id.tv_jindu));
            // 600 ms of looper time lets the next question come up before the loop reads it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(test.isFinishing());

        listC.resume();
        RecyclerView history = list.findViewById(R.id.rv);
        Server.until("the result in the history", () -> history.getAdapter().getItemCount() == 1);
        // 50 right answers, 25 in each of the first two stages, give 1600 + 1400 = 3000; with one
        // result the latest and the average are both 3000.
        assertEquals("3000", text(row(history, 0), R.id.tv_cihuiliang));
        assertEquals("最新词汇量：3000+", text(list, R.id.tv_zuixin));
        assertEquals("近期平均词汇量：3000+", text(list, R.id.tv_pingjun));

        // A second test first asks to share the app; declining still starts it.
        list.findViewById(R.id.tv_kaishiceshi).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(A_cihuiliangceshi_kaishiceshi.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickReadingPagesThroughTheServedItemsAndAFavouriteShowsInItsList() {
        A_shouye_pager home = home("STUDY_QUICK");
        A_kuaiyuedu reading = open(home, page(home, F_shouye_wenzhang.class).findViewById(R.id.layout_kuaiyuedu), A_kuaiyuedu.class).get();
        RecyclerView rv = reading.findViewById(R.id.rv);
        Server.until("the first page", () -> rv.getAdapter().getItemCount() == 10);
        View first = row(rv, 0);
        String title = text(first, R.id.tv_title), en = text(first, R.id.tv);
        assertTrue(title.length() > 0 && en.length() > 0);
        first.findViewById(R.id.iv_shoucang).performClick();
        // The star counts as set once the image is the shoucang_lv drawable.
        Server.until("the star", () -> shadowOf(((ImageView) first.findViewById(R.id.iv_shoucang)).getDrawable())
                .getCreatedFromResId() == R.drawable.shoucang_lv);

        // The translate button cycles English and Chinese → English only → Chinese only.
        first.findViewById(R.id.iv_fanyi).performClick();
        Server.until("English only", () -> !first.findViewById(R.id.tv_cn).isShown() && first.findViewById(R.id.tv).isShown());
        first.findViewById(R.id.iv_fanyi).performClick();
        Server.until("Chinese only", () -> first.findViewById(R.id.tv_cn).isShown() && !first.findViewById(R.id.tv).isShown());

        // Scrolling to position 5 of the first 10 asks for the next page; a count of 20 shows it
        // was appended.
        rv.scrollToPosition(5);
        Server.until("the next page", () -> rv.getAdapter().getItemCount() == 20);

        A_kuaiyuedushoucang favourites = open(home, page(home, F_wode.class).findViewById(R.id.layout_kuaiyuedu), A_kuaiyuedushoucang.class).get();
        ListView lv = favourites.findViewById(R.id.fav_listview);
        // The favourites list, opened from F_wode, holds only the starred item, with the same
        // title and its English under tv_yulan.
        Server.until("the favourite", () -> lv.getAdapter().getCount() == 1);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals(title, text(item, R.id.tv_title));
        assertEquals(en, text(item, R.id.tv_yulan));
        lv.performItemClick(item, 0, 0);
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        // The item's intent builds the detail screen, whose first row repeats the English text.
        A_kuaiyuedushoucangxiangqing shown = Robolectric.buildActivity(A_kuaiyuedushoucangxiangqing.class, detail).setup().get();
        assertEquals(en, text(row(shown.findViewById(R.id.rv), 0), R.id.tv));
    }

    @Test
    public void aDailySentenceOpensIsFavouritedAndShowsInTheSentenceFavourites() {
        A_shouye_pager home = home("STUDY_SENTENCE");
        // The daily-sentence card is the parent of the TextView reading "每日美句".
        View card = (View) withText(page(home, F_shouye_wenzhang.class), "每日美句").getParent();
        A_sentence_more more = open(home, card, A_sentence_more.class).get();
        RecyclerView rv = more.findViewById(R.id.rv);
        Server.until("the sentences", () -> rv.getAdapter().getItemCount() == 5);
        String en = text(row(rv, 0), R.id.tv_en);
        A_juzixiangqing sentence = open(more, row(rv, 0), A_juzixiangqing.class).get();
        // Row 0's English text is carried into the detail screen.
        assertEquals(en, text(sentence, R.id.tv_sentence_en));

        sentence.findViewById(R.id.ib_shouchang).performClick();
        // The star button counts as set once it shows star_green.
        Server.until("the favourite", () -> shadowOf(((ImageView) sentence.findViewById(R.id.ib_shouchang)).getDrawable())
                .getCreatedFromResId() == R.drawable.star_green);
        sentence.findViewById(R.id.btn_learn).performClick();
        Intent practice = shadowOf(sentence).getNextStartedActivity();
        assertEquals(A_paixu.class.getName(), practice.getComponent().getClassName());
        // btn_learn starts A_paixu with a "json" extra holding the sentence's English.
        assertTrue(practice.getStringExtra("json").contains(en));

        A_juzishoucang favourites = open(home, page(home, F_wode.class).findViewById(R.id.layout_juzishoucang), A_juzishoucang.class).get();
        ListView lv = favourites.findViewById(R.id.fav_listview);
        // The sentence favourites then hold only that sentence.
        Server.until("the favourite sentence", () -> lv.getAdapter().getCount() == 1);
        assertEquals(en, text(lv.getAdapter().getView(0, null, lv), R.id.tv_en));
    }

    @Test
    public void aGradedChapterIsFinishedOnceSignedInAndItsCountsGoUp() {
        // Signed out, the first finish click opens the login screen and counts nothing.
        A_shouye_pager home = home(null);
        ActivityController<A_renwu> tasksC = open(home, page(home, F_shouye_wenzhang.class).findViewById(R.id.layout_fenji), A_renwu.class);
        A_renwu tasks = tasksC.get();
        RecyclerView rv = page(tasks, F_fenjixuexi.class).findViewById(R.id.rv);
        Server.until("the chapters", () -> rv.getAdapter().getItemCount() == 4);
        String readers = text(row(rv, 1), R.id.tv_wanchengrenshu);
        // Row 1's progress starts at "0"; its readers text is kept to compare after the finish.
        assertEquals("0", text(row(rv, 1), R.id.tv_jindu));
        A_article_renwu article = open(tasks, row(rv, 1), A_article_renwu.class).get();
        // Pausing the task list lets its resume, after the chapter is finished, reload the counts.
        tasksC.pause();
        Server.until("the chapter's text", () -> HomeTest.shown(article.getWindow().getDecorView()).contains("I get up at six"));

        // Not signed in: the login sheet opens and nothing is counted.
        article.findViewById(R.id.tv_wanchengyudu).performClick();
        assertEquals(A_denglu.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        Login.qq("STUDY_GRADED", "读者");
        Server.until("signed in", () -> User.getIns(article).is_yidenglu());

        article.findViewById(R.id.tv_wanchengyudu).performClick();
        Server.until("finished", article::isFinishing);
        // A finished chapter stores "是" under "阅读任务_刷新首页".
        assertEquals("是", hm.getPreference(article, "阅读任务_刷新首页", ""));
        tasksC.resume();
        Server.until("the counts", () -> text(row(rv, 1), R.id.tv_jindu).equals("1"));
        // The readers text gains one, e.g. "12人完成" becomes "13人完成".
        assertEquals(Integer.parseInt(readers.replace("人完成", "")) + 1 + "人完成", text(row(rv, 1), R.id.tv_wanchengrenshu));
    }
}
