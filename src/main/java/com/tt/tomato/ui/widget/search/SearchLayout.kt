/*
 * A search bar widget that inflates search_layout into itself and styles the child views from XML
 * attributes. It then shows the delete icon and one of two search buttons (an image button or a
 * text button) according to whether the input is empty. Attributes are read into fields in the
 * constructor, and updateViews copies them onto the children once. After that, the TextWatcher and
 * click handlers drive visibility and call the listener. Fields must be filled before initViews
 * runs, but the listener can be set at any time, because every callback reads searchListener when
 * the event fires.
 */
package com.tt.tomato.ui.widget.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tt.tomato.R

/**
 * The inflated layout becomes this LinearLayout's child, so the search bar's real container is
 * layoutSearch, not this view.
 */
class SearchLayout : LinearLayout {
    // 外层容器布局
    private var layoutSearch: ConstraintLayout? = null
    // 搜索按钮
    private var searchTextButton: AppCompatTextView? = null
    // 输入框
    private var searchEditText: EditText? = null
    // 删除按钮
    private var deleteIcon: ImageView? = null
    // 搜索输入监听
    private var searchListener: OnTextSearchListener? = null

    // 是否是放大镜icon模式  true 是放大镜icon  false是search文本
    private var isIconMode: Boolean = true

    // 搜索图标
    private var searchIconDrawable: Drawable? = null
    // 搜索图标
    private var searchIcon: ImageView? = null
    // 搜索按钮
    private var searchButton: AppCompatImageView? = null
    // 背景样式
    private var layoutBackground: Drawable? = null
    // 游标属性
    private var cursorDrawable: Drawable? = null
    // 搜索图标宽
    private var searchIconWidth = 0f
    // 搜索图标高
    private var searchIconHeight = 0f
    // 删除图标
    private var deleteIconDrawable: Drawable? = null
    // 删除图标宽
    private var deleteIconWidth = 0f
    // 删除图标高
    private var deleteIconHeight = 0f
    // 搜索图标marginStart
    private var searchIconMarginStart = 0f
    // 删除图标marginEnd
    private var deleteIconMarginEnd = 0f
    // 输入提示文案
    private var hintText: String? = null
    // 输入字体颜色
    private var textColor = 0
    // 输入hint字体颜色
    private var hintColor = 0
    // 字体大小
    private var textSize: Float = 0f
    // 搜搜按钮字的颜色, ps: 按钮没有输入内容的颜色
    private var buttonTextColor: Int = 0
    // 字体在有输入的情况搜索字体颜色
    private var activeTextColor = 0
    // 字体大小
    private var buttonTextSize: Float = 0f
    // 按钮文字内容
    private var buttonText: String? = null
    // 有输入后的搜索的文本
    private var searchText: String? = null
    // 是否搜索按钮(放大镜切换search字样按钮) 可见(有输入的情况下可见)
    private var isVisibleWhenEmpty = false

    /**
     * With no attribute set, every field keeps its default: icon mode on, buttons hidden while
     * empty, and zero sizes and colors. Zero means the layout's own values are left as they are.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    /**
     * Attributes are read here before initViews, because updateViews applies them only once and
     * never reads them again.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        context.obtainStyledAttributes(attributeSet, R.styleable.SearchLayout)
            .run {

                searchIconDrawable = getDrawable(R.styleable.SearchLayout_search_icon_src)

                layoutBackground = getDrawable(R.styleable.SearchLayout_search_bg)

                cursorDrawable = getDrawable(R.styleable.SearchLayout_cursorDrawable)

                // getDimension returns pixels. The 0f default is the "not set" marker that
                // updateViews checks before touching the layout params.
                searchIconWidth = getDimension(R.styleable.SearchLayout_search_icon_width,  0f)
                searchIconHeight =  getDimension(R.styleable.SearchLayout_search_icon_height,  0f)

                deleteIconDrawable = getDrawable(R.styleable.SearchLayout_delete_icon_src)
                deleteIconWidth = getDimension(R.styleable.SearchLayout_delete_icon_width, 0f)
                deleteIconHeight = getDimension(
                    R.styleable.SearchLayout_delete_icon_height,
                    0f
                )

                searchIconMarginStart = getDimension(
                    R.styleable.SearchLayout_search_icon_margin_start,
                    0f
                )

                deleteIconMarginEnd = getDimension(
                    R.styleable.SearchLayout_delete_icon_margin_end,
                    0f
                )

                hintText = getString(R.styleable.SearchLayout_hintText)
                // A color of 0 is treated as unset, so updateViews leaves the EditText's own text
                // and hint colors in place.
                textColor = getColor(R.styleable.SearchLayout_textInsideColor, 0)
                hintColor = getColor(R.styleable.SearchLayout_hint_text_color, 0)
                textSize = getDimension(R.styleable.SearchLayout_textInsideSize, 0f)
                buttonTextColor = getColor(R.styleable.SearchLayout_btn_text_color, 0)
                activeTextColor = getColor(R.styleable.SearchLayout_btn_active_text_color, 0)
                buttonTextSize = getDimension(R.styleable.SearchLayout_btn_text_size, 0f)
                buttonText = getString(R.styleable.SearchLayout_btn_text)
                searchText = getString(R.styleable.SearchLayout_search_text)

                // Icon mode defaults to true, so without this attribute the image button is used
                // instead of the text button.
                isIconMode = getBoolean(R.styleable.SearchLayout_isIconMode, true)

                isVisibleWhenEmpty = getBoolean(R.styleable.SearchLayout_isVisibleWhenEmpty, false)
                // The TypedArray is recycled inside run after its last read; the fields already
                // hold copies of the values.
                recycle()

        }

        initViews(context)
    }

    // 初始化一些配置
    private fun updateViews() {
        // Any exception aborts all the steps after it, including attaching the TextWatcher and
        // editor listener; it is only printed.
        try {
            // This sets the initial state for empty input. For example, with isVisibleWhenEmpty
            // true and isIconMode false, only searchTextButton is shown; with isVisibleWhenEmpty
            // false, both buttons stay hidden until text is typed.
            searchButton?.visibility = if (this.isVisibleWhenEmpty && isIconMode) View.VISIBLE else View.GONE
            searchTextButton?.visibility = if (this.isVisibleWhenEmpty && !isIconMode) View.VISIBLE else View.GONE
            searchTextButton?.setTextColor(buttonTextColor)
            // Both a null and an empty buttonText fall back to the R.string.search resource here.
            // The watcher below falls back only on null.
            searchTextButton?.text = if (!buttonText.isNullOrEmpty()) buttonText else resources.getString(R.string.search)

            searchEditText?.apply {
                hintText?.run {
                    setHint(this)
                }

                // The size is already in pixels from getDimension, so COMPLEX_UNIT_PX avoids
                // scaling it a second time.
                if (this@SearchLayout.textSize != 0f) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this@SearchLayout.textSize)
                }

                if (textColor != 0) {
                    setTextColor(textColor)
                }

                if (hintColor != 0) {
                    setHintTextColor(hintColor)
                }

                cursorDrawable?.run {
                    // setTextCursorDrawable exists only from API 29, so on older devices
                    // cursorDrawable is ignored.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        setTextCursorDrawable(this)
                    }
                }
            }

            searchIcon?.apply {
                searchIconDrawable?.run { setImageDrawable(this)  }
                // The cast assumes the icon's parent is a ConstraintLayout; otherwise the
                // ClassCastException is caught by the outer try.
                with(layoutParams as ConstraintLayout.LayoutParams) {
                    if (searchIconWidth != 0f) {
                        width = searchIconWidth.toInt()
                    }

                    if (searchIconHeight != 0f) {
                        height = searchIconHeight.toInt()
                    }

                    if (searchIconMarginStart != 0f) {
                        marginStart = searchIconMarginStart.toInt()
                    }

                    // The changed params are assigned back so the view requests a new layout with
                    // the new size and margin.
                    layoutParams = this
                }
            }

            deleteIcon?.apply {
                deleteIconDrawable?.run {
                    setImageDrawable(this)
                }

                with(layoutParams as ConstraintLayout.LayoutParams) {
                    if (deleteIconWidth != 0f) {
                        width = deleteIconWidth.toInt()
                    }

                    if (deleteIconHeight != 0f) {
                        height = deleteIconHeight.toInt()
                    }

                    if (deleteIconMarginEnd != 0f) {
                        marginEnd = deleteIconMarginEnd.toInt()
                    }
                    layoutParams = this
                }
            }

            // The watcher is added once here and runs on every edit, including setText calls made
            // in code.
            searchEditText!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // For empty input, the delete icon is hidden and searchIcon is deselected, so
                    // a state-list drawable can show its idle image.
                    if (s.isNullOrEmpty()) {
                        deleteIcon!!.visibility = View.GONE
                        searchIcon?.let {
                            it.isSelected = false
                        }

                        if (isIconMode) {
                            searchButton?.visibility = if (this@SearchLayout.isVisibleWhenEmpty) View.VISIBLE else View.GONE
                            searchTextButton?.visibility = View.GONE
                        } else {
                            searchButton?.visibility = View.GONE
                            searchTextButton?.visibility = if (this@SearchLayout.isVisibleWhenEmpty) View.VISIBLE else View.GONE
                            searchTextButton?.let {
                                // The label falls back to "Cancel" only when buttonText is null;
                                // an empty buttonText is shown as empty.
                                it.text = buttonText?.run { this } ?: "Cancel"
                            }

                            searchTextButton?.let {
                                it.setTextColor(buttonTextColor)
                            }
                        }
                    } else {
                        // For any input, the delete icon is shown and the button for the current
                        // mode is made visible, whatever isVisibleWhenEmpty is set to.
                        deleteIcon!!.visibility = View.VISIBLE

                        searchIcon?.isSelected = true

                        if (isIconMode) {
                            searchButton?.visibility = View.VISIBLE
                            searchTextButton?.visibility = View.GONE
                        } else {
                            searchButton?.visibility = View.GONE
                            searchTextButton?.visibility = View.VISIBLE

                            searchTextButton?.let {
                                // The typed-input label falls back to "Search" when searchText is
                                // null, and it is colored with activeTextColor instead of
                                // buttonTextColor.
                                it.text = searchText?.run { this } ?: "Search"
                            }

                            searchTextButton?.let {
                                it.setTextColor(activeTextColor)
                            }
                        }
                    }

                    // The listener gets every change, including the empty string produced by the
                    // delete icon.
                    searchListener?.onTextChanged(s.toString())
                }
            })

            // Only IME_ACTION_SEARCH is consumed and reported with isPressSearch true. Other
            // actions return false, so the default editor handling still runs.
            searchEditText!!.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchListener?.onSearch(view.text.toString(), true)
                    return@setOnEditorActionListener true
                }

                false
            }

            // The background goes on the inner ConstraintLayout, not on this LinearLayout.
            layoutBackground?.run {
                layoutSearch?.background = this
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exposes the inner EditText directly, so callers can change it without going through the
     * attributes.
     */
    val searchEdit: EditText
        get() = searchEditText!!

    /**
     * Wraps the two lambdas in a single OnTextSearchListener; calling this again replaces the
     * earlier listener.
     */
    fun setOnTextSearchListener(change: (text: String) -> Unit, search: (text: String, isPressSearch: Boolean) -> Unit) {
        searchListener = object : OnTextSearchListener {
            override fun onTextChanged(content: String) {
                change(content)
            }

            override fun onSearch(content: String, isPressSearch: Boolean) {
                search(content, isPressSearch)
            }
        }
    }

    /**
     * Alias that forwards to setOnTextSearchListener.
     */
    fun onTextSearchListener(change: (text: String) -> Unit, search: (text: String, isPressSearch: Boolean) -> Unit) =
        setOnTextSearchListener(change, search)

    // 初始化view
    private fun initViews(context: Context) {
        // Inflating with this as root attaches the layout and returns this, so findViewById
        // searches the whole inflated tree.
        val views = View.inflate(context, R.layout.search_layout, this)


        searchButton = views.findViewById<AppCompatImageView>(R.id.search_btn)
        searchTextButton = views.findViewById<AppCompatTextView>(R.id.search_tv_btn)

        layoutSearch = views.findViewById<ConstraintLayout>(R.id.layout_search)

        searchIcon = views.findViewById<ImageView>(R.id.view_iv_search)

        searchEditText = views.findViewById<EditText>(R.id.view_et_content)

        deleteIcon = views.findViewById<ImageView>(R.id.view_iv_delete)
        // Clearing the text fires the TextWatcher with empty input, which hides this icon and
        // reports "" to onTextChanged.
        deleteIcon!!.setOnClickListener {
            searchEditText!!.setText("")
        }

        searchButton?.setOnClickListener {
            // Button clicks report isPressSearch false, which tells them apart from the keyboard
            // search action.
            searchListener?.onSearch(searchEditText?.text.toString(), false)
        }

        searchTextButton?.setOnClickListener {
            searchListener?.onSearch(searchEditText?.text.toString(), false)
        }

        // This runs last, because updateViews needs every child reference found above.
        updateViews()
    }
}
