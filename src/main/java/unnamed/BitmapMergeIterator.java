package unnamed;

import com.googlecode.javaewah32.EWAHCompressedBitmap32;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Used to iterate and merge multiple bitmap sources.
 */
public class BitmapMergeIterator implements ChunkIterator<BitmapWordIterator> {

    public int[] buffer;
    public EWAHCompressedBitmap32 result = new EWAHCompressedBitmap32();
    public LinkedList<BitmapSource> sources;

    public BitmapMergeIterator(LinkedList<BitmapSource> sources, int bufferSize) {
        this.sources = sources;
        this.buffer = new int[bufferSize];
    }

    @Override
    public boolean hasNext() {
        return !sources.isEmpty();
    }

    @Override
    public BitmapWordIterator next() {
        result.clear();

        // Exhausted sources are dropped from the list.
        Iterator<BitmapSource> it = sources.iterator();
        int maxSize = 0;
        while (it.hasNext()) {
            BitmapSource el = it.next();
            if (el.size() > 0) {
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

        Arrays.fill(buffer, 0);

        return result.getEWAHIterator();
    }

    @Override
    public BitmapMergeIterator clone() throws CloneNotSupportedException {
        BitmapMergeIterator copy = (BitmapMergeIterator) super.clone();
        copy.result = result.clone();
        copy.buffer = buffer.clone();
        copy.sources = (LinkedList<BitmapSource>) sources.clone();
        return copy;
    }
}
