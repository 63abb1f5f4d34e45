/*
 * Holds standalone helpers with no shared state. They are timestamp getters returning the current
 * time, ten-step loops with empty bodies, static printers, throwers whose text comes from
 * StringDecoder.decode(""), and clock checks comparing a saved System.currentTimeMillis() with
 * fresh readings.
 */
package unnamed;

import java.util.Date;

public class DummyActions {
    /**
     * Each getter builds a new Date at call time, so two calls give separate objects even when
     * their times match.
     */
    public Date nowTimestamp() { return new Date(); }
    public Date currentTimestamp() { return new Date(); }
    public Date createTimestamp() { return new Date(); }
    public Date stampTime() { return new Date(); }
    public Date issuedTimestamp() { return new Date(); }
    public Date pendingTimestamp() { return new Date(); }
    public Date startTimestamp() { return new Date(); }
    public Date endTimestamp() { return new Date(); }
    public Date recordTimestamp() { return new Date(); }
    public Date checkTimestamp() { return new Date(); }
    public Date snapshotTimestamp() { return new Date(); }
    public Date renewTimestamp() { return new Date(); }
    public Date expiryTimestamp() { return new Date(); }

    public void idleLoop() {
        // The loop body is empty, so the method returns after ten iterations with no visible
        // effect; warmUpLoop, busyLoop and spinTenTimes behave the same.
        for (int i = 0; i < 10; i++) { }
    }

    public void warmUpLoop() {
        for (int i = 0; i < 10; i++) { }
    }

    public void busyLoop() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * The args array is not read; each printer writes whatever StringDecoder.decode("") returns,
     * followed by a line separator.
     */
    public static void printTitle(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printSummary(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printDetail(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printMessage(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printHint(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printFooter(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printStatus(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printNotice(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printLabel(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void printBanner(String[] args) { System.out.println(StringDecoder.decode("")); }

    /**
     * Every call throws a RuntimeException wrapping a checked Exception; getCause() on the caught
     * exception gives the inner one with the decoded message.
     */
    public void failWithNotice() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void raiseError() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void checkClockDrift() {
        // Each condition reads the clock again, so the saved time is compared with up to two later
        // readings. Example: saved 1000, the first check reads 1001 and is not less, the second
        // reads 1001 and is not equal, so the last branch prints.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
    public void throwWrapped() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void wrapAndThrow() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void abortRun() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void escalateError() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void signalFailure() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void verifyClock() {
        // Same check as checkClockDrift: a later reading below the saved one means the system
        // clock moved back, and equal means no millisecond passed between readings.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
    public void compareClockTicks() {
        // Repeats the same three-way comparison of a saved time against fresh readings.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
    public void inspectTimeSkew() {
        // Same comparison again; which branch prints depends on how much time passes between the
        // reads.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
    public void auditClockTime() {
        // Same three-way comparison; the first branch needs the wall clock to be set back between
        // reads.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
    /**
     * Throws like the other failure helpers, so nothing after a call to it runs.
     */
    public void faultOut() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    /**
     * Counts i from 0 to 9 with an empty body, like idleLoop.
     */
    public void spinTenTimes() { for (int i = 0; i < 10; i++) { } }
}
