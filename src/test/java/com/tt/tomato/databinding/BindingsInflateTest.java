/*
 * Inflates every generated view binding class in the databinding package and collects each
 * failure. A layout that lacks a view its binding expects therefore shows up as one listed fault
 * per class, rather than stopping at the first one.
 */
package com.tt.tomato.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tt.tomato.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import host.AppTest;

public class BindingsInflateTest extends AppTest {

    /** Each view binding that inflates its layout finds every view it binds there. */
    @Test
    public void everyBindingFindsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Finds the compiled package directory from a known binding's class resource URL. This
        // needs classes loaded from a directory; a jar URL would not convert to a File.
        File dir = new File(ActivityAboutBinding.class.getResource("ActivityAboutBinding.class").toURI()).getParentFile();
        List<String> faults = new ArrayList<>();
        for (String name : dir.list()) {
            // Names containing $ are nested or anonymous classes, which are not bindings of their
            // own.
            if (name.contains("$")) continue;
            Class<?> binding = Class.forName("com.tt.tomato.databinding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                // Classes without the static three-argument inflate are not checked.
                continue;
            }
            try {
                inflate.invoke(null, inflater, null, false);
            } catch (InvocationTargetException e) {
                faults.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }
}
