/*
 * Routes a launch to the login or main screen, depending on whether UserManager holds a user. From
 * Android 12 it starts the target and finishes at once. On older versions a logged-out launch
 * opens login with a shared-element transition from the logo, and this activity is left running.
 */
package com.tt.tomato.ui.login.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import com.tt.tomato.R
import com.tt.tomato.data.model.manager.UserManager
import com.tt.tomato.ui.MainActivity
import com.tt.tomato.ui.base.BaseActivity

@Deprecated("")
class SplashActivity : BaseActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A duplicate launch stops here, before any routing.
        if (this.shouldFinishDuplicateLaunch()) {
            return
        }

        val user = UserManager.getInstance()?.user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (user == null) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else{
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        } else {
            if (user == null) {
                val logoImageView = findViewById<AppCompatImageView>(R.id.iv_logo)
                // Posting runs the block later on the UI thread, after onCreate has returned.
                logoImageView.post {
                    val intent = LoginActivity.getShowAnimateIntent(this, true)
                    val logoName = ViewCompat.getTransitionName(logoImageView)

                    // Without a transition name a shared-element animation has nothing to match,
                    // so login opens plainly.
                    if (logoName.isNullOrEmpty()) {
                        startActivity(intent)
                    } else {
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, logoImageView, logoName)
                        startActivity(intent, options.toBundle())
                    }
                    // Passing 0, 0 turns off the default window animation for this switch.
                    overridePendingTransition(0, 0)
                }
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_pre
    }

    override fun initViews() {}

    override fun loadData() {}

    override fun initExtras(bundle: Bundle?) {}
}
