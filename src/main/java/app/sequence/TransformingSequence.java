package app.sequence;

import functions.UnaryFunction;
import app.store.ModelObserver;
import source.SourceSequence;

import java.util.Iterator;

/**
 * Mapping is lazy: transformer runs only as elements are pulled, and each iterator() call starts a
 * new pass.
 */
public final class TransformingSequence implements Sequence {

    public final Sequence sequence;

    public final UnaryFunction transformer;

    public TransformingSequence(SourceSequence sequence, ModelObserver transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
