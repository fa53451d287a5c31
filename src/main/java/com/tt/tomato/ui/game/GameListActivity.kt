/*
 * Shows game categories as a row of radio-button tabs above a ViewPager that holds one
 * GameListFragment per category. initViews styles the toolbar, registers the page-change listener,
 * builds the shared tab click listener and subscribes to the view model. loadData then shows a
 * loading indicator and asks the view model for the category names. When the LiveData delivers a
 * response, the indicator is dismissed, the tabs are rebuilt and a new pager adapter is installed.
 * Tabs and pages stay in step through a shared index: a tab's tag selects the page, and a page
 * change checks the tab at the same position.
 */
package com.tt.tomato.ui.game

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.databinding.ActivityGameListBinding
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.widget.toolbar.checkResponse
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentAdapter
import com.tt.tomato.util.BarUtils
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.XStatusBarHelper

class GameListActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, GameListActivity::class.java)
            return intent
        }
    }

    private lateinit var binding : ActivityGameListBinding

    /**
     * Created on first access, from observeViewModel or loadData; NONE skips the locking that a
     * lazy value shared across threads would need.
     */
    private val viewModel: GameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(this)
    }

    /**
     * Set in initViewPager, which initViews runs before observeViewModel, so it already exists
     * when showGameTypes attaches it to every tab.
     */
    private var itemClickListener: View.OnClickListener? = null

    override fun initExtras(bundle: Bundle?) {}

    override fun createContentView(): View {
        binding = ActivityGameListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        binding.toolBarView.setWhiteStyle()
        setupToolBar(this, getString(R.string.other_game), binding.toolBarView)

        initViewPager()

        observeViewModel()
    }

    override fun loadData() {
        showLoading()

        viewModel.getOtherGameTypes()
    }

    override fun setStatusBarTransparent() {
        XStatusBarHelper.setTransparentStatusBarLightMode(this, false)
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initTitleBar() {
        // On API 34 and above the toolbar no longer relies on fitsSystemWindows and gets explicit
        // top padding equal to the status bar height, so its content sits below the transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            binding.toolBarView.fitsSystemWindows = false
            binding.toolBarView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        }
        super.initTitleBar()
    }

    private fun observeViewModel() {
        viewModel.otherGameTypesLiveData.observe(this, { response ->
            handleResponse(this, response)
        })
    }

    private fun initViewPager() {
        binding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Swiping moves the checked tab to match the page; the bound check skips both
                // steps if the pager has more pages than the radio group has tabs.
                if (position < binding.radioGroupRoomType.childCount) {
                    (binding.radioGroupRoomType.getChildAt(position) as? RadioButton)?.isChecked =
                        true

                    setCurrentPage(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        itemClickListener = View.OnClickListener { view ->
            onTabClicked(this, view)
        }
    }

    private fun setCurrentPage(index: Int) {
        binding.vpMain.currentItem = index
    }

    private fun createGameFragment(it: String): Fragment {
        return GameListFragment.newInstance(it)
    }

    private fun createViewModel(activity: GameListActivity): GameViewModel {
        return ViewModelProviders.of(activity).get(GameViewModel::class.java)
    }

    private fun showGameTypes(list: List<String>) {
        binding.radioGroupRoomType.removeAllViews()

        // Each tab gets 12dp of horizontal padding and a fixed 24dp height, with its width
        // following its text.
        val padding = DensityUtil.dpToPx(12)
        list.forEachIndexed { index, content ->
            val radioButton = RadioButton(this)
            radioButton.layoutParams = LinearLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(24)
            )

            radioButton.gravity = Gravity.CENTER
            radioButton.setPadding(padding, 0, padding, 0)
            radioButton.setTextColor(
                ContextCompat.getColorStateList(
                    radioButton.context,
                    R.color.selector_color_s_white_n_c1
                )
            )
            radioButton.setBackgroundResource(R.drawable.selector_game_room_type_bg)
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // Removing the button drawable hides the radio circle, so only the selector background
            // and text colour show the checked state.
            radioButton.buttonDrawable = null
            radioButton.text = content
            // onTabClicked reads this index back; for example, the third category gets tag 2 and
            // opens page 2.
            radioButton.tag = index
            radioButton.setOnClickListener(itemClickListener)

            binding.radioGroupRoomType.addView(radioButton)
        }

        (binding.radioGroupRoomType.getChildAt(0) as? RadioButton)?.isChecked = true
    }

    /**
     * A view whose tag is not an Int is ignored.
     */
    private fun onTabClicked(activity: GameListActivity, it: View) {
        (it.tag as? Int)?.let {
            activity.setCurrentPage(it)
        }
    }

    private fun handleResponse(activity: GameListActivity, response: BaseResponse<*>?) {
        activity.dismissLoading()

        // Loading is dismissed before this check, so the indicator does not stay on screen when
        // the response fails the check.
        if (!checkResponse(activity, response)) return

        // The payload is cast to a list of names without a check; null data becomes an empty list,
        // which gives no tabs and an adapter with no pages.
        @Suppress("UNCHECKED_CAST")
        val types = (response?.data as List<String>?) ?: emptyList()
        activity.showGameTypes(types)

        val itemEntities = types.map {
            // Each entry carries a factory for its fragment rather than a built fragment, keyed by
            // the category name.
            PageItemEntity(it) {
                activity.createGameFragment(it)
            }
        }

        val adapter = ViewPagerFragmentAdapter(activity.supportFragmentManager, itemEntities)
        activity.binding.vpMain.adapter = adapter
        // The limit equals the page count, so with five categories every page is kept within the
        // limit on either side of the current one and is retained once created.
        activity.binding.vpMain.offscreenPageLimit = itemEntities.size
    }
}
