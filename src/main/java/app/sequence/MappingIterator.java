/*
 * Iterator that maps each element of a TransformingSequence on demand. hasNext delegates to the
 * source iterator, and next applies the transformer to each element as it is requested. remove is
 * rejected because the sequence is read-only.
 */
package app.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class MappingIterator implements Iterator, KMappedMarker {

    public final Iterator iterator;

    public final TransformingSequence mapper;

    public MappingIterator(TransformingSequence mapper) {
        this.mapper = mapper;
        // The source iterator is taken once here, so each MappingIterator makes its own
        // independent pass.
        this.iterator = mapper.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.mapper.transformer.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
