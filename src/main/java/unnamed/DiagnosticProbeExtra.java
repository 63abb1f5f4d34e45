/*
 * Holds a set of independent, field-free methods that share nothing and do not call each other.
 * Idle methods loop ten times over empty bodies. Make methods return Date objects for the current
 * instant. Check methods compare one baseline clock reading with later readings and print one of
 * three StringTable lines. Throw methods always exit by raising a RuntimeException wrapping a
 * checked Exception, and static printers emit a single line.
 */
package unnamed;

import java.util.Date;

public class DiagnosticProbeExtra {
    /**
     * Loops ten times over an empty body; the class has no fields, so nothing is updated.
     */
    public void idleCycle() { for (int i = 0; i < 10; i++) {} }

    public void idleTick() { for (int i = 0; i < 10; i++) {} }

    /**
     * t1 is the reference point. The branches read the clock again for each comparison, so up to
     * two fresh readings are compared against it.
     */
    public void checkElapsed() {
        long t1 = System.currentTimeMillis();
        // Fires only when the clock reads earlier than t1, meaning it moved backwards after t1 was
        // taken.
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void idleHold() { for (int i = 0; i < 10; i++) {} }

    public void idleBeat() { for (int i = 0; i < 10; i++) {} }

    /**
     * Wraps a freshly thrown checked Exception in RuntimeException; the method always exits by
     * throwing.
     */
    public void throwFailure() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void throwTimeout() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Static printer that writes one StringTable line to System.out.
     */
    public static void printBrief(String[] args) { System.out.println(StringTable.decode("")); }

    public void checkInterval() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void checkDelta() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void throwEvent() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void idleDrift() { for (int i = 0; i < 10; i++) {} }

    /**
     * Allocates a new Date set to the moment of the call.
     */
    public Date makeDateTime() { return new Date(); }

    public Date makeDate() { return new Date(); }

    public Date makeSnapshot() { return new Date(); }

    public static void printNotes(String[] args) { System.out.println(StringTable.decode("")); }

    public Date makeDateValue() { return new Date(); }

    public Date makeStamp() { return new Date(); }

    public Date makeTimeSlot() { return new Date(); }

    public void idlePause() { for (int i = 0; i < 10; i++) {} }

    public void idleRest() { for (int i = 0; i < 10; i++) {} }

    /**
     * Callers catching RuntimeException reach the original Exception and its message through
     * getCause().
     */
    public void throwBranch() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void throwCause() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void printSilent(String[] args) { System.out.println(StringTable.decode("")); }

    public static void printFull(String[] args) { System.out.println(StringTable.decode("")); }

    /**
     * The equal-case line prints when both readings share a millisecond, which millisecond
     * resolution makes common for back-to-back reads.
     */
    public void checkSpanGap() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void idleYield() { for (int i = 0; i < 10; i++) {} }

    public static void printVerbose(String[] args) { System.out.println(StringTable.decode("")); }

    public Date makeInstant() { return new Date(); }

    public void checkDrift() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void idleStall() { for (int i = 0; i < 10; i++) {} }

    /**
     * Prints one of three lines: clock went backward, stayed within the millisecond, or advanced.
     */
    public void checkOffset() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) System.out.println(StringTable.decode(""));
        else if (System.currentTimeMillis() == t1) System.out.println(StringTable.decode(""));
        else System.out.println(StringTable.decode(""));
    }

    public void idleSpin() { for (int i = 0; i < 10; i++) {} }

    /**
     * Every call yields a distinct Date object, even when two calls land in the same millisecond.
     */
    public Date makeTimeline() { return new Date(); }

    public Date makeMoment() { return new Date(); }

    public void throwSpan() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void throwSignal() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void throwFault() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }

    public void idleWait() { for (int i = 0; i < 10; i++) {} }

    /**
     * Throws unchecked, with the checked Exception as its cause, so it never returns a value.
     */
    public void throwTrace() {
        try { throw new Exception(StringTable.decode("")); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
