/*
 * Tests ListenableAnimator's listener bookkeeping. Listeners and update listeners added to it hear
 * each notify call in the order made, while removed or cleared ones hear nothing. Its timing
 * setters and getStartDelay throw UnsupportedOperationException. Animation is an empty subclass,
 * so the base class's own behaviour is what runs, and Recorder implements both listener
 * interfaces, logging one word per callback into a list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenableAnimatorTest {

    private static class Animation extends ListenableAnimator {
    }

    private static class Recorder implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        final List<String> heard = new ArrayList<>();

        @Override public void onAnimationStart(Animator animation) { heard.add("start"); }
        @Override public void onAnimationEnd(Animator animation) { heard.add("end"); }
        @Override public void onAnimationCancel(Animator animation) { heard.add("cancel"); }
        @Override public void onAnimationRepeat(Animator animation) { heard.add("repeat"); }
        @Override public void onAnimationUpdate(ValueAnimator animation) { heard.add("update"); }
    }

    @Test
    public void addedListenersHearEveryNotificationAndRemovedOnesDont() {
        Animation animation = new Animation();
        Recorder kept = new Recorder();
        Recorder removed = new Recorder();
        Recorder cleared = new Recorder();
        animation.addListener(kept);
        animation.addUpdateListener(kept);
        animation.addListener(removed);
        animation.addUpdateListener(removed);
        // removed is taken off both the listener list and the update-listener list; leaving it on
        // either would put entries into removed.heard.
        animation.removeListener(removed);
        animation.removeUpdateListener(removed);

        animation.notifyStart(false);
        animation.notifyUpdate();
        animation.notifyRepeat();
        animation.notifyCancel();
        animation.notifyEnd(false);

        // One entry per notify call, in the same order the calls were made.
        assertEquals(List.of("start", "update", "repeat", "cancel", "end"), kept.heard);
        assertEquals(List.of(), removed.heard);

        animation.addListener(cleared);
        animation.addUpdateListener(cleared);
        // removeAllListeners and removeAllUpdateListeners together silence cleared for both start
        // and update, whatever flag notifyStart is given.
        animation.removeAllListeners();
        animation.removeAllUpdateListeners();
        animation.notifyStart(true);
        animation.notifyUpdate();
        assertEquals(List.of(), cleared.heard);
    }

    @Test
    public void unsupportedSettersThrow() {
        Animation animation = new Animation();
        assertThrows(UnsupportedOperationException.class, animation::getStartDelay);
        assertThrows(UnsupportedOperationException.class, () -> animation.setStartDelay(1));
        assertThrows(UnsupportedOperationException.class, () -> animation.setDuration(1));
        assertThrows(UnsupportedOperationException.class, () -> animation.setInterpolator(new LinearInterpolator()));
    }
}
