// Stand-in for libpag's PAGImageView (no renderer here): loads a PAG file and plays its timeline.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    /**
     * Nothing is ever drawn: each animator tick only invalidates a view that has no drawing code,
     * and start, end, cancel and repeat are dropped, unlike libpag, which renders the
     * composition's frames.
     */
    private final PAGAnimator animator = new PAGAnimator(new PAGAnimator.Listener() {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
        }

        @Override
        public void onAnimationCancel() {
        }

        @Override
        public void onAnimationRepeat() {
        }

        @Override
        public void onAnimationUpdate() {
            invalidate();
        }
    });
    private PAGFile file;

    public PAGImageView(Context context) {
        super(context);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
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

    public void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void play() {
        if (file != null) {
            animator.play();
        }
    }

    public void pause() {
        animator.pause();
    }

    public boolean isPlaying() {
        return animator.isRunning();
    }
}
