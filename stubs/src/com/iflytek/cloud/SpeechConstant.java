// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the vendor's code: local tone audio, no speech service.
package com.iflytek.cloud;

/**
 * Parameter names for SpeechUtility and SpeechSynthesizer.setParameter. TTS_AUDIO_PATH is the
 * name the app also writes as a literal.
 */
public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String TTS_AUDIO_PATH = "tts_audio_path";
}
