/*
 * Continuation that unwraps a finished Task into its Bundle result. When the task failed, it logs
 * the cause at debug level and throws an IOException with the message SERVICE_NOT_AVAILABLE that
 * wraps the original exception.
 */
package messaging;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RpcBundleParser implements Continuation {
    /**
     * Holds no state, so this one shared instance can serve every task.
     */
    public static final RpcBundleParser instance = new RpcBundleParser();

    private RpcBundleParser() {
    }

    @Override
    public final Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // The message is built only when debug logging is enabled for the tag.
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: " + task.getException());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
}
