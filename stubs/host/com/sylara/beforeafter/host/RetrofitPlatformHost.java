// Stand-in for the device's VM as Retrofit sees it: on a device Retrofit hands call results to the main thread, here it would use OkHttp's thread.
package com.sylara.beforeafter.host;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitPlatformHost {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
