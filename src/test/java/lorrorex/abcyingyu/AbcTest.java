/*
 * Robolectric tests for the word screens of the theme section, always entered from A_abcshouye.
 * host() brings up the test server and the app start, resets the user, optionally signs in, and
 * only then builds the host, because the host reads the sign-in state during setup. row() and
 * text() read bound list rows. opened() takes the intent a click started and builds that activity
 * from it. The second test walks the whole chain: host, unit, spelling practice, back to the unit,
 * and back to the host, checking each count on the way.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import lorrorex.abcyingyu.activity.A_abcshouye;
import lorrorex.abcyingyu.activity.abc.A_dancilianxi_yibian;
import lorrorex.abcyingyu.activity.abc.A_danyuanxiangqing;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The theme words of activity/abc/, started at their host screen A_abcshouye. */
@RunWith(RobolectricTestRunner.class)
public class AbcTest {

    /** A_abcshouye after the start, signed in as openid (none when null). */
    static ActivityController<A_abcshouye> host(String openid) {
        Server.up();
        StartTest.start();
        // The reset runs before building the host, so host(null) gives a signed-out screen; the
        // first test relies on this when it checks that tv_weidenglu is visible.
        User.getIns(RuntimeEnvironment.getApplication()).reset();
        if (openid != null) {
            Login.qq(openid, "拼写者");
        }
        // setup() takes the activity through create, start and resume, so the lists have begun
        // loading when it returns.
        return Robolectric.buildActivity(A_abcshouye.class).setup();
    }

    static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Rows are bound only after the served data arrives and layout runs, so the lookup is
        // repeated once the condition holds. A position that never gets bound makes the wait fail
        // instead of throwing a null pointer.
        Server.until("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each click must be matched by
        // exactly one opened() call.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The same intent is reused so that its extras reach the new activity.
        return Robolectric.buildActivity(type, i).setup();
    }

    @Test
    public void theHostShowsTheServedCategoriesAndTheUnitsOfTheChosenOne() {
        A_abcshouye host = host(null).get();
        RecyclerView categories = host.findViewById(R.id.rv_letf), units = host.findViewById(R.id.rv);
        // Waits for both adapters: three categories, and the two units of the first category,
        // which is chosen by default.
        Server.until("categories and units", () -> categories.getAdapter().getItemCount() == 3 && units.getAdapter().getItemCount() == 2);
        TextView first = (TextView) row(host, R.id.rv_letf, 0).findViewById(R.id.tv);
        assertEquals("动物", first.getText().toString());
        assertEquals(host.getResources().getColor(R.color.orange), first.getCurrentTextColor());
        assertEquals("农场动物", text(row(host, R.id.rv, 0), R.id.tv_cn));
        assertEquals("6", text(row(host, R.id.rv, 0), R.id.tv_zongshu));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_weidenglu).getVisibility());

        // The third category holds one unit; the choice is remembered for the next start.
        row(host, R.id.rv_letf, 2).performClick();
        Server.until("the units of 学校", () -> units.getAdapter().getItemCount() == 1);
        assertEquals("文具", text(row(host, R.id.rv, 0), R.id.tv_cn));
        assertEquals(host.getResources().getColor(R.color._33), first.getCurrentTextColor());
        // The index is stored as a string, so choosing the third category stores "2"; the default
        // "0" is the first one.
        assertEquals("2", hm.getPreference(host, "上次位置_首页_大分类", "0"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aUnitOpensWithItsWordsSpellingTakesOnlyTheRightLettersAndTheCountReachesTheServer() {
        ActivityController<A_abcshouye> hostC = host("ABC_SPELL");
        A_abcshouye host = hostC.get();
        assertEquals(View.GONE, host.findViewById(R.id.tv_weidenglu).getVisibility());
        row(host, R.id.rv, 0).performClick();
        ActivityController<A_danyuanxiangqing> unitC = opened(host, A_danyuanxiangqing.class);
        A_danyuanxiangqing unit = unitC.get();
        RecyclerView words = unit.findViewById(R.id.rv);
        Server.until("the unit's words", () -> words.getAdapter().getItemCount() == 6);
        assertEquals("农场动物", text(unit.getWindow().getDecorView(), R.id.tv_biaoti));
        assertEquals("奶牛", text(row(unit, R.id.rv, 0), R.id.tv_jieshi));
        assertEquals("0/6", text(unit.getWindow().getDecorView(), R.id.tv_pinxiejindu));

        // Pausing the host here lets hostC.resume() below be a real lifecycle step that makes the
        // host read the counts again.
        hostC.pause();
        unit.findViewById(R.id.layout_pinxie).performClick();
        // Paused for the same reason, so that unitC.resume() later sends the count.
        unitC.pause();
        A_dancilianxi_yibian spell = opened(unit, A_dancilianxi_yibian.class).get();
        View s = spell.getWindow().getDecorView();
        assertEquals("奶牛", text(s, R.id.tv_jieshi));
        assertEquals("0/6", text(s, R.id.tv_jindu));
        // "cow": a wrong letter is marked and nothing is typed; the right ones in order finish it.
        Button w = button(spell, "w");
        w.performClick();
        // An activated button marks a wrong letter, and the typed text stays empty.
        assertTrue(w.isActivated());
        assertEquals("", text(s, R.id.tv_danci_yonghushuru));
        for (String letter : new String[]{"c", "o", "w"}) {
            button(spell, letter).performClick();
        }
        assertEquals("cow", text(s, R.id.tv_danci_yonghushuru));
        // Finishing the word clears the wrong-letter mark.
        assertFalse(w.isActivated());
        Context app = RuntimeEnvironment.getApplication();
        // Right after the word is finished, the count is held only on the device under this key.
        assertEquals("1", hm.getPreference(app, "单词拼写次数101", "0"));
        // Moves the main looper clock on by 1600 ms so the delayed step to the next word runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("猪", text(s, R.id.tv_jieshi));
        assertEquals("1/6", text(s, R.id.tv_jindu));

        // Back on the unit the count is sent; the host then reads it back from the server.
        unitC.resume();
        assertEquals("1/6", text(unit.getWindow().getDecorView(), R.id.tv_pinxiejindu));
        // The key goes back to "0" once its value has been sent, which is the sign that the upload
        // happened.
        Server.until("the count uploaded", () -> hm.getPreference(app, "单词拼写次数101", "").equals("0"));
        // the uploaded count is kept, so the next practice goes on from the second word
        unit.findViewById(R.id.layout_pinxie).performClick();
        View again = opened(unit, A_dancilianxi_yibian.class).get().getWindow().getDecorView();
        assertEquals("猪", text(again, R.id.tv_jieshi));
        assertEquals("1/6", text(again, R.id.tv_jindu));
        hostC.resume();
        // After the host resumes, the first unit's row shows the count that came back from the
        // server.
        Server.until("the count from the server", () -> text(row(host, R.id.rv, 0), R.id.tv_pinxie).equals("1"));
    }

    static Button button(Activity a, String letter) {
        // Only visible buttons are matched, so hidden buttons that still hold old letters are
        // skipped. The first match wins.
        for (int id : new int[]{R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6}) {
            Button b = a.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(letter)) {
                return b;
            }
        }
        // A missing letter fails the test with the letter in its message.
        throw new AssertionError("no button " + letter);
    }
}
