/*
 * Shows a live room's public chat list, fed by a background pool of four threads and drained by a
 * Handler timer on the thread that built the view. addPayload sends each live message to the pool,
 * which builds its HTML and puts it in one of two shared thread-safe lists: entry messages in
 * queuedPayloads, all other types in pendingPayloads. Tick 0 moves up to five pending items into
 * the adapter every 500 ms, and tick 1 shows one queued entry every 1000 ms; each tick schedules
 * its own next run. addHistory takes the same pool path but posts the result back and inserts it
 * at the top. Auto-scroll, the new-message badge and history callbacks are driven by scroll,
 * layout and touch state.
 */
package com.tt.tomato.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.en.download.util.DownloadFileUtil;
import com.google.gson.Gson;
import com.tt.tomato.R;
import com.tt.tomato.config.PathConfig;
import com.tt.tomato.data.im.parser.MessageParser;
import com.tt.tomato.data.im.payload.PayloadType;
import com.tt.tomato.data.im.payload.PayloadWrapper;
import com.tt.tomato.data.im.payload.action.RedPackSysText;
import com.tt.tomato.data.im.payload.live.LiveAction;
import com.tt.tomato.data.im.payload.live.LiveChat;
import com.tt.tomato.data.im.payload.live.LiveChatEmoticon;
import com.tt.tomato.data.im.payload.live.LiveEntry;
import com.tt.tomato.data.im.payload.live.LiveGift;
import com.tt.tomato.data.im.payload.live.LiveText;
import com.tt.tomato.data.im.payload.live.LiveUser;
import com.tt.tomato.data.repository.BubbleRepo;
import com.tt.tomato.data.repository.I18nRepo;
import com.tt.tomato.ui.live.adapter.PubAdapter;
import com.tt.tomato.util.DensityUtil;
import com.tt.tomato.vm.RelationViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// PubView：直播间公屏消息控件
// 消息的解析与 HTML 构建在线程池中执行，列表刷新由 CountdownHandler 在主线程定时轮询完成
public class PubView extends FrameLayout {
    private Context context;
    private LinearLayoutManager layoutManager; //线性布局管理器
    private CountdownHandler countdownHandler; //轮询处理器
    private PubAdapter adapter; //聊天适配器
    private PubRecyclerView pubRecycler; //聊天RecyclerView
    private AppCompatTextView newMsgView; //新消息提醒view
    /**
     * True while the user is at or near the bottom; when false, new batches show the new-message
     * badge instead of scrolling.
     */
    private boolean autoScroll = true;//是否自动跳转
    /**
     * Written from pool threads in dispatchPayload and read on the Handler thread in
     * flushPendingPayloads, hence the copy-on-write list.
     */
    private List<PayloadWrapper> pendingPayloads;   //待批量插入列表的payload
    /**
     * Only LIVE_USER_ACTION (entry) wrappers go here; they are shown one per second rather than in
     * batches.
     */
    private List<PayloadWrapper> queuedPayloads;       //进场消息队列，逐条显示
    /**
     * Shared by bubble decoding, live dispatch and history conversion, so with four threads live
     * messages can finish their HTML out of arrival order.
     */
    private ExecutorService executor;
    // 触摸状态与最近一次滚动到底部的时间，用于控制自动滚动的触发时机
    private boolean touching = false;
    private long lastUserActionTime = 0L; // 记录最近一次滚动到底部的时间
    /**
     * Created once and reused, so removeCallbacks can cancel the pending instance before it is
     * posted again.
     */
    private Runnable scrollRunnable;
    private HandleHistoryCallback historyCallback; //历史记录回调
    /**
     * When false, live and history input is cut down to the room tips, forced system text and
     * notice types; setPubOpenState only changes how later input is handled.
     */
    private boolean pubOpen = true;

    public PubView(@NonNull Context context) {
        this(context, null);
    }

    public PubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initState must run first: initViews reads the adapter it creates, and startBubbleLoad
        // submits to its executor.
        initState(context);//初始化组件
        initViews(context);//初始化视图
        startBubbleLoad(); //解码聊天气泡
    }

    //子线程异步解码聊天气泡
    private void startBubbleLoad() {
        loadBubblesAsync(); // 异步解码聊天气泡
    }

    //初始化聊天组件
    private void initState(Context context) {
        this.context = getContext(); //记录上下文

        // 线程安全：并发读写（需 java.util.concurrent.CopyOnWriteArrayList）
        pendingPayloads = new CopyOnWriteArrayList<>();
        queuedPayloads = new CopyOnWriteArrayList<>();

        //构建新的固定线程池（配置了 4 个线程），后续历史加载等任务只需要把 Runnable 提交给线程池，就可以在后台线程执行不同任务
        executor = Executors.newFixedThreadPool(4);
        adapter = new PubAdapter(context, 105);

        // The messages sent here are handled only after the constructing thread returns to its
        // looper, so initViews has set the views by the first tick; what 0 starts the 500 ms batch
        // loop and what 1 the 1000 ms entry loop.
        countdownHandler = new CountdownHandler(this); //创建轮询处理器
        countdownHandler.sendEmptyMessage(0);   //启动轮询（500ms）
        countdownHandler.sendEmptyMessageDelayed(1,1000); //启动轮询（1000ms）
    }

    //在线程池中解码聊天气泡
    private void loadBubblesAsync() {
        // Decoding runs off the UI thread, and its result reaches the adapter from a pool thread.
        executor.submit(this::decodeBubbleBitmaps);
    }

    //初始化聊天组件UI
    private void initViews(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pubview, this, true);
        pubRecycler = view.findViewById(R.id.pub_rv_pub); //初始化聊天RecyclerView
        newMsgView = view.findViewById(R.id.pub_tv_new_msg); //初始化新消息提醒view

        //创建 RecyclerView 切分器
        int transparent = getResources().getColor(R.color.transparent);
        RecyclerView.ItemDecoration decoration = new LinearItemDecoration(this.context, 1, DensityUtil.dpToPx(5), transparent);
        pubRecycler.addItemDecoration(decoration); //为 RecyclerView 设置了一个自定义的分隔线

        pubRecycler.addOnScrollListener(getScrollListener()); //滚动到顶部时，触发历史记录回调
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        pubRecycler.setLayoutManager(layoutManager);
        pubRecycler.setAdapter(adapter);
        pubRecycler.setHasFixedSize(true);

        //布局监听器
        pubRecycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        //点击按钮跳转到底部
        newMsgView.setOnClickListener(this::onNewMsgClicked);
    }

    private RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //获取最后一个可见Item的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Whenever the first item is fully visible, every scroll callback calls
                // onHistoryEmpty again, so the caller may get it several times in a row.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                //判断是否 滚动到顶部
                if(position == 0 && historyCallback != null) {
                    historyCallback.onHistoryEmpty(); //通知调用方已滚动到顶部
                }

                //判断最后一个可见条目是否接近底部（距离最后3个以内）
                if (lastVisibleItem > adapter.getItemCount() - 3) {
                    // Near bottom means within the last two positions: with 50 items, a last
                    // visible position of 48 or 49 turns auto-scroll on.
                    autoScroll = true;
                    newMsgView.setVisibility(INVISIBLE);
                } else {
                    autoScroll = false;
                }
            }
        };
    }

    //布局变化时，若未触摸且刚滚动到底部，则延迟再次滚动到底部
    private void onLayoutChanged(View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (touching) return;
        // Only layout changes within 300 ms of the last scroll to the bottom count, for example an
        // item growing after its images load; the re-scroll is delayed 300 ms and restarted on
        // each change.
        if (autoScroll && (System.currentTimeMillis() - lastUserActionTime) < 300) {
            if (null == scrollRunnable) {
                scrollRunnable = () -> scrollToBottom();
            } else {
                countdownHandler.removeCallbacks(scrollRunnable); //防抖
            }
            countdownHandler.postDelayed(scrollRunnable, 300);
        }
    }

    //当点击了新消息提醒时，列表自动滚动到底部
    private void onNewMsgClicked(View view) {
        newMsgView.setVisibility(INVISIBLE);
        // Auto-scroll is turned off here; the scroll listener turns it back on once the scroll
        // ends near the bottom.
        autoScroll = false;
        lastUserActionTime = System.currentTimeMillis();
        scrollToBottom();
    }

    //滚动到底部
    private void scrollToBottom() {
        if (adapter == null) return;
        int count = adapter.getItemCount();
        // On an empty adapter this asks for position -1.
        layoutManager.scrollToPosition(count - 1);
    }

    //历史记录回调：供调用方处理历史加载结果
    public interface HandleHistoryCallback {
        // 历史数据为空、未加载或列表滚动到顶部时调用
        void onHistoryEmpty();

        // 历史数据加载完成时调用
        void onHistoryLoaded();
    }

    //按类型分发实时消息（在线程池中执行）
    private void dispatchPayload(PayloadWrapper wrapper) {
        // Runs on a pool thread; each handler fills the payload's HTML before queuing it, so the
        // adapter never sees an item without markup.
        switch (wrapper.getPayloadType()) {
            case LIVE_SYS_TEXT:
            case LIVE_SYS_FACE_TEXT:
            case LIVE_SYS_TEXT_FORCE:
                handleSysText(wrapper, false);
                break;
            case LIVE_USER_ACTION:
                handleEntry(wrapper, false);
                break;
            case LIVE_USER_GIFT:
                handleGift(wrapper, false);
                break;
            case LIVE_USER_CHAT_STICKER:
                handleChatSticker(wrapper, false);
                break;
            case LIVE_USER_CHAT:
                handleChat(wrapper, false);
                break;
            case LIVE_USER_OTHER:
                handleUserAction(wrapper, false);
                break;
            case RED_PACKET_SYS_TEXT:
                handleRedPacket(wrapper, false);
                break;
            default:
                // Types without a builder, such as the room tips and notice types let through by
                // addPayload while the screen is closed, are queued unchanged.
                pendingPayloads.add(wrapper);
                break;
        }
    }

    private void handleChat(PayloadWrapper wrapper, boolean isHistory) {
        // With isHistory true only the HTML is built; the caller keeps the wrapper in its own
        // list.
        buildChatHtml((LiveChat) wrapper.getPayload());
        //实时消息入队
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    private void handleGift(PayloadWrapper wrapper, boolean isHistory) {
        buildGiftHtml((LiveGift) wrapper.getPayload());
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    private void handleRedPacket(PayloadWrapper wrapper, boolean isHistory) {
        buildRedPacketHtml((RedPackSysText) wrapper.getPayload());
        //实时消息入队
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    private void handleUserAction(PayloadWrapper wrapper, boolean isHistory) {
        buildActionHtml((LiveAction) wrapper.getPayload());
        //实时消息入队
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    private void handleChatSticker(PayloadWrapper wrapper, boolean isHistory) {
        buildEmoticonHtml((LiveChatEmoticon) wrapper.getPayload());
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    private void handleEntry(PayloadWrapper wrapper, boolean isHistory) {
        // While the public screen is closed, entry messages are dropped before any HTML is built.
        if (!pubOpen) {
            return;
        }
        buildEntryHtml((LiveEntry) wrapper.getPayload());
        // Entries skip the batch list and wait for the one-per-second tick.
        if (!isHistory) queuedPayloads.add(wrapper);
    }

    //用 I18nRepo 取本地化文本
    private void handleSysText(PayloadWrapper wrapper, boolean isHistory) {
        LiveText payload = (LiveText) wrapper.getPayload();
        // The localized string replaces the payload text only when the lookup gives a non-empty
        // result; otherwise the text sent with the message stays.
        String text = I18nRepo.getInstance().getResource(payload.getTextI18n());
        if (!TextUtils.isEmpty(text)) payload.setText(text);
        if (!isHistory) pendingPayloads.add(wrapper);
    }

    /**
     * 刷新气泡底图资源（bubbleId -> bitmap）
     * 在后台线程解码后交给 Adapter
     */
    private void decodeBubbleBitmaps() {
        SparseArray<Bitmap> result = new SparseArray<>();
        // Map keys are bubble ids as decimal strings, and values are resolved into files under the
        // bubble directory.
        Map<String, String> bubbles = new BubbleRepo().getBubbles();
        for (Map.Entry<String, String> entry : bubbles.entrySet()) {
            // Bubbles whose file is not on disk, or does not decode, are skipped, so the adapter
            // gets a partial map.
            String filePath = DownloadFileUtil.INSTANCE.getFilePath(entry.getValue(), PathConfig.getBubbleDir(), false);
            File file = new File(filePath);
            if (!TextUtils.isEmpty(filePath) && file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    // A non-numeric key throws here inside the pool task, ending the loop before
                    // setBubbleBackgrounds is called.
                    int bubbleId = Integer.parseInt(entry.getKey());
                    result.put(bubbleId, bitmap);
                }
            }
        }
        // The whole map is handed over at once, replacing nothing piecemeal.
        adapter.setBubbleBackgrounds(result);
    }

    //主线程将待显示的新消息分批插入到UI列表中
    private void flushPendingPayloads() {
        //获取现有的公屏消息列表
        List<PayloadWrapper> events = adapter.getPayloads();
        // When nothing is pending, the method only schedules the next tick.
        if (!pendingPayloads.isEmpty()) {
            //取出需要展示的新消息，每次最多5条
            List<PayloadWrapper> toAdd;
            // Batches are capped at five: with 7 pending, items 0 to 4 are shown now and the other
            // 2 wait 500 ms for the next tick.
            int total = pendingPayloads.size();

            //判断是否是全部展示还是分批展示
            if (total <= 5) {
                toAdd = new ArrayList<>(pendingPayloads);
            } else {
                toAdd = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    toAdd.add(pendingPayloads.get(i));
                }
            }

            //有新消息就插入消息列表
            // 获取当前消息列表的大小，用于确定插入位置。
            int size = events.size();
            // If the last row is an entry message, the batch goes in before it so the entry row
            // stays last: with 10 items and an entry at 9, the batch is inserted at 9.
            if (size > 0 && events.get(size - 1).getPayloadType() == PayloadType.LIVE_USER_ACTION) {
                size = size - 1;
            }
            adapter.addPayloads(size, toAdd, true);
            // Removal is by element, not by index, so items added by pool threads during this tick
            // stay pending.
            pendingPayloads.removeAll(toAdd);

            //清理过量条目（防止无限增长）
            trimToLimit(events);

            //自动滚动/提示，如果允许自动滚动，则在数据更新时，自动将列表滚动到底部并隐藏可能存在的“新消息”提示。否则，显示“新消息”提示。
            if (autoScroll) {
                newMsgView.setVisibility(INVISIBLE);
                scrollToBottom();
                // Marks the bottom scroll so onLayoutChanged can re-scroll over the next 300 ms.
                lastUserActionTime = System.currentTimeMillis();
            } else {
                newMsgView.setVisibility(VISIBLE);
            }
        }
        //继续轮询
        countdownHandler.sendEmptyMessageDelayed(0, 500);
    }

    //主线程从进场消息队列中取出一条显示；末条已是进场消息时就地刷新
    private void pollQueuedPayload() {
        // Shows at most one entry per second, oldest first.
        if (!queuedPayloads.isEmpty()) {
            PayloadWrapper remove = queuedPayloads.remove(0);
            if (remove != null) {
                List<PayloadWrapper> events = adapter.getPayloads();
                int size = events.size();
                // A trailing entry row is updated in place with the new entry instead of adding
                // another, so a run of entries occupies one row.
                if (size > 0 && events.get(size - 1).getPayloadType() == PayloadType.LIVE_USER_ACTION) {
                    LiveEntry liveEntry = (LiveEntry) remove.getPayload();
                    adapter.refreshItem(size - 1, liveEntry);
                } else {
                    adapter.addPayload(remove);
                }
            }
        } else {
            if (layoutManager != null && adapter != null) {
                int itemCount = adapter.getItemCount();
                int itemAdapterPosition = itemCount - 1;
                // With no entries waiting, short lists (four items or fewer) are kept scrolled so
                // the last item is visible; longer lists are left where the user put them.
                if (itemAdapterPosition < 4) {
                    if (layoutManager.findLastVisibleItemPosition() != itemAdapterPosition) {
                        pubRecycler.scrollToPosition(itemAdapterPosition);
                    }
                }
            }
        }
        // Schedules the next entry tick whatever happened above.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    //当payloads集合中对象的数量超过100个时，需要对此进行裁剪并通知适配器相关项被移除
    private void trimToLimit(List<PayloadWrapper> events) {
        // Keeps the newest 100 items: at 103, overflow is 3 and positions 0 to 2 are removed from
        // the top.
        int overflow = events.size() - 100;
        if (overflow > 0) {
            events.subList(0, overflow).clear();
            adapter.notifyItemRangeRemoved(0, overflow);
        }
    }

    /**
     * 构建聊天内容的HTML字符串，包括用户标签和聊天内容文本
     *
     * @param chat 包含用户信息和聊天内容的对象
     */
    public static void buildChatHtml(LiveChat chat) {
        // For labels [a] and name Bob saying hi the result is <img src='a'/>&nbsp;<font
        // color='#DCDCDC'>Bob:</font>&nbsp;<font color='#FFFFFF'>hi</font>; name and text are
        // HTML-escaped.
        StringBuilder pre = new StringBuilder();

        // 从聊天对象中获取用户信息
        LiveUser user = chat.getUser();
        List<String> labels = user.getLabels();
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                pre.append("<img src='").append(label).append("'/>");
                pre.append("&nbsp;");
            }
        }

        // 构建用户名称的HTML字符串，并添加冒号和HTML转义字符
        pre.append("<font color='#DCDCDC'>");
        pre.append(htmlText(user.getName()));
        pre.append(":");
        pre.append("</font>");
        pre.append("&nbsp;");

        // 构建聊天消息文本的HTML字符串
        pre.append("<font color='#FFFFFF'>");
        pre.append(htmlText(chat.getText()));
        pre.append("</font>");

        // 设置聊天对象的HTML属性
        chat.setHtml(pre.toString());
    }

    /**
     * 构建表情包聊天的HTML字符串
     * 该方法将用户的标签信息和用户名称转换成一个HTML字符串，用于在聊天界面中显示
     *
     * @param emoticon 表情包聊天对象，包含用户信息和表情包信息
     */
    public static void buildEmoticonHtml(LiveChatEmoticon emoticon) {
        StringBuilder pre = new StringBuilder();

        // 从emoticon对象中获取用户信息
        LiveUser user = emoticon.getUser();
        // Only labels and the grey "name:" prefix are built; no message text goes into the HTML
        // here.
        List<String> labels = user.getLabels();
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                pre.append("<img src='").append(label).append("'/>");
                pre.append("&nbsp;");
            }
        }
        pre.append("<font color='#DCDCDC'>");
        pre.append(htmlText(user.getName()));
        pre.append(":");
        pre.append("</font>");
        pre.append("&nbsp;");

        emoticon.setHtml(pre.toString());
    }


    //构建用户行为的HTML字符串，包括用户名称、标签和行为描述等信息
    public static void buildActionHtml(LiveAction action) {
        StringBuilder pre = new StringBuilder();

        // 从action对象中获取用户信息
        LiveUser user = action.getUser();
        List<String> labels = user.getLabels();
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                pre.append("<img src='").append(label).append("'/>");
                pre.append("&nbsp;");
            }
        }

        // 构建用户名称的HTML字符串，并添加样式和空格
        pre.append("<font color='#DCDCDC'>");
        pre.append(htmlText(user.getName()));
        pre.append("</font>");
        pre.append("&nbsp;");

        // 构建用户行为文本的HTML字符串，并添加样式
        pre.append("<font color='#FFF84C'>");
        // Unlike the user name, the action text is appended without htmlText.
        pre.append(action.getText());
        pre.append("</font>");
        action.setHtml(pre.toString());
    }

    //进入直播间消息
    public static void buildEntryHtml(LiveEntry entry) {
        StringBuilder pre = new StringBuilder();

        // 从entry对象中获取用户信息
        LiveUser user = entry.getUser();
        List<String> labels = user.getLabels();
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                pre.append("<img src='").append(label).append("'/>");
                pre.append("&nbsp;");
            }
        }

        // 构建用户名称的HTML字符串，并添加样式和空格
        pre.append("<font color='#DCDCDC'>");
        pre.append(htmlText(user.getName()));
        pre.append("</font>");
        pre.append("&nbsp;");

        // 构建标题文本的HTML字符串，并添加样式
        pre.append("<font color='#FFF84C'>");
        // Built like buildActionHtml: labels, grey name, then the entry text in yellow, appended
        // without escaping.
        pre.append(entry.getText());
        pre.append("</font>");

        entry.setHtml(pre.toString());
    }


    /**
     * 构建礼物信息的HTML字符串，包括用户标签、用户名称、礼物文本和礼物图标等信息
     * 此方法将礼物的相关信息解析成HTML格式的字符串，以便显示在聊天界面上
     *
     * @param gift 礼物信息对象，包含发送礼物的用户和礼物的相关信息
     */
    public static void buildGiftHtml(LiveGift gift) {
        StringBuilder pre = new StringBuilder();
        // 从礼物信息中获取用户信息
        LiveUser user = gift.getUser();
        List<String> labels = user.getLabels();
        if (labels != null && !labels.isEmpty()) {
            for (String label : labels) {
                pre.append("<img src='").append(label).append("'/>");
                pre.append("&nbsp;");
            }
        }

        // 构建用户名称的HTML字符串，并添加样式和空格
        pre.append("<font color='#DCDCDC'>");
        pre.append(htmlText(user.getName()));
        pre.append("</font>");
        pre.append("&nbsp;");

        // 构建礼物文本的HTML字符串，并添加样式
        pre.append("<font color='#FFF84C'>");
        pre.append(gift.getText());
        pre.append("</font>");
        pre.append("&nbsp;");

        // 构建礼物图标的HTML标签
        pre.append("<img src='").append(gift.getIconUrl()).append("'/>");
        pre.append("&nbsp;");

        // 如果礼物数量大于1，构建并添加礼物数量的HTML字符串
        int number = gift.getCount();
        // The count suffix appears only above one: a count of 3 adds a yellow x3, while 1 or 0
        // adds nothing.
        if (number > 1) {
            String num = "x" + number;
            pre.append("<font color='#FFF84C'>");
            pre.append(num);
            pre.append("</font>");
            pre.append("&nbsp;");
        }
        // 将构建的HTML字符串设置为礼物对象的HTML属性
        gift.setHtml(pre.toString());
    }

    //将纯文本转义为可嵌入HTML的文本
    private static String htmlText(String text) {
        // A null input gives an empty string, so a missing name leaves only the colon or spacing.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * 构建红包系统文本的HTML字符串
     *
     * @param textBrief 包含红包文本和图标URL的RedPackSysText对象
     */
    public static void buildRedPacketHtml(RedPackSysText textBrief) {
        // 构建包含图标和文本的HTML字符串
        String pre = "<img src='" + textBrief.getIconUrl() + "'/>" + "&nbsp;" + textBrief.getText();
        // Icon image, a space, then the raw text; a null icon URL or text is written as the word
        // null.
        textBrief.setHtml(pre);
    }

    // 添加历史消息
    public void addHistory(List<PayloadWrapper> history) {
        // With the screen closed, history is not processed at all; the caller is told right away
        // that there is none.
        if (!pubOpen) {
            if (historyCallback != null) {
                historyCallback.onHistoryEmpty();
            }
            return;
        }
        // The conversion runs on the pool, and the result returns through the Handler in
        // submitHistory.
        executor.submit(() -> submitHistory(history));
    }

    //过滤并转换历史消息，再交给主线程显示
    private void submitHistory(List<PayloadWrapper> history) {
        List<PayloadWrapper> list = filterAndConvert(history);   //过滤并转换历史消息
        // Posting to countdownHandler runs showHistoryItems on the Handler's thread, in order with
        // the polling ticks.
        countdownHandler.post(() -> showHistoryItems(list)); //切回主线程显示
    }

    //过滤并转换历史消息（按类型分发，过滤不在允许范围内的事件）
    private List<PayloadWrapper> filterAndConvert(List<PayloadWrapper> history) {
        List<PayloadWrapper> list = new ArrayList<>();

        //用 Gson 序列化后重新解析，得到新的消息对象
        Gson gson = new Gson();
        // Each wrapper is turned into JSON and parsed again by its type, so the list holds new
        // objects of the right payload class rather than the passed-in ones.
        for (PayloadWrapper payload : history) {
            PayloadType type = payload.getPayloadType();
            //公屏关闭时只保留指定类型
            if (!pubOpen){
                if (type == PayloadType.ROOM_OFF_SCREEN_TIPS || type == PayloadType.LIVE_SYS_TEXT_FORCE || type == PayloadType.ROOM_NOTICE) {
                    // When closed, only room tips, forced system text and notices are kept; all
                    // other types are skipped.
                    list.add(MessageParser.parseRoomPayload(gson.toJson(payload), type));
                }
                continue;
            }
            list.add(MessageParser.parseRoomPayload(gson.toJson(payload), type));
        }
        // Null stands for nothing to show; showHistoryItems treats it like an empty list.
        if (list.isEmpty()){
            return null;
        }
        if (pubOpen){
            //在历史消息顶部插入一条系统提示
            LiveText liveText = new LiveText();
            // The top row is a system text built from the no_more_news string; handleSysText below
            // may replace its text with the localized value for its i18n key.
            liveText.setText(getContext().getString(R.string.no_more_news));
            liveText.setTextI18n("$COM_LIVE_ENTER");

            PayloadWrapper<LiveText> wrapper = new PayloadWrapper<>();
            wrapper.setPayloadType(PayloadType.LIVE_SYS_TEXT);
            wrapper.setPayload(liveText);
            // Index 0 puts the marker above all history rows.
            list.add(0, wrapper);

            // The second pass only builds HTML (isHistory true), so nothing is added to the live
            // lists.
            for (PayloadWrapper payload : list) {
                PayloadType type = payload.getPayloadType();
                switch (type) {
                    case LIVE_SYS_TEXT:
                    case LIVE_SYS_FACE_TEXT:
                    case LIVE_SYS_TEXT_FORCE:
                        handleSysText(payload, true);
                        break;
                    case LIVE_USER_ACTION:
                        handleEntry(payload, true);
                        break;
                    case LIVE_USER_GIFT:
                        handleGift(payload, true);
                        break;
                    case LIVE_USER_CHAT_STICKER:
                        handleChatSticker(payload, true);
                        break;
                    case LIVE_USER_CHAT:
                        handleChat(payload, true);
                        break;
                    case LIVE_USER_OTHER:
                        handleUserAction(payload, true);
                        break;
                    case RED_PACKET_SYS_TEXT:
                        handleRedPacket(payload, true);
                        break;
                    default:
                        break;
                }
            }
            if (pubOpen) {
                return list;
            }
        }
        // Reached when the screen is closed, so a closed screen always yields null here.
        return null;
    }

    /**
     * 处理历史消息展示：
     * 在列表顶部插入历史消息并滚动到底部
     */
    private void showHistoryItems(List<PayloadWrapper> items) {
        // pubOpen is checked again on this thread, because it may have changed while the pool was
        // converting.
        if (items != null && !items.isEmpty() && pubOpen) {
            if (adapter != null) {
                // History goes in at position 0, above any live messages already shown, and the
                // view then jumps to the newest item.
                adapter.addPayloads(0, items, false);
                scrollToBottom();
                if (historyCallback != null) {
                    historyCallback.onHistoryLoaded();
                }
                return;
            }
        } else if (historyCallback != null) {
            historyCallback.onHistoryEmpty();
        }
    }

    // 添加事件到列表（外部调用，将数据放入线程池处理）
    public void addPayload(PayloadWrapper payload) {
        // While closed, only ROOM_OFF_SCREEN_TIPS, LIVE_SYS_TEXT_FORCE and ROOM_NOTICE get
        // through; everything else is dropped on the caller's thread.
        if (!pubOpen && payload.getPayloadType() != PayloadType.ROOM_OFF_SCREEN_TIPS && payload.getPayloadType() != PayloadType.LIVE_SYS_TEXT_FORCE && payload.getPayloadType() != PayloadType.ROOM_NOTICE) {
            return;
        }
        // After release the executor is null, so this must not be called after release.
        executor.submit(() -> dispatchPayload(payload)); // 提交到线程池处理
    }

    // 设置历史记录回调（外部注册监听器）
    public void setHistoryCallback(HandleHistoryCallback callback) {
        this.historyCallback = callback;
    }

    //在主线程定时轮询消息队列的 Handler
    private static class CountdownHandler extends Handler {
        /**
         * Only a weak reference is held, so queued ticks do not keep a discarded view alive; if it
         * is gone, ticks stop and are not rescheduled.
         */
        private final WeakReference<PubView> viewRef;

        CountdownHandler(PubView view) {
            // 弱引用避免 Handler -> View 的内存泄漏
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PubView view = viewRef.get();
            if (view != null) {
                view.handleCountdownTick(msg.what);
            }
        }
    }

    //0：批量插入待显示消息；1：处理进场消息队列
    private void handleCountdownTick(int tick) {
        // Other what values are ignored and stop nothing, since each loop schedules itself.
        switch (tick) {
            case 0:
                flushPendingPayloads();
                break;
            case 1:
                pollQueuedPayload();
                break;
        }
    }


    //获取当前公屏view
    public RecyclerView getPub() {
        return pubRecycler;
    }


    public boolean getPubOpenState() {
        return pubOpen;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down and up change the flag; onLayoutChanged skips auto re-scroll while it is set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    //点击公屏跳转监听
    public void setOnJumpClickListener(PubAdapter.OnPubClickListener listener) {
        // These setters forward to the adapter; they must be called before release, which nulls
        // it.
        adapter.setTextJumpClickListener(listener);
    }

    //点击打开VIP对话框监听
    public void setOnOpenVipTipsClickListener(View.OnClickListener listener) {
        adapter.setOpenVipTipsClickListener(listener);
    }

    //点击公告跳转监听
    public void setOnPubNoticeClickListener(PubAdapter.OnPubClickListener listener) {
        adapter.setNoticeClickListener(listener);
    }

    //点击红包跳转监听
    public void setOnRedPackClickListener(PubAdapter.OnPubClickListener listener) {
        adapter.setRedPackClickListener(listener);
    }


    //点击赠送礼物按钮监听
    public void setOnSendGiftTipsClickListener(View.OnClickListener listener) {
        adapter.setSendGiftTipClickListener(listener);
    }

    //点击发表新消息按钮监听
    public void setOnSendTextTipsClickListener(View.OnClickListener listener) {
        adapter.setSendTextTipClickListener(listener);
    }

    //点击用户名监听
    public void setOnUsernameClickListener(PubTextView.OnUsernameClickListener listener) {
        adapter.setUsernameClickListener(listener);
    }

    /**
     * Items already shown or queued stay; only later input and history are filtered by the new
     * value.
     */
    public void setPubOpenState(boolean pubOpen) {
        this.pubOpen = pubOpen;
    }

    public void bindViewModel(LifecycleOwner lifecycleOwner, RelationViewModel relationViewModel) {
        adapter.setRelation(lifecycleOwner, relationViewModel);
    }

    //清楚全部数据
    public void reset() {
        // Reopens the screen and clears both queues and the shown list, but keeps the timer loops
        // and the executor running.
        pubOpen = true;
        pendingPayloads.clear();
        queuedPayloads.clear();
        adapter.getPayloads().clear();
        adapter.notifyDataSetChanged();
    }

    public void refreshFollowTips() {
        // Only the first follow-tips row is redrawn, with Boolean.TRUE as the partial-update
        // payload.
        List<PayloadWrapper> payloads = adapter.getPayloads();
        for (int i = 0; i < payloads.size(); i++) {
            PayloadWrapper payloadWrapper = payloads.get(i);
            if (PayloadType.LIVE_FOLLOW_TIPS == payloadWrapper.getPayloadType()) {
                adapter.notifyItemChanged(i, Boolean.TRUE);
                break;
            }
        }
    }

    //跳转到顶部
    public void scrollToTop() {
        if (adapter == null) return;
        layoutManager.scrollToPosition(0);
    }

    /**
     * Keeps only forced system text and off-screen room tips; notices and all user messages are
     * removed, along with anything still waiting in either queue.
     */
    public void clearNonSystemPayloads() {
        pendingPayloads.clear();
        queuedPayloads.clear();

        // 遍历 payloads
        Iterator<PayloadWrapper> iterator = adapter.getPayloads().iterator();
        while (iterator.hasNext()) {
            PayloadWrapper payload = iterator.next();
            // The removal goes through the iterator on the adapter's list, followed by one full
            // dataset refresh.
            if (payload.getPayloadType() != PayloadType.LIVE_SYS_TEXT_FORCE && payload.getPayloadType() != PayloadType.ROOM_OFF_SCREEN_TIPS) {
                iterator.remove();
            }
        }

        adapter.notifyDataSetChanged();
    }

    // 释放线程池
    public void release() {
        // Must be the last call: executor, handler, adapter and both queues are nulled, and later
        // calls that use them fail.
        historyCallback = null;
        executor.shutdownNow(); // 中断所有未完成任务
        executor = null;

        // 清空 Handler 消息（避免内存泄漏）
        countdownHandler.removeCallbacksAndMessages(null);
        // Pending ticks and the delayed scroll runnable were removed above, so neither loop runs
        // again.
        countdownHandler = null;

        //清楚适配器数据
        adapter.getPayloads().clear();
        // The adapter stays attached to the RecyclerView; only this view's reference is dropped.
        adapter = null; //释放适配器

        // 清空缓存
        queuedPayloads.clear();
        queuedPayloads = null;
        pendingPayloads.clear();
        pendingPayloads = null;
    }
}
