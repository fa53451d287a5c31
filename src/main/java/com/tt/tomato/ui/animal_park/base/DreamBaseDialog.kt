/*
 * Provides a base dialog fragment whose lifecycle calls subclass hooks in a fixed order: onCreate
 * applies style and cancelability and then calls initArguments, onCreateView inflates the layout
 * from getLayoutId, and onActivityCreated sizes and places the window before calling initViews and
 * then loadData. Subclasses change window size, gravity, style, cancelability, immersive mode and
 * the Dialog object by overriding the open getters, not the lifecycle methods. Showing uses a
 * transaction that tolerates state loss.
 */
package com.tt.tomato.ui.animal_park.base

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.tt.tomato.MainApplication
import com.tt.tomato.R
import com.tt.tomato.util.DensityUtil
import com.tt.tomato.util.LogUtil
import com.tt.tomato.util.ScreenUtil

abstract class DreamBaseDialog : AppCompatDialogFragment() {

    companion object {
        private val smallSizeDp = DensityUtil.dpToPx(200)
        private val largeSizeDp = DensityUtil.dpToPx(400)
        private val sixtyPercentWidth = (ScreenUtil.getScreenWidth(MainApplication.getInstance()) * 0.6).toInt()
    }

    protected abstract fun initViews(view: View)

    protected abstract fun loadData()

    protected abstract fun getLayoutId(): Int

    protected abstract fun initArguments(savedInstanceState: Bundle?)

    /**
     * The window is set up here because the Dialog and its window exist only after onCreateDialog.
     * With no window, the window setup is skipped, but initViews and loadData still run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(dialog?.window) {
            if (this != null) {
                // The size comes only from these getters, because the root view below is inflated
                // with no parent and so its own layout_width and layout_height are dropped.
                setLayout(getWindowWidth(), getWindowHeight())
                setGravity(getGravity())
                if (isImmersive()) {

                    //设置沉浸式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                    statusBarColor = Color.TRANSPARENT
                    // The system draws the status bar colour only when this flag is set, so
                    // without it the transparent colour above has no effect.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // Lets content draw under the status bar while the insets stay stable.
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }

        // loadData runs after initViews so that data is bound into views that are already set up.
        initViews(requireView())
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getStyleRes())
        isCancelable = isDialogCancelable()
        initArguments(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return View.inflate(context, getLayoutId(), null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Committing with state loss lets the dialog be shown after the host has saved its state. Any
     * IllegalStateException that still occurs is logged, and the dialog does not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            with(manager.beginTransaction()) {
                add(this@DreamBaseDialog, tag)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            LogUtil.logError(this.javaClass.name, e.localizedMessage)
        }
    }

    protected open fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    protected open fun isImmersive(): Boolean {
        return false
    }

    protected open fun createDialog(bundle: Bundle?): Dialog {
        return super.onCreateDialog(bundle)
    }

    protected open fun isDialogCancelable(): Boolean {
        return true
    }

    protected open fun getGravity(): Int {
        return Gravity.CENTER
    }

    protected open fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.name)
    }

    protected open fun getStyleRes(): Int {
        return R.style.Dialog
    }

}
