/*
 * Collects independent utilities that share no state: static printers writing one decoded
 * StringTable entry each, getters returning a fresh Date for the current instant, methods that
 * always throw a RuntimeException around a checked Exception, methods printing one of three
 * messages by comparing clock readings, and methods looping ten times with an empty body. None
 * depends on another having run first.
 */
package unnamed;

import java.util.Date;

public class SampleOutputs {

    /**
     * args is never read; the line printed depends only on StringTable.decode.
     */
    public static void printSampleE(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleJ(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleO(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleM(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleQ(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleT(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleY(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    /**
     * Each call allocates a new Date set to the moment of the call; callers may mutate it without
     * touching other results.
     */
    public Date createdDate() {
        return new Date();
    }

    /**
     * The baseline is read once, but each test rereads the clock, so up to three readings are
     * taken and the two comparisons may see different times.
     */
    public void checkClockLambda() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only true when the clock moves backward between readings, for example after a system
        // time adjustment.
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date modifiedDate() {
        return new Date();
    }

    /**
     * Never returns normally: the local Exception is caught immediately and rethrown inside a
     * RuntimeException, which callers can catch without a checked declaration; getCause() returns
     * the wrapped exception.
     */
    public void throwWrappedAlpha() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date draftDate() {
        return new Date();
    }

    public void throwWrappedBeta() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exactly one println runs per call; with baseline 700, later readings 699, 700 and 701 select
     * the first, second and third messages.
     */
    public void checkClockMu() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date closedDate() {
        return new Date();
    }

    public void checkClockNu() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkClockDelta() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkClockEpsilon() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Same wrapping as the other throwing methods; the inner Exception's message comes from
     * StringTable.decode, and the outer exception's message is the cause's toString().
     */
    public void throwWrappedEpsilon() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedDelta() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like the other date getters, not cached; two calls return different objects.
     */
    public Date archivedDate() {
        return new Date();
    }

    public void checkClockZeta() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void throwWrappedEta() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date publishedDate() {
        return new Date();
    }

    public void checkClockEta() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date reviewedDate() {
        return new Date();
    }

    public void throwWrappedZeta() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedIota() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedTheta() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Because the last branch is a plain else, any reading after the baseline's millisecond prints
     * the third message, however far the clock has moved.
     */
    public void checkClockXi() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Loops with i from 0 to 9 and an empty body; i is local, so the method leaves no trace after
     * its ten passes.
     */
    public void idleWaitAlpha() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitBeta() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitGamma() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitLambda() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitMu() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitNu() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitEta() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitTheta() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitIota() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same behaviour as the other loops: ten empty iterations, then return.
     */
    public void idleWaitKappa() {
        for (int i = 0; i < 10; i++) {}
    }
}
