/*
 * Tests BitmapMergeIterator on small EWAH bitmaps. sources() wraps each bitmap as a
 * running-length-word iterator, and the merge ORs a fixed count of 32-bit words from every source
 * per next(). chunk() turns one such result back into a bitmap whose bit positions restart at
 * zero.
 */
package unnamed;

import static com.googlecode.javaewah32.EWAHCompressedBitmap32.bitmapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.googlecode.javaewah32.EWAHCompressedBitmap32;
import com.googlecode.javaewah32.EWAHIterator32;
import com.googlecode.javaewah32.IteratingBufferedRunningLengthWord32;
import com.googlecode.javaewah32.IteratingRLW32;
import com.googlecode.javaewah32.IteratorUtil32;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class BitmapMergeIteratorTest {

    private static LinkedList<IteratingRLW32> sources(EWAHCompressedBitmap32... bitmaps) {
        return new LinkedList<>(Arrays.asList(IteratorUtil32.toIterators(bitmaps)));
    }

    private static EWAHCompressedBitmap32 chunk(EWAHIterator32 words) {
        return IteratorUtil32.materialize(new IteratingBufferedRunningLengthWord32(words));
    }

    @Test
    public void eachNextOrsOneChunkOfEverySourceAndExhaustedSourcesDropOut() {
        // two words (64 bits) a chunk; bits are counted from each chunk's start
        BitmapMergeIterator merge = new BitmapMergeIterator(sources(bitmapOf(1, 40, 100), bitmapOf(2)), 2);
        assertEquals(List.of(1, 2, 40), chunk(merge.next()).toList());
        // Bit 100 lies 36 bits into the second 64-bit chunk. The second bitmap was used up in the
        // first chunk, so only one source remains.
        assertEquals(List.of(36), chunk(merge.next()).toList());
        assertEquals(1, merge.sources.size());
        assertTrue(merge.hasNext());
        // The last call still returns an empty chunk, and only then does hasNext turn false.
        assertEquals(List.of(), chunk(merge.next()).toList());
        assertFalse(merge.hasNext());
    }

    @Test
    public void runsAreSplitAtTheChunkBound() {
        EWAHCompressedBitmap32 ones = new EWAHCompressedBitmap32();
        for (int bit = 0; bit < 128; bit++) {
            ones.set(bit);
        }
        // A three-word chunk is 96 bits, so the 128-bit run splits into 96 and 32.
        BitmapMergeIterator merge = new BitmapMergeIterator(sources(ones, bitmapOf(130)), 3);
        assertEquals(96, chunk(merge.next()).cardinality());
        EWAHCompressedBitmap32 second = chunk(merge.next());
        assertEquals(33, second.cardinality());
        // The second chunk holds the run's last 32 bits at 0 to 31, and bit 130 at 130 - 96 = 34,
        // leaving 33 clear.
        assertTrue(second.get(31) && second.get(34) && !second.get(33));
    }

    @Test
    public void cloneKeepsItsOwnResultAndSourceList() throws Exception {
        BitmapMergeIterator merge = new BitmapMergeIterator(sources(bitmapOf(1)), 2);
        merge.next();
        // The clone is taken after one next(). It keeps that result and its own sources while the
        // original goes on to run out.
        BitmapMergeIterator copy = merge.clone();
        merge.next();
        assertFalse(merge.hasNext());
        assertEquals(List.of(1), copy.result.toList());
        assertTrue(copy.hasNext());
    }
}
