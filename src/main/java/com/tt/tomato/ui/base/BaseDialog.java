/*
 * Dialog fragment base that tolerates calls at any time: dismissAllowingStateLoss is skipped when
 * the dialog has no fragment manager, and show adds the dialog at once only when no fragment with
 * the same tag exists, logging and not throwing on failure.
 */
package com.tt.tomato.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tt.tomato.util.LogUtil;

public class BaseDialog extends AppCompatDialogFragment {

    @Override
    public void dismissAllowingStateLoss() {
        // 如果getFragmentManager为空表示目前还没有生成，就不做任何操作
        if (this.getFragmentManager() == null) {
            LogUtil.logError("BaseDialog", "dismiss: " + this + " not associated with a fragment manager.");
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction ft = null;
        try {
            Fragment f = manager.findFragmentByTag(tag);
            if(f == null){
                ft = manager.beginTransaction();
                ft.add(this, tag);
                // commitNowAllowingStateLoss adds the dialog immediately, even after the host has
                // saved its state; a second show with the same tag is only logged, so each tag
                // holds one dialog at a time.
                ft.commitNowAllowingStateLoss();
            }else {
                LogUtil.logError("BaseDialog", "Fragment already added");
            }
        }catch (Exception e){
            LogUtil.logError("BaseDialog", e.getMessage());
        }
    }
}
