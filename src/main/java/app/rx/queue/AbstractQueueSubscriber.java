/*
 * Abstract base for RxJava queue-fused subscriptions that inherits AtomicInteger as atomic state
 * for subclasses. offer always throws UnsupportedOperationException, so values cannot be pushed
 * into it through offer.
 */
package app.rx.queue;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueSubscription;

import org.reactivestreams.Subscription;

public abstract class AbstractQueueSubscriber extends AtomicInteger implements QueueSubscription<Object>, Subscription {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
