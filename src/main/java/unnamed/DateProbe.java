/*
 * Bundles console printers, clock-order checks, Date factories, wrapping failures and empty loops,
 * with no fields linking them. Each print method sends one StringTable.decode result to standard
 * output. Each check method compares a stored System.currentTimeMillis reading with later fresh
 * reads and prints one of three decoded lines. Each new method returns a fresh Date, each fail
 * method converts a checked Exception into a RuntimeException, and each spin method counts to ten
 * with an empty body.
 */
package unnamed;

import java.util.Date;

public class DateProbe {

    /**
     * Writes one decoded line through System.out.println; the eleven printers that follow differ
     * only in name.
     */
    public static void printError(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printWarning(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printHeader(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printFooter(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printBanner(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printSummary(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printDetail(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printStatus(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printResult(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printTrace(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printNotice(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    public static void printPrompt(String[] args) {
        System.out.println(StringTable.decode(""));
    }

    /**
     * Each call constructs a separate Date set to the moment of construction, in milliseconds
     * since the epoch. Two calls in the same millisecond give equal but distinct objects.
     */
    public Date newTimestamp() {
        return new Date();
    }

    /**
     * The start reading t0 is kept, but each comparison makes its own clock call. With readings
     * 500, 500, 500 the equality branch prints, while 500, 500, 501 reaches the else branch.
     */
    public void checkClockStable() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t0) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date newDeadline() {
        return new Date();
    }

    public void checkClockOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date newStartTime() {
        return new Date();
    }

    public Date newEndTime() {
        return new Date();
    }

    /**
     * The less-than branch is reached only when the wall clock steps backwards between the first
     * and second reads, for example after a system time change.
     */
    public void checkClockJump() {
        long t2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t2) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t2) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date newDate() {
        return new Date();
    }

    public void checkClockSkew() {
        long t3 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t3) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t3) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    public Date newCurrentDate() {
        return new Date();
    }

    /**
     * The thrown Exception is caught at once by the enclosing catch, so the exception leaving the
     * method is a RuntimeException that carries it as its cause.
     */
    public void failWrapped() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date newCheckpoint() {
        return new Date();
    }

    public void failFast() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failChained() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failAlways() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations of a local counter; spinSecond through spinEighth are identical.
     */
    public void spinFirst() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinSecond() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinThird() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinFourth() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinFifth() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinSixth() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinSeventh() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    public void spinEighth() {
        int i;
        for (i = 0; i < 10; i++) {
        }
    }

    /**
     * Same wrap-and-rethrow as failWrapped; callers that catch RuntimeException can recover the
     * checked Exception with getCause.
     */
    public void failNested() {
        try {
            throw new Exception(StringTable.decode(""));
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses t4 as the start reading; which line prints depends on how many milliseconds pass across
     * three separate clock calls.
     */
    public void checkClockDelay() {
        long t4 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t4) {
            System.out.println(StringTable.decode(""));
        } else if (System.currentTimeMillis() == t4) {
            System.out.println(StringTable.decode(""));
        } else {
            System.out.println(StringTable.decode(""));
        }
    }

    /**
     * Like newTimestamp, returns an independent mutable Date, so calling setTime on it affects
     * only that caller's object.
     */
    public Date newMarker() {
        return new Date();
    }

    public Date newTick() {
        return new Date();
    }

    public Date newPeriod() {
        return new Date();
    }
}
