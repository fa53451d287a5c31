/*
 * Shows the conversation list, either as a full screen or inside a dialog for a live room, and
 * keeps it in step with shared live data. The arguments written by newInstance are read in
 * initData. initData also builds the adapter and view model and subscribes to the chat list,
 * notification and connection live data. initLazyView then binds the views and wires up the
 * RecyclerView, and loadLazyData fills the list from cached data or asks for a refresh. Tapping a
 * row opens a chat and clears its unread count after a short delay, while delete and clean change
 * the list at once and defer their view model calls through one shared Handler.
 */
package com.tt.tomato.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tt.tomato.R;
import com.tt.tomato.data.model.ChatListInfo;
import com.tt.tomato.data.model.ChatUser;
import com.tt.tomato.data.model.IMState;
import com.tt.tomato.data.model.manager.ChatListLiveData;
import com.tt.tomato.data.model.manager.IMStateLiveData;
import com.tt.tomato.data.model.manager.NotificationStateLiveData;
import com.tt.tomato.event.NotificationOpenTaskEvent;
import com.tt.tomato.ui.MainActivity;
import com.tt.tomato.ui.base.LazyFragment;
import com.tt.tomato.ui.msg.activity.ChatActivity;
import com.tt.tomato.ui.msg.adapter.MsgAdapter;
import com.tt.tomato.ui.msg.adapter.SlideOutItemAnimator;
import com.tt.tomato.ui.msg.dialog.ChatDialog;
import com.tt.tomato.ui.widget.ConfirmDialog;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.XStatusBarHelper;
import com.tt.tomato.vm.ChatViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgFragment extends LazyFragment {
    @BindView(R.id.iv_bg)
    AppCompatImageView mBgIv;
    @BindView(R.id.view_title_bar)
    View mTitleBarView;
    @BindView(R.id.msg_tv_title)
    AppCompatTextView mTitleTv;
    @BindView(R.id.msg_rv_msg)
    RecyclerView mMsgRv;
    @BindView(R.id.msg_tv_reconnect)
    AppCompatTextView mReconnectTv;
    @BindView(R.id.msg_notification_layout)
    LinearLayoutCompat mNotificationLayout;

    /**
     * Seat index handed to ChatDialog. It stays -1 when the arguments carry no sitdown_index, as
     * with the two-argument newInstance.
     */
    private int sitdownIndex = -1;

    private Unbinder unbinder;
    private Context context;

    private MsgAdapter adapter;

    /**
     * When true, the title text is smaller, the background image is hidden, the scroll fade is not
     * installed, and rows open ChatDialog instead of ChatActivity.
     */
    private boolean isDialog;
    /**
     * Live room id passed to ChatDialog; the no-argument factory sets it to 0.
     */
    private long liveId;

    private ChatViewModel viewModel;

    /**
     * Created lazily with the no-argument constructor, so it posts to the looper of the thread
     * that first needs it. One instance is shared by the delayed read, delete and clean actions.
     */
    private Handler handler;

    /**
     * Plain full-screen list: not a dialog, live id 0, and sitdownIndex left at its default of -1.
     */
    public static MsgFragment newInstance() {
        return newInstance(false, 0);
    }

    public static MsgFragment newInstance(boolean isDialog, long liveId) {
        Bundle args = new Bundle();
        args.putBoolean("dialog", isDialog);
        args.putLong("live_id", liveId);

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the only factory that stores sitdown_index.
     */
    public static MsgFragment newInstance(boolean isDialog, long liveId,int sitdownIndex) {
        Bundle args = new Bundle();
        args.putBoolean("dialog", isDialog);
        args.putLong("live_id", liveId);
        args.putInt("sitdown_index",sitdownIndex);

        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if initLazyView never ran because the lazy view was never built, so
        // unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_msg;
    }

    /**
     * Depends on initData having created viewModel and adapter. Cached chat list data is shown
     * directly; a null or empty list triggers a refresh instead, and the adapter is later filled
     * by the ChatListLiveData observer when that live data changes.
     */
    @Override
    protected void loadLazyData() {
        List<ChatListInfo> data = ChatListLiveData.getInstance().getValue();
        if (data == null || data.isEmpty()) {
            viewModel.refreshChatListAsync();
        } else {
            adapter.setNewData(data);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        context = getContext();
        Bundle arguments = getArguments();
        if (arguments != null) {
            isDialog = arguments.getBoolean("dialog");
            liveId = arguments.getLong("live_id");
            sitdownIndex = arguments.getInt("sitdown_index",-1);
        }
        adapter = new MsgAdapter();
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Scoped to this fragment, so the view model survives configuration changes but is
        // separate from the one used by the host activity.
        viewModel = ViewModelProviders.of(this).get(ChatViewModel.class);

        // These observers use the fragment, not its view, as lifecycle owner.
        // setNotificationVisible and updateConnectionState touch views bound in initLazyView, so
        // they rely on that binding having happened before live data is delivered.
        ChatListLiveData.getInstance().observe(this, this::updateAdapterData);
        NotificationStateLiveData.getInstance().observe(this, this::setNotificationVisible);
        IMStateLiveData.getInstance().observe(this, this::updateConnectionState);
    }

    @Override
    protected void initLazyView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);

        if (isDialog) {
            mTitleTv.setTextSize(16);
            mBgIv.setVisibility(View.GONE);
        } else {
            contentView.setBackgroundColor(Color.WHITE);
            XStatusBarHelper.addTopPaddingForStatusBar(getContext(), mTitleTv);

            // Fades the title bar in and the background image out as the list scrolls. For
            // example, a scroll offset of 150 with a range of 1000 and a height of 700 gives a
            // maximum of 300 and an alpha of 0.5 for both. When the content fits the view, the
            // maximum is at most 0 and alpha stays 0.
            mMsgRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    int maxScrollY = recyclerView.computeVerticalScrollRange() - recyclerView.getHeight();
                    float alpha = maxScrollY > 0 ? Math.max((float) scrollY / maxScrollY, 0) : 0;
                    alpha = Math.min(alpha, 1);

                    mTitleBarView.setAlpha(alpha);
                    mBgIv.setAlpha(1 - alpha);
                }
            });
        }

        // The slide-out animator's remove duration also sets the delay before a delete reaches the
        // view model.
        mMsgRv.setItemAnimator(new SlideOutItemAnimator());
        mMsgRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMsgRv.setAdapter(adapter);

        // Only inside MainActivity, bottom padding of 64dp is added so the last rows are not
        // covered by whatever the activity draws at the bottom.
        if (getActivity() instanceof MainActivity) {
            int paddingBottom = DensityUtil.dpToPx(64);
            mMsgRv.setPadding(0, 0, 0, paddingBottom);
        }

        // Sets the banner from the current system setting instead of waiting for
        // NotificationStateLiveData to emit.
        setNotificationVisible(AppUtil.isNotificationEnabled(context));
    }

    /**
     * The adapter parameter is unused; the item is read through the field. The null check skips
     * positions that have no item.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatListInfo info = this.adapter.getItem(position);
        if (info == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.item_msg:
                if (isDialog) {
                    showChatDialog(info);
                } else {
                    openChatActivity(info);
                }
                // Runs for both the dialog and the activity path, so the unread count is cleared
                // shortly after the chat opens.
                openChatDelayed(info);
                break;

            case R.id.item_msg_delete:
                long chatId = info.getUid();
                // the conversation with uid 10000 cannot be deleted
                if (chatId == ChatUser.OFFICER_UID) {
                    break;
                }

                // The row is removed from the adapter before the backend delete so that the
                // removal animation plays right away.
                this.adapter.remove(position);

                // With an animator, the view model delete waits twice the remove duration so the
                // slide-out finishes first. For example, a 120 ms remove duration delays the
                // delete by 240 ms. Without an animator, the delete happens at once.
                RecyclerView.ItemAnimator animator = mMsgRv.getItemAnimator();
                if (animator != null) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // 延时删除
                    handler.postDelayed(() -> deleteChatDelayed(chatId), animator.getRemoveDuration() * 2);
                } else {
                    viewModel.deleteChatAsync(chatId);
                }
                break;

            default: break;
        }
    }

    private void updateAdapterData(List<ChatListInfo> data) {
        adapter.setNewData(data);
    }

    /**
     * Only success and failure are handled; any other state leaves the reconnect text exactly as
     * it was.
     */
    private void updateConnectionState(IMState state) {
        switch (state) {
            case CONNECT_SUCCESS:
                mReconnectTv.setVisibility(View.GONE);
                break;

            case CONNECT_FAIL:
                mReconnectTv.setVisibility(View.VISIBLE);
                mReconnectTv.setText(R.string.network_reconnect);
                mReconnectTv.setBackgroundResource(R.drawable.bg_reconnect_msg_chat);
                break;

            default: break;
        }
    }

    /**
     * The banner is shown only when the value is false. initLazyView passes whether notifications
     * are enabled, so the banner appears when they are off.
     */
    private void setNotificationVisible(boolean visible) {
        mNotificationLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The 200 ms delay lets the chat screen or dialog open before the unread count is cleared.
     */
    private void openChatDelayed(ChatListInfo chatInfo) {
        if (handler == null) {
            handler = new Handler();
        }
        // 延时同步消息为已读状态
        handler.postDelayed(() -> markChatRead(chatInfo), 200);
    }

    private void deleteChatDelayed(long chatId) {
        viewModel.deleteChatAsync(chatId);
    }

    /**
     * The row's unread count is cleared locally and redrawn at once. The view model is then asked
     * to persist the read state.
     */
    private void markChatRead(ChatListInfo chatInfo) {
        long chatId = chatInfo.getUid();

        chatInfo.setUnreadCount(0);
        adapter.notifyDataSetChanged();

        viewModel.markChatReadAsync(chatId);
    }

    /**
     * Copies the list row's identity fields into a new ChatUser, which ChatActivity receives
     * through its intent.
     */
    private void openChatActivity(ChatListInfo chatInfo) {
        ChatUser user = new ChatUser();
        user.setId(chatInfo.getUid());
        user.setName(chatInfo.getName());
        user.setAvatar(chatInfo.getAvatar());
        user.setGender(chatInfo.getGender());
        user.setLabels(chatInfo.getLabels());

        Intent intent = ChatActivity.createIntent(getActivity(), user);
        startActivity(intent);
    }

    /**
     * dismissAllowingStateLoss lets either button close the dialog even after the fragment's state
     * has been saved.
     */
    private void showCleanConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.msg_clean_tips));
        dialog.setCancelClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setOkClickListener(v -> onCleanConfirmed(dialog, v));
        dialog.show(getChildFragmentManager(), "cleanMsgConfirmDialog");
    }

    private void onCleanConfirmed(ConfirmDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        markAllRead();
    }

    /**
     * An empty list returns early, so neither the redraw nor the sync runs.
     */
    private void markAllRead() {
        List<ChatListInfo> data = adapter.getData();
        if (data.isEmpty()) {
            return;
        }

        for (ChatListInfo info : data) {
            info.setUnreadCount(0);
        }

        // The payload true asks the adapter for a partial rebind of every row instead of a full
        // rebind.
        adapter.notifyItemRangeChanged(0, data.size(), true);

        if (handler == null) {
            handler = new Handler();
        }

        // The adapter's own list is handed over after 750 ms. If the adapter receives a new list
        // in the meantime, the old list is still the one synced.
        handler.postDelayed(() -> syncChatList(data), 750);
    }

    private void syncChatList(List<ChatListInfo> data) {
        viewModel.markListReadAsync(data);
    }

    /**
     * Builds the same ChatUser as openChatActivity but shows it as a dialog tied to the live id
     * and seat index.
     */
    private void showChatDialog(ChatListInfo chatInfo) {
        ChatUser user = new ChatUser();
        user.setId(chatInfo.getUid());
        user.setName(chatInfo.getName());
        user.setAvatar(chatInfo.getAvatar());
        user.setGender(chatInfo.getGender());
        user.setLabels(chatInfo.getLabels());

        ChatDialog.newInstanceWithSeat(liveId, user,sitdownIndex).show(getChildFragmentManager(), "chatDialog");
    }

    @OnClick({R.id.msg_tv_notification_not_open, R.id.msg_notification_close, R.id.msg_clean})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_tv_notification_not_open:
                AppUtil.openNotificationSettings(context);
                // The event is posted as soon as the settings screen opens, whether or not the
                // user then enables notifications.
                EventBus.getDefault()
                        .post(new NotificationOpenTaskEvent(true));
                break;

            case R.id.msg_notification_close:
                // Hides the banner only for the current view; the next notification state update
                // can show it again.
                mNotificationLayout.setVisibility(View.GONE);
                break;

            case R.id.msg_clean:
                showCleanConfirmDialog();
                break;
        }
    }
}
