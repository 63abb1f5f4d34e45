/*
 * Collects standalone output and timing helpers that share no state: the class declares no fields,
 * so every method can be called in any order without setup. Static print methods each write one
 * string produced by StringDecoder.decode to standard output. Instance methods do one of four
 * things: return a new Date for the current moment, compare successive clock readings and print
 * one of three decoded strings, throw an unchecked exception, or run an empty counted loop. No
 * method calls another method of this class.
 */
package unnamed;

import java.util.Date;

public class MessagePrinter {

    /**
     * The string is decoded on every call rather than cached. The args parameter is never read, so
     * a null or empty array prints the same line.
     */
    public static void printWelcome(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    public static void printCredits(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFooter(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    public static void printIntro(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeB(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeD(String[] args){
        System.out.println(StringDecoder.decode(""));
    }
    public static void printNoticeE(String[] args){
        System.out.println(StringDecoder.decode(""));
    }
    /**
     * Like the other print methods, each call decodes its own literal and writes it followed by a
     * line separator.
     */
    public static void printNotice(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Reads the clock once into now, then takes a fresh reading for each test, so the outcome
     * depends on how the clock moves between reads. The first branch runs only if the wall clock
     * stepped backwards. The second runs if the later reading falls in the same millisecond.
     * Example: with now = 1000, a second read of 1000 and a third read of 1001, the first test
     * fails, the equality test fails, and the third string is printed.
     */
    public void checkClockSkewA(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Each call allocates a new mutable Date holding the current time, so callers may change it
     * without affecting others, and two calls can return different instants.
     */
    public Date getDate() {
        return new Date();
    }

    /**
     * Wraps a checked Exception in a RuntimeException so the method needs no throws clause.
     * Callers catch RuntimeException and find the decoded message on getCause(). The method never
     * returns normally.
     */
    public void throwFailureA() {
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Same clock comparison as checkClockSkewA, with each branch decoding its own literal.
     */
    public void checkClockSkewB(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getTimestamp() {
        return new Date();
    }

    public Date getExpiryDate() {
        return new Date();
    }

    public void checkClockSkewC(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockSkewD(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getStartDate() {
        return new Date();
    }

    public void checkClockSkewE(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Same wrap-and-throw pattern as throwFailureA, so it always ends with a RuntimeException.
     */
    public void throwFailureB() {
    try{
        throw new Exception(StringDecoder.decode(""));
    } catch (Exception e){
        throw new RuntimeException(e);
    }
}

    public Date getCreatedDate() {
        return new Date();
    }

    public void throwFailureC() {
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date getBuildDate() {
        return new Date();
    }

    public Date getUpdateDate() {
        return new Date();
    }

    public void throwFailureD() {
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwFailureE() {
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwFailureF() {
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date getLaunchDate() {
        return new Date();
    }

    public void checkClockSkewF(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockSkewG(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getServerDate() {
        return new Date();
    }

    public Date getSessionDate(){
        return new Date();
    }

    public Date getDeadline() {
        return new Date();
    }

    /**
     * Counts to ten with an empty body and no side effects. It neither sleeps nor yields, and a
     * JIT compiler may drop the loop entirely, so it gives no dependable delay.
     */
    public void spinWaitA(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitB(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitC(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitD(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitE(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitF(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitG(){
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitH(){
        for (int i = 0; i < 10; i++) {}
    }


}
