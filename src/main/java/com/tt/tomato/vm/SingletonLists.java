package com.tt.tomato.vm;

import java.util.List;

/**
 * Utility class for returning singleton unmodifiable lists.
 */
public final class SingletonLists {

    public static <E> List<E> singletonList(E obj) {
        // The unchecked cast holds because the array is only read, never exposed. A null obj
        // throws.
        return ImmutableLists.unmodifiableListOf((E[]) new Object[]{obj});
    }

}
