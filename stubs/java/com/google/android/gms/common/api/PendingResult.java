// Stand-in for Google Play services' PendingResult: the stand-ins' results are ready at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * The result goes to a callback as soon as one is set, or is returned by await.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await(long time, TimeUnit units) {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
