// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the vendor's code: local tone audio, no speech service.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Text to speech without the speech service. Each text becomes a 440 Hz tone, 60 ms per
 * character (300 ms at least), as 16 kHz mono 16-bit little-endian PCM: startSpeaking writes it
 * to the "tts_audio_path" parameter's file when that is set, synthesizeToUri to the given file.
 * The listener then hears, on the main thread, onSpeakBegin, onBufferProgress and onCompleted:
 * for startSpeaking onCompleted comes after the tone's length, during which isSpeaking() is
 * true; for synthesizeToUri at once. A file that can't be written gives onCompleted with a
 * SpeechError. stopSpeaking drops whatever is still to come, with no callback.
 */
public class SpeechSynthesizer {
    private static final int SAMPLE_RATE = 16000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return synthesize(text, params.get(SpeechConstant.TTS_AUDIO_PATH), listener, true);
    }

    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        return synthesize(text, uri, listener, false);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    private int synthesize(String text, String path, SynthesizerListener listener, boolean speak) {
        stopSpeaking();
        int millis = Math.max(300, text.length() * 60);
        SpeechError error = null;
        if (path != null) {
            try {
                writeTone(new File(path), millis);
            } catch (IOException e) {
                error = new SpeechError(e.getMessage());
            }
        }
        final SpeechError result = error;
        speaking = speak && result == null;
        if (result == null) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, text.length(), null);
                }
            });
        }
        handler.postDelayed(() -> {
            speaking = false;
            if (listener != null) {
                listener.onCompleted(result);
            }
        }, speaking ? millis : 0);
        return ErrorCode.SUCCESS;
    }

    private static void writeTone(File file, int millis) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        int samples = SAMPLE_RATE * millis / 1000;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            short s = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(pcm);
        }
    }
}
