/*
 * Turns a custom ver_center tag, in any letter case, into a VerCenterSpan over the text it
 * encloses.
 */
package com.tt.tomato.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    /**
     * The opening tag records the output length and the closing tag spans from there to the
     * current length; a second opening tag before the close overwrites the start.
     */
    int startIndex;
    int endIndex;

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ver_center")) {
            if(opening) {
                startIndex = output.length();
            } else {
                endIndex = output.length();
                // EXCLUSIVE_EXCLUSIVE keeps text added at either edge later out of the span.
                output.setSpan(new VerCenterSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
