/*
 * Drives the 背单词 page of the home screen under Robolectric and checks both what its screens show
 * and what they write to the word databases. Every test starts from open(), which calls
 * Server.up(), builds the home from StartTest.start(), clicks the 背单词 tab and keeps the binding of
 * the F_beidancishouye fragment in page. The helpers follow each click to the activity it started
 * (opened), return to the same home with a pause and resume so its figures refresh (back), pick a
 * book (book), and read single values from the record or info database (number, meaning). answer
 * picks an option by comparing the button texts with the meaning stored for the question word,
 * then waits for the title-bar count to change.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import galsaria.lib.A_danciguanli;
import galsaria.lib.A_danyuandancishuliang;
import galsaria.lib.A_encn;
import galsaria.lib.A_fuxi_encn;
import galsaria.lib.A_liulanmoshi;
import galsaria.lib.A_pinxie;
import galsaria.lib.A_pipei;
import galsaria.lib.A_selectBook;
import galsaria.lib.A_setting;
import galsaria.lib.A_wanzhengjieshi;
import galsaria.lib.A_wordinfo;
import galsaria.lib.A_yijianfankui;
import galsaria.lib.F_beidancishouye;
import galsaria.lib.Word;
import galsaria.lib.WordLearningApp;

import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.galsaria.lib.databinding.FBeidancishouyeBinding;
import lorrorex.hm.a.hm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Memorising words, from home page 3 (背单词) on the word databases the splash copies. */
@RunWith(RobolectricTestRunner.class)
public class WordModuleTest {
    /**
     * Kept as a controller, not just an activity, so back() can pause and resume this same home
     * instance.
     */
    ActivityController<A_shouye_pager> home;
    /**
     * Stays null if no F_beidancishouye fragment is attached after the tab click, and every test
     * then fails on its first use of page.
     */
    FBeidancishouyeBinding page;

    /** From the launcher to home page 3. */
    @Before
    public void open() {
        Server.up();
        home = Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup();
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.get().findViewById(R.id.layout_pager));
        tabs.layoutBeidanci.performClick();
        // Runs the fragment transaction and any posted work, so the fragment's view exists before
        // the loop below looks for its binding.
        idle();
        // If more than one fragment matched, the last one in the manager's list would be kept.
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof F_beidancishouye) {
                page = DataBindingUtil.findBinding(f.getView());
            }
        }
    }

    static void idle() {
        // idleFor moves the main looper's clock forward two seconds, so work posted with a delay
        // inside that window also runs, not only messages that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The screen that the last click opened, started as Android would. */
    <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the intent that the last click recorded; each call consumes one. If the click
        // started nothing, i is null and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Built from the recorded intent, the new screen gets the same extras the app put in.
        T a = Robolectric.buildActivity(type, i).setup().get();
        idle();
        return a;
    }

    /** Back from a screen to the home, which refreshes its figures on resume. */
    void back() {
        // Only the lifecycle callbacks run again; the activity is not recreated, so page and its
        // views stay valid.
        home.pause().resume();
        idle();
    }

    /**
     * button is the id of one book's button on the book-selection screen.
     */
    void book(int button) {
        page.layoutCiku.performClick();
        A_selectBook s = opened(home.get(), A_selectBook.class);
        s.findViewById(button).performClick();
        s.findViewById(R.id.selectBook_bt_confirm).performClick();
        // The confirm click must finish the selector; otherwise back() would refresh a home whose
        // book never changed.
        assertTrue(s.isFinishing());
        back();
    }

    static int number(String sql, String... args) {
        String path = WordLearningApp.getPath_dbword_record(RuntimeEnvironment.getApplication());
        // Read-only access; try-with-resources closes both the cursor and the database even when
        // an assertion fails later.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            // Only the first column of the first row is read. A query with no rows makes
            // moveToFirst return false, and getInt then throws.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    static String meaning(String word) {
        // The explain text read here is the exact string that the EN→CN option buttons are
        // compared against.
        String path = WordLearningApp.getPath_dbword_info(RuntimeEnvironment.getApplication());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select explain from word where word=?", new String[]{word})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the EN→CN question on screen, first wrongly when asked; returns its word. */
    static String answer(Activity a, boolean wrongFirst) {
        // count is the title-bar text before answering; a change in it later marks the move to the
        // next question.
        String word = text(a, R.id.choice_tv_question), right = meaning(word), count = text(a, R.id.titlebar_bt_count);
        int[] options = {R.id.choice_bt_option1, R.id.choice_bt_option2, R.id.choice_bt_option3};
        // With wrongFirst there are two passes, wrong then right; otherwise only the right pass
        // runs.
        for (boolean wrong : wrongFirst ? new boolean[]{true, false} : new boolean[]{false}) {
            for (int id : options) {
                // text.equals(right) != wrong: when wrong is true it picks the first option that
                // is not the meaning, and when false the first one that is. If no option
                // qualifies, that pass clicks nothing.
                if (text(a, id).equals(right) != wrong) {
                    a.findViewById(id).performClick();
                    break;
                }
            }
        }
        // At most five idle() calls, which is ten seconds of looper time. If the count never
        // changes, the method still returns, and the caller's checks then fail.
        for (int i = 0; i < 5 && text(a, R.id.titlebar_bt_count).equals(count); i++) {
            idle();
        }
        return word;
    }

    @Test
    public void choosingABookAndUnitThenLearningEnCnCountsTheUnitsWords() {
        book(R.id.selectBook_bt_siji);
        assertEquals("四级", page.tvCikuming.getText().toString());
        assertEquals("0/40", page.tvShengyu.getText().toString());
        page.ivJihua.performClick();
        A_danyuandancishuliang size = opened(home.get(), A_danyuandancishuliang.class);
        // A unit size of 10 splits the 40 words shown as "0/40" into 40 / 10 = 4 units, which the
        // next assertion checks.
        size.findViewById(R.id.danyuandancishuliang_layout_choices).findViewWithTag("10").performClick();
        back();
        assertEquals(4, page.rvDanyuan.getAdapter().getItemCount());
        // Position 1 is the second unit. With 10 words per unit, its words are expected to have
        // record ids 10 through 19.
        page.rvDanyuan.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        page.layoutYingzhong.performClick();
        A_encn encn = opened(home.get(), A_encn.class);
        Set<String> learned = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            learned.add(answer(encn, false));
        }
        back();
        // Three different words show that each answer moved on to a new question.
        assertEquals(3, learned.size());
        for (String w : learned) {
            int id = number("select id from cet4 where word=?", w);
            assertTrue(w, id >= 10 && id < 20);
            // Each word was answered right once, so it is expected to have count 1, score 1 and
            // count_yingzhong 1.
            assertEquals(1, number("select count_yingzhong from cet4 where word=? and count=1 and score=1", w));
        }
        assertEquals("第1遍 3/10", page.tvJinduYingzhong.getText().toString());
        assertEquals("3/40", page.tvShengyu.getText().toString());
        // 3 words learned out of 40 is 3 / 40 = 0.075, shown with two decimals as 7.50%.
        assertEquals("7.50%", page.homeTvProgress.getText().toString());
    }

    @Test
    public void aWordAnsweredWronglyInTwoRoundsGoesOnTheHardList() {
        book(R.id.selectBook_bt_xiaoxue);
        assertEquals("小学", page.tvCikuming.getText().toString());
        page.layoutYingzhong.performClick();
        A_encn encn = opened(home.get(), A_encn.class);
        String hard = text(encn, R.id.choice_tv_question);
        // Twenty answers on the 小学 book; each time the first question's word comes back, it is
        // answered wrongly before it is answered right.
        for (int i = 0; i < 20; i++) {
            answer(encn, text(encn, R.id.choice_tv_question).equals(hard));
        }
        back();
        // A score of -2 shows the word was missed in two rounds, and that put it on the hard list
        // counted below.
        assertEquals(-2, number("select score from primarySchool where word=?", hard));
        assertEquals("1", page.tvNanci.getText().toString());
        page.layoutNanci.performClick();
        A_danciguanli list = opened(home.get(), A_danciguanli.class);
        ListView lv = list.findViewById(R.id.lv_home_wordManage);
        // The list fills in asynchronously, so this waits for the adapter to exist and to hold the
        // one hard word.
        Server.until("hard words listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("难词(1)", text(list, R.id.wordManage_bt_nanci));
    }

    @Test
    public void matchAcceptsAWordWithItsMeaningAndRejectsAnotherMeaning() {
        book(R.id.selectBook_bt_xiaoxue);
        page.layoutPipei.performClick();
        A_pipei match = opened(home.get(), A_pipei.class);
        int[] cells = {R.id.bt_00, R.id.bt_01, R.id.bt_02, R.id.bt_03, R.id.bt_04, R.id.bt_05,
                R.id.bt_10, R.id.bt_11, R.id.bt_12, R.id.bt_13, R.id.bt_14, R.id.bt_15};
        List<TextView> words = new ArrayList<>(), means = new ArrayList<>();
        // Each cell is tagged with a Word. A cell whose text equals that Word's word is a word
        // cell; any other cell is a meaning cell.
        for (int id : cells) {
            TextView t = match.findViewById(id);
            (((Word) t.getTag()).word.equals(t.getText().toString()) ? words : means).add(t);
        }
        TextView word = words.get(0), other = null, mean = null;
        for (TextView m : means) {
            // Compares tags by identity: the meaning cell for the same word is expected to carry
            // the very same Word object. other ends up as the last meaning cell that does not
            // match.
            if (m.getTag() == word.getTag()) {
                mean = m;
            } else {
                other = m;
            }
        }
        String w = ((Word) word.getTag()).word, o = ((Word) other.getTag()).word;
        word.performClick();
        other.performClick();
        assertEquals(View.VISIBLE, word.getVisibility());
        // After the mismatched pair, both words have score_pipei -1 and count_pipei still 0, and
        // the chosen word stays visible.
        assertEquals(-1, number("select score_pipei from primarySchool where word=? and count_pipei=0", w));
        assertEquals(-1, number("select score_pipei from primarySchool where word=? and count_pipei=0", o));
        word.performClick();
        mean.performClick();
        assertEquals(View.INVISIBLE, word.getVisibility());
        assertEquals(View.INVISIBLE, mean.getVisibility());
        // After the earlier miss left score_pipei at -1, the correct pair leaves it at 0 with
        // count_pipei 1, and hides both cells.
        assertEquals(1, number("select count_pipei from primarySchool where word=? and score=0 and score_pipei=0", w));
        // The history strip shows the word just matched; clicking it opens that word's card.
        assertEquals(w, text(match, R.id.history_word));
        match.findViewById(R.id.match_layout_history).performClick();
        A_wordinfo card = opened(match, A_wordinfo.class);
        assertEquals(w, text(card, R.id.wordinfo_tv_word));
        assertFalse(text(card, R.id.wordinfo_tv_sentence_en).isEmpty());
    }

    @Test
    public void spellingAcceptsTheWordAndNothingElse() {
        book(R.id.selectBook_bt_siji);
        page.layoutYingzhong.performClick();
        A_encn encn = opened(home.get(), A_encn.class);
        String word = text(encn, R.id.choice_tv_question);
        // The spelling screen is opened from the EN→CN screen and asks about the word that was on
        // screen there.
        encn.findViewById(R.id.layout_spell).performClick();
        idle();
        A_pinxie spell = opened(encn, A_pinxie.class);
        assertEquals(meaning(word), text(spell, R.id.spell_tv_means));
        TextView input = spell.findViewById(R.id.spell_et_word);
        View ok = spell.findViewById(R.id.layout_zhengquetishi);
        input.requestFocus();
        input.setText(word + "x");
        // A trailing extra letter keeps the correct-answer hint hidden.
        assertEquals(View.GONE, ok.getVisibility());
        // A leading space and upper case are still accepted.
        input.setText(" " + word.toUpperCase());
        assertEquals(View.VISIBLE, ok.getVisibility());
    }

    @Test
    public void theFullMeaningQuizOpensOnTheSmallRootsBook() {
        book(R.id.selectBook_bt_etyma);
        page.layoutWanzhengjieshi.performClick();
        A_wanzhengjieshi quiz = opened(home.get(), A_wanzhengjieshi.class);
        assertFalse(text(quiz, R.id.allMeans_tv_question).isEmpty());
    }

    @Test
    public void reviewNeedsTenLearnedWordsThenAsksOnlyThem() {
        book(R.id.selectBook_bt_siji);
        page.fuxilayout.performClick();
        idle();
        // Before anything has been learned, review is refused with a toast asking for at least 10
        // learned words.
        assertEquals("已学单词不足10个", ShadowToast.getTextOfLatestToast());
        page.layoutLiulan.performClick();
        A_liulanmoshi browse = opened(home.get(), A_liulanmoshi.class);
        Set<String> seen = new HashSet<>();
        // In browse mode each word takes two clicks of the continue button, so ten rounds leave 10
        // words with count above 0, as the query below checks.
        for (int i = 0; i < 10; i++) {
            seen.add(text(browse, R.id.choice_tv_question));
            browse.findViewById(R.id.btn_jixu).performClick();
            browse.findViewById(R.id.btn_jixu).performClick();
        }
        back();
        assertEquals(10, number("select count(*) from cet4 where count>0"));
        page.fuxilayout.performClick();
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        // With enough learned words the review entry shows a mode dialog; item 2 opens the EN→CN
        // review.
        shadowOf(modes).clickOnItem(2);
        A_fuxi_encn review = opened(home.get(), A_fuxi_encn.class);
        for (int i = 0; i < 5; i++) {
            // Every reviewed word must be one of the ten just browsed.
            assertTrue(seen.contains(answer(review, false)));
        }
    }

    @Test
    public void theAudioPackUnpacksWherePronunciationLooksForIt() {
        book(R.id.selectBook_bt_xiaoxue);
        File apple = new File(hm.getPath_wordMp3(RuntimeEnvironment.getApplication(), "apple", "us"));
        // The pronunciation file must not exist yet, so finding it later proves the pack unpacked
        // it.
        assertFalse(apple.exists());
        page.layoutLixianyinpin.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unpacking is asynchronous; the preference for the 小学 book turns "true" when it is
        // done.
        Server.until("audio pack unpacked", () -> "true".equals(hm.getPreference(home.get(), "isDownloaded-primarySchool", "")));
        assertTrue(apple.length() > 500);
        assertEquals("离线音频下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsKeepTheDailyCountAndFeedbackReachesTheServer() {
        page.ibShezhi.performClick();
        ActivityController<A_setting> c = Robolectric.buildActivity(A_setting.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        A_setting settings = c.get();
        settings.findViewById(R.id.setting_bt_everyDayCount).performClick();
        // Item 1 of the daily-count dialog sets 100 words a day; the resume below refreshes the
        // shown value.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        c.pause().resume();
        assertEquals("100", text(settings, R.id.setting_tv_everyDayCount));
        assertEquals(100, WordLearningApp.getCount_needToLearn(settings));
        settings.findViewById(R.id.setting_tv_book).performClick();
        assertEquals(A_selectBook.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the list asked for at the start would undo the one asked for after the feedback is sent
        Server.forget("getFeedback");
        settings.findViewById(R.id.setting_bt_feedback).performClick();
        A_yijianfankui feedback = opened(settings, A_yijianfankui.class);
        // Waits for the list requested at the start to be cached before sending, so it cannot
        // overwrite the later list.
        Server.until("feedback loaded", () -> Server.cached("getFeedback"));
        ((TextView) feedback.findViewById(R.id.et_content)).setText("单元太长");
        feedback.findViewById(R.id.btn_submit).performClick();
        androidx.recyclerview.widget.RecyclerView rv = feedback.findViewById(R.id.rv);
        // The feedback list is reloaded after sending and must show the single new entry.
        Server.until("feedback listed", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(hm.getPreference(feedback, "getFeedback", "").contains("单元太长"));
    }
}
