/*
 * Shows a frameless input dialog for typing and sending chat text, with an emoji panel that can
 * take the soft keyboard's place. A global layout listener compares the window's visible bottom
 * with the value captured on the first layout pass to tell when the keyboard shows or hides. On
 * each change it reports the panel height to panelListener, saves the keyboard height to
 * SharedPreferences and builds the emoji pager the first time. Emoji pages come from the
 * activity-scoped EmoticonsViewModel cache, or from a load that fills that cache. keepOpen decides
 * whether the keyboard hiding closes the dialog or leaves the emoji panel up.
 */
package com.tt.tomato.ui.input

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.data.im.payload.live.LiveSendBody
import com.tt.tomato.data.model.Emoji
import com.tt.tomato.data.model.EmoticonList
import com.tt.tomato.data.model.EmoticonsEntity
import com.tt.tomato.data.model.MetaEntity
import com.tt.tomato.ktex.applyInsetsPadding
import com.tt.tomato.loader.image.ImageLoader
import com.tt.tomato.ui.widget.rtlviewpager.RtlViewPager
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.ResourceUtil
import com.tt.tomato.util.XStatusBarHelper
import com.tt.tomato.vm.EmoticonsViewModel

/**
 * Create through newInstance, which sets the companion flag that onViewCreated and the layout
 * listener read.
 */
class InputDialog : DialogFragment() {
    /**
     * Length limit enforced by the first TextWatcher in setupInputListeners.
     */
    private val maxLength = 100
    private lateinit var viewContainer: ConstraintLayout

    private lateinit var layoutSend: LinearLayoutCompat
    private lateinit var etContent: AppCompatEditText
    private lateinit var tvSend: AppCompatTextView
    private lateinit var ivRemove: AppCompatImageView

    private lateinit var llCommon: LinearLayoutCompat
    private lateinit var rvCommon: RecyclerView

    private lateinit var ivEmoji: AppCompatImageView

    private lateinit var emojiLayout: ConstraintLayout
    private lateinit var emojiVp: RtlViewPager
    private lateinit var emojiTab: SmartTabLayout

    private lateinit var loadingBar: ProgressBar
    private lateinit var emojiContainer: FrameLayout
    
    /**
     * Set true by the layout listener when the keyboard becomes visible and false when it hides,
     * so it tracks keyboard state as last seen, not the emoji panel.
     */
    private var emojiShowing = false
    /**
     * True while the emoji panel stands in for the keyboard; when the keyboard hides with this
     * false, the dialog dismisses itself.
     */
    private var keepOpen = false
    
    /**
     * Visible bottom captured on the first layout pass, when no keyboard is up; 0 means not
     * measured yet.
     */
    private var screenHeight = 0
    /**
     * Restored from "keyboard_h" and 0 on first run, so the emoji container has zero height until
     * a keyboard has been measured once.
     */
    private var keyboardHeight = 0
    
    private lateinit var inputMethodManager: InputMethodManager
    private lateinit var preferences: SharedPreferences
    private lateinit var emoticonsViewModel: EmoticonsViewModel
    /**
     * Reused by getVisibleBottom on every call and holds the last frame measured.
     */
    private val visibleFrame = Rect()
    
    /**
     * pageItems and gifUrls are parallel: gifUrls[i] is the tab icon for page i, with null at 0
     * for the built-in emoji page.
     */
    private val pageItems = mutableListOf<PageItemEntity>()
    private val gifUrls = mutableListOf<String?>()

    /**
     * Receives the content (text, unicode emoji or GIF URL), a LiveSendBody message type and
     * emo.show or 0.
     */
    private var sendListener: ((String, Int, Int) -> Unit)? = null
    /**
     * Receives whether the panel is up and its height in pixels, or false and 0 when it closes.
     */
    private var panelListener: ((Boolean, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.InputDialog)
        inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        preferences = MainApplication.getInstance().getSharedPreferences("input_sp", Context.MODE_PRIVATE)
        // Loaded here so that updateEmojiHeight in onViewCreated can size the emoji container
        // before any keyboard is measured.
        keyboardHeight = preferences.getInt("keyboard_h", 0)
        // Scoped to the activity, so the emoticon list loaded once is reused by later dialog
        // instances.
        emoticonsViewModel = ViewModelProviders.of(requireActivity())[EmoticonsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        XStatusBarHelper.setWindowStatusBarLightMode(dialog?.window, false)
        return inflater.inflate(R.layout.dialog_input, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        updateEmojiHeight()
        // Inline mode opens straight onto the emoji panel with no keyboard; keepOpen stops the
        // hidden keyboard from dismissing the dialog.
        if (inlineEmojiMode) {
            initEmojiPager()
            keepOpen = true
            emojiLayout.visibility = View.VISIBLE
            ivEmoji.setImageResource(R.drawable.tint_line_keyboard)
        } else {
            focusInputDelayed()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the panel as closed and drops the listener, so no later callback reaches the
        // host.
        panelListener?.invoke(false, 0)
        panelListener = null
    }

    fun setSendListener(listener: (String, Int, Int) -> Unit) {
        sendListener = listener
    }

    fun setPanelListener(listener: (Boolean, Int) -> Unit) {
        panelListener = listener
    }

    /**
     * Stores the keyboard height only when it differs from the last value, then resizes the emoji
     * container and persists it.
     */
    private fun updateKeyboardHeight() {
        val currentHeight = getKeyboardHeight()
        if (keyboardHeight != currentHeight) {
            keyboardHeight = currentHeight
            updateEmojiHeight()
            preferences.edit().putInt("keyboard_h", getKeyboardHeight()).apply()
        }
    }

    /**
     * Example: screenHeight 2000 and visible bottom 1200 give a keyboard height of 800.
     */
    private fun getKeyboardHeight() = screenHeight - getVisibleBottom()

    private fun getVisibleBottom(): Int {
        dialog?.window?.decorView?.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame.bottom
    }

    /**
     * Any visible bottom above the one captured first counts as the keyboard being shown.
     */
    private fun isKeyboardVisible() = getVisibleBottom() < screenHeight

    private fun getPanelHeight(): Int {
        return if (isKeyboardVisible()) {
            // Keyboard plus input field plus common-emoji row, e.g. 800 + 120 + 100 = 1020; 0
            // while the keyboard is hidden.
            getKeyboardHeight() + etContent.height + llCommon.height
        } else 0
    }

    private fun bindViews(view: View) {
        viewContainer = view.findViewById<ConstraintLayout>(R.id.input_container).also {
            applyInsetsPadding(it, WindowInsetsCompat.Type.navigationBars())
        }
        layoutSend = view.findViewById(R.id.live_send)
        etContent = view.findViewById(R.id.live_send_edt_input)
        tvSend = view.findViewById(R.id.live_send_tv_send)
        ivEmoji = view.findViewById(R.id.live_send_iv_emoji)
        emojiContainer = view.findViewById(R.id.fl_emoji)
        emojiLayout = view.findViewById<ConstraintLayout>(R.id.emoji_cl).also {
            emojiVp = it.findViewById(R.id.emoji_vp)
            emojiTab = it.findViewById(R.id.emoji_tab)
            ivRemove = it.findViewById(R.id.emoji_remove)
        }
        llCommon = view.findViewById(R.id.ll_common)
        rvCommon = view.findViewById(R.id.rv_common)
        loadingBar = view.findViewById(R.id.pb_loading)

        // These run after every view is bound, because the listeners touch the views at once or on
        // the first layout.
        initCommonView()
        setupLayoutListener()
        setupInputListeners()
    }

    private fun setupLayoutListener() {
        viewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            // First pass only: there is no keyboard yet in inline mode, so the saved keyboard
            // height stands in for the panel height.
            if (screenHeight == 0) {
                screenHeight = getVisibleBottom()
                if (inlineEmojiMode) {
                    panelListener?.invoke(true, keyboardHeight + etContent.height + llCommon.height)
                }
            }
            
            // The flag makes this branch run once per keyboard show, not on every layout pass.
            if (isKeyboardVisible() && !emojiShowing) {
                emojiShowing = true
                panelListener?.invoke(true, getPanelHeight())
                updateKeyboardHeight()
                ivEmoji.setImageResource(R.drawable.tint_line_smile)
                
                // The pager is built the first time the keyboard appears, unless inline mode has
                // already built it.
                if (emojiVp.adapter == null) initEmojiPager()
            }

            // Keyboard just hid: if the emoji panel did not take its place, the dialog closes, and
            // only if it is still showing.
            if (!isKeyboardVisible() && emojiShowing) {
                emojiShowing = false
                if (!keepOpen) {
                    panelListener?.invoke(false, 0)
                    if (dialog?.isShowing == true) dismissAllowingStateLoss()
                }
            }
        }

        // A tap on the container outside the input hides the send bar and closes the dialog.
        viewContainer.setOnClickListener {
            layoutSend.visibility = View.GONE
            emojiShowing = false
            panelListener?.invoke(false, 0)
            dismissAllowingStateLoss()
        }
    }

    private fun setupInputListeners() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Calling setText re-enters this watcher; the shorter text no longer exceeds
                // maxLength, so it does not recurse again.
                if (s != null && s.length > maxLength) {
                    etContent.setText(s.subSequence(0, maxLength - 1))
                    etContent.text?.let { etContent.setSelection(it.length) }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Send is enabled only while the field has text.
                s?.let { tvSend.isEnabled = it.isNotEmpty() }
            }
        })

        // Tapping the field while the keyboard is hidden swaps the emoji panel back for the
        // keyboard.
        etContent.setOnClickListener {
            if (!emojiShowing) {
                keepOpen = false
                emojiLayout.visibility = View.INVISIBLE
                ivEmoji.setImageResource(R.drawable.tint_line_smile)
                focusInputDelayed()
            }
        }

        tvSend.setOnClickListener {
            // Sends the text as a normal message with 0 as the third value, then clears the field.
            sendListener?.invoke(etContent.text.toString(), LiveSendBody.MSG_TYPE_NORMAL, 0)
            etContent.setText("")
        }

        ivEmoji.setOnClickListener {
            // keepOpen is set before hiding the keyboard, so the layout listener's hide branch
            // keeps the dialog open for the emoji panel.
            if (emojiShowing) {
                keepOpen = true
                emojiLayout.visibility = View.VISIBLE
                ivEmoji.setImageResource(R.drawable.tint_line_keyboard)
                hideKeyboard()
            } else {
                keepOpen = false
                emojiLayout.visibility = View.INVISIBLE
                ivEmoji.setImageResource(R.drawable.tint_line_smile)
                focusInputDelayed()
            }
        }

        ivRemove.setOnClickListener {
            // Sends only a key-down delete, so the field removes text before the cursor as a
            // keyboard delete key would.
            etContent.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
    }

    private fun initEmojiPager() {
        emojiVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                // The delete button shows only on page 0, the page that inserts unicode emoji.
                ivRemove.visibility = if (i == 0) View.VISIBLE else View.GONE
            }
            override fun onPageScrollStateChanged(i: Int) {}
        })
        
        // The custom tab factory must exist before setupEmojiPages calls setViewPager.
        setupTabs(emojiTab)
        loadingBar.visibility = View.VISIBLE
        
        // Uses the cached list when it is non-empty; otherwise it loads, caches and builds pages,
        // observed with this dialog as lifecycle owner.
        emoticonsViewModel.emoticons.value?.takeIf { it.isNotEmpty() }?.let {
            setupEmojiPages(it)
        } ?: emoticonsViewModel.loadEmoticons().observe(this) { response ->
            if (response?.isOk == true) {
                (response.data as EmoticonList).list?.let {
                    emoticonsViewModel.setEmoticons(it)
                    setupEmojiPages(it)
                }
            }
        }
    }

    private fun setupTabs(tab: SmartTabLayout) {
        val inflater = LayoutInflater.from(tab.context)
        tab.setCustomTabView { container, position, _ ->
            val iv = inflater.inflate(R.layout.item_emoji_tab, container, false) as AppCompatImageView
            // getOrNull yields null for position 0 and for any position beyond the loaded URLs.
            val url = gifUrls.getOrNull(position)
            if (position == 0) {
                iv.setImageResource(R.drawable.icon_tab_emoji)
            } else {
                ImageLoader.Builder(context)
                    .placeholder(R.drawable.icon_tab_emoji)
                    .build()
                    .loadUrl(url, iv)
            }
            iv
        }
    }

    private fun setupEmojiPages(emoticons: List<EmoticonsEntity>) {
        loadingBar.visibility = View.GONE
        gifUrls.clear()
        pageItems.clear()
        // Null placeholder keeps gifUrls aligned with pageItems for the built-in page.
        gifUrls.add(null)
        
        pageItems.add(PageItemEntity("Normal") {
            EmojiFreeFragment.newInstance().apply {
                setOnEmojiSelectListener(object : OnEmojiSelectListener {
                    override fun onEmojiSelected(select: Boolean, emoji: Emoji?) {
                        // Inserts the emoji's unicode at the cursor, only when the callback
                        // reports a selection.
                        emoji?.takeIf { select }?.unicode?.let {
                            val start = etContent.selectionStart
                            etContent.text?.insert(start, it)
                        }
                    }
                })
            }
        })

        // Emoticon set at index i becomes page i + 1 and is passed index so its fragment can find
        // its set.
        emoticons.forEachIndexed { index, emo ->
            gifUrls.add(emo.gifUrl)
            pageItems.add(PageItemEntity(emo.name ?: "") {
                AdvancedEmoticonsFragment.newInstance(index).apply {
                    setOnClickEmoticonListener(object : OnClickEmoticonListener {
                        override fun onEmoticonClick(emo: EmoticonsEntity?, metaEntity: MetaEntity?) {
                            metaEntity?.gifUrl?.let {
                                // Sends the GIF URL as an emoticon message with the set's show
                                // value, then closes the panel and the dialog.
                                sendListener?.invoke(it, LiveSendBody.MSG_TYPE_EMOTICON, emo?.show ?: 0)
                                panelListener?.invoke(false, 0)
                                dismissAllowingStateLoss()
                            }
                        }
                    })
                }
            })
        }

        emojiVp.adapter = ViewPagerFragmentStateAdapter(childFragmentManager, pageItems)
        // Every page stays in memory, so switching tabs does not rebuild fragments.
        emojiVp.offscreenPageLimit = pageItems.size
        emojiTab.setViewPager(emojiVp)
    }

    private fun showKeyboard() {
        etContent.requestFocus()
        inputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etContent.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun focusInputDelayed() {
        // Posted to the field's message queue, so focus and the keyboard request run after the
        // current click or layout pass.
        etContent.post { showKeyboard() }
    }

    private fun updateEmojiHeight() {
        emojiContainer.layoutParams = emojiContainer.layoutParams.apply {
            // The container matches the keyboard height, so swapping keyboard and emoji panel
            // leaves the input row where it was.
            height = keyboardHeight
        }
    }

    private fun initCommonView() {
        val adapter = EmojiAdapter()
        adapter.bindToRecyclerView(rvCommon)
        
        // Common emoji come from a bundled JSON asset parsed into a List of Emoji; tapping one
        // sends its unicode at once as a normal message.
        val json = ResourceUtil.readAssetAsString(context, "e_common.json")
        val type = object : TypeToken<List<Emoji>>() {}.type
        adapter.setNewData(Gson().fromJson(json, type))
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.unicode?.let {
                sendListener?.invoke(it, LiveSendBody.MSG_TYPE_NORMAL, 0)
            }
        }
    }

companion object {
    /**
     * Held in the companion, so it is shared by every instance and set again by each newInstance
     * call.
     */
    private var inlineEmojiMode = false

    fun newInstance(enableInlineEmoji: Boolean) = InputDialog().also {
        inlineEmojiMode = enableInlineEmoji
    }
}
}
