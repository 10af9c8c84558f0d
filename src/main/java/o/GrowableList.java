/*
 * Array-backed random-access list. Elements occupy the first size slots of an array, and the array
 * is replaced by a larger copy when full. Each mutator calls ensureMutable first and bumps
 * modCount. A shared empty instance is frozen when the class loads.
 */
package o;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * A {@link BaseMutableList} backed by an array that grows by half its size when full.
 */
public final class GrowableList<E> extends BaseMutableList<E> implements RandomAccess {

	private static final GrowableList<Object> EMPTY = new GrowableList<>(new Object[0], 0);

	static {
		// Frozen once when the class loads, so every caller of empty() shares this instance, and
		// each mutator on it goes through ensureMutable.
		EMPTY.makeImmutable();
	}

	public static <E> GrowableList<E> empty() {
		// Suppressing unchecked conversion warning, as we are type-safe, but the compiler is not.
		@SuppressWarnings("unchecked") GrowableList<E> growableList = (GrowableList<E>) EMPTY;
		return growableList;
	}

	private E[] elements;
	private int size;

	GrowableList() {
		this((E[]) new Object[10], 0);

	}

	private GrowableList(E[] elements, int size) {
		this.elements = elements;
		this.size = size;
	}

	@Override
	public boolean add(E element) {
		ensureMutable();
		int elementsLength = elements.length;
		if (size == elementsLength) {
			// Capacity grows by about 1.5 times plus one: 10, then 16, then 25. The plus one lets
			// a zero-length array, such as one from mutableCopyWithCapacity(0), grow to 1.
			int newLength = elementsLength * 3 / 2 + 1;
			elements = Arrays.copyOf(elements, newLength);
		}
		elements[size++] = element;
		modCount++;
		return true;
	}

	@Override
	public void add(int index, E element) {
		ensureMutable();
		if (index < 0 || index > size) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		if (size < elements.length) {
			// With spare room, the tail from index shifts right by one in place. When full, the
			// two halves are copied into a larger array around a gap at index, so the tail moves
			// only once.
			System.arraycopy(elements, index, elements, index + 1, size - index);
		} else {
			Object[] newElements = new Object[size * 3 / 2 + 1];
			System.arraycopy(elements, 0, newElements, 0, index);
			System.arraycopy(elements, index, newElements, index + 1, size - index);
			elements = (E[]) newElements;
		}
		elements[index] = element;

		size = size + 1;
		modCount++;
	}

	@Override
	public E get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		}
		return elements[index];
	}

	@Override
	public E remove(int index) {
		ensureMutable();
		if (index < 0 || index >= size) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		E removed = elements[index];
		// Later elements shift left to close the gap; removing the last element needs no copy.
		if (index < size - 1) System.arraycopy(elements, index + 1, elements, index, size - index - 1);
		size = size - 1;
		modCount++;
		return removed;
	}

	@Override
	public E set(int index, E element) {
		ensureMutable();
		if (index < 0 || index >= size) throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		E previous = elements[index];
		elements[index] = element;
		modCount++;
		return previous;
	}

	@Override
	public int size() {
		return size;
	}

	private String outOfBoundsMessage(int index) {
		return "Index:" + index + ", Size:" + size;
	}

	@Override
	public ListContracts.Default mutableCopyWithCapacity(int minCapacity) {
		if (minCapacity < size) {
			// Requested capacity is below the current size.
			throw new IllegalArgumentException();
		}
		// Arrays.copyOf pads with nulls up to minCapacity and size is kept, so the copy holds the
		// same elements with spare room.
		E[] newElements = Arrays.copyOf(elements, minCapacity);
		return new GrowableList<>(newElements, size);
	}
}
