/*
 * Groups small clock probes and stubs that keep no fields, so they share no state of their own and
 * need no call order. Static printers write one StringTable.decode result to standard output.
 * Check methods compare System.currentTimeMillis readings and print one of three decoded lines.
 * The new methods return a fresh Date, the failOn methods turn a checked Exception into a
 * RuntimeException, and the spin methods run an empty ten-step loop.
 */
package unnamed;

import java.util.Date;

public class ClockProbe2 {

    /**
     * Prints a single line, the result of StringTable.decode on the literal, through
     * System.out.println; the four static printers below follow the same pattern.
     */
    public static void printAlpha(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printBeta(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printGamma(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printDelta(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printEpsilon(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    /**
     * Stores t0 from the millisecond wall clock, then reads the clock again for each test, so the
     * less-than and equality tests see different readings. For example, with t0 = 1000, a second
     * read of 1000 fails less-than and a third read of 1001 fails equality, so the else branch
     * prints.
     */
    public void checkTicker() {
        long t0 = System.currentTimeMillis();
        // This fresh reading is not stored, so the equality test below cannot reuse it; less-than
        // holds only if the wall clock was set back between reads.
        if (System.currentTimeMillis() < t0) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t0) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Returns a new Date set to the moment of construction; each call yields a separate object, so
     * a caller that mutates it does not affect values returned by other calls.
     */
    public Date newInstant() {
        return new Date();
    }

    /**
     * Same three-way comparison as checkTicker, with t1 as the start reading.
     */
    public void checkElapsed() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * The checked Exception is thrown and caught in the same block, then rethrown as the cause of
     * a RuntimeException. The method therefore needs no throws clause, and getCause() on what the
     * caller catches returns the Exception built here.
     */
    public void failOnLoad() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnStore() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date newMoment() {
        return new Date();
    }

    public void failOnParse() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date newTimeValue() {
        return new Date();
    }

    /**
     * The equality branch needs the third reading to match t2 exactly; any tick after t2 sends
     * control to the else branch.
     */
    public void checkDrift() {
        long t2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t2) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t2) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void failOnSend() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkLag() {
        long t3 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t3) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t3) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Same pattern with t4: one stored reading, then separate clock calls for each test.
     */
    public void checkJitter() {
        long t4 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t4) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t4) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkOffset() {
        long t5 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t5) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t5) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkInterval() {
        long t6 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t6) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t6) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkRetry() {
        long t7 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t7) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t7) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Like failOnLoad, the caller receives a RuntimeException wrapping a checked Exception whose
     * message comes from StringTable.decode.
     */
    public void failOnRead() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkWindow() {
        long t8 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t8) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t8) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Counts the local i from 0 up to 10 with an empty body, so i ends at 10 and nothing outside
     * the method changes. spinThree to spinEleven and spinOne repeat it.
     */
    public void spinTwo() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinThree() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinFour() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinFive() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinSix() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinSeven() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinEight() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinNine() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinTen() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinEleven() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    /**
     * Same wrap-and-rethrow as failOnLoad.
     */
    public void failOnWrite() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnClose() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The outcome depends only on how many milliseconds pass across the three clock calls,
     * starting from t9.
     */
    public void checkLatency() {
        long t9 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t9) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t9) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Like newInstant, builds an independent Date for the current time.
     */
    public Date newClock() {
        return new Date();
    }

    public void failOnOpen() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkBackoff() {
        long t10 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t10) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t10) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Same three-read comparison, with t11 as the start reading.
     */
    public void checkTimeout() {
        long t11 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t11) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t11) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Runs ten empty iterations of a local counter, like spinTwo.
     */
    public void spinOne() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }
}
