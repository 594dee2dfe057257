package app.rx.queue;

import java.util.concurrent.atomic.AtomicInteger;

import v5.c_2;

/**
 * Extending AtomicInteger makes the object itself hold its atomic int state.
 */
public abstract class AbstractQueueSubscriber extends AtomicInteger implements c_2, F6.c_2 {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
