/*
 * Shows a bottom-anchored dialog of share buttons. Each button's view id maps to a fixed platform
 * key, which goes to an OnShareClickListener. The dialog is then dismissed. The listener can only
 * be supplied through the constructor, and the view bindings are released in onDestroyView.
 */
package com.tt.tomato.ui.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tt.tomato.R;
import com.tt.tomato.ui.base.BaseDialog;

public class ShareDialog extends BaseDialog {

    // butter knife
    private Unbinder unbinder;

    // callback
    private OnShareClickListener listener;

    /**
     * Leaves listener null. The framework also re-creates fragments through this constructor, so
     * in that case clicks only dismiss the dialog.
     */
    public ShareDialog(){}
    public ShareDialog(OnShareClickListener l){
        // Rejects a null listener at construction rather than when the user taps.
        if(l == null){
           throw new RuntimeException("OnShareClickListener is null");
        }

        listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_share, null);
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window mWindow = dialog.getWindow();
        // Full width, content height, pinned to the bottom of the screen.
        mWindow.setLayout(-1, -2);
        mWindow.setGravity(Gravity.BOTTOM);

        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(this.unbinder != null){
            this.unbinder.unbind();
        }
    }

    // handler onclick event
    @OnClick({R.id.share_tv_facebook, R.id.share_tv_instagram, R.id.share_tv_twitter, R.id.share_tv_line, R.id.share_tv_whatsapp, R.id.share_tv_copylink})
    public void onViewClicked(View view) {
        // Remains null for any id not listed in the switch, so no callback is made for it.
        String platform = null;
        switch (view.getId()) {
            case R.id.share_tv_copylink:
                platform = "COPY_LINK";
                break;
            case R.id.share_tv_facebook:
                platform = "FACEBOOK";
                break;
            case R.id.share_tv_instagram:
                platform ="INSTAGRAM";
                break;
            case R.id.share_tv_line:
                platform ="LINE";
                break;
            case R.id.share_tv_twitter:
                platform ="TWITTER";
                break;
            case R.id.share_tv_whatsapp:
                platform ="WHATSAPP";
                break;
            default:
                break;
        }

        // Both checks are needed: an unmatched id leaves platform null, and the no-arg constructor
        // leaves listener null.
        if(platform != null && this.listener != null){
            this.listener.onShare(platform);
        }

        // Runs on every click, matched or not; the state-loss variant avoids an exception if the
        // host has already saved its state.
        this.dismissAllowingStateLoss();
    }

    /**
     * Receives one of the uppercase keys set in onViewClicked, such as "FACEBOOK" or "COPY_LINK".
     */
    public  interface  OnShareClickListener{
        /**
         * share callback
         * @param platform
         */
        void onShare(String platform);
    }
}
