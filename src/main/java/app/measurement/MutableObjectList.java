/*
 * Backs a list with an Object array and a separate size count. When the array is full it grows to
 * size*3/2+1. Reads and replacements accept indexes 0 to size-1, while inserts also accept size.
 * zzd copies the contents into a new list of a chosen capacity.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkl;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Array-backed list that stays writable until frozen. Every mutator calls ensureIsMutable first and
 * bumps modCount after changing contents.
 */
public final class MutableObjectList extends ProtobufList implements RandomAccess {
    public static final MutableObjectList EMPTY;

    static {
        MutableObjectList mutableObjectList = new MutableObjectList(new Object[0], 0);
        EMPTY = mutableObjectList;
        // Freezes the shared empty instance, so the ensureIsMutable check rejects any later mutation
        // of EMPTY.
        mutableObjectList.zzb();
    }

    /**
     * Used by every bounds failure; for example, get(5) on three elements reports Index:5, Size:3.
     */
    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + this.size;
    }

    /**
     * An index equal to size appends. With spare room, elements from index onward shift right by
     * one in place. Otherwise a new array is filled in two copies around the gap.
     */
    @Override
    public final void add(int index, Object element) {
        this.ensureIsMutable();
        if (index >= 0) {
            int currentSize = this.size;
            if (index <= currentSize) {
                Object[] array = this.elements;
                if (currentSize < array.length) {
                    System.arraycopy(array, index, array, index + 1, currentSize - index);
                } else {
                    // For example, size 4 gives capacity 7, and an empty zero-length array gives
                    // capacity 1.
                    int newCapacity = currentSize * 3 / 2 + 1;
                    array = new Object[newCapacity];
                    System.arraycopy(this.elements, 0, array, 0, index);
                    System.arraycopy(this.elements, index, array, index + 1, this.size - index);
                    this.elements = array;
                }
                this.elements[index] = element;
                ++this.size;
                ++this.modCount;
                return;
            }
        }
        throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
    }

    @Override
    public final Object get(int index) {
        this.checkIndex(index);
        return this.elements[index];
    }

    /**
     * The tail shifts left by one, and removing the last index needs no copy. The slot past the
     * new size is no longer reachable, because checkIndex uses size.
     */
    @Override
    public final Object remove(int index) {
        this.ensureIsMutable();
        this.checkIndex(index);
        Object[] array = this.elements;
        Object removed = array[index];
        int currentSize = this.size;
        if (index < currentSize - 1) {
            System.arraycopy(array, index + 1, array, index, currentSize - index - 1);
        }
        --this.size;
        ++this.modCount;
        return removed;
    }

    /**
     * modCount is bumped even though size does not change.
     */
    @Override
    public final Object set(int index, Object element) {
        this.ensureIsMutable();
        this.checkIndex(index);
        Object[] array = this.elements;
        Object previous = array[index];
        array[index] = element;
        ++this.modCount;
        return previous;
    }

    /**
     * Returns a new list holding a copy of the array, grown or cut to capacity, with the same
     * size. A capacity below size throws IllegalArgumentException. A capacity equal to size gives
     * a full array that grows on the next add.
     */
    @Override
    public final zzkl zzd(int capacity) {
        if (capacity >= this.size) {
            return new MutableObjectList(Arrays.copyOf(this.elements, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    /**
     * The array is taken as is, not copied; size must not exceed elements.length, since add writes
     * at elements[size].
     */
    public MutableObjectList(Object[] elements, int size) {
        super();
        this.elements = elements;
        this.size = size;
    }

    public final void checkIndex(int index) {
        if (index >= 0 && index < this.size) {
            return;
        }
        throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
    }

    /**
     * The array grows only when full; for example, length 2 becomes 4. Both fields are read again
     * after the growth, because elements may have been replaced.
     */
    @Override
    public final boolean add(Object element) {
        this.ensureIsMutable();
        int currentSize = this.size;
        Object[] array = this.elements;
        if (currentSize == array.length) {
            this.elements = Arrays.copyOf(array, currentSize * 3 / 2 + 1);
        }
        array = this.elements;
        currentSize = this.size;
        array[currentSize] = element;
        this.size = currentSize + 1;
        ++this.modCount;
        return true;
    }

    /**
     * Only the first size slots hold list content; the rest is spare capacity.
     */
    public Object[] elements;
    public int size;

    @Override
    public final int size() {
        return this.size;
    }
}
