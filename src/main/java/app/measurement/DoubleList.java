/*
 * A growable list of primitive doubles, backed by an array plus a separate element count, that
 * exposes boxed Double values through the List methods of AbstractProtobufList. Every mutator
 * calls ensureIsMutable before it changes anything, and structural changes bump modCount. equals
 * compares bit patterns via doubleToLongBits, but indexOf and contains use ==. As a result NaN
 * equals NaN yet is never found, and 0.0 finds -0.0 although the two lists differ.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzkl;
import com.google.android.gms.internal.measurement.zzkm;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleList extends AbstractProtobufList implements RandomAccess, DoubleValueList {
    /**
     * Only the first size slots hold elements; the slots after them are spare capacity.
     */
    public double[] array;
    public int size;

    static {
        new DoubleList(new double[0], 0).zzb();
    }

    public DoubleList() {
        // Starts with capacity 10 and no elements.
        this(new double[10], 0);
    }

    public final void addDouble(double d) {
        // ensureIsMutable runs before any change, so every mutator checks it first.
        ensureIsMutable();
        int count = this.size;
        double[] current = this.array;
        if (count == current.length) {
            // Grows by half plus one, so a full array of 10 becomes 16 and a zero-length array
            // becomes 1, which keeps growth from stalling at zero.
            double[] grown = new double[count * 3 / 2 + 1];
            System.arraycopy(current, 0, grown, 0, count);
            this.array = grown;
        }
        double[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = d;
    }

    @Override
    public final void add(int i, Object obj) {
        int count;
        double doubleValue = ((Double) obj).doubleValue();
        ensureIsMutable();
        // An index equal to size is allowed and appends at the end.
        if (i >= 0 && i <= (count = this.size)) {
            double[] current = this.array;
            if (count < current.length) {
                // There is spare room, so the tail shifts right by one in place.
                System.arraycopy(current, i, current, i + 1, count - i);
            } else {
                // The array is full, so the head and the tail are copied into a larger array,
                // leaving slot i free.
                double[] grown = new double[count * 3 / 2 + 1];
                System.arraycopy(current, 0, grown, 0, i);
                System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                this.array = grown;
            }
            this.array[i] = doubleValue;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        Preconditions.checkNotNull(collection);
        // Other collections take the superclass's element-by-element path; only another DoubleList
        // gets the bulk array copy.
        if (!(collection instanceof DoubleList)) {
            return super.addAll(collection);
        }
        DoubleList doubleList = (DoubleList) collection;
        int added = doubleList.size;
        if (added == 0) {
            return false;
        }
        int count = this.size;
        // Guards against count + added overflowing int, which would otherwise wrap negative.
        if (Integer.MAX_VALUE - count >= added) {
            int newSize = count + added;
            double[] current = this.array;
            if (newSize > current.length) {
                // Grows to exactly the needed size with no spare room, unlike the single-element
                // growth.
                this.array = Arrays.copyOf(current, newSize);
            }
            System.arraycopy(doubleList.array, 0, this.array, this.size, doubleList.size);
            this.size = newSize;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    public final String makeOutOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DoubleList)) {
            return super.equals(obj);
        }
        DoubleList doubleList = (DoubleList) obj;
        if (this.size != doubleList.size) {
            return false;
        }
        double[] otherArray = doubleList.array;
        for (int i = 0; i < this.size; i++) {
            if (Double.doubleToLongBits(this.array[i]) != Double.doubleToLongBits(otherArray[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return Double.valueOf(this.array[i]);
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int index = 0; index < this.size; index++) {
            // Folds each element's long bit pattern through zzkm.zzc with multiplier 31, so lists
            // that equals treats as equal also hash alike.
            hash = (hash * 31) + zzkm.zzc(Double.doubleToLongBits(this.array[index]));
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Double)) {
            return -1;
        }
        double doubleValue = ((Double) obj).doubleValue();
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (this.array[index] == doubleValue) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        ensureIndexInRange(i);
        double[] current = this.array;
        double d = current[i];
        int count = this.size;
        // Removing the last element needs no shift.
        if (i < count - 1) {
            System.arraycopy(current, i + 1, current, i, (count - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Double.valueOf(d);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        if (toIndex >= fromIndex) {
            double[] current = this.array;
            // Slides the tail down over the removed range; with size 5, the range from 1 to 3
            // copies elements 3 and 4 into slots 1 and 2 and leaves size 3.
            System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        double doubleValue = ((Double) obj).doubleValue();
        ensureIsMutable();
        ensureIndexInRange(i);
        double[] current = this.array;
        double d = current[i];
        // The size is unchanged here, so modCount is not bumped.
        current[i] = doubleValue;
        return Double.valueOf(d);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        addDouble(((Double) obj).doubleValue());
        return true;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final zzkl zzd(int capacity) {
        // Copies the elements into a new list of the given capacity, which must be at least size
        // so no element is cut off.
        if (capacity >= this.size) {
            return new DoubleList(Arrays.copyOf(this.array, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Uses the array as given; slots at index size and above count as free capacity.
     */
    public DoubleList(double[] values, int size) {
        this.array = values;
        this.size = size;
    }
}
