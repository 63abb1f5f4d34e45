/*
 * Groups small helpers that print StringTable text, build Date objects for the current time,
 * compare successive readings of the system clock, throw wrapped exceptions and run short empty
 * loops. No method reads or writes a field: the print methods are static and the instance methods
 * use only locals, so calls may come in any order and on any instance.
 */
package unnamed;

import java.util.Date;

public class NoiseHelper {
  /**
   * The args parameter is never read; each print method in this class writes one decoded
   * StringTable entry followed by a line separator to standard output.
   */
  public static void printGreeting(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printNotes(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printBanner(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printHeadline(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printLegend(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printCaption(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printFootnote(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printTagline(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  public static void printSignature(String[] args) {
    System.out.println(StringTable.decode(""));
  }

  /**
   * Always throws: the checked Exception is caught at once and rethrown as the cause of an
   * unchecked RuntimeException, so callers need no throws clause and can reach the inner exception
   * through getCause().
   */
  public void failWithGlitch() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void failWithSnag() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Each call returns a new, mutable Date holding the current time in milliseconds, so a caller
   * changing one stamp leaves every other stamp unchanged.
   */
  public Date newLogStamp() {
    return new Date();
  }

  /**
   * Each comparison takes its own clock reading, so the branches do not test one value: with t0 =
   * 1000, a second read of 1000 fails the first test, and if the third read gives 1001 the else
   * branch prints even though the clock had not moved at the second read.
   */
  public void checkTickForward() {
    long t0 = System.currentTimeMillis();
    // This branch needs the wall clock to step backwards between the two reads, which
    // currentTimeMillis allows because it follows system time and that time can be reset.
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newSnapshotStamp() {
    return new Date();
  }

  public void failWithBreak() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Same three-way clock test as checkTickForward, each comparison again using its own fresh
   * reading.
   */
  public void checkTickStall() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newStartStamp() {
    return new Date();
  }

  /**
   * Like failWithGlitch, this always ends in a RuntimeException whose cause is the checked
   * Exception built here.
   */
  public void failWithFault() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void checkTickSkew() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newPublishStamp() {
    return new Date();
  }

  public void failWithBug() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newReleaseStamp() {
    return new Date();
  }

  public void checkTickJitter() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void checkTickDrift() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newAuditStamp() {
    return new Date();
  }

  public void checkTickRollback() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public Date newCheckStamp() {
    return new Date();
  }

  public void failWithLapse() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newRefreshStamp() {
    return new Date();
  }

  public void checkTickRegression() {
    long t0 = System.currentTimeMillis();
    if (System.currentTimeMillis() < t0) {
      System.out.println(StringTable.decode(""));
    } else if (System.currentTimeMillis() == t0) {
      System.out.println(StringTable.decode(""));
    } else {
      System.out.println(StringTable.decode(""));
    }
  }

  public void failWithHalt() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date newRetryStamp() {
    return new Date();
  }

  public void failWithStumble() {
    try {
      throw new Exception(StringTable.decode(""));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The loop body is empty, so the method returns after ten iterations with nothing printed and no
   * state changed; the other pause methods behave the same way.
   */
  public void pauseAlpha() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseBeta() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseGamma() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseDelta() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseZeta() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseTheta() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void pauseEta() {
    for (int i = 0; i < 10; i++) {
    }
  }
}
