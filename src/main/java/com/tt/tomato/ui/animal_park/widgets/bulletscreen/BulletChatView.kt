/*
 * A horizontal item view for bullet chat. It inflates bullet_chat_item_layout into itself and
 * keeps references to the avatar image, name text, message text and extra image. Code that binds
 * data can then set these directly without looking the views up again.
 */
package com.tt.tomato.ui.animal_park.widgets.bulletscreen

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tt.tomato.R
import com.tt.tomato.ui.widget.PubTextView

class BulletChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    var mAvatarIv : AppCompatImageView
    var mNameTv : AppCompatTextView
    var mTxtTv : PubTextView
    var mExIv : AppCompatImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.bullet_chat_item_layout, this, true)

        mAvatarIv = findViewById(R.id.bullet_screen_avatar_iv)
        mNameTv = findViewById(R.id.bullet_screen_name_tv)
        mTxtTv = findViewById(R.id.bullet_screen_txt_iv)
        mExIv = findViewById(R.id.bullet_screen_ex_iv)
    }

}
