/*
 * Groups stateless utility methods that share no fields and do not call one another. There are
 * five kinds of method. Static printers each write one StringTable line to standard output.
 * Ten-iteration counting loops have empty bodies. Date factories return the current time. Clock
 * checks compare a baseline millisecond reading against later reads and print one of three lines.
 * Raise methods always end by throwing a RuntimeException that wraps a checked Exception.
 */
package unnamed;

import java.util.Date;

public class DiagnosticProbe {
    /**
     * Static, so it needs no instance; each call writes exactly one line to System.out.
     */
    public static void printDetail(String[] args) { System.out.println(StringTable.decode("")); }
    public static void printHint(String[] args) { System.out.println(StringTable.decode("")); }
    /**
     * Counts i from 0 to 9 with an empty body and returns; no state changes.
     */
    public void spinOnce() { for (int i = 0; i < 10; i++) {} }

    public void spinWait() { for (int i = 0; i < 10; i++) {} }

    public static void printWarning(String[] args) { System.out.println(StringTable.decode("")); }

    /**
     * Each call allocates a fresh Date holding the time of the call, so two calls may return
     * unequal values.
     */
    public Date createDate() { return new Date(); }

    public Date createTimestamp() { return new Date(); }

    /**
     * Takes t1 as a baseline. Each branch condition reads the clock again, so the equality test
     * compares t1 with a different reading than the less-than test did.
     */
    public void checkTimeOrder() {
        long t1 = System.currentTimeMillis();
        // A later reading below t1 means the wall clock stepped backwards between reads. Equality
        // means both readings fell in the same millisecond. Otherwise time moved forward.
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void spinLoop() { for (int i = 0; i < 10; i++) {} }

    public void checkClock() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void checkTimeStep() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }
    public static void printSummary(String[] args) { System.out.println(StringTable.decode("")); }

    public void checkTimeTrend() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void checkClockSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void spinCount() { for (int i = 0; i < 10; i++) {} }

    /**
     * The checked Exception is thrown and caught in place, then rethrown inside a
     * RuntimeException. Callers need no throws clause and always receive an unchecked exception
     * whose cause carries the StringTable message.
     */
    public void raiseFault() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void spinDelay() { for (int i = 0; i < 10; i++) {} }

    public Date createDateValue() { return new Date(); }

    /**
     * Never returns normally; getCause() on the thrown exception yields the inner Exception.
     */
    public void raiseAlert() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void raiseCrash() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public Date createInstant() { return new Date(); }

    public void spinBurst() { for (int i = 0; i < 10; i++) {} }

    /**
     * Writes one StringTable line to standard output and returns.
     */
    public static void printInfo(String[] args) { System.out.println(StringTable.decode("")); }

    public Date createDateStamp() { return new Date(); }

    public void raiseProblem() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void printTrace(String[] args) { System.out.println(StringTable.decode("")); }

    public Date createMoment() { return new Date(); }

    public void raiseFailure() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void raiseIssue() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void printNote(String[] args) { System.out.println(StringTable.decode("")); }

    public void spinIdle() { for (int i = 0; i < 10; i++) {} }

    /**
     * Both readings are wall-clock times, so a system clock adjustment between them can select the
     * first branch.
     */
    public void checkTimeDrift() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void checkTimeWarp() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public static void printMessage(String[] args) { System.out.println(StringTable.decode("")); }

    public static void printDebug(String[] args) { System.out.println(StringTable.decode("")); }

    /**
     * Uses the same three outcomes as the other checks: backward, same millisecond, or forward,
     * each with its own StringTable line.
     */
    public void checkTimeSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void checkTimeGap() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void raiseException() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Like every raise method here, it exits by throwing an unchecked exception to the caller.
     */
    public void raiseError() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Returns a new mutable Date per call, so changing one result does not affect others.
     */
    public Date createDateTime() { return new Date(); }
}
