package lorrorex.abcyingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import lorrorex.abcyingyu.activity.A_denglu;
import lorrorex.abcyingyu.object.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 27 (log in) and job 28 (account). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void qqLoginSignsTheUserIn() {
        A_denglu sheet = Login.qq("OPENID_A", "小明");
        User user = User.getIns(RuntimeEnvironment.getApplication());
        Server.until("signed in", () -> user.is_yidenglu());
        assertEquals("OPENID_A", user.getQqOpenId());
        assertTrue(sheet.isFinishing());
    }
}
