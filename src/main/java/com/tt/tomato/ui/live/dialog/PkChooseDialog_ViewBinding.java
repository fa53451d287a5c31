/*
 * Binds the choose dialog's views from a source hierarchy into its fields. It forwards each text
 * change in the search field to onWordChanged and debounced clicks on the clear icon to onClick.
 * The two listened views and the watcher are kept in fields so that unbind can detach exactly what
 * was attached. Unbind may run only once per binding, because a second call throws.
 */
package com.tt.tomato.ui.live.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tt.tomato.R;
import com.tt.tomato.ui.widget.CustomTitleBar;

public class PkChooseDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private PkChooseDialog target;

  /**
   * Held only so unbind can remove searchWatcher from this same view.
   */
  private View searchEdtView;

  private View clearView;

  /**
   * Kept as a field because removeTextChangedListener needs the identical instance that was added.
   */
  private TextWatcher searchWatcher;

  @UiThread
  public PkChooseDialog_ViewBinding(final PkChooseDialog dialog, View source) {
    target = dialog;

    // A required lookup fails with an exception naming the quoted field when the id is absent or
    // the view has the wrong type, so a layout change breaks binding immediately.
    dialog.mRefreshSl = Utils.findRequiredViewAsType(source, R.id.pk_choose_sl_refresh, "field 'mRefreshSl'", SwipeRefreshLayout.class);
    dialog.mAnchorRv = Utils.findRequiredViewAsType(source, R.id.pk_choose_rv_anchor, "field 'mAnchorRv'", RecyclerView.class);
    dialog.mCustomTitleBar = Utils.findRequiredViewAsType(source, R.id.pk_choose_ctb, "field 'mCustomTitleBar'", CustomTitleBar.class);
    dialog.mSearchLl = Utils.findRequiredViewAsType(source, R.id.pk_choose_ll_search, "field 'mSearchLl'", LinearLayoutCompat.class);
    View view;
    // One lookup serves both the field and the watcher, so the view is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.pk_choose_edt_search, "field 'mSearchEdt' and method 'onWordChanged'");
    dialog.mSearchEdt = Utils.castView(view, R.id.pk_choose_edt_search, "field 'mSearchEdt'", AppCompatEditText.class);
    searchEdtView = view;
    // Only onTextChanged forwards to the dialog; the before and after callbacks are deliberately
    // empty.
    searchWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence to, int start, int before, int count) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.onWordChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable to) {
      }
    };
    ((TextView) view).addTextChangedListener(searchWatcher);
    dialog.mSearchRv = Utils.findRequiredViewAsType(source, R.id.pk_choose_rv_search, "field 'mSearchRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pk_choose_iv_search_clear, "method 'onClick'");
    clearView = view;
    // The debouncing listener suppresses rapid repeated clicks, so onClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PkChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later call hits the check above and throws.
    this.target = null;

    target.mRefreshSl = null;
    target.mAnchorRv = null;
    target.mCustomTitleBar = null;
    target.mSearchLl = null;
    target.mSearchEdt = null;
    target.mSearchRv = null;

    ((TextView) searchEdtView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchEdtView = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
