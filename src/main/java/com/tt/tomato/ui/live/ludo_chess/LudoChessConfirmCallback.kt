/*
 * Applies the config picked in the ludo mode dialog: it sends the config through the game view's
 * view model, routes the response back to the game view, and logs a click event.
 */
package com.tt.tomato.ui.live.ludo_chess

import androidx.core.os.bundleOf
import com.tt.tomato.analytics.Analytics
import com.tt.tomato.analytics.event.AnalyticsEvent
import com.tt.tomato.data.model.ludo_chess.LudoChessConfigEntity
import com.tt.tomato.data.model.ludo_chess.LudoChessEntity
import com.tt.tomato.ui.live.ludo_chess.dialog.LudoChessConfigDialog

/**
 * 模式确定
 */
class LudoChessConfirmCallback(private val gameView: LudoChessGameView, private val entity: LudoChessEntity) :
    LudoChessConfigDialog.ConfirmCallback {
    override fun onConfirm(configEntity: LudoChessConfigEntity) {
        // A null viewModel skips the update without error, but the event below is still logged.
        gameView.viewModel?.updateGameConfig(configEntity) { response ->
            gameView.handleBaseResponse(response)
        }
        // The logged values come from the constructor's entity, not from configEntity, and are
        // logged without waiting for the response.
        Analytics.getInstance().logEvent(
            AnalyticsEvent(
                "Ludo_mode_determination_click", bundleOf(
                    "mode" to entity.ludoMode,
                    "fee" to entity.ludoFee,
                    "num" to entity.ludoNum,
                )
            )
        )
    }
}
