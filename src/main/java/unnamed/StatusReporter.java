/*
 * Gathers standalone helpers that share no state, since the class declares no fields. Static print
 * methods each write one decoded string to standard output. Instance methods return a new Date for
 * the current moment, compare clock readings, throw an unchecked exception, or run an empty
 * counted loop. Nothing here calls another method of this class, so calls may happen in any order,
 * and each string is decoded anew on every call.
 */
package unnamed;

import java.util.Date;

public class StatusReporter {

    /**
     * The args array is never read, so null is accepted and gives the same output.
     */
    public static void printNoticeA(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeB(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeC(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    /**
     * Written on one line, but it behaves like the other print methods: one decoded line to
     * standard output.
     */
    public static void printNoticeD(String[] args) {System.out.println(StringDecoder.decode(""));}

    public static void printNoticeE(String[] args){
        System.out.println(StringDecoder.decode(""));
    }

    public static void printNoticeF(String[] args) {System.out.println(StringDecoder.decode(""));}

    public static void printNoticeG(String[] args){
        System.out.println(StringDecoder.decode(""));
    }


    /**
     * Returns a fresh mutable Date on each call; nothing is cached, so successive calls advance
     * with the clock.
     */
    public Date getIssueDate() {
        return new Date();
    }

    /**
     * Compares a first clock reading with a second one for the backward test and a third one for
     * the equality test. The first branch needs the wall clock to step back between reads. With
     * now = 500, later reads of 500 and 500 take the middle branch, while 500 and 501 take the
     * last.
     */
    public void checkClockDriftA(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getFetchDate() {
        return new Date();
    }

    public Date getReleaseDate() {
        return new Date();
    }

    /**
     * Same three-way clock comparison as checkClockDriftA.
     */
    public void checkClockDriftB(){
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
     * Builds a checked Exception with a decoded message and rethrows it wrapped in a
     * RuntimeException, so the method always throws and declares nothing. The original exception
     * is available from getCause().
     */
    public void throwErrorA(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwErrorB(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwErrorC(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwErrorD(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date getExpiryDate() {
        return new Date();
    }

    public void checkClockDriftC(){
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now){
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void throwErrorE(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date getModifiedDate() {
        return new Date();
    }

    public void throwErrorF(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void checkClockDriftD(){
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
     * Another instance of the wrap-and-rethrow pattern; it never returns normally.
     */
    public void throwErrorG(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwErrorH(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public void throwErrorI(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date getLaunchDate() {
        return new Date();
    }

    public void checkClockDriftE(){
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

    public void throwErrorJ(){
        try{
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * An empty loop of ten iterations with no observable effect. It does not sleep, and a JIT
     * compiler may remove it, so its duration is not a usable pause.
     */
    public void pauseA(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseB(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseC(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseD(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseE(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseF(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseG(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseH(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseI(){
        for (int i = 0; i < 10; i++) {}
    }

    public void pauseJ(){
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Last of the identical pause methods; none takes arguments or touches state.
     */
    public void pauseK(){
        for (int i = 0; i < 10; i++) {}
    }

}
