// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the vendor's code: local tone audio, no speech service.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The code the app's callers compare with. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}
