/*
 * Runs a two-step account cancellation flow in one container. Page 1 is the apply fragment, and
 * page 2 is the account fragment built with the current balance. showFragment creates each page's
 * fragment once, caches it, adds it on first use, hides every managed fragment and shows the
 * requested one. handleBack reads currentPage to either return to page 1 or finish. The balance
 * arrives through a sticky BalanceEvent, registered in initExtras and unregistered in onDestroy;
 * it has to be set before page 2 is first built, because the fragment receives it only at
 * creation.
 */
package com.tt.tomato.ui.me.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.tt.tomato.R
import com.tt.tomato.event.BalanceEvent
import com.tt.tomato.ktex.bindView
import com.tt.tomato.ui.base.BaseActivity
import com.tt.tomato.ui.me.setting.fragment.CancelAccountFragment
import com.tt.tomato.ui.me.setting.fragment.CancelApplyFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CancelAccountActivity : BaseActivity() {
    private val tag = "CancelAccountActivity"
    private val mContainer by bindView<FrameLayout>(R.id.fl_container)

    private var currentPage = 1
    /**
     * While this is null, the next showFragment first clears fragments left in the manager, such
     * as ones restored after recreation.
     */
    private var fragmentCache: ArrayMap<Int, Fragment?>? = null
    private var balance: Long = 0L

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, CancelAccountActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cancel_account
    override fun initExtras(bundle: Bundle?) {
        //注册
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        showFragment(1)

        findViewById<View>(R.id.iv_back)?.setOnClickListener {
            //处理返回事件
            handleBack()

        }
    }

    override fun loadData() {
    }

    /**
     * 显示fragment
     * page：1,提交申请页面；2,注销账户页面
     */
    fun showFragment(page: Int) {
        //这里首先检查一下缓存是否存在
        if (fragmentCache == null) {
            //移除容器内残留的fragment
            removeAllFragments()
            fragmentCache = ArrayMap()
        }

        //每次开始事务的时候都创建一个对象
        val transaction = supportFragmentManager.beginTransaction()
        // An unknown page caches null and shows nothing, and currentPage stays unchanged.
        var fragment = fragmentCache?.get(page)
        val pageTag = page.toString()

        //如果不存在就是要创建并且加入到缓存集合
        if (fragment == null) {
            fragment = when (page) {
                1 -> CancelApplyFragment.newInstance()
                2 -> CancelAccountFragment.newInstance(balance)
                else -> {
                    //不处理
                    null
                }
            }
            fragmentCache?.put(page, fragment)
        }

        // Flushing pending work first lets the removals committed by removeAllFragments take
        // effect, so the fragments list and tag lookups below are current.
        fragment?.let {
            //立即执行挂起的事务
            supportFragmentManager.executePendingTransactions()
            //如果还没有被添加到管理器
            if (!supportFragmentManager.fragments.contains(it)
                && !it.isAdded
                && supportFragmentManager.findFragmentByTag(pageTag) == null
            ) {

                try {
                    // The three checks above keep the same fragment from being added twice under
                    // its page-number tag.
                    transaction.add(R.id.fl_container, it, pageTag)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            //如果容器中，有fragment，首先全部隐藏掉
            if (supportFragmentManager.fragments.size != 0) {
                for (i in 0 until supportFragmentManager.fragments.size) {
                    // This hides the target too, but show(it) in the same transaction reverses
                    // that for the target alone. A fragment added in this transaction is not yet
                    // listed here.
                    transaction.hide(supportFragmentManager.fragments[i])
                }
            }

            //显示指定要展示的fragment
            transaction.show(it).commitAllowingStateLoss()
            // This is updated only when a fragment was shown.
            currentPage = page
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBalanceEvent(event: BalanceEvent) {
        // A sticky subscription delivers the last posted event when registering. Later events
        // change this field, but not an already cached page 2 fragment.
        balance = event.balance
    }

    /**
     * 移除所有fragment
     */
    private fun removeAllFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        //遍历整个fragment管理器，移除该容器中的fragment
        for (i in 0 until supportFragmentManager.fragments.size) {
            transaction.remove(supportFragmentManager.fragments[i])
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * 处理返回事件
     */
    private fun handleBack() {
        // Any other page value does nothing on back.
        when (currentPage) {
            1 -> finish()
            2 -> showFragment(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        //反注册
        EventBus.getDefault().unregister(this)
    }
}
