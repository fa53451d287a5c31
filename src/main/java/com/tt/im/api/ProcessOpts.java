package com.tt.im.api;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public final class ProcessOpts {
    private List<Predicate<String>> filters = new ArrayList<>();

    /**
     * Add a processor for the message received from the server.
     *
     * @param filter The processor to process the message once arrived.
     * @return The current instance of <code>ProcessOpts</code>.
     */
    public ProcessOpts addFilter(Predicate<String> filter) {
        filters.add(filter);
        return this;
    }

    public List<Predicate<String>> getFilters() {
        // Returns an immutable snapshot that later addFilter calls do not change. A null filter
        // makes this throw.
        return ImmutableList.copyOf(filters);
    }
}
