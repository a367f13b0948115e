package lorrorex.hm.a;

import android.content.Context;
import android.media.MediaPlayer;

import lorrorex.hm.callback.Callback_String;

/**
 * Plays a local audio file.
 */
public class MediaPlayerUtil {

    /**
     * Starts playing filePath and returns the player, which the caller stops and releases. When
     * playback ends, onDone gets the path. A file that cannot be played gives null.
     */
    public static MediaPlayer play(Context context, final String filePath, final Callback_String onDone) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onDone.call(filePath);
                }
            });
            player.prepare();
            player.start();
            return player;
        } catch (Exception e) {
            hm.err("MediaPlayerUtil " + filePath + ": " + e.getMessage());
            player.release();
            return null;
        }
    }
}
