// Stand-in for AlphaPlayer's IPlayerController.
package com.ss.ugc.android.alpha_player.controller

import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.DataSource

interface IPlayerController {
    fun start(dataSource: DataSource)
    fun stop()
    fun release()
    fun attachAlphaView(parentView: ViewGroup)
    fun detachAlphaView(parentView: ViewGroup)
    fun setPlayerAction(playerAction: IPlayerAction)
}
