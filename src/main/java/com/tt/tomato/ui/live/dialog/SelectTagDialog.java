/*
 * Shows a bottom-anchored dialog with a grid of tags that are passed in through the fragment
 * arguments, and lets the user check at most one of them. onCreate reads the arguments first and
 * records whether the list is empty. Only for a non-empty list does it create the adapter and an
 * activity-scoped SelectTagViewModel. onCreateDialog then binds the views, shows either the grid
 * or the empty layout, and hands the list to the adapter. Each tap toggles the checked tag and
 * posts the result to the view model for other observers in the same activity.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.TagBean;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.SelectTagAdapter;
import com.tt.tomato.ui.widget.GridItemDecoration;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.SelectTagViewModel;

import java.util.ArrayList;
import java.util.List;

public class SelectTagDialog extends BaseDialog {

    // views
    @BindView(R.id.select_tag_rv_tag)
    RecyclerView mTagRv;

    @BindView(R.id.select_tag_empty_rl)
    LinearLayoutCompat mTagEmpty;

    // data
    private List<TagBean> tags;
    /**
     * Starts true and is recomputed in initData; while true, adapter and viewModel stay null, so
     * refreshTags and initRecyclerView must check it before touching them.
     */
    private boolean empty = true;
    private SelectTagAdapter adapter;

    // vm
    private SelectTagViewModel viewModel;

    // butterKnife
    private Unbinder unbinder;

    /**
     * The list is stored under the key "tag", which initData reads back.
     */
    public static SelectTagDialog newInstance(ArrayList<TagBean> tags) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("tag", tags);

        SelectTagDialog fragment = new SelectTagDialog();
        fragment.setArguments(args);
        return fragment;
    }

    // region override
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateDialog, because initRecyclerView and refreshTags rely on empty
        // and adapter already being set.
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final View view = View.inflate(getActivity(), R.layout.dialog_select_tag, null);
        // Binding fills mTagRv and mTagEmpty, so it has to come before initRecyclerView uses them.
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the sheet spans the
        // full width and wraps its height at the bottom of the screen.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);

        // The adapter is attached to the RecyclerView before refreshTags gives it the data.
        initRecyclerView();
        refreshTags();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null)
            unbinder.unbind();
    }
    // endregion

    // region private method
    private void initData() {
        List<TagBean> tags = getArguments().getParcelableArrayList("tag");
        this.tags = tags;

        // Assigns and tests in one step: a null list or size 0 sets empty to true and returns,
        // leaving adapter and viewModel uncreated.
        if (empty = tags == null || tags.size() < 1) return;

        adapter = new SelectTagAdapter(getContext());
        adapter.setOnItemClickListener(this::onTagItemClick);

        // Scoped to the activity rather than this dialog, so the posted tag outlives the dialog
        // and reaches other observers of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SelectTagViewModel.class);
    }

    /**
     * The adapter parameter shadows the field, so the body uses this.adapter. Example: tags A, B,
     * C with B checked. Tapping B records checkPosition 1, clears all three, leaves B unchecked
     * since 1 == 1, and posts a fresh unchecked TagBean. Tapping C instead clears B, checks C and
     * posts C.
     */
    private void onTagItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<TagBean> data = this.adapter.getData();

        // old check position
        int checkPosition = -1;


        // 只允许选中一个
        for (int i = 0; i < data.size(); i++) {
            TagBean bean = data.get(i);

            // If several items were checked, the last index wins and that tap counts as an
            // uncheck.
            if (bean.checked()) checkPosition = i;
            bean.setChecked(false);
        }

        // current check position
        TagBean checkBean = data.get(position);
        checkBean.setChecked(checkPosition != position);

        // A full refresh is used because the loop may have changed any row, not just the tapped
        // one.
        this.adapter.notifyDataSetChanged();

        // callback
        viewModel.setTagLive(checkPosition == position ? new TagBean("", -1, false) : checkBean);
    }

    private void refreshTags() {
        if (empty) return;

        adapter.setNewData(tags);
    }

    private void initRecyclerView() {
        if (empty) {
            mTagEmpty.setVisibility(View.VISIBLE);
            mTagRv.setVisibility(View.GONE);

        } else {
            mTagEmpty.setVisibility(View.GONE);
            mTagRv.setVisibility(View.VISIBLE);

            // The span count 4 is passed to both the layout manager and the decoration, so the two
            // must change together.
            mTagRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
            //noinspection ConstantConditions
            mTagRv.addItemDecoration(new GridItemDecoration(DensityUtil.dpToPx(8), 4));

            // set adapter
            mTagRv.setAdapter(adapter);
        }
    }
    // endregion
}
