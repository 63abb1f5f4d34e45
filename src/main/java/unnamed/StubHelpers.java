/*
 * Collects small standalone routines on a class with no fields, so nothing is shared between calls
 * and they can be made in any order. Static print methods each write one line produced by
 * StringDecoder.decode, and timestamp getters return a fresh Date. Rethrow methods convert a
 * checked Exception into a RuntimeException, clock checks compare successive
 * System.currentTimeMillis readings and print one of three lines, and short counting loops round
 * it out.
 */
package unnamed;

import java.util.Date;

public class StubHelpers {

    /**
     * Writes a single line through System.out.println; the text is whatever StringDecoder.decode
     * returns for the literal passed to it.
     */
    public static void printHeader(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFooter(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printBanner(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printHint(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printTip(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLog(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printDump(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printTrace(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printDetail(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLine(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFlag(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Each call allocates a new Date holding the current time, so a caller that mutates it affects
     * no other caller.
     */
    public Date createdStamp() {
        return new Date();
    }


    /**
     * Never returns normally: the Exception thrown in the try is caught at once and rethrown
     * wrapped, so callers see an unchecked exception and need no throws clause.
     */
    public void rethrowWrapped() {
        try {
            // decode is evaluated inside the try, so an Exception it raised would be caught and
            // wrapped the same way.
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            // The original exception survives as the cause, reachable through getCause on what the
            // caller catches.
            throw new RuntimeException(e);
        }
    }

    public void rethrowLater() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowQuietly() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Counts i from 0 to 9 with an empty body; no field or argument is read or written.
     */
    public void busyWait() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public Date startStamp() {
        return new Date();
    }

    public void checkClockForward() {
        // t1 is the first reading; each following condition takes a new reading, so the two
        // comparisons may see different clock values.
        long t1 = System.currentTimeMillis();

        // Taken only if the clock moved back between readings, e.g. t1 = 1000 and the next reading
        // 999.
        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            // Any fresh reading above t1, such as 1001 after 1000, ends up here.
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date currentStamp() {
        return new Date();
    }

    public Date issuedStamp() {
        return new Date();
    }

    public void rethrowOnce() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way comparison as checkClockForward; which line prints depends only on the clock
     * readings.
     */
    public void checkClockBackward() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date expiryStamp() {
        return new Date();
    }

    public Date modifiedStamp() {
        return new Date();
    }

    public Date lastSeenStamp() {
        return new Date();
    }

    /**
     * Like rethrowWrapped, it cannot complete normally and leaves the checked Exception as the
     * cause.
     */
    public void rethrowAsRuntime() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockDrift() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void rethrowUnchecked() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date deadlineStamp() {
        return new Date();
    }

    public void yieldLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void sleepLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void checkClockJump() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockStable() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void countLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void burnLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void delayLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void tickDelay() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    /**
     * Last counting loop: ten empty iterations, then return, with no state touched.
     */
    public void burnCycles() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}
