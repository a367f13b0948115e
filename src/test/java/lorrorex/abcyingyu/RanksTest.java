/*
 * Drives the home pager, the points boards, a user's page and the points rules screen under
 * Robolectric, each test first signing in through Login.qq so server answers belong to that user.
 * The helpers build an activity, idle the main looper so posted work has run, and follow the next
 * intent an activity started. study records a session start in the past through AppUtils, sends
 * the task action, then waits on the stored minutes preference for that task. rows binds every
 * adapter position into a fresh holder to read the nickname and point, and assertDescending checks
 * those points as integers that never rise.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import hmj.TimeUtils;

import lorrorex.abcyingyu.activity.A_paihangbang;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_userHome;
import lorrorex.abcyingyu.activity.A_youdaoshipin;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.abcyingyu.activity.F_daka;
import lorrorex.abcyingyu.activity.F_wode;
import lorrorex.abcyingyu.adapter.Adapter_userRank_zhoubang;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The check-in page, the boards and user pages, and page 4's extra points. */
@RunWith(RobolectricTestRunner.class)
public class RanksTest {

    /**
     * setup runs the activity through its lifecycle to resumed; idling afterwards lets the
     * fragments' posted work finish before page() looks for their views.
     */
    static A_shouye_pager home(Intent start) {
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static View page(A_shouye_pager home, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type and fails with the type's
        // simple name when none is attached, so home must have been built and idled first.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the decor view so any view in the activity's window is found; the cast
     * fails if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Pops the next started intent, so each call consumes one start; the activity is then
        // built from that same intent, so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Reports minutes of study of a task as the app does after a study session. */
    static void study(String task, int minutes) {
        Application app = RuntimeEnvironment.getApplication();
        // The start time is now minus the minutes in milliseconds, 40 giving now minus 2,400,000;
        // the long literal keeps the product from overflowing int.
        AppUtils.baocunbencixuexishichang(app, task, System.currentTimeMillis() - minutes * 60_000L);
        AppUtils.sendTaskAction(app, task, s -> { });
        // The condition parses the task's stored minutes preference and holds once it reads below
        // 60.
        Server.until("study reported", () -> Integer.parseInt(hm.getPreference(app, "shichang_" + task, "")) < 60);
    }

    /** The rows of a board as "nickname point". */
    static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A holder of view type 0 is created and bound for each position, so rows that would
            // lie off screen are read too; this relies on every row using type 0.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(h, i);
            rows.add(text(h.itemView, R.id.tv_nickname) + " " + text(h.itemView, R.id.tv_point));
        }
        return rows;
    }

    static void assertDescending(List<String> rows) {
        for (int i = 1; i < rows.size(); i++) {
            // The greedy pattern drops everything through the last space, so "Lily 107" yields 107
            // even when a nickname has spaces; equal neighbours pass.
            assertTrue(rows.toString(), Integer.parseInt(rows.get(i - 1).replaceAll(".* ", ""))
                    >= Integer.parseInt(rows.get(i).replaceAll(".* ", "")));
        }
    }

    @Test
    public void reportedStudyChecksTheDayInOnTheCalendarAndRaisesThePoints() {
        Login.qq("RANKS_DAKA_01", "打卡人");
        Intent start = StartTest.start();
        // Read before any study so the zero baseline is checked on a fresh page.
        View before = page(home(start), F_daka.class);
        // today's points, the totals and the calendar come in three answers
        Server.until("today without points", () -> text(before, R.id.tv_zongjifen).equals("0/90积分")
                && text(before, R.id.tv_lishizongjifen).equals("总积分: 0"));

        study("yuedu", 40);
        // The calendar answer is cached under this prefix plus the user's open id; forgetting it
        // makes the rebuilt home ask again, and Server.cached(calendar) below shows when that
        // answer has come.
        String calendar = "get_dakaqingkuang" + User.getIns(RuntimeEnvironment.getApplication()).getQqOpenId();
        Server.forget(calendar);
        A_shouye_pager home = home(start);
        View after = page(home, F_daka.class);
        // 40 minutes of reading count 30 points, the cap of a task, and 30 points check the day in
        Server.until("points shown", () -> text(after, R.id.tv_lishizongjifen).equals("总积分: 30")
                && text(after, R.id.tv_zongjifen).equals("30/90积分") && Server.cached(calendar));
        assertEquals("30/30积分", text(after, R.id.tv_ydjf));
        assertEquals("总时长：40 min", text(after, R.id.tv_zongshichang));
        assertEquals("累计打卡 1 天", text(after, R.id.tv_leijidaka));
        ImageView yidaka = after.findViewById(R.id.iv_yidaka);
        assertEquals(R.drawable.yidaka, shadowOf(yidaka.getDrawable()).getCreatedFromResId());

        // The day grid is found by its numeric id inside the calendar layout.
        GridView days = after.findViewById(R.id.layout_calendar).findViewById(55);
        String today = TimeUtils.getTime("yyyyMMdd");
        int checkedIn = 0;
        // Each cell comes from the adapter with a Date tag; the cell whose tag formats to today's
        // yyyyMMdd gives its dot colour, and if none matches checkedIn stays 0 and the assert
        // fails.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            View cell = days.getAdapter().getView(i, null, days);
            if (TimeUtils.stampToString(((Date) cell.getTag()).getTime(), "yyyyMMdd").equals(today)) {
                GradientDrawable dot = (GradientDrawable) cell.findViewById(R.id.tv_yuandian).getBackground();
                checkedIn = dot.getColor().getDefaultColor();
            }
        }
        assertEquals(Color.parseColor("#4daf7b"), checkedIn);

        GridView latest = after.findViewById(R.id.grid_zuixindaka);
        Server.until("latest check-ins", () -> latest.getCount() > 0
                && text(latest.getAdapter().getView(0, null, latest), R.id.tv_nicheng).equals("打卡人"));

        after.findViewById(R.id.iv_fenxiang).performClick();
        // One second of looper time lets delayed work run before the chooser intent is read; the
        // intent it wraps must carry image/png.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void boardsListTheServedUsersInOrderAndARowOpensThatUsersPage() {
        Login.qq("RANKS_BOARD_01", "榜上有名");
        // The two sessions add up to the 55 points asserted on the board below.
        study("beidanci", 30);
        study("shenduxuexi", 25);
        A_shouye_pager home = home(StartTest.start());
        page(home, F_wode.class).findViewById(R.id.layout_jifenbang).performClick();
        A_paihangbang board = open(home, A_paihangbang.class);
        RecyclerView rv = board.findViewById(R.id.rv);
        Server.until("total board", () -> rv.getAdapter().getItemCount() > 0);
        List<String> all = rows(rv);
        // "Lily 107" is a row the server serves for another user, checked beside this user's own
        // row.
        assertTrue(all.toString(), all.contains("Lily 107") && all.contains("榜上有名 55"));
        assertDescending(all);
        assertEquals("55", text(board.findViewById(R.id.layout_myRank), R.id.tv_point));

        // Binding a holder at Lily's index and clicking its item view fires that row's click
        // handler, which must start the user page.
        RecyclerView.ViewHolder lily = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(lily, all.indexOf("Lily 107"));
        lily.itemView.performClick();
        A_userHome user = open(board, A_userHome.class);
        Server.until("Lily's page", () -> text(user, R.id.tv_nickname).equals("Lily")
                && text(user, R.id.tv_follow).equals("关注"));
        assertEquals("浙江 杭州", text(user, R.id.tv_city));

        // The week tab replaces the list's adapter, so the wait checks the adapter class as well
        // as this user's row.
        board.findViewById(R.id.tv_quanguozhoubang).performClick();
        Server.until("week board", () -> rv.getAdapter() instanceof Adapter_userRank_zhoubang
                && rows(rv).contains("榜上有名 55"));
        assertDescending(rows(rv));

        // The latest check-ins board opens from the check-in page of the same home, and its first
        // row must be this test's user.
        page(home, F_daka.class).findViewById(R.id.layout_zuixindaka).performClick();
        A_paihangbang latest = open(home, A_paihangbang.class);
        RecyclerView rvLatest = latest.findViewById(R.id.rv);
        Server.until("latest board", () -> rvLatest.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder first = rvLatest.getAdapter().createViewHolder(rvLatest, 0);
        rvLatest.getAdapter().bindViewHolder(first, 0);
        assertEquals("榜上有名", text(first.itemView, R.id.tv_nickname));
    }

    @Test
    public void aFollowHoldsOnReopeningAndAFollowBackMakesItMutual() {
        Login.qq("RANKS_FAN_01", "粉丝");
        // The userId extra picks whose page opens; here another user's.
        Intent tom = new Intent(RuntimeEnvironment.getApplication(), A_userHome.class).putExtra("userId", "o_tom_000000002");
        A_userHome page = Robolectric.buildActivity(A_userHome.class, tom).setup().get();
        Server.until("not followed", () -> text(page, R.id.tv_follow).equals("关注"));
        page.findViewById(R.id.tv_follow).performClick();
        Server.until("followed", () -> text(page, R.id.tv_follow).equals("已关注"));
        // A second page from the same intent must show the follow from what it loads, not from the
        // first page's view.
        A_userHome again = Robolectric.buildActivity(A_userHome.class, tom).setup().get();
        Server.until("still followed", () -> text(again, R.id.tv_follow).equals("已关注"));

        // Signs in as the user just followed; their page for the fan shows the plain label since
        // they have not followed back, one click makes it mutual and a second unfollows.
        Login.qq("o_tom_000000002", "Tom");
        // Copying tom keeps its component and extras, and putExtra replaces userId.
        Intent fan = new Intent(tom).putExtra("userId", "RANKS_FAN_01");
        A_userHome back = Robolectric.buildActivity(A_userHome.class, fan).setup().get();
        Server.until("a fan, not followed back", () -> text(back, R.id.tv_follow).equals("关注"));
        back.findViewById(R.id.tv_follow).performClick();
        Server.until("mutual", () -> text(back, R.id.tv_follow).equals("互相关注"));
        back.findViewById(R.id.tv_follow).performClick();
        Server.until("unfollowed", () -> text(back, R.id.tv_follow).equals("关注"));
    }

    @Test
    public void extraPointsOpensTheRulesOfThePoints() {
        Login.qq("RANKS_RULES_01", "规则");
        A_shouye_pager home = home(StartTest.start());
        page(home, F_daka.class).findViewById(R.id.iv_ewaijifen).performClick();
        A_youdaoshipin rules = open(home, A_youdaoshipin.class);
        assertEquals("积分规则", text(rules, R.id.tv_biaoti));
        assertTrue(text(rules, R.id.tv_neirong).contains("当日积分达到30分后将自动打卡"));
        // The confirm button must finish the rules screen.
        rules.findViewById(R.id.tv_zhidaole).performClick();
        assertTrue(rules.isFinishing());
    }
}
