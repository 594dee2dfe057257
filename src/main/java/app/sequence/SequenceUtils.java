package app.sequence;

import collections.EmptyListSingleton;
import collections.SequenceBase;

import com.bumptech.glide.CollectionHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {
    /**
     * Drains the iterator once. No elements give the shared empty list, one element gives a
     * singleton list, and more give a new ArrayList.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyListSingleton.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionHelpers.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
