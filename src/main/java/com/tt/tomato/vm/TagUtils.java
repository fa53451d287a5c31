package com.tt.tomato.vm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the one tag a host picked into the tag list the open-room requests send.
 */
public class TagUtils {

    /**
     * An empty or null tag gives an empty list.
     */
    public static List<String> toTagList(String tag) {
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
        return tags;
    }
}
