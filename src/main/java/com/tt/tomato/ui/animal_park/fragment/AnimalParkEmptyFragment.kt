/*
 * Shows a loading icon that spins for as long as the fragment's view exists. initViews finds the
 * icon and points the animator at it, initData starts the spin, and onDestroyView cancels it.
 */
package com.tt.tomato.ui.animal_park.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.tt.tomato.R
import com.tt.tomato.ui.base.BaseFragment

/**
 * 空白加载碎片
 */
class AnimalParkEmptyFragment : BaseFragment()  {
    private lateinit var ivLoading: AppCompatImageView

    /**
     * Built once per fragment on first use, so initViews resets its target each time the view is
     * rebuilt. The spin is one full turn per second at constant speed, repeated without end.
     */
    private val rotateAnimator: ObjectAnimator by lazy  {
        ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f).apply {
            duration = 1000 // 设置动画持续时间
            repeatCount = ObjectAnimator.INFINITE // 无限循环
            interpolator = LinearInterpolator() // 设置线性插值器
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rotateAnimator.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_animal_park_empty_layout
    }

    override fun initViews(view: View?) {
        // Assigned before rotateAnimator is first touched, since building the animator reads
        // ivLoading.
        ivLoading = view!!.findViewById(R.id.iv_loading)
        rotateAnimator.target = ivLoading
    }

    override fun initData() {
        rotateAnimator.start()
    }

    override fun initArguments(bundle: Bundle?) {

    }

    companion object {
        fun newInstance(): AnimalParkEmptyFragment {
            val arguments = Bundle()

            val fragment = AnimalParkEmptyFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
