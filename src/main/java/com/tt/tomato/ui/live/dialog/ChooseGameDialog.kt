/*
 * A full-width dialog anchored to the bottom of the screen that loads a list of games, shows them
 * in a list and hands the tapped game to the host. onViewCreated builds the adapter, observes
 * chooseGamesLiveData and only then calls getChooseGames, so each response goes through
 * checkResponse and replaces the adapter's data. The host must call setCallback to receive the
 * selection. The callback lives only in a field and not in the arguments, so a recreated instance
 * has no callback until it is set again.
 */
package com.tt.tomato.ui.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.tt.tomato.R
import com.tt.tomato.data.model.Game
import com.tt.tomato.databinding.DialogChooseGameBinding
import com.tt.tomato.ui.base.BaseDialogFragment
import com.tt.tomato.ui.game.vm.GameViewModel
import com.tt.tomato.ui.live.adapter.GameChooseAdapter
import com.tt.tomato.ui.widget.toolbar.checkResponse

class ChooseGameDialog : BaseDialogFragment() {

    private lateinit var binding: DialogChooseGameBinding
    /**
     * LazyThreadSafetyMode.NONE is enough because the view model is first touched from
     * onViewCreated on the main thread. It is scoped to this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(GameViewModel::class.java)
    }
    private var adapter: GameChooseAdapter? = null
    private var callback: Callback? = null

    companion object {
        @JvmStatic
        fun newInstance(): ChooseGameDialog {
            return ChooseGameDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect if it runs before the dialog is built, and onCreateDialog
        // comes after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogNoDim)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges. The
        // attributes must be assigned back for the window to apply them.
        dialog.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChooseGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GameChooseAdapter()
        binding.rvMain.adapter = adapter
        // A position with no item makes getItem return null, and the click is ignored. Otherwise
        // the callback runs first and the dialog is dismissed after it.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position) ?: return@setOnItemClickListener
            callback?.onGameSelected(item)
            dismissAllowingStateLoss()
        }
        // checkResponse runs only while a context is attached. A null response or null data
        // reaches setNewData as null.
        viewModel.chooseGamesLiveData.observe(this) {
            context?.let { ctx -> checkResponse(ctx, it) }
            @Suppress("UNCHECKED_CAST")
            val data = it?.data as List<Game>?
            adapter?.setNewData(data)
        }
        // The request is sent after the observer is registered, so its result is delivered to it.
        viewModel.getChooseGames()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onGameSelected(game: Game)
    }
}
