/*
 * Collects a sequence into a List by draining its iterator.
 */
package app.sequence;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils {
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // With zero or one element the result is an immutable empty or singleton list. Only two or
        // more elements give a mutable ArrayList, so callers must not modify the result.
        if (!it.hasNext()) {
            return Collections.emptyList();
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return Collections.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
