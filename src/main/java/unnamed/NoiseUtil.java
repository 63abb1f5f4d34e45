/*
 * Holds helpers that print StringTable text, return Date objects for the current time, compare
 * readings of the system clock taken moments apart, throw a checked exception wrapped in an
 * unchecked one, and run empty counting loops. The instance methods use only locals and the static
 * print methods use only their call, so no state links one call to another and no order of calls
 * is needed.
 */
package unnamed;

import java.util.Date;

public class NoiseUtil {
  /**
   * The args array is ignored; every print method here writes one decoded StringTable entry and a
   * line separator to standard output.
   */
  public static void printIntro(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printSummary(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printHeader(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printFooter(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printDetails(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printMenu(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printTitle(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  /**
   * Each call builds a fresh, mutable Date for the current millisecond, so no two callers share
   * the same object.
   */
  public Date newTimestamp() {
    return new Date();
  }

  /**
   * Up to three clock reads happen here, one for t0 and one per comparison: with t0 = 5000, a
   * second read of 5001 fails the less-than test, and a third read of 5001 fails the equality test
   * too, so the else branch prints.
   */
  public void checkClockForward() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      // Reached when the third reading still equals t0, that is, the clock showed the same
      // millisecond as the first read.
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newBaseDate() {
    return new Date();
  }

  public void checkClockDrift() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void checkClockSkew() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void checkClockJitter() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  /**
   * Always throws: the checked Exception is caught immediately and wrapped as the cause of a
   * RuntimeException, so callers see an unchecked exception and need no throws clause.
   */
  public void failWithCrash() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void failWithFault() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void failWithError() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newCutoffDate() {
    return new Date();
  }

  /**
   * Same test as checkClockForward; a reset of system time between the reads is what can send
   * control into the first branch.
   */
  public void checkClockRollback() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  /**
   * Like failWithCrash, this always ends in a RuntimeException whose cause is the Exception
   * created here.
   */
  public void failWithAbort() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newReleaseDate() {
    return new Date();
  }

  public void failWithOops() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void checkClockStall() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newAuditDate() {
    return new Date();
  }

  /**
   * Whatever its name, newExpiryDate returns the current time exactly as the other Date methods
   * do, with no offset added.
   */
  public Date newExpiryDate() {
    return new Date();
  }

  public void failWithProblem() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newStartDate() {
    return new Date();
  }

  public Date newSeedDate() {
    return new Date();
  }

  public void checkClockOffset() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void failWithTrouble() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void failWithHalt() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void checkClockRegression() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void failWithFailure() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The loop body is empty, so the method returns after ten iterations with nothing printed and no
   * state changed; each pause method here behaves the same.
   */
  public void pauseOne() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseTwo() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseThrice() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseFour() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseFive() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseSix() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseSeven() {
    for (int i = 0; i < 10; i++) {
    }
  }

  /**
   * Last of the pause methods; like the others it only counts i from 0 to 9 and then returns.
   */
  public void pauseEight() {
    for (int i = 0; i < 10; i++) {
    }
  }
}
