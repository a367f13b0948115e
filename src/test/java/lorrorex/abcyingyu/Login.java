package lorrorex.abcyingyu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.tauth.Tencent;

import java.time.Duration;

import lorrorex.abcyingyu.activity.A_denglu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs a user in through the login sheet's QQ button, as a person would. */
final class Login {
    static A_denglu qq(String openid, String nickname) {
        return qq(new Intent(RuntimeEnvironment.getApplication(), A_denglu.class), openid, nickname);
    }

    /** The same, on the login sheet that the app started with this intent. */
    static A_denglu qq(Intent sheetIntent, String openid, String nickname) {
        Server.up();
        Tencent.loginOpenId = openid;
        Tencent.loginNickname = nickname;
        A_denglu sheet = Robolectric.buildActivity(A_denglu.class, sheetIntent).setup().get();
        sheet.findViewById(R.id.ivCheckBox).performClick();
        sheet.findViewById(R.id.layout_qqdenglu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return sheet;
    }
}
