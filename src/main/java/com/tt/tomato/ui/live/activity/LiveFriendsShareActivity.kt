/*
 * Shows a friends list split into Follows and Fans tabs, each a LiveFriendsShareFragment built
 * from the key id and invite room type read from the launching intent. The tab factories read
 * keyId and inviteRoomType, so initExtras must fill them before any tab fragment is created. The
 * activity also observes the view model's invite result and turns each one into a toast.
 */
package com.tt.tomato.ui.live.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.http.response.BaseResponse
import com.tt.tomato.data.model.InviteRoomType
import com.tt.tomato.databinding.ActivityLiveFriendsShareBinding
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.live.fragment.LiveFriendsShareFragment
import com.tt.tomato.ui.widget.toolbar.setupToolBar
import com.tt.tomato.ui.widget.viewpager.PageItemEntity
import com.tt.tomato.ui.widget.viewpager.ViewPagerFragmentStateAdapter
import com.tt.tomato.util.ToastUtil
import com.tt.tomato.vm.LiveFriendsShareViewModel

class LiveFriendsShareActivity : BaseActivity() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { obtainViewModel(this) }
    private lateinit var binding: ActivityLiveFriendsShareBinding
    private var keyId: Long = 0L
    private var inviteRoomType: InviteRoomType = InviteRoomType.live

    companion object {
        @JvmStatic
        fun createIntent(context: Context, keyId: Long, type: InviteRoomType): Intent {
            return Intent(context, LiveFriendsShareActivity::class.java).apply {
                // The extras go under key_id and key_type, the same names initExtras reads back.
                putExtra("key_id", keyId.toLong())
                putExtra("key_type", type)
            }
        }
    }

    override fun loadData() {
    }

    override fun initViews() {
        val title = getString(R.string.friends_list)
        setupToolBar(this, title, binding.toolBarView)

        val fragments = mutableListOf<PageItemEntity>()
        TabType.entries.forEach {
            val tabName = getString(it.resId)
            fragments += PageItemEntity(tabName) {
                createTabFragment(it)
            }
        }

        binding.viewPager.adapter = ViewPagerFragmentStateAdapter(supportFragmentManager, fragments)
        // With two tabs the limit is 2, so neither page is destroyed while the other is shown.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setViewPager(binding.viewPager)

        requireViewModel().inviteResult().observe(this) { it: BaseResponse<*>? ->
            val msg = when {
                // A null or failed response shows its localized message, or the network error text
                // when there is none; a success shows the invitation-sent notice.
                it == null || !it.isOk -> it?.messageI18n ?: getString(R.string.network_error)
                else -> getString(R.string.invitation_has_been_sent)
            }
            ToastUtil.showShortToast(msg)
        }
    }

    override fun getLayoutId(): Int {
        // Returns -1 because the view comes from the binding inflated in createContentView
        // instead.
        return -1
    }

    override fun createContentView(): View {
        binding = ActivityLiveFriendsShareBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // A missing intent or missing extra leaves keyId at 0.
        keyId = intent?.getLongExtra("key_id", 0L) ?: 0L
        // From API 33 the typed getSerializableExtra is used; older versions use the untyped call
        // and fall back to live when the value is not an InviteRoomType.
        inviteRoomType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("key_type", InviteRoomType::class.java) ?: InviteRoomType.live
        } else {
            val ser = intent?.getSerializableExtra("key_type")
            if (ser !is InviteRoomType) InviteRoomType.live else ser
        }
    }

    private fun createTabFragment(tabType: TabType): Fragment {
        return LiveFriendsShareFragment.newInstance(tabType, keyId, inviteRoomType)
    }

    private fun obtainViewModel(activity: LiveFriendsShareActivity): LiveFriendsShareViewModel {
        return ViewModelProviders.of(activity).get(LiveFriendsShareViewModel::class.java)
    }

    private fun requireViewModel(): LiveFriendsShareViewModel {
        return viewModel
    }

    /**
     * The entry order sets the tab order, and resId is the string used as the tab title.
     */
    enum class TabType(val resId: Int) {
        Follows(R.string.invite_type_follow), Fans(R.string.invite_type_fans),
    }

}
