/*
 * Rotates a list of bulletins through a ViewSwitcher that holds two reusable item views. Each
 * rotation step binds the next bulletin into whichever item view is hidden, calls showNext, and
 * then posts itself again 3000 ms later, so a single message to rotateHandler keeps the cycle
 * going. currentIndex is shared by the rotation step and the click path, so a tap on either item
 * view reports the bulletin at the current index.
 */
package com.tt.tomato.ui.widget.bulletinview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.tomato.R;
import com.tt.tomato.data.model.Bulletin;

import java.util.ArrayList;
import java.util.List;

public class BulletinView extends FrameLayout {
    private List<Bulletin> bulletins;
    private ViewSwitcher switcher;
    private BulletinItemView secondItemView;
    private BulletinItemView firstItemView;
    private int currentIndex;
    private Handler rotateHandler;
    private OnBulletinClickListener clickListener;

    public BulletinView(@NonNull Context context) {
        this(context, null);
    }

    public BulletinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
        initViews(context);
    }

    @SuppressLint("HandlerLeak")
    private void initState() {
        bulletins = new ArrayList<>();
        // A Handler built without a Looper attaches to the Looper of the thread that creates the
        // view, so each rotation step runs on that thread.
        rotateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The index wraps to the start. With three bulletins, index 2 becomes 3, which is
                // not below the size, so it resets to 0.
                currentIndex++;
                if (currentIndex >= bulletins.size()) {
                    currentIndex = 0;
                }
                Bulletin bulletin = bulletins.get(currentIndex);
                // getCurrentView is the visible child. Binding the other child leaves the visible
                // one unchanged until showNext swaps the two.
                if (switcher.getCurrentView() == secondItemView) {
                    firstItemView.bind(bulletin);
                } else {
                    secondItemView.bind(bulletin);
                }
                switcher.showNext();
                // Rescheduling from inside the handler is what keeps the rotation running every
                // 3000 ms.
                rotateHandler.sendEmptyMessageDelayed(0, 3000);
            }
        };
    }

    private void initViews(@NonNull Context context) {
        View root = inflate(context, R.layout.bulletin_view, this);
        switcher = root.findViewById(R.id.view_switcher);
        secondItemView = new BulletinItemView(context);
        firstItemView = new BulletinItemView(context);
        // Both item views get a listener that ignores which view was tapped and uses currentIndex
        // instead.
        secondItemView.setOnClickListener(getOnClickListener());
        firstItemView.setOnClickListener(getOnClickListener());
        switcher.addView(secondItemView);
        switcher.addView(firstItemView);
    }

    private OnClickListener getOnClickListener() {
        return v -> {
            onItemClick(v);
        };
    }

    private void onItemClick(View view) {
        // The size check skips the callback when currentIndex is not a valid position, for example
        // when the list is empty.
        if (clickListener != null && bulletins.size() > currentIndex) {
            Bulletin bulletin = bulletins.get(currentIndex);
            clickListener.onBulletinClick(bulletin);
        }
    }

    public interface OnBulletinClickListener {
        void onBulletinClick(Bulletin bulletin);
    }

    public void setOnBulletinClickListener(OnBulletinClickListener listener) {
        this.clickListener = listener;
    }
}
