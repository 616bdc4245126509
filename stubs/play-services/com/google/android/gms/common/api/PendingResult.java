// Stand-in for the Google Play services library: a result the stand-in's services have already
// worked out. setResultCallback delivers it on the main looper; await hands it back at once.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    public R await(long time, TimeUnit unit) {
        return result;
    }
}
