/*
 * Plays pronunciation samples listed in AppConfig.yinbiaofayin through one shared SoundPool that
 * is created lazily. The ids array maps a list position to the pool's sample id.
 */
package lorrorex.abcyingyu;

import android.content.Context;
import android.media.SoundPool;

public class YinbiaofayinUtils {

    /**
     * Both static fields are set only by the first load call and stay for the process.
     */
    static SoundPool mSoundPoll;
    static int[] ids;

    /**
     * pos indexes AppConfig.yinbiaofayin. On the first call the samples are still loading, so the load
     * listener plays the sound instead.
     */
    public static void play(final Context context, int pos) {
        load(context, pos);
        mSoundPoll.play(ids[pos], 1, 1, 1, 0, 1);
    }

    public static void load(final Context context, final int pos) {
        if (mSoundPoll == null) {
            mSoundPoll = new SoundPool.Builder().build();
            ids = new int[AppConfig.yinbiaofayin.length];
            for (int i = 0; i < AppConfig.yinbiaofayin.length; i++)
                ids[i] = mSoundPoll.load(context, AppConfig.yinbiaofayin[i], 1);
            // The listener captures pos from the first call only. A pos of -1 disables auto-play.
            // Status 0 is a successful load.
            mSoundPoll.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (pos != -1 && status == 0 && sampleId == ids[pos])
                        soundPool.play(ids[pos], 1, 1, 1, 0, 1);
                }
            });
        }
    }
}
