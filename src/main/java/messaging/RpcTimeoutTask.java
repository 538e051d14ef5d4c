/*
 * Runnable that fails a pending TaskCompletionSource with a TIMEOUT IOException when run. The
 * warning is logged only if the source was still incomplete, so a task already settled is left
 * untouched.
 */
package messaging;

import android.util.Log;

import java.io.IOException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RpcTimeoutTask implements Runnable {
    public final TaskCompletionSource callback;

    public RpcTimeoutTask(TaskCompletionSource completer) {
        this.callback = completer;
    }

    @Override
    public final void run() {
        if (this.callback.trySetException(new IOException("TIMEOUT"))) {
            Log.w("Rpc", "No response");
        }
    }
}
