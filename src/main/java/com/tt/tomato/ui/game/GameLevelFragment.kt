/*
 * Shows a single image loaded from a URL that newInstance passes in through the fragment
 * arguments. initArguments copies the URL into levelUrl, and initData then loads it into the bound
 * image view when a context is available.
 */
package com.tt.tomato.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.tt.tomato.databinding.FragmentGameLevelBinding
import com.tt.tomato.ktex.loadImage
import com.tt.tomato.ui.base.BaseFragment

class GameLevelFragment : BaseFragment() {
    private lateinit var binding: FragmentGameLevelBinding
    /**
     * Stays empty until initArguments runs, and a missing argument leaves it empty.
     */
    private var levelUrl: String = ""

    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentGameLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View?) {

    }

    override fun initData() {
        context?.let {
            binding.levelImage.loadImage(it, levelUrl)
        }

    }

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initArguments(args: Bundle?) {
        // Falls back to an empty string when the bundle is null or the key is absent.
        levelUrl = arguments?.getString(KEY_LEVEL_URL, "") ?: ""
    }


    companion object {
        private const val KEY_LEVEL_URL: String = "key_level_url"
        fun newInstance(
            levelUrl: String
        ): GameLevelFragment {
            return GameLevelFragment().apply {
                // Storing the URL in the arguments bundle lets it survive when the system
                // recreates the fragment.
                arguments = bundleOf(KEY_LEVEL_URL to levelUrl)
            }
        }
    }


}
