// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the vendor's code: local tone audio, no speech service.
package com.iflytek.cloud;

/**
 * A failed synthesis, handed to SynthesizerListener.onCompleted.
 */
public class SpeechError {
    private final String errorDescription;

    public SpeechError(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
