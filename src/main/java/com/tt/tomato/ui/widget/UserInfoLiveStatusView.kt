/*
 * Shows a user's circular avatar together with an icon for the kind of live session and the
 * session title. The layout is inflated once and attached to this FrameLayout during construction.
 * bindLive then fills the bound views, and it can be called again to rebind them.
 */
package com.tt.tomato.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tt.tomato.R
import com.tt.tomato.data.model.Live
import com.tt.tomato.databinding.WidgetUserInfoLiveStatusBinding
import com.tt.tomato.loader.image.ImageLoader

class UserInfoLiveStatusView : FrameLayout {

    private lateinit var binding: WidgetUserInfoLiveStatusBinding

    constructor(context: Context) : super(context) {
        initView(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = WidgetUserInfoLiveStatusBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindLive(avatar: String, live: Live) {
        // A new circle-cropped loader is built on each bind, and the default avatar covers both
        // the loading state and the failed state.
        val circleImageLoader = ImageLoader.Builder(context).circleCrop()
                .placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).build()
        circleImageLoader.loadUrl(avatar, binding.avatarIcon)
        // The branches are tested in order, so a live for which isVoice is true gets the voice
        // icon even if Room also holds, and anything else falls through to the generic icon.
        when {
            live.isVoice() -> {
                binding.statusIcon.setImageResource(R.drawable.icon_user_live_voice)
            }
            live.Room() -> {
                binding.statusIcon.setImageResource(R.drawable.icon_user_live_room)
            }
            else -> {
                binding.statusIcon.setImageResource(R.drawable.icon_user_live)
            }
        }
        binding.roomNameLabel.text = live.title
    }

}
