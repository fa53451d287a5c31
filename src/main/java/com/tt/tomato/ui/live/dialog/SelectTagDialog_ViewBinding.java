/*
 * Links SelectTagDialog to its inflated layout. The constructor finds the grid and the empty-state
 * view by id and assigns them to the dialog's fields. unbind clears those fields and the stored
 * target, so a second unbind call throws.
 */
package com.tt.tomato.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tt.tomato.R;

public class SelectTagDialog_ViewBinding implements Unbinder {
    private SelectTagDialog target;

    @UiThread
    public SelectTagDialog_ViewBinding(SelectTagDialog target, View source) {
        this.target = target;

        // The required lookup fails if the id is missing from the layout or has a different view
        // type.
        target.mTagRv = Utils.findRequiredViewAsType(source, R.id.select_tag_rv_tag, "field 'mTagRv'", RecyclerView.class);
        target.mTagEmpty = Utils.findRequiredViewAsType(source, R.id.select_tag_empty_rl, "field 'mTagEmpty'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTagDialog target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagRv = null;
        target.mTagEmpty = null;
    }
}
