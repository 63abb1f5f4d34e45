/*
 * Holds unrelated utility methods on a class without fields, so calls share nothing and can run in
 * any order. Static printers each write one StringDecoder.decode result per line. Clock checks
 * compare a saved System.currentTimeMillis value with fresh readings and print one of three lines.
 * Rethrow methods convert a checked Exception into a RuntimeException, getters return a new Date,
 * and the remaining loops take ten steps with empty bodies.
 */
package unnamed;

import java.util.Date;

public class StubWorkers {

    /**
     * Static and stateless; the output is exactly one println of what StringDecoder.decode returns
     * for its literal.
     */
    public static void printStatus(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printProgress(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printResult(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMetrics(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printReport(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printTrail(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printSpan(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFooterLine(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Ends the run of static printers, which all share this one-line body.
     */
    public static void printBlip(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void checkClockForward() {
        // t1 fixes the baseline; the if and else-if conditions each read the clock separately, so
        // they may compare against different moments.
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            // Reached only if the clock went backwards after t1, e.g. 7000 followed by 6999.
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            // Reached when a second reading still equals t1, typically within the same
            // millisecond.
            System.out.println(StringDecoder.decode(""));
        } else {
            // Reached for any later reading above t1, such as 7002 after 7000.
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Cannot return normally: the try always throws, the catch wraps that Exception as the cause
     * of a RuntimeException, and the caller must handle the unchecked one.
     */
    public void rethrowWrapped() {
        try {
            // decode runs within the try, so an Exception it might raise is wrapped exactly like
            // the one constructed here.
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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

    /**
     * Allocates a fresh Date at the moment of the call, so a caller can modify it without
     * affecting others.
     */
    public Date currentStamp() {
        return new Date();
    }

    /**
     * The exception is not swallowed; the wrapping RuntimeException leaves the method.
     */
    public void rethrowSilently() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void rethrowWithCause() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowUnchecked() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowOnError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowFailure() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way check as checkClockForward; only the clock readings choose which line prints.
     */
    public void checkClockSkew() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * The caller receives a RuntimeException whose cause is the Exception thrown inside; only one
     * level of wrapping is added.
     */
    public void rethrowNested() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowDeferred() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date startStamp() {
        return new Date();
    }

    public void rethrowImmediately() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date endStamp() {
        return new Date();
    }

    public Date issuedStamp() {
        return new Date();
    }

    /**
     * Calling twice may print different lines, as each call takes its own baseline and readings.
     */
    public void checkClockTick() {
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void rethrowAfterward() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like every Date getter here, it needs no arguments and returns the current time.
     */
    public Date updatedStamp() {
        return new Date();
    }

    public Date expiryStamp() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 without a body and changes no state.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void countLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void delayLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void burnLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void warmLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    /**
     * Final counting loop; ten empty iterations, then return.
     */
    public void yieldLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}
