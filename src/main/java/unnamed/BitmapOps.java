/*
 * Unpacks run-length-encoded 32-bit words into a plain buffer, one buffer-length chunk per call.
 */
package unnamed;

import com.googlecode.javaewah32.IteratingRLW32;

import java.util.Arrays;

/** Word-level operations on compressed bitmaps. */
public final class BitmapOps {

    private BitmapOps() {
    }

    /**
     * ORs the next words of {@code source}, at most as many as {@code buffer} holds, into
     * {@code buffer} from its start, consumes them from the source and returns how many it wrote.
     */
    public static int mergeInto(int[] buffer, IteratingRLW32 source) {
        int pos = 0;
        while (pos < buffer.length && source.size() > 0) {
            int run = Math.min(source.getRunningLength(), buffer.length - pos);
            if (source.getRunningBit()) {
                // A run of zero words leaves the buffer words as they are, which is the OR with
                // zeros.
                Arrays.fill(buffer, pos, pos + run, ~0);
            }
            pos += run;
            int literals = Math.min(source.getNumberOfLiteralWords(), buffer.length - pos);
            for (int k = 0; k < literals; k++) {
                buffer[pos++] |= source.getLiteralWordAt(k);
            }
            // Example: buffer of 4, a run of 3 set words, then 2 literals: fills 0 to 2, ORs one
            // literal at 3, discards 4 words and returns 4.
            source.discardFirstWords(run + literals);
        }
        return pos;
    }
}
