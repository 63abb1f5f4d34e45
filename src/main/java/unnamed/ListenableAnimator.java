/*
 * Extends ValueAnimator with its own listener sets: add and remove calls fill two copy-on-write
 * sets, and the notify methods walk them to deliver start, end, cancel, repeat and update events
 * with this animator as the source. Listeners hear of events only when a notify method is called.
 * Setting duration, interpolator or start delay, and reading the start delay, all throw
 * UnsupportedOperationException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ListenableAnimator extends ValueAnimator {

    /**
     * Copy-on-write lets a listener remove itself during a notify loop without a
     * ConcurrentModificationException; each loop sees the set as it was when iteration began.
     * Adding the same listener twice keeps one entry.
     */
    private final Set<Animator.AnimatorListener> animationListeners = new CopyOnWriteArraySet<>();
    private final Set<ValueAnimator.AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(AnimatorListener listener) {
        animationListeners.add(listener);
    }

    @Override
    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.add(updateListener);
    }

    /**
     * Not supported.
     */
    @Override
    public long getStartDelay() {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public void notifyEnd(boolean inReverse) {
        for (Animator.AnimatorListener listener : animationListeners) {
            // From API 26 the overload with the reverse flag is called; older levels have only the
            // one-argument form, so the flag is dropped there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationEnd(this, inReverse);
            } else {
                listener.onAnimationEnd(this);
            }
        }
    }

    public void notifyCancel() {
        for (Animator.AnimatorListener listener : animationListeners) {
            listener.onAnimationCancel(this);
        }
    }

    public void notifyStart(boolean inReverse) {
        for (Animator.AnimatorListener listener : animationListeners) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                listener.onAnimationStart(this, inReverse);
            } else {
                listener.onAnimationStart(this);
            }
        }
    }

    public void notifyUpdate() {
        for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }

    public void notifyRepeat() {
        for (Animator.AnimatorListener listener : animationListeners) {
            listener.onAnimationRepeat(this);
        }
    }

    /**
     * Clears only the animator listeners; update listeners stay until removeAllUpdateListeners.
     */
    @Override
    public void removeAllListeners() {
        animationListeners.clear();
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    @Override
    public void removeListener(Animator.AnimatorListener listener) {
        animationListeners.remove(listener);
    }

    @Override
    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.remove(updateListener);
    }

    /**
     * Not supported.
     */
    @Override
    public void setInterpolator(TimeInterpolator value) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    /**
     * Not supported.
     */
    @Override
    public void setStartDelay(long startDelay) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    /**
     * Like the other setters, rejects any duration instead of storing it.
     */
    @Override
    public ValueAnimator setDuration(long duration) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }
}
