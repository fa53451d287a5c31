/*
 * Shows a bottom sheet of game banners in a four-column grid and, on a tap, closes itself and
 * routes to the tapped banner's deep link. The banners travel in the fragment arguments under the
 * key game. onCreate reads them and builds the adapter. onCreateDialog then inflates the layout,
 * attaches the adapter and fills it.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.Banner;
import com.tt.tomato.ui.PageRouter;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.GameAdapter;
import com.tt.tomato.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GamePanelDialog extends BaseDialog {

    @BindView(R.id.game_panel_rv_game)
    RecyclerView mGameRv;
    private Context context;
    private Unbinder unbinder;
    private GameAdapter adapter;
    /**
     * Stays null when the dialog was created without arguments.
     */
    private List<Banner> banners;

    public static GamePanelDialog newInstance(ArrayList<Banner> banners) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("game", banners);
        GamePanelDialog dialog = new GamePanelDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private void initData() {
        context = getContext();
        Bundle args = getArguments();
        if (args != null) {
            banners = args.getParcelableArrayList("game");
        }
        adapter = new GameAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onGameClicked(adapter, view, position));
    }

    /**
     * Looks up the tapped banner through the adapter field rather than the listener's parameter
     * and hands its deep link to PageRouter with this fragment as origin. Dismissing with state
     * loss allowed keeps the call from throwing if the host has already saved its state.
     */
    private void onGameClicked(BaseQuickAdapter adapter, View view, int position) {
        // Dismiss game panel immediately
        dismissAllowingStateLoss();
        PageRouter.navigateFragmentDefault(this, this.adapter.getItem(position).getDeeplink());
    }

    private void populateGames() {
        adapter.setNewData(banners);
    }

    private void initRecyclerView() {
        mGameRv.setLayoutManager(new GridLayoutManager(context, 4));
        mGameRv.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.dialog_game_panel, null);
        unbinder = ButterKnife.bind(this, view);
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(350));
        window.setGravity(Gravity.BOTTOM);
        initRecyclerView();
        // Runs after initRecyclerView so the grid already has its layout manager and adapter when
        // the data arrives.
        populateGames();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because onCreateDialog, which sets the unbinder, may not have run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
