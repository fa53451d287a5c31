/*
 * Dismisses dialog fragments by walking a FragmentManager's fragments and, recursively, each
 * fragment's child manager, so dialogs nested inside other fragments are reached too. One walk
 * dismisses every DialogFragment except WebViewDialog instances; the other dismisses only those
 * with a given tag. The Activity entry point first resolves the support manager.
 * dismissAllowingStateLoss is used so dismissal does not throw after the host has saved its state.
 */
package com.tt.tomato.util;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tt.tomato.ui.webview.WebViewDialog;

import java.util.List;

public class FragmentUtil {
    /**
     * The walk is depth-first, and a dismissed dialog's own child manager is still searched.
     */
    public static void dismissDialogFragments(FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList.isEmpty()) return;
        for (Fragment fragment : fragmentList) {
            // A WebViewDialog is skipped: it stays open and its children are not visited.
            // Later siblings are still handled.
            if (fragment instanceof WebViewDialog) {
                continue;
            }
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            dismissDialogFragments(fragment.getChildFragmentManager());
        }
    }

    public static void dismissDialogsByTag(FragmentManager fragmentManager, String tag) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if(!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                // A null entry is skipped before getTag or getChildFragmentManager could be called
                // on it.
                if (fragment == null) continue;
                if (fragment instanceof DialogFragment) {
                    String fragmentTag = fragment.getTag();
                    // tag must be non-null because equals is called on it; an untagged fragment
                    // never matches. Every dialog with the tag is dismissed, not only the first.
                    if (tag.equals(fragmentTag)) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
                dismissDialogsByTag(fragment.getChildFragmentManager(), tag);
            }
        }
    }

    public static void dismissActivityDialogsByTag(Activity activity, String tag) {
        // An activity that is not a FragmentActivity has no support fragment manager, so nothing
        // is dismissed for it.
        if(!(activity instanceof FragmentActivity)) return;
        FragmentManager fragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        dismissDialogsByTag(fragmentManager, tag);
    }
}
