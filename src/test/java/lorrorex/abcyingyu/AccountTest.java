/*
 * A single test takes the account through a whole round on the 我的 page. The home pager is built
 * from the start intent, and the tabs and the page are reached through their data bindings.
 * Signing in goes through the login sheet and its policy page. The name appears after a pause and
 * resume, and the account screen deletes the account after a confirm dialog. Helpers from the
 * other tests handle the test server, the start, the QQ login and the opening of screens.
 */
package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.activity.A_shouye_pager;
import lorrorex.abcyingyu.activity.A_userInfo;
import lorrorex.abcyingyu.activity.A_webView_x5;
import lorrorex.abcyingyu.databinding.AShouyePagerBinding;
import lorrorex.abcyingyu.databinding.FWodeBinding;
import lorrorex.abcyingyu.object.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in and the account, from the 我的 page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logInFromMinePageAfterReadingThePolicyShowTheNameThenLogOutAndDeleteTheAccount() throws Exception {
        Server.up();
        ActivityController<A_shouye_pager> c = Robolectric.buildActivity(A_shouye_pager.class, StartTest.start()).setup();
        A_shouye_pager home = c.get();
        // findBinding returns the binding object tied to that root view, so the test can click the
        // tab layouts by their field names.
        AShouyePagerBinding tabs = DataBindingUtil.findBinding(home.findViewById(R.id.layout_pager));
        tabs.layoutWode.performClick();
        // The 我的 page's views exist only after its tab has been clicked.
        FWodeBinding mine = DataBindingUtil.findBinding(home.findViewById(R.id.layout_denglu));
        assertEquals("未登录", mine.tvNicheng.getText().toString());

        mine.layoutDenglu.performClick();
        // The intent is kept as sheet so that Login.qq can sign in through this same login screen.
        Intent sheet = shadowOf(home).getNextStartedActivity();
        assertEquals(A_denglu.class.getName(), sheet.getComponent().getClassName());
        A_denglu first = Robolectric.buildActivity(A_denglu.class, sheet).setup().get();
        A_webView_x5 policy = StudyTest.open(first, first.findViewById(R.id.layout_yinsi), A_webView_x5.class).get();
        assertTrue(ReadingTest.page(policy).contains("<html>"));
        A_denglu login = Login.qq(sheet, "OPENID_ACCOUNT", "小明");
        Server.until("the sheet closes", login::isFinishing);
        // The page reads the user again only on resume, so the name shows only after this pause
        // and resume.
        c.pause().resume();
        Server.until("the name on 我的", () -> mine.tvNicheng.getText().toString().equals("小明"));

        mine.layoutDenglu.performClick();
        Intent account = shadowOf(home).getNextStartedActivity();
        assertEquals(A_userInfo.class.getName(), account.getComponent().getClassName());
        A_userInfo info = Robolectric.buildActivity(A_userInfo.class, account).setup().get();
        info.findViewById(R.id.layout_zhuxiaozhanghao).performClick();
        // Confirms the deletion in the dialog the click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.until("signed out", info::isFinishing);
        assertFalse(User.getIns(RuntimeEnvironment.getApplication()).is_yidenglu());
        c.pause().resume();
        // Checked without waiting: after sign-out, the resume alone sets the name back.
        assertEquals("未登录", mine.tvNicheng.getText().toString());
    }
}
