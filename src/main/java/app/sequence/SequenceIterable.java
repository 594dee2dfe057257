package app.sequence;

import markers.KMarker;
import source.SourceSequence;

import java.util.Iterator;

/**
 * Lets a sequence be used in for-each loops. Each call asks the sequence for a new iterator.
 */
public final class SequenceIterable implements Iterable, KMarker {
    public final Sequence sequence;

    public SequenceIterable(SourceSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
