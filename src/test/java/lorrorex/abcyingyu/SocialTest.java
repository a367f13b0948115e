/*
 * Drives the app's chat, diary, follow and article screens as several signed-in users in turn,
 * checking that what one user writes reaches another user's screens through the server. Users are
 * switched with home, which signs in through Login.qq and waits until the stored profile matches
 * that openid. Screens are reached with open, which clicks a view and builds the activity the
 * click started. Rows are read by rendering each adapter position afresh. Cached list answers are
 * cleared with Server.forget before a screen opens and awaited with Server.cached, so a load
 * answering after a write cannot put the older list back.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import lorrorex.abcyingyu.activity.A_article_zichuangwenzhang;
import lorrorex.abcyingyu.activity.A_diary;
import lorrorex.abcyingyu.activity.A_diaryDetail;
import lorrorex.abcyingyu.activity.A_fabuzichuangwenzhang;
import lorrorex.abcyingyu.activity.A_haoyou;
import lorrorex.abcyingyu.activity.A_liaotianshi;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_userHome;
import lorrorex.abcyingyu.activity.A_writeDiary;
import lorrorex.abcyingyu.activity.A_zichuangwenzhangliebiao;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The chat room, the diary, follows and fans, and own articles. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The splash's intent to the home, taken on a test's first home call; JUnit builds a new
     * SocialTest for each test method, so each test runs the splash once and later user switches
     * reuse it.
     */
    Intent start;

    /** Signs the user in and opens the home, which loads the user's profile (and id) from the server. */
    A_shouye_pager home(String openid, String nickname) {
        // Signing in comes before the home is built, so the home loads this user's profile rather
        // than the previous user's.
        Login.qq(openid, nickname);
        if (start == null) start = StartTest.start();
        A_shouye_pager home = Robolectric.buildActivity(A_shouye_pager.class, start).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        // A non-empty id is not enough: after a user switch it may still be the previous user's,
        // so it must also equal the id stored for this openid; the diary tile is awaited too
        // because tests click it next.
        Server.until("profile of " + openid, () -> !User.getIns(app).getId().isEmpty() && User.getIns(app).getId().equals(id(openid))
                && home.findViewById(R.id.layout_riji) != null);
        return home;
    }

    /** The id in the user's stored profile; a late answer for the user before may have been stored under this one. */
    static String id(String openid) {
        try {
            JSONObject profile = new JSONObject(pref("用户信息" + openid));
            // Returns "" when the stored profile names another openid, so home keeps waiting; an
            // empty or absent preference makes the JSONObject constructor throw, which also gives
            // "".
            return profile.optString("qqopenid").equals(openid) ? profile.optString("id") : "";
        } catch (JSONException e) {
            return "";
        }
    }

    static String pref(String key) {
        return hm.getPreference(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Clicks the view and builds the screen it starts, which must be of the given class. */
    static <T extends Activity> ActivityController<T> open(View v, Class<T> screen) {
        // The click may post its work, so the main looper is idled before the started intent is
        // read.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity from = (Activity) v.getContext();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so its loads are already
        // asked for on return.
        return Robolectric.buildActivity(screen, next).setup();
    }

    static List<View> rows(ListView lv) {
        List<View> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        // Starting at the header count skips header rows; a null convertView inflates a new row on
        // every call, so each call shows the adapter's current data. A missing adapter gives an
        // empty list.
        for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount(); i++) out.add(a.getView(i, null, lv));
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView rv) {
        List<View> out = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A holder is created and bound for every position, so items a scroll would keep off
            // screen are rendered too, without touching the RecyclerView's own layout.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the diary screen's page (0 all, 1 mine, 2 comment notices). */
    static ListView page(A_diary diary, int i) {
        ViewPager pager = diary.findViewById(R.id.layout_pager);
        // The page is selected and the looper idled first so its fragment has a view; indexing
        // getFragments by page number relies on the fragments being listed in page order.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) diary.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.lv);
    }

    static View diaryRow(ListView lv, String content) {
        // Matches the whole content text and returns the first such row, or null, which tests
        // assert on to tell present from absent.
        for (View r : rows(lv)) if (text(r, R.id.tv_messageContent).equals(content)) return r;
        return null;
    }

    /**
     * Opens the home grid's diary screen once both its lists have come from the server: answers
     * to the lists asked for when it opens would undo those that a later write brings.
     */
    static A_diary diaries(A_shouye_pager home) {
        // The user's own list is cached under "diary_content_", the openid and "_private", next to
        // the shared "diary_content".
        String mine = "diary_content_" + User.getIns(home).getQqOpenId() + "_private";
        // Clearing both first means Server.cached turns true only once this opening's answers are
        // stored.
        Server.forget("diary_content");
        Server.forget(mine);
        A_diary diary = open(home.findViewById(R.id.layout_riji), A_diary.class).get();
        Server.until("the diaries", () -> Server.cached("diary_content") && Server.cached(mine));
        return diary;
    }

    /** Writes a diary from the home grid's diary screen and returns that screen, reopened. */
    static A_diary writeDiary(A_shouye_pager home, String content, boolean secret) {
        // The lists are loaded before writing, so their answers cannot land after the write and
        // hide it.
        A_diary diary = diaries(home);
        A_writeDiary w = open(diary.findViewById(R.id.tv_write), A_writeDiary.class).get();
        ((EditText) w.findViewById(R.id.et_content)).setText(content);
        if (secret) w.findViewById(R.id.cb_private).performClick();
        w.findViewById(R.id.btn_send).performClick();
        // The write screen finishing is taken as the send being done.
        Server.until("diary sent", w::isFinishing);
        // Reopening through diaries clears and reloads both lists, so the returned screen's lists
        // were fetched after the write.
        return diaries(home);
    }

    @Test
    public void twoUsersChatAndEachSeesTheOthersMessage() {
        ActivityController<A_liaotianshi> c = open(home("SOCIAL_CHAT_A", "甲").findViewById(R.id.layout_liaotianshi), A_liaotianshi.class);
        RecyclerView rv = c.get().findViewById(R.id.rv);
        // An empty send comes first; the later checks that the only row holds A's text show it
        // added nothing.
        c.get().findViewById(R.id.tv_fasong).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) c.get().findViewById(R.id.et)).setText("hello from A");
        c.get().findViewById(R.id.tv_fasong).performClick();
        Server.until("A's message", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("", ((EditText) c.get().findViewById(R.id.et)).getText().toString());
        View own = rows(rv).get(0);
        // layout_ziji shows on the reader's own messages; on B's screen the same message hides it
        // and shows the sender's nickname.
        assertEquals(View.VISIBLE, own.findViewById(R.id.layout_ziji).getVisibility());
        assertEquals("hello from A", text(own, R.id.tv_neirong_ziji));
        // Each chat screen is destroyed before the user switch, so the next open builds a new one.
        c.destroy();

        c = open(home("SOCIAL_CHAT_B", "乙").findViewById(R.id.layout_liaotianshi), A_liaotianshi.class);
        RecyclerView rvB = c.get().findViewById(R.id.rv);
        Server.until("B sees A", () -> rvB.getAdapter().getItemCount() == 1);
        View other = rows(rvB).get(0);
        assertEquals(View.GONE, other.findViewById(R.id.layout_ziji).getVisibility());
        assertEquals("甲", text(other, R.id.tv_nicheng));
        ((EditText) c.get().findViewById(R.id.et)).setText("hi A");
        c.get().findViewById(R.id.tv_fasong).performClick();
        Server.until("B's message", () -> rvB.getAdapter().getItemCount() == 2);
        c.destroy();

        c = open(home("SOCIAL_CHAT_A", "甲").findViewById(R.id.layout_liaotianshi), A_liaotianshi.class);
        RecyclerView rvA = c.get().findViewById(R.id.rv);
        Server.until("A sees B", () -> rvA.getAdapter().getItemCount() == 2);
        assertEquals("hi A", text(rows(rvA).get(1), R.id.tv_neirong));
        assertEquals("乙", text(rows(rvA).get(1), R.id.tv_nicheng));
        c.destroy();
    }

    @Test
    public void aCommentOnADiaryReachesItsAuthor() throws JSONException {
        A_diary diary = writeDiary(home("SOCIAL_DIARY_A", "丙"), "a day in the park", false);
        assertTrue(diaryRow(page(diary, 1), "a day in the park") != null);

        diary = open(home("SOCIAL_DIARY_B", "丁").findViewById(R.id.layout_riji), A_diary.class).get();
        ListView all = page(diary, 0);
        Server.until("public list", () -> diaryRow(all, "a day in the park") != null);
        A_diaryDetail detail = open(diaryRow(all, "a day in the park").findViewById(R.id.tv_messageContent), A_diaryDetail.class).get();
        // ib_more, the menu with the private and delete items, is INVISIBLE on another user's
        // diary.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ib_more).getVisibility());
        // the comments asked for at the start would undo the list the comment's answer brings
        String comments = "diaryComment_" + new JSONObject(detail.getIntent().getStringExtra("json")).getString("id");
        Server.until("comments loaded", () -> Server.cached(comments));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("sounds lovely");
        detail.findViewById(R.id.btn_submit).performClick();
        ListView lv = detail.findViewById(R.id.lv);
        Server.until("comment", () -> rows(lv).size() == 1);
        // The row reads the commenter's nickname, " 回复 ", the author's nickname, " : ", then the
        // comment.
        assertEquals("丁 回复 丙 : sounds lovely", text(rows(lv).get(0), R.id.tv_content));

        A_shouye_pager home = home("SOCIAL_DIARY_A", "丙");
        // The diary screen is opened only after this flag reads "true" under the author's openid,
        // so tv_rijihongdian can be checked as visible.
        Server.until("notice flag", () -> pref("shifouyouxinpinglun_SOCIAL_DIARY_A").equals("true"));
        diary = open(home.findViewById(R.id.layout_riji), A_diary.class).get();
        assertEquals(View.VISIBLE, diary.findViewById(R.id.tv_rijihongdian).getVisibility());
        ListView notices = page(diary, 2);
        Server.until("notice", () -> rows(notices).size() == 1);
        // Showing the notices page hides tv_rijihongdian again.
        assertEquals(View.GONE, diary.findViewById(R.id.tv_rijihongdian).getVisibility());
        assertEquals("丁", text(rows(notices).get(0), R.id.tv_nickname));
        assertEquals("sounds lovely", text(rows(notices).get(0), R.id.tv_messageContent));
        // The comments cache still holds what the commenter's screen loaded, so it is cleared; a
        // single row then comes from the author's own load.
        Server.forget(comments);
        A_diaryDetail mine = open(rows(notices).get(0).findViewById(R.id.layout), A_diaryDetail.class).get();
        ListView list = mine.findViewById(R.id.lv);
        Server.until("comment seen by the author", () -> rows(list).size() == 1);

        // the author answers the comment: the answer reaches the commenter
        rows(list).get(0).findViewById(R.id.tv_content).performClick();
        // Clicking a comment puts "@" and the commenter's nickname in the hint, so the next submit
        // answers that comment.
        assertEquals("@丁 ", ((EditText) mine.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) mine.findViewById(R.id.et_comment)).setText("thanks");
        mine.findViewById(R.id.btn_submit).performClick();
        Server.until("answer", () -> rows(list).size() == 2);
        diary = open(home("SOCIAL_DIARY_B", "丁").findViewById(R.id.layout_riji), A_diary.class).get();
        ListView answers = page(diary, 2);
        Server.until("answer notice", () -> rows(answers).size() == 1);
        assertEquals("丙", text(rows(answers).get(0), R.id.tv_nickname));
        assertEquals("thanks", text(rows(answers).get(0), R.id.tv_messageContent));
    }

    @Test
    public void aPrivateDiaryLeavesThePublicListAndADeletedOneLeavesMine() {
        A_shouye_pager home = home("SOCIAL_PRIVATE", "戊");
        A_diary diary = writeDiary(home, "only for me", false);
        assertTrue(diaryRow(page(diary, 0), "only for me") != null);
        A_diaryDetail detail = open(diaryRow(page(diary, 1), "only for me").findViewById(R.id.tv_messageContent), A_diaryDetail.class).get();
        menu(detail, R.id.item_private);
        // The shared list cached under "diary_content" drops the text once the change is answered;
        // the lock icon then shows.
        Server.until("made private", () -> !pref("diary_content").contains("only for me"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_lock).getVisibility());

        diary = open(home.findViewById(R.id.layout_riji), A_diary.class).get();
        // Checked without waiting, so this reads what the reopened screen shows first.
        assertTrue(diaryRow(page(diary, 0), "only for me") == null);
        detail = open(diaryRow(page(diary, 1), "only for me").findViewById(R.id.tv_messageContent), A_diaryDetail.class).get();
        menu(detail, R.id.item_delete);
        // The positive button of the confirmation dialog carries out the delete, and the detail
        // screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.until("deleted", detail::isFinishing);
        diary = writeDiary(home, "secret from the start", true);
        assertTrue(diaryRow(page(diary, 0), "secret from the start") == null);
        assertTrue(diaryRow(page(diary, 1), "only for me") == null);
        assertTrue(diaryRow(page(diary, 1), "secret from the start") != null);

        A_writeDiary w = open(diary.findViewById(R.id.tv_write), A_writeDiary.class).get();
        ((EditText) w.findViewById(R.id.et_content)).setText("  \n ");
        // Content of only spaces and a newline is refused with the toast "请输入内容", and the screen
        // stays open.
        w.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
    }

    @Test
    public void aVisitToOwnPageLeavesNoPrivateDiaryForTheNextUser() {
        A_shouye_pager home = home("SOCIAL_OWNER", "壬");
        writeDiary(home, "for everyone", false);
        // The screen returned by the secret write gives the public list, where the public diary is
        // awaited.
        ListView all = page(writeDiary(home, "for me alone", true), 0);
        Server.until("public list", () -> diaryRow(all, "for everyone") != null);
        // With the owner's private cache cleared, the two rows awaited on the own page come from
        // that page's load: the public and the secret diary.
        Server.forget("diary_content_SOCIAL_OWNER_private");
        ListView own = open(diaryRow(all, "for everyone").findViewById(R.id.layout_userInfo), A_userHome.class).get().findViewById(R.id.lv);
        Server.until("own page", () -> rows(own).size() == 2);

        ListView list = page(open(home("SOCIAL_GUEST", "癸").findViewById(R.id.layout_riji), A_diary.class).get(), 0);
        Server.until("public list", () -> diaryRow(list, "for everyone") != null);
        diaryRow(list, "for everyone").findViewById(R.id.layout_userInfo).performClick();
        Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // what the page shows from its cache, before its own load is in
        ListView theirs = Robolectric.buildActivity(A_userHome.class, page).create().get().findViewById(R.id.lv);
        assertTrue(diaryRow(theirs, "for me alone") == null);
    }

    static void menu(A_diaryDetail detail, int item) {
        // The item is passed straight to the popup's click listener, as no popup view is clicked,
        // and idling lets the resulting work run.
        detail.findViewById(R.id.ib_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFollowShowsUnderFollowsAndTheFollowerUnderFans() {
        // The star writes a public diary so the fan can reach the star's page from the public
        // list.
        writeDiary(home("SOCIAL_STAR", "己"), "follow me", false);

        A_shouye_pager home = home("SOCIAL_FAN", "庚");
        A_haoyou friends = open(home.findViewById(R.id.layout_haoyou), A_haoyou.class).get();
        A_diary diary = open(friends.findViewById(R.id.tv_quguanzhu), A_diary.class).get();
        ListView all = page(diary, 0);
        Server.until("public list", () -> diaryRow(all, "follow me") != null);
        A_userHome star = open(diaryRow(all, "follow me").findViewById(R.id.layout_userInfo), A_userHome.class).get();
        TextView follow = star.findViewById(R.id.tv_follow);
        // Waiting for "关注" first makes sure the follow state has loaded, so "已关注" afterwards comes
        // from the click.
        Server.until("follow state", () -> follow.getText().toString().equals("关注"));
        follow.performClick();
        Server.until("followed", () -> follow.getText().toString().equals("已关注"));

        friends = open(home.findViewById(R.id.layout_haoyou), A_haoyou.class).get();
        // Fragment 0 lists follows; fragment 1 lists fans once tv_fans is clicked.
        ListView follows = friends.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
        Server.until("follows", () -> rows(follows).size() == 1);
        assertEquals("己", text(rows(follows).get(0), R.id.tv_nickname));
        follows.performItemClick(rows(follows).get(0), 0, 0);
        Intent user = shadowOf(friends).getNextStartedActivity();
        // A follow row opens the user's page with "userId" set to the followed user's openid.
        assertEquals("SOCIAL_STAR", user.getStringExtra("userId"));

        friends = open(home("SOCIAL_STAR", "己").findViewById(R.id.layout_haoyou), A_haoyou.class).get();
        friends.findViewById(R.id.tv_fans).performClick();
        ListView fans = friends.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv);
        Server.until("fans", () -> rows(fans).size() == 1);
        assertEquals("庚", text(rows(fans).get(0), R.id.tv_nickname));
        // The fan's row shows "关注", the text the star's page showed before the fan followed.
        assertEquals("关注", text(rows(fans).get(0), R.id.tv_followState));
    }

    @Test
    public void aPublishedArticleOpensFromTheList() {
        A_shouye_pager home = home("SOCIAL_WRITER", "辛");
        ActivityController<A_zichuangwenzhangliebiao> list = open(home.findViewById(R.id.layout_zichuangwenzhang), A_zichuangwenzhangliebiao.class);
        A_fabuzichuangwenzhang editor = open(list.get().findViewById(R.id.tv_chuangjian), A_fabuzichuangwenzhang.class).get();
        ((EditText) editor.findViewById(R.id.et_biaoti)).setText("My trip");
        ((EditText) editor.findViewById(R.id.et_neirong)).setText("We went north.\nIt was cold.");
        editor.findViewById(R.id.tv_fabu).performClick();
        // Publishing finishes the editor, which starts the article screen.
        Server.until("published", editor::isFinishing);
        assertEquals(A_article_zichuangwenzhang.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Pausing then resuming runs the list's resume step again; the one-item list is awaited
        // after that.
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.rv);
        Server.until("list", () -> rv.getAdapter().getItemCount() == 1);
        View row = rows(rv).get(0);
        assertEquals("My trip", text(row, R.id.tv_biaoti));
        A_article_zichuangwenzhang article = open(row, A_article_zichuangwenzhang.class).get();
        // Child 1 of the content container holds the content's second line, with a newline added.
        TextView line = (TextView) ((android.view.ViewGroup) article.findViewById(R.id.layout_contentContainer)).getChildAt(1);
        assertEquals("It was cold.\n", line.getText().toString());
    }
}
