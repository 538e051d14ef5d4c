/*
 * Handler tied to the given Looper that passes every incoming Message, together with its owning
 * MessageDispatcher, to a static dispatch routine, so handling runs on that looper's thread.
 */
package messaging;

import android.os.Looper;
import android.os.Message;

import internal.MessagingHandler;

final class DispatchHandler extends MessagingHandler {
    final MessageDispatcher dispatcher;

    DispatchHandler(MessageDispatcher messageDispatcher, Looper looper) {
        super(looper);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final void handleMessage(Message message) {
        MessageDispatcher.dispatchMessage(this.dispatcher, message);
    }
}
