/*
 * Builds read-only lists from arrays, copying elements one at a time.
 */
package com.tt.tomato.vm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Creates unmodifiable lists that reject null elements.
 */
public final class ImmutableLists {

    public static <E> List<E> unmodifiableListOf(E[] objs) {
        final List<E> ret = new ArrayList<>(objs.length);
        for (final E obj : objs) {
            // A null element throws NullPointerException partway through the copy, so no list is
            // returned at all.
            ret.add(Objects.requireNonNull(obj));
        }
        return Collections.unmodifiableList(ret);
    }

}
