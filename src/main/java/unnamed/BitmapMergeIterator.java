/*
 * Each call to next feeds every non-empty 32-bit EWAH source to BitmapOps.mergeInto with one
 * shared int buffer. It copies the longest reported prefix into a reused result bitmap and returns
 * that bitmap's iterator. Sources at size zero are removed, and iteration ends once none remain.
 */
package unnamed;

import com.googlecode.javaewah.CloneableIterator;
import com.googlecode.javaewah32.EWAHCompressedBitmap32;
import com.googlecode.javaewah32.EWAHIterator32;
import com.googlecode.javaewah32.IteratingRLW32;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Used to iterate and merge multiple bitmap sources.
 */
public class BitmapMergeIterator implements CloneableIterator<EWAHIterator32> {

    public int[] buffer;
    public EWAHCompressedBitmap32 result = new EWAHCompressedBitmap32();
    public LinkedList<IteratingRLW32> sources;

    public BitmapMergeIterator(LinkedList<IteratingRLW32> sources, int bufferSize) {
        this.sources = sources;
        this.buffer = new int[bufferSize];
    }

    @Override
    public boolean hasNext() {
        return !sources.isEmpty();
    }

    @Override
    public EWAHIterator32 next() {
        result.clear();

        // Exhausted sources are dropped from the list.
        Iterator<IteratingRLW32> it = sources.iterator();
        int maxSize = 0;
        while (it.hasNext()) {
            IteratingRLW32 el = it.next();
            if (el.size() > 0) {
                // The largest count returned across sources decides how many buffer words reach
                // result.
                int size = BitmapOps.mergeInto(buffer, el);
                if (size > maxSize) {
                    maxSize = size;
                }
            } else {
                it.remove();
            }
        }

        for (int x = 0; x < maxSize; x++) {
            result.addWord(buffer[x]);
        }

        // Zeroing the buffer gives the next call an empty starting state.
        Arrays.fill(buffer, 0);

        return result.getEWAHIterator();
    }

    @Override
    public BitmapMergeIterator clone() throws CloneNotSupportedException {
        BitmapMergeIterator copy = (BitmapMergeIterator) super.clone();
        copy.result = result.clone();
        copy.buffer = buffer.clone();
        // LinkedList.clone is shallow: the copy can drop sources on its own, but both lists hold
        // the same source objects.
        copy.sources = (LinkedList<IteratingRLW32>) sources.clone();
        return copy;
    }
}
