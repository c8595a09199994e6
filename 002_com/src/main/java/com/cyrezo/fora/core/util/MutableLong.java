package com.cyrezo.fora.core.util;

/**
 * Mirrors MutableInt for long values, adding array helpers.
 */
public class MutableLong extends MutableNumber {
	
	/**
	 * Creates a new {@code MutableLong} with {@code 0} as the initial
	 * value.
	 */
	public MutableLong() {
		this(0L);
	}
	
	/**
	 * Creates a new {@code MutableLong} with the specified initial
	 * value.
	 * 
	 * @param value			the starting value
	 */
	public MutableLong(long value) {
		this.value = value;
	}
	
	/**
	 * Returns the current value of this instance.
	 * 
	 * @return				the value
	 */
	public long getValue() {
		synchronized (lock) {
			return value;
		}
	}
	
	/**
	 * Sets the value of this instance.
	 * 
	 * @param value			the new value
	 */
	public void setValue(long value) {
		synchronized (lock) {
			this.value = value;
		}
	}
	
	/**
	 * Changes the current value of this instance to match that of the
	 * specified value.
	 * 
	 * @param other			the other instance
	 */
	public void copyFrom(MutableLong other) {
		// Reads other and writes this under separate locks, so the copy as a whole is not atomic.
		setValue(other.getValue());
	}
	
	/**
	 * Increases the current value by the specified amount.
	 * 
	 * @param v				the amount to add
	 * @return				this instance, for chaining
	 */
	public MutableLong addValue(long v) {
		// Like getValue and setValue, this update takes the lock.
		synchronized (lock) {
			value += v;
		}
		return this;
	}
	
	/**
	 * Increases the current value by the specified amount, and returns
	 * the result.
	 * 
	 * @param value			the amount to add
	 * @return				the result
	 */
	public long addAndGet(long value) {
		synchronized (lock) {
			this.value += value;
			return this.value;
		}
	}
	
	/**
	 * Returns the long value contained in the specified array at the
	 * specified offset.
	 * 
	 * @param buffer		the buffer to read from
	 * @param offset		the offset into the buffer
	 * @return				the long value
	 */
	public static long readLong(byte[] buffer, int offset) {
		// Big-endian: only the top byte keeps its sign. The last three bytes are shifted as ints,
		// which is enough because 255 << 16 fits. Example: seven 00 bytes then 01 give 1.
		return (((long)buffer[offset+0]) << 56) +
			(((long)buffer[offset+1] & 255) << 48) +
			(((long)buffer[offset+2] & 255) << 40) +
			(((long)buffer[offset+3] & 255) << 32) +
			(((long)buffer[offset+4] & 255) << 24) +
			((buffer[offset+5] & 255) << 16) +
			((buffer[offset+6] & 255) <<  8) +
			((buffer[offset+7] & 255) <<  0);
	}
	
	/**
	 * Converts the specified value to an array of bytes.
	 * 
	 * @param value			the value to convert
	 * @return				the byte representation
	 */
	public static byte[] toBytes(long value) {
		byte result[] = new byte[8];
		writeLong(result, 0, value);
		return result;
	}
	
	/**
	 * Writes the specified long into the specified array at the specified index.
	 * 
	 * @param d				the buffer to write to
	 * @param index			the index to start at
	 * @param v				the value to write
	 */
	public static void writeLong(byte[] d, int index, long v) {
		// Casting to byte keeps the low 8 bits, so no mask is needed.
		d[index + 0] = (byte)(v >>> 56);
		d[index + 1] = (byte)(v >>> 48);
		d[index + 2] = (byte)(v >>> 40);
		d[index + 3] = (byte)(v >>> 32);
		d[index + 4] = (byte)(v >>> 24);
		d[index + 5] = (byte)(v >>> 16);
		d[index + 6] = (byte)(v >>> 8);
		d[index + 7] = (byte)v;
	}
	
	/**
	 * Merges two arrays of longs into a single array containing the data.
	 * 
	 * @param a				the first array
	 * @param b				the second array
	 * @return				a new array holding the first array followed by the second
	 */
	public static long[] concat(long[] a, long[] b) {
		// Example: {1, 2} and {3} give {1, 2, 3}. Either array may be empty.
		long[] result = new long[a.length + b.length];
		// copy first array in
		System.arraycopy(a, 0, result, 0, a.length);
		// copy second array in
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}
	
	/**
	 * Returns a copy of the data without any of the values specified in the
	 * second array.
	 * 
	 * @param data			the source values
	 * @param withoutLongs	the values to leave out
	 * @return				the remaining values
	 */
	public static long[] without(long[] data, long[] withoutLongs) {
		// The result is sized for the case where every value is kept, then trimmed. Order and
		// repeats are preserved. Example: {1, 2, 2, 3} without {2} gives {1, 3}.
		long[] result = new long[data.length];
		// rebuild data without the specified longs
		int index = 0;
		for (long d : data) {
			boolean keep = false;
			for (long f : withoutLongs) {
				// Despite its name, keep is true when d appears in withoutLongs, and such values
				// are dropped.
				keep |= f == d;
			}
			if (!keep) {
				result[index++] = d;
			}
		}
		// trim result
		long[] temp = new long[index];
		System.arraycopy(result, 0, temp, 0, index);
		return temp;
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
	
	private final Object lock = new Object();
	private long value;
	
}
