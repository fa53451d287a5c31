/*
 * Bottom-sheet dialog that lists live-room viewers in swipeable pages under a row of tabs: online
 * audience, an optional seat/guest page, and admins. A newInstance factory packs the arguments
 * into a bundle. onCreate reads them, registers with EventBus and builds the fragment list.
 * onCreateView then binds the views and attaches the pager to that list. Tab colours follow both
 * swipes and taps on the tab rows. The counts beside the tabs are refreshed from AdminChangedEvent
 * and LiveMessageEvent posts on the main thread until onDestroyView unregisters the dialog.
 */
package com.tt.tomato.ui.live.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.live.LiveAudience;
import com.tt.tomato.event.AdminChangedEvent;
import com.tt.tomato.event.LiveMessageEvent;
import com.tt.tomato.ui.base.BaseDialog;
import com.tt.tomato.ui.live.adapter.AudienceTabAdapter;
import com.tt.tomato.ui.live.fragment.AdminFragment;
import com.tt.tomato.ui.live.fragment.AudienceFragment;
import com.tt.tomato.ui.live.fragment.MultiGuestLiveGuestFragment;
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.util.NumberFormater;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceDialog extends BaseDialog {

    @BindView(R.id.audience_tv_audience)
    AppCompatTextView mAudienceTv;

    @BindView(R.id.audience_tv_audience_count)
    AppCompatTextView mAudienceCountTv;

    @BindView(R.id.audience_tv_admin)
    AppCompatTextView mAdminTv;

    @BindView(R.id.audience_tv_seat)
    AppCompatTextView mSeatTv;

    @BindView(R.id.audience_tv_seat_count)
    AppCompatTextView mSeatCountTv;

    @BindView(R.id.audience_tv_admin_count)
    AppCompatTextView mAdminCountTv;

    @BindView(R.id.audience_vpr_container)
    RtlViewPager mContainerVpr;
    @BindView(R.id.audience_ll_seat)
    LinearLayoutCompat mSeatLl;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it stays null until
     * the view is created, hence the null check there.
     */
    private Unbinder unbinder;

    /**
     * Pages in display order: audience first, a guest page only when inRoom is true, and admins
     * last, so the list holds two or three fragments.
     */
    private List<Fragment> fragments;
    private AudienceTabAdapter adapter;

    private boolean isAnchor;
    private long liveId;
    private long audienceCount;
    private int adminLimit;

    private boolean audioRoom;
    private boolean sixRoom;
    private boolean inRoom;
    private boolean isManager;
    private boolean roomAnchor;

    /**
     * Shorter factory: audio_room, six_room, room_anchor and is_manager are not put in the bundle,
     * so initData reads each of them as false.
     */
    public static AudienceDialog newInstance(boolean isAnchor, long liveId, long audienceCount, int adminLimit, boolean inRoom) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor", isAnchor);
        bundle.putLong("live_id", liveId);
        bundle.putLong("audience_count", audienceCount);
        bundle.putInt("admin_limit", adminLimit);
        bundle.putBoolean("in_room", inRoom);
        AudienceDialog dialog = new AudienceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static AudienceDialog newInstance(boolean isAnchor,
                                             long liveId,
                                             long audienceCount,
                                             int adminLimit,
                                             boolean inRoom,
                                             boolean audioRoom,
                                             boolean sixRoom,
                                             boolean roomAnchor,
                                             boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_anchor", isAnchor);
        bundle.putLong("live_id", liveId);
        bundle.putLong("audience_count", audienceCount);
        bundle.putInt("admin_limit", adminLimit);

        bundle.putBoolean("in_room", inRoom);
        bundle.putBoolean("audio_room", audioRoom);
        bundle.putBoolean("six_room", sixRoom);
        bundle.putBoolean("room_anchor", roomAnchor);
        bundle.putBoolean("is_manager", isManager);

        AudienceDialog dialog = new AudienceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Shows the admin total in compact form; the value comes from an AdminChangedEvent of type
     * Admin.
     */
    private void setAdminCount(int count) {
        mAdminCountTv.setText(NumberFormater.formatCompactDecimal(count));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created to take effect; initData follows so
        // the fragment list exists before onCreateView needs it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        initData();
    }

    private void initData() {
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        // getArguments is dereferenced without a null check, so the dialog must be built through
        // one of the newInstance factories.
        Bundle bundle = getArguments();
        isAnchor = bundle.getBoolean("is_anchor", false);
        liveId = bundle.getLong("live_id");
        audienceCount = bundle.getLong("audience_count");
        adminLimit = bundle.getInt("admin_limit");

        audioRoom = bundle.getBoolean("audio_room", false);
        sixRoom = bundle.getBoolean("six_room", false);
        inRoom = bundle.getBoolean("in_room", false);
        roomAnchor = bundle.getBoolean("room_anchor", false);
        isManager = bundle.getBoolean("is_manager", false);

        fragments = new ArrayList<>();
        fragments.add(AudienceFragment.newInstance(liveId, inRoom, audioRoom, roomAnchor));
        if (inRoom) {
            // The guest page gets the room id and flags through setters rather than its factory,
            // and sixRoom is passed as its kickable flag.
            MultiGuestLiveGuestFragment fragment = MultiGuestLiveGuestFragment.newInstance(isManager, roomAnchor);
            fragment.setRoomId(liveId);
            fragment.setAudioRoom(audioRoom);
            fragment.setKickable(sixRoom);
            fragments.add(fragment);
        }
        fragments.add(AdminFragment.newInstance(isAnchor, liveId, adminLimit, inRoom, audioRoom));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window size is set later, in onActivityCreated.
        View v = View.inflate(getActivity(), R.layout.dialog_audience, null);
        unbinder = ButterKnife.bind(this, v);
        setupViewPager();
        return v;
    }

    private void setupViewPager() {
        // The seat tab row is shown only when the guest page exists, which keeps the tab rows in
        // step with the pages.
        mSeatLl.setVisibility(inRoom ? View.VISIBLE : View.GONE);
        mAudienceCountTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
        adapter = new AudienceTabAdapter(getChildFragmentManager(), fragments);
        mContainerVpr.setAdapter(adapter);
        // The limit equals the page count, so the pager keeps every page alive instead of
        // destroying fragments that scroll out of range.
        mContainerVpr.setOffscreenPageLimit(fragments.size());
        mContainerVpr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 更新选中 tab 的状态
                if (position == 1 && mSeatLl.getVisibility() == View.GONE) {
                    position = 2;
                }
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // currentPage must be set through setCurrentPage before the view is created to choose the
        // opening page; it defaults to 0, the audience page.
        highlightTab(currentPage);
        mContainerVpr.setCurrentItem(currentPage);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The sheet spans the full width, is 520 dp tall and is anchored to the bottom of the
        // screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(520));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps the event handlers away from views that are about
        // to be nulled.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Tab and page to open first; setCurrentPage sets it before the view is built.
     */
    private int currentPage = 0;
    /**
     * Latest Guest and Join totals, kept so that either event can redraw the combined seat label.
     */
    private int guestCount = 0;
    private int joinCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAdminChangedEvent(AdminChangedEvent event) {
        // For every event type, the value returned by getUserId is used as a count.
        switch (event.getType()) {
            case Admin:
                setAdminCount(event.getUserId());
                break;
            case Guest:
                guestCount = event.getUserId();
                // The room anchor sees joinCount, a slash, then guestCount, so joinCount 2 and
                // guestCount 8 read as 2 over 8. Everyone else sees only the guest total.
                if (roomAnchor) {
                    mSeatCountTv.setText(NumberFormater.formatCompactDecimal(joinCount) + "/" + NumberFormater.formatCompactDecimal(guestCount));
                } else {
                    mSeatCountTv.setText(NumberFormater.formatCompactDecimal(guestCount));
                }
                break;
            case Join:
                // A Join event stores its total, but for non-anchors the label still shows only
                // guestCount, so the redraw leaves it unchanged.
                joinCount = event.getUserId();
                if (roomAnchor) {
                    mSeatCountTv.setText(NumberFormater.formatCompactDecimal(joinCount) + "/" + NumberFormater.formatCompactDecimal(guestCount));
                } else {
                    mSeatCountTv.setText(NumberFormater.formatCompactDecimal(guestCount));
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLiveMessageEvent(LiveMessageEvent event) {
        PayloadWrapper payload = event.getPayload();
        // Events without a payload are ignored, and only audience-count changes are handled; other
        // types fall through the switch.
        if (payload == null) {
            return;
        }
        switch (payload.getPayloadType()) {
            case LIVE_AUDIENCE_CHANGE:
                // The payload is cast to LiveAudience because its type tag is
                // LIVE_AUDIENCE_CHANGE.
                LiveAudience liveAudience = (LiveAudience) payload.getPayload();
                audienceCount = liveAudience.getCount();
                mAudienceCountTv.setText(NumberFormater.formatCompactDecimal(audienceCount));
                break;
        }
    }

    @OnClick({
            R.id.audience_ll_seat,
            R.id.audience_ll_online_audience,
            R.id.audience_ll_admin
    })
    void onClick(View view) {
        // Each tab row maps to a fixed index, which is passed both to highlightTab and to the
        // pager.
        switch (view.getId()) {
            case R.id.audience_ll_seat:
                highlightTab(1);
                mContainerVpr.setCurrentItem(1);
                break;
            case R.id.audience_ll_online_audience:
                highlightTab(0);
                mContainerVpr.setCurrentItem(0);
                break;
            case R.id.audience_ll_admin:
                highlightTab(2);
                mContainerVpr.setCurrentItem(2);
                break;
        }
    }

    /**
     * Colours the label and count of the tab at pos black and the others grey. pos 0 is audience,
     * 1 is seat and 2 is admin; any other value greys all three.
     */
    public void highlightTab(int pos) {
        int colorNormal = Color.parseColor("#ACACAC");
        int colorBlack = getResources().getColor(R.color.black);
        mAudienceTv.setTextColor(pos == 0 ? colorBlack : colorNormal);
        mAudienceCountTv.setTextColor(pos == 0 ? colorBlack : colorNormal);
        mSeatTv.setTextColor(pos == 1 ? colorBlack : colorNormal);
        mSeatCountTv.setTextColor(pos == 1 ? colorBlack : colorNormal);
        mAdminTv.setTextColor(pos == 2 ? colorBlack : colorNormal);
        mAdminCountTv.setTextColor(pos == 2 ? colorBlack : colorNormal);
    }

    /**
     * Only setupViewPager reads this value, so a call made after the view is created has no effect
     * until the view is rebuilt.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
