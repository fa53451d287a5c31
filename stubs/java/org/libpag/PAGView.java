// Stand-in for libpag's PAGView (no renderer here): loads a PAG file and plays its timeline, calling back its listeners.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends TextureView {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    /**
     * Each animator tick only notifies the listeners and nothing is drawn to the texture, unlike
     * libpag's PAGView, which renders the composition's current frame.
     */
    private final PAGAnimator animator = new PAGAnimator(new PAGAnimator.Listener() {
        @Override
        public void onAnimationStart() {
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationStart(PAGView.this);
            }
        }

        @Override
        public void onAnimationEnd() {
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationEnd(PAGView.this);
            }
        }

        @Override
        public void onAnimationCancel() {
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCancel(PAGView.this);
            }
        }

        @Override
        public void onAnimationRepeat() {
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationRepeat(PAGView.this);
            }
        }

        @Override
        public void onAnimationUpdate() {
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationUpdate(PAGView.this);
            }
        }
    });
    private PAGFile file;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setPath(String path) {
        file = path != null && path.startsWith("assets://")
                ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length()))
                : PAGFile.Load(path);
        if (file != null) {
            animator.setDuration(file.duration());
        }
        return file != null;
    }

    public String getPath() {
        return file == null ? null : file.path();
    }

    public void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public int getRepeatCount() {
        return animator.repeatCount();
    }

    public void play() {
        if (file != null) {
            animator.play();
        }
    }

    public void pause() {
        animator.pause();
    }

    public void stop() {
        animator.stop();
    }

    public boolean isPlaying() {
        return animator.isRunning();
    }

    public void setProgress(double progress) {
        animator.setProgress(progress);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }
}
