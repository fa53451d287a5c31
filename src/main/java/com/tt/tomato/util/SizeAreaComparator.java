/*
 * Orders sizes by ascending pixel area; the products are computed as long so large dimensions
 * cannot overflow int.
 */
package com.tt.tomato.util;

import android.util.Size;

import java.util.Comparator;

class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size size1, Size size2) {
            return Long.signum((long) size1.getWidth() * size1.getHeight() - (long) size2.getWidth() * size2.getHeight());
        }
    }
