/*
 * Shows a live stream or a multi-guest room in a draggable overlay window, run as a foreground
 * service. The companion object starts it with intent extras; onStartCommand reads them,
 * configures the RteEngine singleton, adds the window and wires its clicks. EventBus messages
 * about the same anchor then update the PK layout, the guest prompt and seat state, or close the
 * window. LiveFloatHandler runs the recurring work on the main looper: volume display, timed
 * charging and several heartbeat requests. The service keeps its state in instance fields shared
 * between event handlers, RTC callbacks and handler messages, and onDestroy tears down the engine,
 * topics and IM according to whether a full-screen activity was opened.
 */
package com.tt.tomato.ui.live.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tt.tomato.R
import com.tt.tomato.analytics.FirebaseCrashUtil
import com.tt.tomato.data.http.response.ResponseCode
import com.tt.tomato.data.im.IMClient
import com.tt.tomato.data.im.payload.PayloadType
import com.tt.tomato.data.im.payload.guestlive.GuestLiveBoard
import com.tt.tomato.data.im.payload.guestlive.GuestLiveHello
import com.tt.tomato.data.im.payload.guestlive.GuestLiveUser
import com.tt.tomato.data.im.payload.pk.PkBoard
import com.tt.tomato.data.im.payload.room.MultiGuestLiveBoard
import com.tt.tomato.data.im.payload.room.MultiGuestLiveJoinReject
import com.tt.tomato.data.im.topic.TopicSubscriber
import com.tt.tomato.data.model.Anchor
import com.tt.tomato.data.model.LiveEntryData
import com.tt.tomato.data.model.LiveFloatGuestTempEntity
import com.tt.tomato.data.model.PayPriceMinuteData
import com.tt.tomato.data.model.RoomFull
import com.tt.tomato.data.model.RtcConfig
import com.tt.tomato.data.model.SeatDto
import com.tt.tomato.data.model.manager.ActivityManager
import com.tt.tomato.data.model.manager.IMStateLiveData
import com.tt.tomato.data.model.manager.SeatDtoManager
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.databinding.WindowLiveFloatingBinding
import com.tt.tomato.databinding.WindowLiveFloatingDialogBinding
import com.tt.tomato.event.LiveMessageEvent
import com.tt.tomato.event.RoomMessageEvent
import com.tt.tomato.filter.BeautyFilter
import com.tt.tomato.filter.BeautyPreprocessor
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ktex.setOnSafeClick
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.rte.RtcListener
import com.tt.tomato.rte.RteEngine
import com.tt.tomato.rte.fu.VideoConsumer
import com.tt.tomato.ui.live.activity.LivePlayActivity
import com.tt.tomato.ui.live.utils.RomUtils
import com.tt.tomato.ui.widget.rte.Mode
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.ScreenUtil
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.util.eventbus.EventService
import com.tt.tomato.util.eventbus.EventType
import com.tt.tomato.util.floating.FloatingWindowHelper
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One running service at a time is reachable through the companion's instance and running fields,
 * which onCreate sets and onDestroy clears.
 */
class LiveFloatingService : Service() {

    /**
     * Created in onCreate; onDestroy releases it, and every overlay view, including the main
     * window and the dialogs, is added through it.
     */
    private lateinit var floatingWindowHelper: FloatingWindowHelper
    /**
     * Inflated once in onCreate; liveInclude is used for live mode and roomInclude for room mode,
     * and setupFloatingWindow shows only the one that matches roomMode.
     */
    private lateinit var binding: WindowLiveFloatingBinding

    /**
     * The live or room the window shows; both message handlers drop any payload whose anchorUid
     * differs from this anchor's uid, and a null anchor drops every event.
     */
    private var anchor: Anchor? = null
    /**
     * Comes from the extras or from PK messages and is cleared on LIVE_PK_END; the RTC listener
     * compares remote uids with its opponent id.
     */
    private var pkBoard: PkBoard? = null

    /**
     * Set once an activity is opened or dismissFloating is called; onDestroy reads it to choose
     * resetEngine over resetAndLeave in live mode and to keep IM running, and releaseGuest reads
     * it to skip dropping back to audience role. readIntentExtras sets it back to false.
     */
    private var activityLaunched = false

    /**
     * Mode flags read from the extras: roomMode picks the room layout, encoder and seat logic,
     * while audioRoom and sixRoom pick request variants and the watch type string.
     */
    private var roomMode = false
    private var audioRoom = false
    private var sixRoom = false

    /**
     * In live mode, true starts the charge loop (handler message 1) five seconds after the window
     * appears.
     */
    private var timePaid = false

    /**
     * selfGuest means the current user is publishing into the channel; videoGuest means the camera
     * is published as well. Both are cleared together when guest mode ends.
     */
    private var selfGuest = false
    private var videoGuest = false

    /**
     * Latch for the guest prompt: showGuestPrompt does nothing while it is true and
     * hideGuestPrompt does nothing while it is false.
     */
    private var guestPending = false
    /**
     * Set when a room join starts and cleared by the first successful seat touch or
     * clearJoinPending; while it is set, ROOM_SEATS boards are ignored.
     */
    private var joinPending = false

    /**
     * Makes updatePkBoard build the PK layout only once, until LIVE_PK_END resets it.
     */
    private var pkActive = false

    /**
     * The delayed setup in setupFloatingWindow runs only when this is non-null, and requestSendPay
     * receives it with each charge.
     */
    private var rtcConfig: RtcConfig? = null
    /**
     * Seat list converted from the RoomFull extra; setRtcSettings reads the entry at seatIndex to
     * set the first mute state.
     */
    private var seats: List<SeatDto>? = null

    /**
     * When true, the camera is switched 500 ms after capture restarts, so the window keeps the
     * camera side chosen before it opened.
     */
    private var switchedCamera = false

    /**
     * -1 stands for no seat; the index is replaced by the head index of a ROOM_RTC_JOIN payload
     * and sent with standup requests.
     */
    private var seatIndex = -1

    /**
     * Handler on the main looper; RTC callbacks use it to reach views, and it carries the timed
     * loops described in LiveFloatHandler.
     */
    private val handler by lazy(LazyThreadSafetyMode.NONE) { LiveFloatHandler(this) }

    /**
     * Its pending requests are cancelled in onDestroy.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { LiveFloatingViewModel() }

    /**
     * Dialog overlays added by showOverlay are listed here so that clearAddedViews and
     * dismissLocalFloating can take them out of the window again.
     */
    private val addedViews = mutableListOf<View>()

    /**
     * Engine callbacks read the mode flags directly, but every view change is posted to the
     * handler so that views are touched on the main looper.
     */
    private val rtcListener =
        object : RtcListener {

            override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int) {
                super.onFirstRemoteVideoFrame(uid, width, height)
                // Only live mode reacts: the anchor's first frame hides the host card image, and
                // the PK opponent's first frame hides the audio background. A uid that matches
                // neither does nothing.
                if (!roomMode) {
                    if (anchor?.userBase?.uid?.toInt() == uid) {
                        handler.post { binding.liveInclude.hostView.hideCardImage() }
                        return
                    }
                    if (pkBoard != null && pkBoard?.opponent?.id?.toInt() == uid) {
                        handler.post { binding.liveInclude.hostView.hideAudioBg() }
                    }
                }
            }

            // Computes one level for the indicator and sends it as message 0;
            // updateVolumeIndicator treats anything under 10 as silence.
            override fun onAudioVolumeIndication(
                infos: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
                index: Int
            ) {
                super.onAudioVolumeIndication(infos, index)
                // The level starts from the index argument and is replaced only in the cases
                // below; a null or empty infos array sends nothing.
                var volume = index
                if (!infos.isNullOrEmpty()) {
                    if (roomMode) {
                        // Room mode: while the user is a guest with a muted microphone, finding
                        // the user's own entry forces the level to 0, so a muted guest never
                        // lights the indicator.
                        if (selfGuest && RteEngine.getInstance().isLocalAudioMuted) {
                            var myAudioInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
                            for (audioVolumeInfo in infos) {
                                // The user's own entry is matched either as uid 0 or as the
                                // signed-in user's uid.
                                if (audioVolumeInfo.uid == 0 ||
                                    audioVolumeInfo.uid == UserManager.getInstance()?.user?.uid?.toInt()
                                ) {
                                    myAudioInfo = audioVolumeInfo
                                    break
                                }
                            }
                            // Own microphone is muted: show no activity
                            if (myAudioInfo != null) {
                                volume = 0
                            }
                        }
                    } else {
                        // Live mode looks only at the first entry. If it is the anchor, the level
                        // sent is 0 and the anchor's volume is kept aside; any other uid sends its
                        // own volume. Example: entry (anchor, 80) sends 0 normally, but a video
                        // guest whose view is swapped gets 80.
                        val master = infos[0]
                        var anchorVolume = 0
                        if (anchor?.userBase?.uid?.toInt() == master.uid) {
                            anchorVolume = master.volume
                            volume = 0
                        } else {
                            volume = master.volume
                        }
                        if (selfGuest && videoGuest && isLiveSwapped()) {
                            volume = anchorVolume
                        }
                    }
                    val msg = handler.obtainMessage()
                    msg.what = 0
                    msg.obj = volume
                    handler.sendMessage(msg)
                }
            }

            override fun onUserOffline(uid: Int) {
                super.onUserOffline(uid)
            }

            // Ignored in room mode. In live mode, a change from role 2 to role 1 turns content
            // supervision on and a change from 1 to 2 turns inspection off.
            override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
                super.onClientRoleChanged(oldRole, newRole)
                if (roomMode) {
                    return
                }
                when {
                    oldRole == 2 && newRole == 1 -> {
                        RteEngine.getInstance().enableContentSupervision(25)
                    }

                    oldRole == 1 && newRole == 2 -> {
                        RteEngine.getInstance().disableContentInspect()
                    }
                }
            }
        }

    /**
     * 450x360 fixed-portrait encoder that startVideoCapture applies in live mode.
     */
    private val roomEncoder by lazy(LazyThreadSafetyMode.NONE) {
        VideoEncoderConfiguration().apply {
            dimensions = VideoEncoderConfiguration.VideoDimensions(450, 360)
            orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        }
    }

    /**
     * 240x240 fixed-portrait encoder that startVideoCapture applies in room mode.
     */
    private val guestEncoder by lazy(LazyThreadSafetyMode.NONE) {
        VideoEncoderConfiguration().apply {
            dimensions = VideoEncoderConfiguration.VideoDimensions(240, 240)
            orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        }
    }

    /**
     * Loads its saved settings on creation; its renderer becomes the camera's preprocessor, and
     * releaseGuest releases it.
     */
    private val beautyFilter by lazy(LazyThreadSafetyMode.NONE) {
        BeautyFilter(this, null, null).apply { loadSettings() }
    }

    /**
     * Created on first use, together with the beauty filter; the capture state listener it
     * installs ignores every callback.
     */
    private val cameraManager by lazy(LazyThreadSafetyMode.NONE) {
        CameraVideoManager(this, BeautyPreprocessor(beautyFilter.renderer)).apply {
            setCameraStateListener(
                object : VideoCapture.VideoCaptureStateListener {
                    override fun onFirstCapturedFrame(width: Int, height: Int) {
                    }

                    override fun onCameraCaptureError(error: Int, message: String?) {
                    }

                    override fun onCameraOpen() {
                    }

                    override fun onCameraClosed() {
                    }
                },
            )
        }
    }

    /**
     * Hands out the camera manager and creates it if it does not exist yet.
     */
    fun peekCameraManager(): CameraVideoManager = cameraManager

    /**
     * Passes every frame it receives to the engine through pushVideoFrame.
     */
    private val videoConsumer by lazy(LazyThreadSafetyMode.NONE) {
        VideoConsumer().apply {
            setFrameListener { frame -> RteEngine.getInstance().pushVideoFrame(frame) }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * instance and running are set before anything else, so the companion helpers see this service
     * as soon as it exists.
     */
    override fun onCreate() {
        super.onCreate()
        running = true
        instance = this
        EventBus.getDefault().register(this)
        floatingWindowHelper = FloatingWindowHelper(this)
        val inflater = LayoutInflater.from(this)
        binding = WindowLiveFloatingBinding.inflate(inflater, null, false)
        binding.liveInclude.hostView.setIsInFloating(true)
    }

    /**
     * Teardown runs in order: animations stop, events and handler loops stop, guest capture is
     * released while the guest flags are still set, then the engine is reset.
     */
    override fun onDestroy() {
        running = false
        instance = null
        if (binding.liveInclude.lottieLiveVoice.isAnimating) {
            binding.liveInclude.lottieLiveVoice.cancelAnimation()
        }
        if (roomMode) {
            binding.roomInclude.roomVoice.stopAnimation()
            binding.roomInclude.roomVoice.clear()
        }
        EventBus.getDefault().unregister(this)
        // Removes every pending message, which ends the volume, charge and heartbeat loops.
        handler.removeCallbacksAndMessages(null)
        releaseGuest()
        RteEngine.getInstance().unmuteRecordingSignal()
        // In live mode, after an activity has been opened, only resetEngine runs and the topic
        // stays subscribed. Every other case unsubscribes the anchor's topic for its mode and
        // calls resetAndLeave.
        if (activityLaunched && !roomMode) {
            RteEngine.getInstance().resetEngine(rtcListener)
        } else {
            anchor?.userBase?.uid?.let {
                if (roomMode) {
                    TopicSubscriber.unsubscribeRoom(it)
                } else {
                    TopicSubscriber.unsubscribeLive(it)
                }
            }
            RteEngine.getInstance().resetAndLeave(rtcListener)
        }
        // IM is stopped only when no activity is on top and none was opened from the window.
        if (ActivityManager.getInstance().top == null) {
            if (!activityLaunched) {
                IMStateLiveData.getInstance().reset()
                IMClient.stop()
            }
        }
        addedViews.clear()
        floatingWindowHelper.release()
        // Cancels the view model's pending requests after the window helper is released.
        viewModel.cancel()
        super.onDestroy()
    }

    /**
     * On Android O and later, startForeground is called before anything else, as
     * startForegroundService requires. A null intent skips all setup. Extras are read first
     * because the engine setup depends on roomMode and selfGuest, and the engine is set up before
     * the window binds remote views.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundNotification()
        }
        if (intent != null) {
            readIntentExtras(intent)
            initRtcEngine()
            setupFloatingWindow()
            setupViews()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Posts the service's low-priority ongoing notification with id 5 on a channel created just
     * before.
     */
    private fun createForegroundNotification() {
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel("tt.foreground", "LiveFloatingService")
            } else {
                ""
            }
        val notification =
            NotificationCompat
                .Builder(this, channelId)
                .setContentTitle(getString(R.string.live_float_notification_title))
                .setContentText(getString(R.string.live_float_notification_content))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build()
        startForeground(5, notification)
    }

    /**
     * Runs on the main thread in posting order. PK start or board messages build the PK layout,
     * which happens once per PK, and LIVE_PK_END returns the host view to live mode. A guest board
     * prompts for its first user or hides the prompt when empty. Stream end or kick closes the
     * window, and an accept turns the user into a guest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLiveMessageEvent(event: LiveMessageEvent) {
        val anchor = this.anchor ?: return
        val payload = event.payload ?: return
        val userBase = anchor.userBase ?: return
        if (payload.anchorUid != userBase.uid) {
            return
        }
        when (payload.payloadType) {
            PayloadType.LIVE_PK_BOARD,
            PayloadType.LIVE_PK_BEGIN -> {
                val pkBoard = payload.payload as? PkBoard ?: return
                this.pkBoard = pkBoard
                updatePkBoard(pkBoard, false)
            }

            PayloadType.LIVE_PK_END -> {
                pkActive = false
                pkBoard = null
                binding.liveInclude.hostView.setMode(Mode.LIVE)
            }

            // An empty user list goes through hideGuestPrompt, which also ends the user's own
            // guest session if one is running.
            PayloadType.LIVE_RTC_BOARD -> {
                val rtcBoard = payload.payload as? GuestLiveBoard ?: return
                if (rtcBoard.users.isNullOrEmpty()) {
                    hideGuestPrompt()
                } else {
                    val guest = rtcBoard.users[0]
                    showGuestPrompt(guest)
                }
            }

            PayloadType.LIVE_STREAMING_COMPLETE -> {
                closeFloating()
            }

            PayloadType.LIVE_KICK -> {
                closeFloating()
            }

            // Accepted only when the user is not already a guest. The guest entity is stored with
            // fromFloating false, and startVideoCapture(true) sends the connect request.
            PayloadType.LIVE_RTC_ACCEPT -> {
                if (!selfGuest) {
                    val hello = payload.payload as? GuestLiveHello ?: return
                    val user = hello.user ?: return
                    selfGuest = true
                    videoGuest = user.video()
                    setGuestEntity(this.anchor, user, false)
                    startVideoCapture(true)
                }
            }

            else -> {}
        }
    }

    /**
     * Room messages. ROOM_SEATS applies the user's seat mute state, or ends guest mode when the
     * user is no longer seated. ROOM_STANDUP ends guest mode. ROOM_RTC_JOIN starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onRoomMessageEvent(event: RoomMessageEvent) {
        val anchor = this.anchor ?: return
        val payload = event.payload ?: return
        val userBase = anchor.userBase ?: return
        if (payload.anchorUid != userBase.uid) {
            return
        }
        when (payload.payloadType) {
            PayloadType.ROOM_SEATS -> {
                // Boards are skipped until the user is a guest and a seat touch has succeeded, so
                // an early board cannot stand the user up before the seat is taken.
                if (!selfGuest || joinPending) {
                    return
                }
                val seats = payload.payload as? MultiGuestLiveBoard ?: return
                val user = UserManager.getInstance()?.user ?: return
                val mine =
                    SeatDtoManager.convertMultiGuestLiveSeat(seats.seats).find {
                        it.user?.uid == user.uid
                    } ?: run {
                        stopSelfGuest()
                        return
                    }
                RteEngine.getInstance().muteLocalAudio(mine.seat?.mute() ?: false)
            }

            PayloadType.ROOM_STANDUP -> {
                stopSelfGuest()
            }

            // Ignored while the user is already a guest. A reject payload supplies the seat index,
            // or -1 without a head. Audio rooms join without video.
            PayloadType.ROOM_RTC_JOIN -> {
                if (selfGuest) {
                    return
                }
                val reject = payload.payload as? MultiGuestLiveJoinReject
                if (reject != null) {
                    seatIndex = reject.head?.index ?: -1
                }
                selfGuest = true
                joinPending = true
                videoGuest = !audioRoom
                startVideoCapture(true)
            }

            else -> {}
        }
    }

    /**
     * Places the window near the bottom-right corner, fills it for the current mode, then
     * schedules engine setup 200 ms later.
     */
    private fun setupFloatingWindow() {
        val floatingWidth =
            if (roomMode) {
                resources.getDimension(R.dimen.room_floating_width)
            } else {
                resources.getDimension(R.dimen.live_floating_width)
            }
        val floatingHeight =
            if (roomMode) {
                resources.getDimension(R.dimen.room_floating_width)
            } else {
                resources.getDimension(R.dimen.live_floating_height)
            }
        // Example: a 1080 px wide screen, a 300 px window and 16 dp = 48 px at density 3 give x =
        // 1080 - 300 - 48 = 732.
        val startX = (ScreenUtil.getScreenWidth(this) - floatingWidth - DensityUtil.dpToPx(16))
        val startY = (ScreenUtil.getScreenHeight(this) - floatingHeight - DensityUtil.dpToPx(150))
        floatingWindowHelper.addView(
            binding.root,
            x = startX.toInt(),
            y = startY.toInt(),
            draggable = true,
        )
        var uid = 0
        // Room mode shows the cover and the looping voice SVGA and binds no remote view; uid stays
        // 0.
        if (roomMode) {
            binding.roomInclude.rootLayout.visibility = View.VISIBLE
            binding.liveInclude.liveBackground.visibility = View.GONE
            binding.roomInclude.roomCover.loadImage(this, anchor?.live?.cover)
            ImageLoader.loadSvgaFromAssets(
                "svga/float_room_voice.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onError() {
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        binding.roomInclude.roomVoice.setImageDrawable(drawable)
                        binding.roomInclude.roomVoice.startAnimation()
                    }
                },
            )
        } else {
            // Live mode binds the anchor's stream, using uid 0 when the anchor is missing, to a
            // new TextureView. A PK board from the extras is restored with resident=true, which
            // skips loading the opponent's cover.
            binding.roomInclude.rootLayout.visibility = View.GONE
            binding.liveInclude.liveBackground.visibility = View.VISIBLE
            binding.liveInclude.hostView.setMode(Mode.LIVE)
            uid = anchor?.userBase?.uid?.toInt() ?: 0
            val hostView = this.getTextureView()
            binding.liveInclude.hostView.addToHostContainer(hostView)
            RteEngine.getInstance().setRemoteView(uid, hostView)
            pkBoard?.let {
                updatePkBoard(pkBoard = it, resident = true)
            }
            // The first charge runs five seconds after the window appears; chargeMinute schedules
            // each later one itself.
            if (timePaid) {
                handler.sendEmptyMessageDelayed(1, 5000L)
            }
        }
        // Runs only with an RTC config. It turns on volume reports, tunes the recording volume and
        // audio scenario for rooms, and restarts guest capture with isActivity false so no new
        // connect request is sent. It also starts the 30 s watch heartbeat (message 4).
        handler.postDelayed({
            if (rtcConfig != null) {
                RteEngine.getInstance().setAudioVolumeIndication(500, 6, false)
                if (roomMode) {
                    RteEngine.getInstance().adjustRecordingSignalVolume(200)
                    RteEngine.getInstance().setAudioScenario(3)
                }
                if (selfGuest) {
                    startVideoCapture(false)
                    if (switchedCamera) {
                        handler.postDelayed({ cameraManager.switchCamera() }, 500L)
                    }
                }
                handler.sendEmptyMessage(4)
                RteEngine.getInstance().muteRecordingSignal(RteEngine.getInstance().isRecordingSignalMuted)
            }
        }, 200L)
    }

    /**
     * Each caller gets its own TextureView, so the host and the PK opponent each keep a separate
     * surface.
     */
    private fun getTextureView(): View {
        return TextureView(this)
    }

    /**
     * Live guest heartbeat; handler message 2 repeats it every 4 s while the user is a guest.
     */
    private fun reportLive() {
        val liveId = anchor?.live?.liveId ?: return
        viewModel.requestLiveGuestTouch(liveId)
    }

    /**
     * Stops the seat touch loop first so no touch follows the standup, then sends the audio or
     * video standup for seatIndex. The six-room flag is read from the anchor's live.
     */
    private fun leaveRoomSeat() {
        handler.removeMessages(3)
        val liveId = anchor?.live?.liveId ?: return
        val sixRoom = anchor?.live?.isSixRoom ?: false
        if (audioRoom) {
            viewModel.requestRoomAudioGuestStandup(liveId, seatIndex)
            return
        }
        viewModel.requestRoomVideoGuestStandup(liveId, seatIndex, sixRoom)
    }

    /**
     * The watch type string is chosen with the six-room check first. Example: roomMode true,
     * sixRoom false, audioRoom true gives "voice"; live mode always gives "live".
     */
    private fun reportUserLive() {
        val uid = anchor?.userBase?.uid ?: return
        val type =
            if (roomMode) {
                if (sixRoom) "sixRoom" else if (audioRoom) "voice" else "room"
            } else {
                "live"
            }
        viewModel.requestTouchWatch(uid, type)
    }

    /**
     * Does nothing without an opponent or while a PK layout is already active. Otherwise it
     * switches the host view to PK mode and binds the opponent's stream into the audio container;
     * resident skips loading the opponent's cover.
     */
    private fun updatePkBoard(
        pkBoard: PkBoard,
        resident: Boolean,
    ) {
        val opponent = pkBoard.opponent ?: return
        if (pkActive) {
            return
        }
        pkActive = true
        binding.liveInclude.hostView.setMode(Mode.PK)
        if (!resident) {
            binding.liveInclude.hostView.loadAudioBgImage(opponent.cover ?: "")
        }
        val textureView = getTextureView()
        binding.liveInclude.hostView.addToAudioContainer(textureView)
        RteEngine.getInstance().setRemoteView(opponent.id.toInt(), textureView)
    }

    /**
     * Creates the channel at IMPORTANCE_NONE and returns its id for the notification builder.
     */
    @Suppress("SameParameterValue")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
    ): String {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = 0
        val service =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)
        return channelId
    }

    /**
     * A tap on the window opens the live activity, the swap area swaps the two views, and both
     * close icons run the leave flow.
     */
    private fun setupViews() {
        binding.root.setOnSafeClick { view ->
            onSwapClick(this, view)
        }
        binding.liveInclude.flLiveSwap.setOnSafeClick { view ->
            onVideoAreaClick(this, view)
        }
        val leaveListener = View.OnClickListener { view -> onLeaveClick(this, view) }
        binding.liveInclude.closeIcon.setOnClickListener(leaveListener)
        binding.roomInclude.roomClose.setOnClickListener(leaveListener)
    }

    /**
     * Users who are not guests are set to role 2 with audience latency level 1, while a guest
     * keeps its role. Audio and video are enabled and unmuted, and a room with no video guest
     * disables video again. The listener is added last and handed back to the engine reset in
     * onDestroy.
     */
    private fun initRtcEngine() {
        RteEngine.getInstance().setChannelProfile(1)
        if (!selfGuest) {
            val options = ClientRoleOptions()
            options.audienceLatencyLevel = 1
            RteEngine.getInstance().setClientRoleWithOptions(2, options)
        }
        RteEngine.getInstance().enableLocalAudio(true)
        RteEngine.getInstance().setEnableSpeakerphone(true)
        RteEngine.getInstance().startVideo()
        RteEngine.getInstance().muteLocalVideo(false)
        RteEngine.getInstance().muteLocalAudio(false)
        if (roomMode && !videoGuest) {
            RteEngine.getInstance().disableVideo()
        }
        RteEngine.getInstance().addRtcListener(rtcListener)
    }

    /**
     * Reads the values stored by startService. A missing bundle or key gives false, null or -1.
     * Parcelables use the typed getter on Android 13 and later. seats is replaced only when a
     * RoomFull is present.
     */
    private fun readIntentExtras(intent: Intent) {
        val bundle = intent.extras
        roomMode = bundle?.getBoolean("key_is_room", false) ?: false
        audioRoom = bundle?.getBoolean("key_is_audio_room", false) ?: false
        sixRoom = bundle?.getBoolean("key_is_six_room", false) ?: false
        timePaid = bundle?.getBoolean("key_is_time_paid", false) ?: false
        anchor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable("key_anchor", Anchor::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable("key_anchor")
            }
        pkBoard =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable("key_pk_board", PkBoard::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable("key_pk_board")
            }
        selfGuest = bundle?.getBoolean("key_is_self_guest", false) ?: false
        videoGuest = bundle?.getBoolean("key_is_video_guest", false) ?: false
        rtcConfig =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable("key_rtc_config", RtcConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable("key_rtc_config")
            }
        val board: RoomFull? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable("key_room_full", RoomFull::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle?.getParcelable<RoomFull>("key_room_full")
            }
        if (board != null) {
            seats = SeatDtoManager.convertSeatFull(board.seats)
        }
        seatIndex = bundle?.getInt("key_room_seat_index", -1) ?: -1
        switchedCamera = bundle?.getBoolean("key_is_switched_camera", false) ?: false
        activityLaunched = false
    }

    /**
     * Removes every tracked dialog overlay from the window and empties the list.
     */
    private fun clearAddedViews() {
        for (view in addedViews) {
            floatingWindowHelper.removeView(view)
        }
        addedViews.clear()
    }

    /**
     * Room seat heartbeat, repeated by handler message 3 every 3 s. The first OK response clears
     * joinPending, which lets ROOM_SEATS boards apply from then on.
     */
    private fun touchRoomSeat() {
        val anchor = this.anchor ?: return
        val liveId = anchor.live?.liveId ?: return
        val sixRoom = this.anchor?.live?.isSixRoom ?: false
        if (audioRoom) {
            viewModel.requestRoomAudioGuestTouch(liveId) { resp ->
                if (resp != null && resp.isOk) {
                    joinPending = false
                }
            }
            return
        }
        viewModel.requestRoomVideoGuestTouch(liveId, sixRoom) { resp ->
            if (resp != null && resp.isOk) {
                joinPending = false
            }
        }
    }

    /**
     * A null response shows a network error and closes the window. S_OK removes dialogs, warns
     * when the jewels do not cover the next period, and schedules the next charge in 5 s.
     * F_BALANCE stops remote streams, asks for a recharge and drops a guest session. Any other
     * code drops the guest session or, for timed pay, stops the streams. Those last two cases
     * schedule no further charge.
     */
    private fun chargeMinute() {
        val anchor = this.anchor ?: return
        val liveId = anchor.live?.liveId ?: return
        viewModel.requestSendPay(liveId, rtcConfig) { response ->
            if (response == null) {
                ToastUtil.showToast(this, R.string.network_error)
                closeFloating()
                return@requestSendPay
            }
            when (response.code) {
                ResponseCode.S_OK -> {
                    clearAddedViews()
                    val data = response.data as PayPriceMinuteData
                    // Example: jewel 30 against priceInPeriod 50 shows the low-balance dialog, and
                    // charging still continues.
                    if (data.account.jewel < data.priceInPeriod) {
                        showUnbalanceDialog()
                    }
                    handler.sendEmptyMessageDelayed(1, 5000L)
                }

                ResponseCode.F_BALANCE -> {
                    clearAddedViews()
                    RteEngine.getInstance().stopRemoteStreams()
                    showInsufficientDiamondDialog()
                    if (selfGuest) {
                        hideGuestPrompt()
                    }
                }

                else -> {
                    if (selfGuest) {
                        hideGuestPrompt()
                    } else if (timePaid) {
                        RteEngine.getInstance().stopRemoteStreams()
                    }
                }
            }
        }
    }

    /**
     * On failure it shows the server message, or a network error, then after 2 s sets guestPending
     * so that hideGuestPrompt passes its latch and ends the guest session.
     */
    private fun joinLiveGuest() {
        val anchor = this.anchor ?: return
        val liveId = anchor.live?.liveId ?: return
        viewModel.requestLiveGuestConnect(liveId) { response ->
            if (response == null || !response.isOk) {
                ToastUtil.showShortToast(
                    this,
                    response?.message ?: getString(R.string.network_error),
                )
                handler.postDelayed({
                    guestPending = true
                    hideGuestPrompt()
                }, 2000L)
            }
        }
    }

    /**
     * Shows the spinner while the hangup request runs and only shows a message on failure; the
     * caller closes the window whatever the result.
     */
    private fun leaveLiveGuest() {
        binding.pbLoading.visibility = View.VISIBLE
        val anchor = this.anchor ?: return
        val liveId = anchor.live?.liveId ?: return
        viewModel.requestLiveGuestHangup(liveId) { resp ->
            binding.pbLoading.visibility = View.GONE
            if (resp == null || !resp.isOk) {
                ToastUtil.showShortToast(
                    this,
                    resp?.message ?: getString(R.string.network_error),
                )
            }
        }
    }

    /**
     * Levels under 10 stop the live animation or, in room mode, hide the voice overlay. Higher
     * levels start them. The room branch acts only while the SVGA is not animating. Errors are
     * logged, not thrown.
     */
    private fun updateVolumeIndicator(volume: Int) {
        try {
            if (volume < 10) {
                if (!roomMode) {
                    binding.liveInclude.lottieLiveVoice.cancelAnimation()
                } else if (!binding.roomInclude.roomVoice.isAnimating) {
                    binding.roomInclude.roomVoice.visibility = View.GONE
                    binding.roomInclude.roomCoverBg.visibility = View.GONE
                }
            } else {
                if (!roomMode) {
                    binding.liveInclude.lottieLiveVoice.playAnimation()
                } else if (!binding.roomInclude.roomVoice.isAnimating) {
                    binding.roomInclude.roomVoice.visibility = View.VISIBLE
                    binding.roomInclude.roomCoverBg.visibility = View.VISIBLE
                    binding.roomInclude.roomVoice.startAnimation()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashUtil.logException(TAG, "onAudioVolumeIndicationChange catch", e)
        }
    }

    private fun onSwapClick(
        service: LiveFloatingService,
        view: View?,
    ) {
        // The whole window acts as the button that opens the live activity.
        service.tryOpenLiveActivity()
    }

    private fun onLeaveClick(
        service: LiveFloatingService,
        view: View?,
    ) {
        // Clears the stored guest entity, ends the guest session by standup in rooms or hangup in
        // live mode, and then closes the window.
        guestTempEntity = null
        if (service.selfGuest) {
            if (service.roomMode) {
                service.stopSelfGuest()
            } else {
                service.leaveLiveGuest()
            }
        }
        service.closeFloating()
    }

    /**
     * Without an activity argument: if no activity is on top, it posts a sticky jump event and
     * starts the app's launch intent in a new task; otherwise it opens the live screen from the
     * top activity. activityLaunched is set in every branch, including when no intent was started.
     */
    private fun openLiveActivity(activity: Activity? = null) {
        if (activity == null) {
            val top = ActivityManager.getInstance().top
            if (top == null) {
                EventService.postSticky(EventType.JUMP_LIVE_FROM_FLOATING)
                val pm = packageManager
                val launch = pm.getLaunchIntentForPackage(packageName)
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(launch)
                }
            } else {
                anchor?.let {
                    val intent: Intent = buildLiveIntent(top, it)
                    top.startActivity(intent)
                }
            }
        } else {
            anchor?.let {
                val intent = buildLiveIntent(activity, it)
                activity.startActivity(intent)
            }
        }
        activityLaunched = true
    }

    private fun buildLiveIntent(
        activity: Context,
        anchor: Anchor,
    ): Intent = LivePlayActivity.newIntent(activity, anchor)

    private fun onVideoAreaClick(
        service: LiveFloatingService,
        view: View?,
    ) {
        service.swapLiveView()
    }

    /**
     * Clears the stored guest entity before stopSelf, which leads to onDestroy.
     */
    private fun closeFloating() {
        setGuestEntity(null, null, false)
        stopSelf()
    }

    /**
     * Cancel on the insufficient-balance dialog closes the window as well.
     */
    private fun onRechargeCancelClick(
        service: LiveFloatingService,
        layout: FrameLayout,
        view: View?,
    ) {
        service.dismissLocalFloating(layout)
        service.closeFloating()
    }

    /**
     * Passes true so that, when the overlay permission is missing, dismissing the permission
     * dialog also closes the window; the recharge event is posted only when the activity was
     * opened.
     */
    private fun onRechargeClick(
        service: LiveFloatingService,
        layout: FrameLayout,
        view: View?,
    ) {
        service.dismissLocalFloating(layout)
        if (service.tryOpenLiveActivity(true)) {
            EventService.postSticky(EventType.JUMP_LIVE_FROM_FLOATING_TO_RECHARGE)
        }
    }

    /**
     * Same as onRechargeClick, except the permission dialog leaves the window open.
     */
    private fun onRechargeOrLeaveClick(
        service: LiveFloatingService,
        layout: FrameLayout,
        view: View?,
    ) {
        service.dismissLocalFloating(layout)
        if (service.tryOpenLiveActivity()) {
            EventService.postSticky(EventType.JUMP_LIVE_FROM_FLOATING_TO_RECHARGE)
        }
    }

    /**
     * Opens the activity when the app is in the foreground or has overlay permission and returns
     * true. Otherwise it shows the permission dialog and returns false; exceptions are logged and
     * also return false. The selfGuest parameter hides the field and only decides whether
     * dismissing the dialog closes the window.
     */
    private fun tryOpenLiveActivity(selfGuest: Boolean = false): Boolean {
        try {
            if (ActivityManager.getInstance().appForeground()) {
                openLiveActivity()
                return true
            }
            if (RomUtils.hasOverlayPermission(this)) {
                openLiveActivity()
                return true
            }
            showLiveActivityPermissionDialog(selfGuest)
            return false
        } catch (e: Exception) {
            FirebaseCrashUtil.logException(
                TAG,
                "tryOpenLiveActivity catch",
                e,
            )
            return false
        }
    }

    /**
     * Single-button dialog. Tapping the backdrop or OK removes it and closes the window when
     * selfGuest is true.
     */
    private fun showLiveActivityPermissionDialog(selfGuest: Boolean) {
        val binding =
            WindowLiveFloatingDialogBinding.inflate(
                LayoutInflater.from(this),
                null,
                false,
            )
        val root = binding.root
        root.setOnClickListener {
            dismissLocalFloating(root)
            if (selfGuest) {
                closeFloating()
            }
        }
        binding.dialog.tvOk.text = getString(R.string.verify)
        binding.dialog.tvMessage.text =
            getString(R.string.not_open_live_activity_permission_tips)
        binding.dialog.tvCancel.visibility = View.GONE
        binding.dialog.tvOk.setOnSafeClick {
            dismissLocalFloating(root)
            if (selfGuest) {
                closeFloating()
            }
        }
        showOverlay(root)
    }

    /**
     * Low-balance warning, worded by overlay permission. The backdrop and cancel only dismiss it,
     * OK tries to open the recharge flow, and the window stays open in each case.
     */
    private fun showUnbalanceDialog() {
        val service = this
        val binding =
            WindowLiveFloatingDialogBinding.inflate(
                LayoutInflater.from(service),
                null,
                false,
            )
        binding.root.setOnSafeClick { view ->
            onOutsideClick(service, binding.root, view)
        }
        binding.dialog.tvOk.text = getString(R.string.verify)
        binding.dialog.tvMessage.text =
            if (RomUtils.hasOverlayPermission(service)) {
                getString(R.string.unbalance_for_next_time)
            } else {
                getString(R.string.unbalance_for_next_time_b)
            }
        binding.dialog.tvCancel.setOnSafeClick { view ->
            onOutsideClick(service, binding.root, view)
        }
        binding.dialog.tvOk.setOnSafeClick { view ->
            onRechargeOrLeaveClick(service, binding.root, view)
        }
        showOverlay(binding.root)
    }

    private fun onOutsideClick(
        service: LiveFloatingService,
        layout: FrameLayout,
        view: View?,
    ) {
        // Dismisses only the dialog; the window stays.
        service.dismissLocalFloating(layout)
    }

    private fun onLeaveDialogClick(
        service: LiveFloatingService,
        layout: FrameLayout,
        view: View?,
    ) {
        // Dismisses the dialog and closes the window.
        service.dismissLocalFloating(layout)
        service.closeFloating()
    }

    /**
     * Shown when a charge fails for balance. The backdrop and cancel close the window; OK tries to
     * open the activity for recharge.
     */
    private fun showInsufficientDiamondDialog() {
        val service = this
        val binding =
            WindowLiveFloatingDialogBinding.inflate(
                LayoutInflater.from(service),
                null,
                false,
            )
        binding.root.setOnSafeClick { view ->
            onRechargeCancelClick(service, binding.root, view)
        }
        binding.dialog.tvOk.text = getString(R.string.verify)
        binding.dialog.tvMessage.text =
            if (RomUtils.hasOverlayPermission(service)) {
                getString(R.string.diamond_insufficient)
            } else {
                getString(R.string.diamond_insufficient_b)
            }
        binding.dialog.tvMessage.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_sad,
            0,
            0,
        )
        binding.dialog.tvCancel.setOnSafeClick { view ->
            onLeaveDialogClick(service, binding.root, view)
        }
        binding.dialog.tvOk.setOnSafeClick { view ->
            onRechargeClick(service, binding.root, view)
        }
        showOverlay(binding.root)
    }

    /**
     * Adds a full-screen overlay above the window and tracks it for later removal.
     */
    private fun showOverlay(view: View) {
        val layoutParams =
            FloatingWindowHelper.createDefaultLayoutParams().apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        floatingWindowHelper.addView(view, layoutParams)
        addedViews += view
    }

    /**
     * Removes one overlay and stops tracking it.
     */
    private fun dismissLocalFloating(view: View) {
        floatingWindowHelper.removeView(view)
        addedViews.remove(view)
    }

    /**
     * Sets the latch even for video guests, who get no avatar panel, so later boards are ignored
     * until hideGuestPrompt runs.
     */
    private fun showGuestPrompt(user: GuestLiveUser) {
        if (guestPending) {
            return
        }
        guestPending = true

        if (!videoGuest) {
            binding.liveInclude.clLiveGuest.visibility = View.VISIBLE
            binding.liveInclude.guestAvatar.loadImage(this, user.avatar ?: "")
        }
    }

    /**
     * Passes only when the latch is set, then clears it and hides the prompt. For the user's own
     * session it restores the host view if swapped and releases capture before clearing the guest
     * flags, because releaseGuest reads them.
     */
    private fun hideGuestPrompt() {
        if (!guestPending) {
            return
        }
        guestPending = false
        binding.liveInclude.clLiveGuest.visibility = View.GONE
        binding.liveInclude.lottieLiveVoice.cancelAnimation()
        if (selfGuest) {
            if (videoGuest) {
                binding.liveInclude.flLiveSwap.visibility = View.GONE
                if (isLiveSwapped()) {
                    binding.liveInclude.hostView.visibility = View.VISIBLE
                    binding.liveInclude.guestView.visibility = View.GONE
                }
            }
            releaseGuest()
            selfGuest = false
            videoGuest = false
            setGuestEntity(null, null, false)
        }
    }

    /**
     * An unset or non-Boolean tag counts as not swapped.
     */
    private fun isLiveSwapped(): Boolean {
        val tag = binding.liveInclude.flLiveSwap.tag
        return tag is Boolean && tag
    }

    /**
     * Swaps which of the host and guest views is shown and sets the small avatar to the party now
     * hidden: swapping back to the host shows the user's own avatar, and swapping to the guest
     * shows the anchor's. The new state is kept in the swap area's tag.
     */
    private fun swapLiveView() {
        val swapped = isLiveSwapped()
        binding.liveInclude.clLiveGuest.visibility = View.VISIBLE
        if (swapped) {
            binding.liveInclude.hostView.visibility = View.VISIBLE
            binding.liveInclude.guestView.visibility = View.GONE
            binding.liveInclude.guestAvatar.loadImage(
                this,
                UserManager.getInstance()?.user?.avatar ?: "",
            )
        } else {
            binding.liveInclude.hostView.visibility = View.GONE
            binding.liveInclude.guestView.visibility = View.VISIBLE
            binding.liveInclude.guestAvatar.loadImage(
                this,
                anchor?.userBase?.avatar ?: "",
            )
        }
        binding.liveInclude.flLiveSwap.tag = !swapped
    }

    /**
     * Room mode uses the guest encoder, takes role 1, applies seat settings and starts the seat
     * touch loop, ignoring isActivity. Live mode takes role 1, starts the 450x360, 15 fps camera
     * preview for video guests, starts the guest heartbeat, and sends the connect request only
     * when isActivity is true.
     */
    private fun startVideoCapture(isActivity: Boolean) {
        if (roomMode) {
            RteEngine.getInstance().setVideoEncoderConfiguration(guestEncoder)
            RteEngine.getInstance().setClientRole(1)
            setRtcSettings(seatIndex, videoGuest)
            handler.sendEmptyMessage(3)
            return
        }
        if (videoGuest) {
            binding.liveInclude.flLiveSwap.visibility = View.VISIBLE
        }
        RteEngine.getInstance().setVideoEncoderConfiguration(roomEncoder)
        RteEngine.getInstance().setClientRole(1)
        if (videoGuest) {
            swapLiveView()
            cameraManager.setFrameRate(15)
            cameraManager.setPictureSize(450, 360)
            cameraManager.setLocalPreview(binding.liveInclude.guestView)
            cameraManager.startCapture()
            videoConsumer.start()
        }
        handler.sendEmptyMessage(2)
        if (isActivity) {
            joinLiveGuest()
        }
    }

    /**
     * For video: frames reach the engine only while the user is still a video guest, and a
     * 240x240, 15 fps capture runs through the preprocessor. If guest mode has ended 500 ms later,
     * capture stops and the channel is left. The mute state comes from the seat at seatIndex; a
     * missing list or an index of -1 gives unmuted.
     */
    private fun setRtcSettings(
        seatIndex: Int,
        videoGuest: Boolean,
    ) {
        if (videoGuest) {
            RteEngine.getInstance().initYuv(this, R.drawable.bg_guest_leave, 15, 360, 450)
            RteEngine.getInstance().setFrameListener { frame ->
                if (selfGuest && this.videoGuest) {
                    RteEngine.getInstance().pushVideoFrame(frame)
                }
            }
            RteEngine.getInstance().setExternalVideoSource(true)
            RteEngine.getInstance().setLocalVideoEnabled(true)
            cameraManager.setFrameRate(15)
            cameraManager.setPictureSize(240, 240)
            cameraManager.enablePreprocessor(true)
            cameraManager.startCapture()
            videoConsumer.start()
            handler.postDelayed({
                if (!selfGuest) {
                    cameraManager.stopCapture()
                    cameraManager.enablePreprocessor(false)
                    videoConsumer.stop()
                    RteEngine.getInstance().leaveChannel()
                }
            }, 500L)
        }
        // Example: seatIndex 2 whose seat reports mute() true starts the guest muted.
        RteEngine.getInstance().muteLocalAudio(
            seats?.getOrNull(seatIndex)?.seat?.mute() ?: false,
        )
    }

    /**
     * Does nothing unless the user is a guest. Capture is released before the flags are cleared,
     * and the standup request goes last.
     */
    private fun stopSelfGuest() {
        if (selfGuest) {
            if (videoGuest) {
                RteEngine.getInstance().stopRtmpStream()
            }
            releaseGuest()
            selfGuest = false
            videoGuest = false
            leaveRoomSeat()
        }
    }

    /**
     * Acts only for a guest. Video guests stop the camera and release the preprocessor, listeners
     * and filter. Every guest mutes audio and stops the live heartbeat, and returns to role 2
     * unless an activity took over.
     */
    private fun releaseGuest() {
        if (selfGuest) {
            if (videoGuest) {
                cameraManager.stopCapture()
                cameraManager.releasePreprocessor()
                cameraManager.setCameraStateListener(null)
                videoConsumer.setFrameListener(null)
                beautyFilter.release()
            }
            RteEngine.getInstance().muteLocalAudio(true)
            handler.removeMessages(2)
            if (!activityLaunched) {
                val options = ClientRoleOptions()
                options.audienceLatencyLevel = 1
                RteEngine.getInstance().setClientRoleWithOptions(2, options)
            }
        }
    }

    /**
     * Holds the service weakly so queued messages do not keep it alive. Message 0 shows a volume
     * level, 1 runs a charge, and 2, 3 and 4 are heartbeats that re-post themselves every 4 s, 3 s
     * and 30 s.
     */
    private class LiveFloatHandler(service: LiveFloatingService) : Handler(Looper.getMainLooper()) {
        private val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Messages that arrive after the service is gone are dropped.
            val service = serviceRef.get() ?: return
            when (msg.what) {
                0 -> {
                    val volume = msg.obj as? Int ?: return
                    service.updateVolumeIndicator(volume)
                }
                1 -> {
                    service.chargeMinute()
                }
                2 -> {
                    service.reportLive()
                    sendEmptyMessageDelayed(2, 4000L)
                }
                3 -> {
                    service.touchRoomSeat()
                    sendEmptyMessageDelayed(3, 3000L)
                }
                4 -> {
                    service.reportUserLive()
                    sendEmptyMessageDelayed(4, 30000L)
                }
            }
        }
    }

    /**
     * Static state shared between starts; guestTempEntity outlives the service and is cleared only
     * by the calls below and closeFloating.
     */
    companion object {
        private const val TAG = "LiveFloatingService"

        private var instance: LiveFloatingService? = null

        private var running = false

        private var guestTempEntity: LiveFloatGuestTempEntity? = null

        @JvmStatic
        fun isRunning(): Boolean = running

        /** The room the window carries, for the screen that reopens it after a cold start. */
        @JvmStatic
        fun getRunningAnchor(): Anchor? = instance?.anchor

        /**
         * True only while a service exists and its user is a guest.
         */
        fun isFloatingActive(): Boolean {
            val service = instance
            return service != null && service.selfGuest
        }

        /**
         * Marks an activity as launched before stopping, so onDestroy keeps IM running and, in
         * live mode, resets the engine without leaving the channel.
         */
        @JvmStatic
        fun dismissFloating() {
            instance?.activityLaunched = true
            stopService()
        }

        /**
         * A running window is stopped and false is returned without starting a new one. Otherwise
         * it starts live mode when resolveRtcConfig allows it with a config, and returns true even
         * if startService then returns early for lack of overlay permission.
         */
        @JvmStatic
        fun tryStartFloating(
            context: Context,
            data: LiveEntryData?,
            anchor: Anchor,
            pkBoard: PkBoard?,
            rtcConfig: RtcConfig?,
            rtcConfigPrivate: RtcConfig?,
            selfGuest: Boolean,
            videoGuest: Boolean,
            switchedCamera: Boolean,
        ): Boolean {
            if (running) {
                stopService()
                return false
            }
            val (allowed, config) = resolveRtcConfig(data, rtcConfig, rtcConfigPrivate)
            if (allowed && config != null) {
                val timePaid = data?.liveFull?.live?.priceInPeriodOn() == true
                startService(context, false, false, false, timePaid, anchor, pkBoard, selfGuest, videoGuest, config, null, -1, switchedCamera)
                return true
            }
            return false
        }

        /**
         * No data, no live, or a stopTime above 0 gives (false, null). A secret live without a
         * ticket uses configPrivate. With a ticket, a period-priced live uses configPaid,
         * otherwise data.privateRtcConfig. A public live gives (true, data.rtcConfig) even when
         * that is null. Example: secret, ticket present, not period-priced, privateRtcConfig null
         * gives (false, null).
         */
        @JvmStatic
        fun resolveRtcConfig(
            data: LiveEntryData?,
            configPaid: RtcConfig?,
            configPrivate: RtcConfig?,
        ): Pair<Boolean, RtcConfig?> {
            if (data == null) {
                return Pair(false, null)
            }
            val liveFull = data.liveFull ?: return Pair(false, null)
            val live = liveFull.live ?: return Pair(false, null)
            if ((liveFull.liveDetail?.stopTime ?: -1L) > 0L) {
                return Pair(false, null)
            }
            if (live.secretOn()) {
                val ticket = data.ticket
                if (ticket == null) {
                    return Pair(configPrivate != null, configPrivate)
                }
                return if (live.priceInPeriodOn()) {
                    Pair(configPaid != null, configPaid)
                } else {
                    Pair(data.privateRtcConfig != null, data.privateRtcConfig)
                }
            }
            return Pair(true, data.rtcConfig)
        }

        /**
         * Returns silently without overlay permission. The extra keys must match readIntentExtras,
         * and the PK board and room data are added only when non-null, so the reader gets null
         * otherwise.
         */
        @JvmStatic
        private fun startService(
            context: Context,
            isRoom: Boolean,
            audioRoom: Boolean,
            sixRoom: Boolean,
            timePaid: Boolean,
            anchor: Anchor,
            pkBoard: PkBoard?,
            selfGuest: Boolean,
            videoGuest: Boolean,
            rtcConfig: RtcConfig,
            crowd: RoomFull?,
            seatIndex: Int,
            switchedCamera: Boolean,
        ) {
            if (!FloatingWindowHelper.checkOverlayPermission(context)) {
                return
            }
            val intent = Intent(context, LiveFloatingService::class.java)
            val extras = bundleOf(
                "key_is_room" to isRoom,
                "key_is_audio_room" to audioRoom,
                "key_is_six_room" to sixRoom,
                "key_is_time_paid" to timePaid,
                "key_anchor" to anchor,
                "key_is_self_guest" to selfGuest,
                "key_is_video_guest" to videoGuest,
                "key_rtc_config" to rtcConfig,
                "key_room_seat_index" to seatIndex,
                "key_is_switched_camera" to switchedCamera,
            )
            if (pkBoard != null) {
                extras.putParcelable("key_pk_board", pkBoard)
            }
            if (crowd != null) {
                extras.putParcelable("key_room_full", crowd)
            }
            intent.putExtras(extras)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * A null config returns false. A running window is stopped and false is returned.
         * Otherwise room mode starts with no PK board and no timed pay.
         */
        @JvmStatic
        fun startRoomFloating(
            context: Context,
            anchor: Anchor,
            audioRoom: Boolean,
            sixRoom: Boolean,
            selfGuest: Boolean,
            videoGuest: Boolean,
            rtcConfig: RtcConfig?,
            crowd: RoomFull?,
            seatIndex: Int,
            switchedCamera: Boolean,
        ): Boolean {
            if (rtcConfig == null) {
                return false
            }
            if (running) {
                stopService()
                return false
            }
            startService(context, true, audioRoom, sixRoom, false, anchor, null, selfGuest, videoGuest, rtcConfig, crowd, seatIndex, switchedCamera)
            return true
        }

        @JvmStatic
        fun stopService() {
            // Does nothing when no service exists.
            instance?.stopSelf()
        }

        @JvmStatic
        fun getGuestTempEntity(): LiveFloatGuestTempEntity? = guestTempEntity

        /**
         * Keeps the stored guest entity only when its live id matches the anchor's; a missing id,
         * a null anchor or a mismatch clears it and returns false.
         */
        @JvmStatic
        fun isSameLive(anchor: Anchor?): Boolean {
            val liveId = guestTempEntity?.liveId
            if (liveId == null) {
                guestTempEntity = null
                return false
            }
            if (liveId == anchor?.live?.liveId) {
                return true
            }
            guestTempEntity = null
            return false
        }

        @JvmStatic
        fun isAnchorFloating(anchor: Anchor?): Boolean {
            // False when either side lacks a live; true only when both live ids are equal.
            val liveId = anchor?.live?.liveId ?: return false
            val live = instance?.anchor?.live ?: return false
            return live.liveId == liveId
        }

        @JvmStatic
        fun openFromActivity(activity: Activity) {
            instance?.openLiveActivity(activity)
        }

        @JvmStatic
        fun setGuestEntity(
            anchor: Anchor?,
            user: GuestLiveUser?,
            fromFloating: Boolean,
        ) {
            // Stores an entity only when both anchor and user are given, using the anchor's live
            // id, which may be null; otherwise it clears the stored one.
            guestTempEntity =
                if (anchor != null && user != null) {
                    LiveFloatGuestTempEntity(
                        anchor.live?.liveId,
                        user,
                        fromFloating,
                    )
                } else {
                    null
                }
        }

        @JvmStatic
        fun getPkBoard(): PkBoard? = instance?.pkBoard

        /**
         * Lets seat boards apply at once, as a first successful seat touch would.
         */
        @JvmStatic
        fun clearJoinPending() {
            instance?.joinPending = false
        }

        /**
         * Sets the live the window stands for; null leaves it standing for none, so no anchor
         * counts as floating.
         */
        @JvmStatic
        fun setCurrentLive(anchor: Anchor?) {
            instance?.anchor = anchor
        }
    }
}
