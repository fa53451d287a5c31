/*
 * Lazily loaded fragment with empty content. getContentLayoutId returns -1 and createContentView
 * inflates the view binding instead. Its data and lazy-load hooks are empty.
 */
package com.tt.tomato.ui.me.info.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tt.tomato.databinding.FragmentMyCpBinding
import com.tt.tomato.ui.base.LazyFragment

class MyCPFragment : LazyFragment() {

    companion object

    /**
     * Assigned only in createContentView; reading it before that throws.
     */
    private lateinit var binding: FragmentMyCpBinding

    override fun getContentLayoutId(): Int {
        return -1
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentMyCpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initLazyView(view: View?) {

    }

    override fun loadLazyData() {

    }
}
