/*
 * Lazy mapping sequence. The transformer runs only when MappingIterator's next is called, never at
 * construction.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {

    public final Sequence sequence;

    public final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        // Each call starts a new pass over the source sequence.
        return new MappingIterator(this);
    }
}
