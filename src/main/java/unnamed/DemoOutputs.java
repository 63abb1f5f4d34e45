/*
 * Groups standalone helpers with no shared state: static printers that each write one
 * StringTable.decode result to standard output, instance methods that return a fresh Date, methods
 * that always end by throwing a RuntimeException, methods that compare successive clock readings
 * and print one of three messages, and methods that spin through ten empty loop passes. No method
 * calls another within the class, so they can be called in any order or alone.
 */
package unnamed;

import java.util.Date;

/**
 * Holds no fields, so instances differ only by identity and every instance method behaves the same
 * on any object.
 */
public class DemoOutputs {

    /**
     * Ignores args and prints one line; the text comes entirely from StringTable.decode, and
     * println adds the platform line separator.
     */
    public static void printSampleA(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleB(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleG(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleK(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleL(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleP(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSampleR(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    /**
     * Always throws: the checked Exception built here is caught at once and rethrown wrapped, so
     * callers need no throws clause and can reach the first exception through getCause().
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date holding the instant of the call, so two calls give distinct objects that
     * may differ by some milliseconds.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Takes one baseline reading, then each condition reads the clock again; the equality branch
     * sees a third reading, not the one compared in the first test.
     */
    public void checkClockOrderOne() {
        long currentTimeMillis = System.currentTimeMillis();
        // Chosen only if a later reading is below the baseline, such as when the system clock is
        // set back between the two calls.
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void checkClockOrderTwo() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date pendingDate() {
        return new Date();
    }

    /**
     * Same throw-and-wrap pattern: the RuntimeException thrown out carries the Exception as its
     * cause, with that cause's message taken from StringTable.decode.
     */
    public void throwWrappedError() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three messages per call; with baseline 500, a reread of 499 picks the
     * first, 500 the second, 501 or more the third.
     */
    public void checkClockOrderThree() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date endDate() {
        return new Date();
    }

    public void throwWrappedNu() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date lastDate() {
        return new Date();
    }

    public Date nextDate() {
        return new Date();
    }

    public void throwWrappedIssue() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date previousDate() {
        return new Date();
    }

    public void throwWrappedOmicron() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOrderFour() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date startDate() {
        return new Date();
    }

    public void checkClockOrderFive() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date updateDate() {
        return new Date();
    }

    public void throwWrappedFault() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date deadlineDate() {
        return new Date();
    }

    public void checkClockOrderSix() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public void throwWrappedCrash() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedBreak() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOrderSeven() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date issueDate() {
        return new Date();
    }

    public Date sampleDate() {
        return new Date();
    }

    /**
     * Runs i from 0 to 9 with an empty body; nothing outside the loop is read or written, and the
     * method returns after ten passes.
     */
    public void idleWaitB() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitI() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitJ() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitK() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitM() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitQ() {
        for (int i = 0; i < 10; i++) {}
    }

    public void idleWaitX() {
        for (int i = 0; i < 10; i++) {}
    }
}
