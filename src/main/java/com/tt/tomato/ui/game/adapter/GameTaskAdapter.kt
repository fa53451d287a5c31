/*
 * Binds task entries into rows showing icon, name, reward, progress and one action control.
 * Depending on the task's state a row shows either a button or a go arrow. Taps on both are
 * reported through the adapter's child click listener, so the hosting screen decides what they do.
 */
package com.tt.tomato.ui.game.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tt.tomato.R
import com.tt.tomato.data.model.GameTaskDetailEntity
import com.tt.tomato.ktex.loadImage

class GameTaskAdapter :
    BaseQuickAdapter<GameTaskDetailEntity.Task, BaseViewHolder>(R.layout.item_game_task) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: GameTaskDetailEntity.Task?) {
        if (item == null) {
            return
        }

        // Registers these ids with the library so taps reach the adapter's item child click
        // listener rather than being handled here.
        helper.addOnClickListener(R.id.btn_get, R.id.iv_go)
        val iconImageView = helper.getView<AppCompatImageView>(R.id.iv_icon)
        val taskNameTextView = helper.getView<AppCompatTextView>(R.id.tv_task_name)
        val taskRewardTextView = helper.getView<AppCompatTextView>(R.id.tv_task_reward)
        val taskProgressTextView = helper.getView<AppCompatTextView>(R.id.tv_task_progress)
        val getButton = helper.getView<AppCompatTextView>(R.id.btn_get)
        val goImageView = helper.getView<AppCompatImageView>(R.id.iv_go)

        loadImage(iconImageView, mContext, item.taskImage ?: "")

        taskNameTextView.text = item.taskItem ?: ""
        taskRewardTextView.text = "+${item.reward ?: 0}"
        // Only the done count is colored; doneCount 3 and needCount 5 give "3/5" with the 3 in
        // orange, and nulls show as 0.
        taskProgressTextView.text = Html.fromHtml("<font color='#FF8900'>${item.doneCount ?: 0}</font>/${item.needCount ?: 0}")

        // The button shows in both states but is enabled only when isComplete() is true, so a task
        // for which only isReachedLimit() is true shows it disabled; its text is the same in both
        // cases.
        if (item.isComplete() || item.isReachedLimit()) {
            getButton.visibility = View.VISIBLE
            goImageView.visibility = View.GONE
            getButton.isEnabled = item.isComplete()
            getButton.text = mContext.getString(R.string.received)
        } else {
            // Both visibilities are set on every bind because a recycled row may have shown the
            // other control.
            getButton.visibility = View.GONE
            goImageView.visibility = View.VISIBLE
        }
    }
}
