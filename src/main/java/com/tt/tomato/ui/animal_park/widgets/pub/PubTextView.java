/*
 * Text view that reports a click anywhere on it to a username listener, passing the stored user id
 * and false for the add flag. The one- and two-argument constructors chain to the three-argument
 * one, which installs the click handler, so every construction path wires it. Exceptions thrown
 * while drawing are caught and dropped.
 */
package com.tt.tomato.ui.animal_park.widgets.pub;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class PubTextView extends AppCompatTextView {

    private OnUsernameClickListener usernameClickListener;

    private long userId;

    public PubTextView(Context context) {
        this(context, null);
    }

    public PubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnClickListener(v -> dispatchClick(v));
    }

    /**
     * Reads the listener into a local before the null check; with no listener set, a click does
     * nothing.
     */
    private void dispatchClick(View view) {
        OnUsernameClickListener clickListener = usernameClickListener;
        if (clickListener != null) {
            clickListener.onUsernameClick(userId,false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        try {
            super.onDraw(canvas);
        }catch (Exception e){

        }

    }

    public void setOnUsernameClickListener(OnUsernameClickListener listener) {
        this.usernameClickListener = listener;
    }

    public interface OnUsernameClickListener {

        /**
         * userId is the id held by the view that was clicked; isAdd is false for every call made
         * in these views.
         */
        void onUsernameClick(long userId, boolean isAdd);

    }
}
