/*
 * Offers recommended hosts to follow, then moves on to the main screen. loadData asks
 * AnchorViewModel for hosts with the arguments 0 and 9 and marks every returned host selected, and
 * only then enables the skip and follow buttons. Follow sends the adapter's selected uids through
 * RelationViewModel. Skip, an empty selection or a successful follow each open MainActivity and
 * finish this screen.
 */
package com.tt.tomato.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.http.response.BaseResponse;
import com.tt.tomato.data.model.RecommendAnchor;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.BaseActivity;
import com.tt.tomato.ui.home.adapter.HostRecommendAdapter;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.vm.AnchorViewModel;
import com.tt.tomato.vm.RelationViewModel;

import java.util.List;

public class RecommendActivity extends BaseActivity {

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes its root
     * and back has no earlier screen to return to.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @BindView(R.id.tv_rec_skip)
    AppCompatTextView tvRecSkip;
    @BindView(R.id.rv_rec_host)
    RecyclerView rvRecHost;
    @BindView(R.id.tv_rec_follow)
    AppCompatTextView tvRecFollow;

    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;
    private AnchorViewModel anchorViewModel;
    private RelationViewModel relationViewModel;

    private HostRecommendAdapter adapter;

    private void navigateToMain() {
        startActivity(MainActivity.createIntentWithBanner(this, true, false));
        finish();
    }

    private void followRecommended() {
        List<Long> uids = adapter.getSelectedUids();
        // With no host selected there is nothing to follow, so it goes straight to the main screen
        // without sending a request.
        if (uids.isEmpty()) {
            navigateToMain();
            return;
        }

        showLoading();
        relationViewModel.followNewRecommendAnchors(uids, true)
                .observe(this, this::onFollowResult);
    }

    /**
     * Only success leaves this screen; on failure the user stays here with the error message and
     * can press follow again.
     */
    private void onFollowResult(BaseResponse response) {
        if (response.isOk()) {
            dismissLoading();
            ToastUtil.showShortToast(this, response.getMessageI18n());
            navigateToMain();
        } else {
            showMessage(response.getMessageI18n(), false);
        }
    }

    private void loadRecommend() {
        anchorViewModel.getNewRecommendAnchors(0, 9)
                .observe(this, this::onRecommendLoaded);
    }

    private void onRecommendLoaded(BaseResponse response) {
        if (response.isOk()) {
            // Every host starts selected, so all loaded hosts begin checked in the grid.
            for (int i = 0; i < ((List) response.getData()).size(); i++) {
                ((RecommendAnchor) ((List) response.getData()).get(i)).setSelect(true);
            }
            adapter.setNewData((List) response.getData());
            tvRecSkip.setEnabled(true);
            tvRecFollow.setEnabled(true);
        } else {
            // On failure only skip is enabled again, so the user can still leave but cannot follow
            // an empty list.
            tvRecSkip.setEnabled(true);
            ToastUtil.showShortToast(RecommendActivity.this, response.getMessageI18n());
        }
    }

    @Override
    protected void loadData() {
        loadRecommend();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_rec_skip, R.id.tv_rec_follow, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rec_skip:
                navigateToMain();
                break;
            case R.id.tv_rec_follow:
                followRecommended();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        // Both buttons stay disabled until onRecommendLoaded turns them on, so neither can act
        // before the hosts arrive.
        tvRecSkip.setEnabled(false);
        tvRecFollow.setEnabled(false);

        // Lays the hosts out in a three-column grid.
        rvRecHost.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HostRecommendAdapter();
        adapter.bindToRecyclerView(rvRecHost);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initExtras(@Nullable Bundle savedInstanceState) {
        anchorViewModel = ViewModelProviders.of(this).get(AnchorViewModel.class);
        relationViewModel = ViewModelProviders.of(this).get(RelationViewModel.class);
    }
}
