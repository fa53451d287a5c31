package com.tt.tomato.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.tt.tomato.MainApplication;
import com.tt.tomato.R;
import com.tt.tomato.appstartup.apptask.AgoraTask;
import com.tt.tomato.data.http.ServiceFactory;
import com.tt.tomato.data.http.param.AnchorParam;
import com.tt.tomato.data.http.param.BaseParam;
import com.tt.tomato.data.http.service.AnchorService;
import com.tt.tomato.data.http.service.LiveService;
import com.tt.tomato.data.im.topic.TopicSubscriber;
import com.tt.tomato.data.model.Anchor;
import com.tt.tomato.data.model.Language;
import com.tt.tomato.data.model.Live;
import com.tt.tomato.data.model.LivePrepare;
import com.tt.tomato.data.model.NewUserRole;
import com.tt.tomato.data.model.ShowGiftPanelEvent;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserInfo;
import com.tt.tomato.data.model.manager.UserManager;
import com.tt.tomato.data.repository.LanguageRepo;
import com.tt.tomato.event.NotificationOpenTaskEvent;
import com.tt.tomato.permission.IPermission;
import com.tt.tomato.permission.PermissionActivity;
import com.tt.tomato.ui.anchor.activity.AnchorApplyActivity;
import com.tt.tomato.ui.guild.activity.GuildActivity;
import com.tt.tomato.ui.live.InLiveRoom;
import com.tt.tomato.ui.live.activity.LivePlayActivity;
import com.tt.tomato.ui.live.activity.LivePushActivity;
import com.tt.tomato.ui.me.account.activity.MyBenefitsActivity;
import com.tt.tomato.ui.me.info.activity.PersonalInfoActivity;
import com.tt.tomato.ui.me.info.activity.UserInfoEditActivity;
import com.tt.tomato.ui.me.setting.activity.FeedbackRecordActivity;
import com.tt.tomato.ui.me.setting.activity.SettingActivity;
import com.tt.tomato.ui.me.store.StoreActivity;
import com.tt.tomato.ui.me.wallet.activity.WalletActivity;
import com.tt.tomato.ui.webview.WebViewActivity;
import com.tt.tomato.ui.webview.WebViewDialog;
import com.tt.tomato.ui.widget.floatingview.LiveFloatingView;
import com.tt.tomato.util.AppUtil;
import com.tt.tomato.util.ChannelUtil;
import com.tt.tomato.util.LogUtil;
import com.tt.tomato.util.ToastUtil;
import com.tt.tomato.util.eventbus.EventService;
import com.tt.tomato.util.eventbus.EventType;
import com.tt.tomato.util.eventbus.MessageEvent;

import java.util.Map;

import kotlin.Pair;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面快速路由
 * <p>
 * 根据后台返回或链接等格式跳转到对应页面。
 */
public class PageRouter {
    /**
     * Both values are computed once, when the class loads, and are appended as build= and channel=
     * to every URL built by buildWebUrl and buildUserUrl.
     */
    private static final int buildVersion = AppUtil.getVersionCode(MainApplication.getInstance());
    private static final String channelName = ChannelUtil.getChannel();

    /**
     * 权限弹窗
     *
     * @param requester   上下文
     * @param ownerOwner  生命周期拥有者
     * @param action      开播类型
     * @param resPrompt   提示
     */
    static void showPermissionRationale(Context requester, LifecycleOwner ownerOwner, String action, int resPrompt) {
        // The dialog's allow button calls requestLivePermissions again, so each cancel can lead
        // back to another permission request until the user taps deny.
        showPermissionDialog(requester, ownerOwner, action, resPrompt);
    }

    /**
     * 开播准备
     */
    private static void prepareLivePush(Context context, LifecycleOwner ownerOwner, String action) {
        // The result arrives in the callback registered with ownerOwner, not on return, so the
        // caller gets no status back from this method.
        ServiceFactory.create(LiveService.class)
                .prepare(new BaseParam<>())
                .observe(ownerOwner, liveResponse -> {
                    switch (liveResponse.getCode()) {
                        case S_OK: {
                            LivePrepare LivePrepare = liveResponse.getData();
                            // The link's tag picks the tab: single 1, party 2, voice 3, game 4,
                            // and anything else 1; for example tag=voice opens tab 3.
                            switch (action) {
                                case "single": {
                                    /* 单人秀 */
                                    LivePrepare.setDefaultTab(1);
                                    break;
                                }
                                case "party": {
                                    LivePrepare.setDefaultTab(2);
                                    break;
                                }
                                case "voice": {
                                    /* 语音 */
                                    LivePrepare.setDefaultTab(3);
                                    break;
                                }
                                case "game": {
                                    LivePrepare.setDefaultTab(4);
                                    break;
                                }
                                default:
                                    LivePrepare.setDefaultTab(1);
                            }
                            // 跳转到开播页面
                            if (!AgoraTask.ensureRteReadyInProcess()) {
                                ToastUtil.showShortToast(context, R.string.engine_is_initializing);
                                return;
                            }
                            Intent intent = LivePushActivity.createIntent(context, LivePrepare);
                            context.startActivity(intent);
                            break;
                        }
                        default: {
                            // Any code other than S_OK is passed straight to the toast helper, and
                            // no page opens.
                            ToastUtil.showShortToast(context, liveResponse.getCode());
                        }
                    }
                });
    }

    /**
     * 开播流程
     */
    static void startLivePush(Context context, LifecycleOwner ownerOwner, String action) {
        // Reached from the permission grant callback, so camera and microphone have already been
        // granted when prepareLivePush runs.
        prepareLivePush(context, ownerOwner, action);
    }

    /**
     * 主播申请入口
     *
     * @param context 上下文
     */
    private static void openAnchorApply(Context context) {
        // Each entry helper logs and returns on a null context instead of throwing, because
        // jumpToUrl passes fragment.getContext(), which can be null.
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }
        AnchorApplyActivity.Companion.start(context, NewUserRole.user);
    }

    /**
     * 打开WebView对应页面
     *
     * @param context         上下文
     * @param urlBeforeParams URL之前部分
     * @param queryParams     URL之后部分
     * @param title           显示标题
     * @param live_type       直播类型
     */
    private static void openWebView(Context context, String urlBeforeParams, String queryParams,
        String title, String live_type, boolean isNeedToolbar, boolean darkbar) {
        // A missing url query parameter reaches here as null or empty and ends the jump after
        // logging.
        if (context == null || TextUtils.isEmpty(urlBeforeParams)) {
            LogUtil.logError("PageRouter", "Context or url can't be empty.");
            return;
        }

        // buildWebUrl calls live_type.equals, so null must be normalised to "" before the call.
        if (live_type == null) {
            live_type = "";
        }
        String url = buildWebUrl(urlBeforeParams, queryParams, live_type);
        LogUtil.logWarning("PageRouter", "jumpToWebViewActivity : " + urlBeforeParams);
        context.startActivity(WebViewActivity.createIntent(context, url, title, isNeedToolbar, darkbar));
    }

    /**
     * 在Fragment中根据URL跳转到对应页面
     *
     * @param fragment 所需的Fragment
     * @param url      跳转的网页地址
     * @param liveType 直播类型
     */
    public static void navigateFragment(Fragment fragment, String url, String liveType) {
        // The fragment is passed both as the fragment and as the lifecycle owner; activity is
        // null, so web dialogs use the fragment's manager.
        jumpToUrl(null, fragment, fragment.getContext(), fragment, url, liveType);
    }

    /**
     * 构建网络URL
     *
     * @param urlBeforeParams URL之前部分
     * @param queryParams     URL之后部分
     * @param live_type       直播类型
     * @return url
     */
    public static String buildWebUrl(String urlBeforeParams, String queryParams, String live_type) {
        // Unlike buildUserUrl, this method needs a logged-in user, and the token must have at
        // least 8 characters because of substring(0,8).
        User user = UserManager.getInstance().getUser();
        long uid = user.getUid();
        String token = user.getToken();
        String area = user.getCountry();
        Language language = new LanguageRepo(MainApplication.getInstance()).getSelectedLanguage();
        // If the selected language has an empty name, the system locale's language code is used;
        // otherwise the selected language's own code is used.
        String sysLanguage = TextUtils.isEmpty(language.getName())
            ? Resources.getSystem().getConfiguration().locale.getLanguage()
            : language.getLanguage();
        String url = (urlBeforeParams.indexOf("?") > 0)
            ? urlBeforeParams.concat("&uid=" +uid)
            : urlBeforeParams.concat("?uid=" +uid);

        // The uid is sent a second time as index, and only the first 8 token characters are sent;
        // only name is URI-encoded, while the avatar, country and other values are appended as
        // they are.
        url = url.concat("&index=" +uid)
            .concat("&token=" +token.substring(0,8))
            .concat("&name=" + Uri.encode(user.getName()))
            .concat("&avatar=" + user.getAvatar())
            .concat("&language=" +sysLanguage)
            .concat("&country=" + area)
            .concat("&build=" + buildVersion)
            .concat("&channel=" + channelName)
            .concat("&short_id=" + user.getShortId());

        // Any other live_type, including "", adds no live_type parameter.
        if (live_type.equals("room") || live_type.equals("live")) {
            url = url.concat("&live_type=" +live_type);
        }

        // lid is added only while InLiveRoom.roomIdHigh is positive.
        if (InLiveRoom.roomIdHigh > 0) {
            url = url.concat("&lid=" +InLiveRoom.roomIdHigh);
        }

        // queryParams comes from buildQueryParams and already starts with "&", so it is appended
        // as is; it must not be null.
        if (!queryParams.isEmpty()) {
            url = url.concat(queryParams);
        }

        return url;
    }

    /**
     * 公会页入口
     *
     * @param context 上下文
     * @param apply   是否跳转到申请公会页面
     */
    private static void openGuild(Context context, String apply) {
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }
        int defaultTabIndex = 0;
        // Boolean.valueOf yields true only for "true" in any case, so a missing or other apply
        // value opens tab 0, and apply=true opens tab 2.
        if (Boolean.valueOf(apply)) {
            defaultTabIndex = 2;
        }
        GuildActivity.Companion.startWithDisplayModel(context, defaultTabIndex, true);
    }

    /**
     * 个人主页入口
     *
     * @param context 上下文
     * @param id      个人Id
     */
    private static void openProfile(Context context, String id) {
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }
        // A null or non-numeric tid makes parseLong throw; the exception is caught and printed,
        // and no page opens.
        try {
            Intent intent = PersonalInfoActivity.createIntent(context, Long.parseLong(id));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间入口，正在开播时不跳转
     *
     * @param context 上下文
     * @param owner   生命周期拥有者(Activity、Fragment)
     * @param live_rid  直播或房间ID
     * @param live_type  直播类型(live或room)
     */
    private static void openLiveOrRoom(Context context, LifecycleOwner owner, String live_rid, String live_type) {
        // While a broadcast is running this returns silently, before enterLiveOrRoom could show
        // its own toast.
        if (LivePushActivity.liveActive) {
            return;
        }

        if (context == null || owner == null) {
            LogUtil.logError("PageRouter", "Context or LifecycleOwner can't be empty.");
            return;
        }

        // Only the types "live" and "room" are handled; any other type does nothing, and a bad id
        // is caught like in openProfile.
        try {
            long liveId = Long.parseLong(live_rid);
            if (live_type.equals("live")) {
                enterLiveOrRoom(context, owner, liveId, LIVE_TYPE.LIVE);
                return;
            }

            if (live_type.equals("room")) {
                enterLiveOrRoom(context, owner, liveId, LIVE_TYPE.ROOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Fragment中根据URL跳转到对应页面
     *
     * @param fragment 所需的Fragment
     * @param url 跳转的网页地址
     */
    public static void navigateFragmentDefault(Fragment fragment, String url) {
        // Same as navigateFragment, but with an empty live type, so buildWebUrl adds no live_type
        // parameter.
        jumpToUrl(null, fragment, fragment.getContext(), fragment, url, "");
    }

    /**
     * 开播入口
     *
     * @param action    开播类型
     */
    private static void startPushFlow(Context context, LifecycleOwner ownerOwner, String action) {
        if (context == null || ownerOwner == null) {
            LogUtil.logError("PageRouter", "Context or LifecycleOwner can't be empty.");
            return;
        }

        // The checks run in order: broadcasting, then watching, then the permission request; only
        // the last branch can lead to a broadcast.
        if (LivePushActivity.liveActive) {
            ToastUtil.showShortToast(context, context.getString(R.string.live_jump_failed));
        } else if (LivePlayActivity.isPlaying()) {
            ToastUtil.showShortToast(context, context.getString(R.string.room_jump_failed));
        } else {
            requestLivePermissions(context, ownerOwner, action);
        }
    }

    /**
     * Each map entry becomes a String extra, and the class name is resolved in the activity's own
     * package; startActivity throws ActivityNotFoundException if no such activity is declared.
     */
    public static void openActivityByClassName(FragmentActivity activity, String className,
        Map<String, String> params) {
        Intent intent = new Intent();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        intent.setClassName(activity, className);
        activity.startActivity(intent);
    }

    /**
     * Copies every query parameter except url, which becomes the page base. For example,
     * "?url=x&title=Hi there" yields "&title=Hi%20there"; names are not encoded, and the result is
     * "" when url is the only parameter.
     */
    private static String buildQueryParams(HttpUrl httpUrl) {
        String queryParameters = "";
        for (int i = 0; i < httpUrl.querySize(); i++) {
            final String name = httpUrl.queryParameterName(i);
            if (!name.equals("url")) {
                // 参数除了url，其他都原样拼接
                queryParameters = queryParameters + "&" + name + "=" + Uri.encode(httpUrl.queryParameterValue(i));
            }
        }
        LogUtil.logWarning("PageRouter", "queryParameters : " + queryParameters);
        return queryParameters;
    }

    /**
     * Live path: fetches the anchor, and when the anchor is live, opens the play screen unless the
     * user is already in that room or the engine is not ready.
     */
    private static void joinLiveAnchor(Context context, LifecycleOwner ownerOwner, AnchorParam param) {
        ServiceFactory.create(AnchorService.class)
            .fetchAnchor(new BaseParam<>(param))
            .observe(ownerOwner, anchorResponse -> {
                if (anchorResponse.isOk()) {
                    final Anchor anchor = anchorResponse.getData();
                    final Live live = anchor.getLive();
                    if (live != null) {
                        // A live id equal to the current room's id only shows a toast, so the same
                        // room is never opened twice.
                        if (live.getLiveId() == InLiveRoom.roomIdHigh) {
                            ToastUtil.showShortToast(context, R.string.you_are_already_in_live);
                            return;
                        }

                        if (!AgoraTask.ensureRteReadyInProcess()) {
                            ToastUtil.showShortToast(context, R.string.engine_is_initializing);
                            return;
                        }

                        // A floating view that is not idle is told about the current activity
                        // before playback opens; this runs only when the context is an Activity.
                        if (!LiveFloatingView.getInstance().isIdle() && context instanceof Activity) {
                            LiveFloatingView.getInstance().onActivityShown((Activity) context);
                        }
                        // The condition amounts to !live.Room() || !live.inRoom(), so playback
                        // opens for a plain live, or for a room live that is not inRoom; otherwise
                        // nothing happens.
                        if (!live.Room() || (live.Room() && !live.inRoom())) {
                            // The anchor's topic is subscribed to before the play activity starts.
                            TopicSubscriber.subscribeLive(anchor.getUserBase().getUid());
                            context.startActivity(LivePlayActivity.newIntent(context, anchor, live.inPk(), true));
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, anchorResponse.getCode());
                }
            });
    }

    /**
     * A missing tag falls back to "hot"; a missing or non-numeric pos makes parseInt throw, which
     * is caught, so no event is posted.
     */
    private static void showGiftPanel(String pageFrom, String page) {
        try {
            if (TextUtils.isEmpty(pageFrom)) {
                pageFrom = "hot";
            }

            int giftPage = Integer.parseInt(page);
            EventBus.getDefault().post(new ShowGiftPanelEvent(pageFrom, giftPage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openWallet(Context context) {
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    /* 跳转至本地某个页面 */
    public static void handleAppPage(Context context, HttpUrl httpUrl) {
        // A missing page parameter becomes "" and falls through to default, so nothing opens.
        String pageValue = httpUrl.queryParameter("page");
        Intent intent = null;
        switch (pageValue == null ? "" : pageValue) {
            case "userinfoedit":
                // The edit screen opens only when the current user can be turned into a UserInfo.
                UserInfo userInfo = UserManager.getInstance().changeUserToInfo();
                if (userInfo != null) {
                    intent = new Intent(context, UserInfoEditActivity.class);
                    intent.putExtra("userInfo", userInfo);
                }
                break;
            case "binephone":
                /* 绑定手机 */
                intent = SettingActivity.createIntent(context, false, true);
                break;
            // This case opens settings and posts its event directly, leaving intent null, so the
            // startActivity step below is skipped.
            case "notification":
                AppUtil.openNotificationSettings(context);
                EventBus.getDefault().post(new NotificationOpenTaskEvent(true));
                break;
            default:
                break;
        }

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 根据URL跳转到对应页面
     *
     * @param activity Activity
     * @param fragment Fragment
     * @param context  上下文
     * @param owner    生命周期拥有者(Activity、Fragment)
     * @param url      跳转的网页地址
     */
    private static void jumpToUrl(FragmentActivity activity, Fragment fragment, Context context,
        LifecycleOwner owner, String url, String live_type) {
        // This check comes before any parsing, so null and "" are rejected before replaceAll could
        // fail on them.
        if (TextUtils.isEmpty(url)) {
            LogUtil.logError("PageRouter", "Url can't be empty.");
            return;
        }

        LogUtil.logWarning("PageRouter", "jump url : " + url);

        /*
         * 将ttlive开头的链接替换为http，以便HttpUrl.parse解析
         */
        url = url.replaceAll("^ttlive", "http");
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            // The export check looks at the whole string before the host switch. It needs both
            // roomType and tid to be non-empty, and it hands them on as an event instead of
            // navigating.
            if (url.contains("export?")) {
                String roomType = httpUrl.queryParameter("roomType");
                String tid = httpUrl.queryParameter("tid");
                if (TextUtils.isEmpty(roomType) || TextUtils.isEmpty(tid)) {
                    return;
                }

                EventService.post(new MessageEvent(EventType.JUMP_LIVE_ROOM_FROM_EXPORTED, new Pair<>(roomType, tid)));
                return;
            }

            // url may be null here; each web target handles that itself, through isEmpty or a
            // failed parse.
            final String urlBeforeParams = httpUrl.queryParameter("url");
            LogUtil.logWarning("PageRouter", "web url : " + urlBeforeParams);

            final String host = httpUrl.host();

            // An unknown host reaches default and does nothing.
            switch (host) {
                // alphaview, halfview, fullview and gamecenter all make the same showWebViewDialog
                // call, so they differ only in the host name.
                case "alphaview": {
                    //打开透明webviewDialog
                    showWebViewDialog(activity, fragment, urlBeforeParams, buildQueryParams(httpUrl), live_type);
                    break;
                }
                case "halfview": {
                    //打开Dialog样式webview
                    showWebViewDialog(activity, fragment, urlBeforeParams, buildQueryParams(httpUrl), live_type);
                    break;
                }
                case "fullview": {
                    //打开全屏样式webview
                    showWebViewDialog(activity, fragment, urlBeforeParams, buildQueryParams(httpUrl), live_type);
                    break;
                }
                // This is the only web target with a toolbar, and darkbar is true only when the
                // darkbar parameter is "true".
                case "fullwebview": {
                    //打开全屏样式webview
                    openWebView(context, urlBeforeParams, buildQueryParams(httpUrl), "", live_type,true, Boolean.valueOf(httpUrl.queryParameter("darkbar")));
                    break;
                }
                case "gamecenter":{
                    //打开游戏中心
                    showWebViewDialog(activity, fragment, urlBeforeParams, buildQueryParams(httpUrl), live_type);
                    break;
                }
                case "anchorapply":
                    //打开主播申请页面
                    openAnchorApply(context);
                    break;
                case "guild":
                    //打开公会页面
                    String guildApply = httpUrl.queryParameter("apply");
                    openGuild(context, guildApply);
                    break;
                case "profile":
                    //打开个人主页
                    String profileId = httpUrl.queryParameter("tid");
                    openProfile(context, profileId);
                    break;
                // The title parameter may be null and is passed through as it is; there is no
                // toolbar and no dark bar.
                case "webview":
                    //打开Activity样式webview
                    String webTitle = httpUrl.queryParameter("title");
                    openWebView(context, urlBeforeParams, buildQueryParams(httpUrl), webTitle, live_type,false, false);
                    break;
                case "charge": {
                    //打开钱包支付页面
                    openWallet(context);
                    break;
                }
                // Live links carry their id in tid, while room links use rid.
                case "live": {
                    //打开播放页面
                    String liveId = httpUrl.queryParameter("tid");
                    openLiveOrRoom(context, owner, liveId, "live");
                    break;
                }
                case "benefit": {
                    //打开权益页面
                    Intent intent = new Intent(context, MyBenefitsActivity.class);
                    context.startActivity(intent);
                    break;
                }
                case "room":
                    //打开播放页面
                    String roomTid = httpUrl.queryParameter("rid");
                    openLiveOrRoom(context, owner, roomTid, "room");
                    break;
                // A missing or empty tag means a solo broadcast.
                case "push": {
                    //打开直播
                    String action = httpUrl.queryParameter("tag");
                    if (TextUtils.isEmpty(action)) {
                        action = "single";
                    }

                    startPushFlow(context, owner, action);

                    break;
                }
                // tag is the source page and pos is the gift panel page number, which is parsed in
                // showGiftPanel.
                case "giftpanel":
                    String pageFrom = httpUrl.queryParameter("tag");
                    String page = httpUrl.queryParameter("pos");
                    showGiftPanel(pageFrom, page);
                    break;
                case "store": {
                    // mine is read as a boolean flag and type picks the initial tab in openStore.
                    String gender = httpUrl.queryParameter("mine");
                    String storeType = httpUrl.queryParameter("type");
                    openStore(context, gender, storeType);
                    break;
                }
                case "ttactivity": {
                    /* 跳转app内指定页面 */
                    handleAppPage(context, httpUrl);

                    break;
                }
                case "feedbackrecord":{
                    //意见反馈记录页面
                    openFeedbackRecord(context);
                    break;
                }
                default:
                    break;
            }
        }
    }
    /**
     * 进入类型：LIVE 为直播间，ROOM 为房间
     */
    public enum LIVE_TYPE {ROOM, LIVE}

    /**
     * Room path: fetches the room anchor and opens playback only when live.Room() is true; a
     * non-room live does nothing.
     */
    private static void joinRoomAnchor(Context context, LifecycleOwner ownerOwner, AnchorParam param) {
        ServiceFactory.create(AnchorService.class).fetchRoomAnchor(new BaseParam<>(param))
                .observe(ownerOwner, response -> {
                    if (response.isOk()) {
                        final Anchor anchor = response.getData();
                        final Live live = anchor.getLive();
                        if (live != null) {
                            if (live.getLiveId() == InLiveRoom.roomIdHigh) {
                                ToastUtil.showShortToast(context, R.string.you_are_already_in_live);
                                return;
                            }


                            // The engine check sits inside the room branch, so a non-room result
                            // never shows the initializing toast.
                            if (live.Room()) {
                                if (!AgoraTask.ensureRteReadyInProcess()) {
                                    ToastUtil.showShortToast(context, R.string.engine_is_initializing);
                                    return;
                                }

                                TopicSubscriber.subscribeRoom(anchor.getUserBase().getUid());
                                context.startActivity(LivePlayActivity.createIntent(context, anchor));

                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, response.getCode());
                    }
                });
    }
    /**
     * 进入直播间
     * @param context 上下文
     * @param owner 生命周期拥有者(Activity、Fragment)
     * @param roomId roomid
     * @param liveType 进房间类型
     */
    public static void enterLiveOrRoom(Context context, LifecycleOwner owner, long roomId, LIVE_TYPE liveType) {
        // The public entry repeats the null and busy checks, because callers can reach it without
        // going through openLiveOrRoom.
        if (context == null || owner == null) {
            LogUtil.logError("PageRouter", "Context or LifecycleOwner can't be empty.");
            return;
        }

        if (LivePushActivity.liveActive) {
            ToastUtil.showShortToast(context, context.getString(R.string.live_jump_failed));
            return;
        }

        if (LivePlayActivity.isPlaying()) {
            ToastUtil.showShortToast(context, context.getString(R.string.room_jump_failed));
            return;
        }

        // The same AnchorParam is built for both types; only the service call differs.
        final AnchorParam param = new AnchorParam(roomId);
        switch (liveType) {
            case LIVE:
                joinLiveAnchor(context, owner, param);
                break;
            case ROOM:
                joinRoomAnchor(context, owner, param);
                break;
        }
    }
    /**
     * 申请直播Permission 功能
     * @param context 上下文
     * @param owner 生命周期拥有者(Activity、Fragment)
     * @param action 开播类型
     */
    private static void requestLivePermissions(Context context, LifecycleOwner owner, String action) {
        // Both camera and microphone are requested together, for every broadcast type.
        final String[] permissions = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        };

        // grant continues with startLivePush; cancel shows the rationale dialog, whose allow
        // button calls this method again.
        PermissionActivity.Companion.start(context, permissions, new IPermission() {
            @Override
            public void grant() {
                startLivePush(context, owner, action);
            }

            @Override
            public void cancel() {
                showPermissionRationale(context, owner, action, R.string.permission_live_rationale);
            }
        });
    }
    /**
     * 根据URL跳转到对应页面
     *
     * @param activity Activity
     * @param url      跳转的网页地址
     */
    public static void navigateActivity(FragmentActivity activity, String url, String live_type) {
        // The activity fills the activity, context and owner roles, so web dialogs use its support
        // fragment manager.
        jumpToUrl(activity, null, activity, activity, url, live_type);
    }
    /**
     * 追加用户信息
     *
     * @param urlBeforeParams 原地址
     * @return New url
     */
    public static String buildUserUrl(String urlBeforeParams) {
        // Unlike buildWebUrl, this returns the input unchanged when there is no user, and it never
        // adds live_type or extra query parameters.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return urlBeforeParams;
        }
        long uid = user.getUid();
        String token = user.getToken();
        String area = user.getCountry();
        Language language = new LanguageRepo(MainApplication.getInstance()).getSelectedLanguage();
        String sysLanguage = TextUtils.isEmpty(language.getName())
            ? Resources.getSystem().getConfiguration().locale.getLanguage()
            : language.getLanguage();
        // The same query rule as buildWebUrl applies: a '?' after index 0 means "&uid=" is
        // appended, otherwise "?uid=".
        String url = (urlBeforeParams.indexOf("?") > 0)
            ? urlBeforeParams + "&uid=" + uid
            : urlBeforeParams + "?uid=" + uid;

        url = url + "&index=" + uid
            + "&token=" + token.substring(0, 8)
            + "&name=" + Uri.encode(user.getName())
            + "&avatar=" + user.getAvatar()
            + "&language=" + sysLanguage
            + "&country=" + area
            + "&build=" + buildVersion
            + "&channel=" + channelName
            + "&short_id=" + user.getShortId();

        if (InLiveRoom.roomIdHigh > 0) {
            url = url + "&lid=" + InLiveRoom.roomIdHigh;
        }

        return url;
    }
    /**
     * 显示WebView
     *
     * @param activity        Activity
     * @param fragment        Fragment
     * @param urlBeforeParams URL之前部分
     * @param queryParams     URL之后部分
     */
    private static void showWebViewDialog(FragmentActivity activity, Fragment fragment, String urlBeforeParams,
            String queryParams, String live_type) {
        // The parse only checks that the url is an absolute http or https address; a null or other
        // value shows nothing and logs nothing.
        HttpUrl httpUrl = null;
        try {
            httpUrl = HttpUrl.parse(urlBeforeParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (httpUrl != null) {
            // The activity's manager is used first; the fragment's manager is used only when no
            // activity was given.
            FragmentManager fragmentManager = null;
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            } else if (fragment != null) {
                fragmentManager = fragment.getFragmentManager();
            }

            // The isEmpty check is redundant after a successful parse, but it keeps the early
            // return for a missing manager.
            if (fragmentManager == null || TextUtils.isEmpty(urlBeforeParams)) {
                LogUtil.logError("PageRouter", "FragmentManager or url can't be empty.");
                return;
            }

            if (live_type == null) {
                live_type = "";
            }
            String url = buildWebUrl(urlBeforeParams, queryParams, live_type);
            LogUtil.logWarning("PageRouter", "jumpToWebViewDialog : " + urlBeforeParams);

            // The dialog gets the full URL with user parameters, not the bare url value.
            final WebViewDialog webViewDialog = WebViewDialog.newInstance(url);
            webViewDialog.show(fragmentManager, "webViewDialog");
        }
    }

    /**
     * 根据URL跳转到对应页面
     *
     * @param activity Activity
     * @param url      跳转的网页地址
     */
    public static void openUrlInActivity(FragmentActivity activity, String url) {
        // Same as navigateActivity with an empty live type.
        jumpToUrl(activity, null, activity, activity, url, "");
    }

    /**
     * 意见反馈记录页面入口
     *
     * @param context 上下文
     */
    private static void openFeedbackRecord(Context context) {
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }
        context.startActivity(FeedbackRecordActivity.newIntent(context));
    }
    private static void showPermissionDialog(Context context, LifecycleOwner owner, String action,
        @StringRes int resMessage) {
        // The dialog cannot be dismissed by tapping outside, so the user must choose allow (ask
        // again) or deny (close).
        new AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(resMessage)
            .setPositiveButton(R.string.allow, (dialog, which) ->
                requestLivePermissions(context, owner, action))
            .setNegativeButton(R.string.deny, ((dialog, which) ->
                dialog.dismiss()))
            .show();
    }
    private static void openStore(Context context, String gender, String pageFrom) {
        if (context == null) {
            LogUtil.logError("PageRouter", "Context can't be empty.");
            return;
        }

        // The type parameter picks the tab: car 0, headbox 1, bubbles 2, and anything else,
        // including missing, 0.
        int initTab = 0;
        switch (pageFrom == null ? "" : pageFrom) {
            case "car":
                initTab = 0;
                break;
            case "bubbles":
                initTab = 2;
                break;
            case "headbox":
                initTab = 1;
                break;
        }
        // mine is true only when it equals "true" in any case; a missing value opens the store
        // with false.
        Intent intent = StoreActivity.createIntentForTab(context, Boolean.valueOf(gender), initTab);
        context.startActivity(intent);
    }
}
