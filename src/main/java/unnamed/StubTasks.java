/*
 * Gathers independent helpers on a class with no fields, so nothing is shared between calls and no
 * order is required. Static methods print one line from StringDecoder.decode, and instance methods
 * return a newly built Date. Other methods raise a checked Exception and rethrow it as a
 * RuntimeException, or compare successive System.currentTimeMillis readings and print one of three
 * lines. The rest are loops counting to ten with empty bodies.
 */
package unnamed;

import java.util.Date;

public class StubTasks {

    /**
     * Needs no instance; the printed text comes entirely from StringDecoder.decode, and
     * System.out.println appends the line separator.
     */
    public static void printInfo(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printWarning(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printError(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printCaution(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printTitle(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNotice(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printVerbose(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Last of the static printers, with the same single-line output as printInfo.
     */
    public static void printSummary(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * A call never returns normally; the Exception built in the try is caught immediately and
     * handed on as the cause of a new RuntimeException.
     */
    public void rethrowWrapped() {
        try {
            // Because decode is called inside the try, an Exception from it would be wrapped here
            // too.
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowAsRuntime() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockForward() {
        // The first reading is kept in t1, and every later check reads the clock again rather than
        // reusing one value.
        long t1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t1) {
            // Printed only when the clock stepped back after t1 was taken, for example 5000 then
            // 4999.
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == t1) {
            // Printed when a new reading equals t1, which happens when both land in the same
            // millisecond.
            System.out.println(StringDecoder.decode(""));
        } else {
            // Printed for any later reading above t1, e.g. 5001 after 5000.
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Returns a new Date set to now on each call; two calls give distinct objects even if their
     * times match.
     */
    public Date currentDate() {
        return new Date();
    }
    public Date createdDate() {
        return new Date();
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

    public Date startDate() {
        return new Date();
    }

    public Date endDate() {
        return new Date();
    }

    public Date modifiedDate() {
        return new Date();
    }

    /**
     * Identical comparison logic to checkClockForward; only the clock decides the output.
     */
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

    public Date lastSeenDate() {
        return new Date();
    }

    /**
     * Nothing is suppressed here: the wrapping RuntimeException propagates to the caller.
     */
    public void rethrowSilently() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date updatedDate() {
        return new Date();
    }

    public Date archivedDate() {
        return new Date();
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

    public Date deadlineDate() {
        return new Date();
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

    public void rethrowUnchecked() {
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
     * Like the other Date getters here, it takes no input and records the moment of the call.
     */
    public Date issuedDate() {
        return new Date();
    }

    public void rethrowOnError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowAgain() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loops i from 0 to 9 with an empty body and touches no state.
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

    public void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void countLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    public void tickLoop() {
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

    public void sleepLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }

    /**
     * The last counting loop; it returns after ten iterations with nothing read or written.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
            // no-op
        }
    }
}
