/*
 * Provides stateless helpers much like the action helpers. They are ten-iteration loops with empty
 * bodies, static echo printers, Date getters for the current time, methods that always throw a
 * wrapped exception, and clock comparisons against a saved System.currentTimeMillis().
 */
package unnamed;

import java.util.Date;

public class DummyTasks {
    /**
     * Each cycle method counts i from 0 to 9 with nothing in the body, so the calls differ only in
     * name.
     */
    public void burnCycles() { for (int i = 0; i < 10; i++) { } }
    public void runCycles() { for (int i = 0; i < 10; i++) { } }
    public void waitCycles() { for (int i = 0; i < 10; i++) { } }
    public void tickCycles() { for (int i = 0; i < 10; i++) { } }
    public void stallCycles() { for (int i = 0; i < 10; i++) { } }
    public void pollCycles() { for (int i = 0; i < 10; i++) { } }
    public void sleepCycles() { for (int i = 0; i < 10; i++) { } }
    public void spinTenTimes() { for (int i = 0; i < 10; i++) { } }

    /**
     * args is ignored; the printed text is the result of StringDecoder.decode("") followed by a
     * line separator.
     */
    public static void echoNotice(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoStatus(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoLabel(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoBanner(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoSummary(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoHint(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoTitle(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoMessage(String[] args) { System.out.println(StringDecoder.decode("")); }
    public static void echoDetail(String[] args) { System.out.println(StringDecoder.decode("")); }

    /**
     * Same empty ten-step loop as the cycle methods above.
     */
    public void ensureStable() { for (int i = 0; i < 10; i++) { } }
    public void repeatCycles() { for (int i = 0; i < 10; i++) { } }

    /**
     * Each stamp is a fresh Date built at call time, so changing a returned object does not affect
     * other calls.
     */
    public Date pendingStamp() { return new Date(); }
    public Date expiryStamp() { return new Date(); }
    public Date updatedStamp() { return new Date(); }
    public Date currentStamp() { return new Date(); }
    public Date createdStamp() { return new Date(); }
    public Date issuedStamp() { return new Date(); }

    /**
     * Throws a RuntimeException whose cause is an Exception carrying the decoded message, so code
     * after the call is not reached.
     */
    public void raiseFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void escalateFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void signalFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void waitFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void abortFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    public void reportFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }
    /**
     * Builds a new pair of exceptions like the others rather than passing an existing one on.
     */
    public void rethrowFault() { throw new RuntimeException(new Exception(StringDecoder.decode(""))); }

    public void checkClockSkew() {
        // The saved value is compared with a new reading in each condition. Example: saved 5000;
        // if the first check reads 5000 it is not less, and if the second also reads 5000 the
        // middle branch prints; a later second reading sends control to the last branch.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void inspectClock() {
        // Same comparison as checkClockSkew; the first branch runs only when the wall clock is set
        // back between readings.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void validateClock() {
        // Repeats the three-way check; equal readings mean both calls fell within the same
        // millisecond.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void auditTimeDrift() {
        // Same saved-versus-fresh comparison, so the printed branch depends on timing between
        // reads.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void checkTickOffset() {
        // Same three-way clock comparison as the methods above.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void compareClock() {
        // Same check; the middle branch needs the second fresh reading to equal the saved one
        // exactly.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void verifyClock() {
        // Same three-way comparison against a saved millisecond reading.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }

    public void probeClock() {
        // Same comparison again, with the same dependence on timing between the reads.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else if (System.currentTimeMillis() == currentTimeMillis) { System.out.println(StringDecoder.decode("")); }
        else { System.out.println(StringDecoder.decode("")); }
    }
}
