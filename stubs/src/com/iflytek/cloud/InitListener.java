// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the vendor's code: local tone audio, no speech service.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
