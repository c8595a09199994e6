package com.cyrezo.fora.core.util;

/**
 * Provides a mutable wrapper for an {@code int} with helper methods.
 */
public class MutableInt extends MutableNumber {
	
	/**
	 * Creates a new {@code MutableInt} with {@code zero} as the initial
	 * value.
	 */
	public MutableInt() {
		this(0);
	}
	
	/**
	 * Creates a new {@code MutableInt} with the specified initial
	 * value.
	 * 
	 * @param value			the starting value
	 */
	public MutableInt(int value) {
		this.value = value;
	}
	
	/**
	 * Returns the current value of this instance.
	 * 
	 * @return				the value
	 */
	public int getValue() {
		synchronized (lock) {
			return value;
		}
	}
	
	/**
	 * Sets the value of this instance.
	 * 
	 * @param value			the new value
	 */
	public void setValue(int value) {
		synchronized (lock) {
			this.value = value;
		}
	}
	
	/**
	 * Increases the current value by the specified amount.
	 * 
	 * @param v				the amount to add
	 * @return				this instance, for chaining
	 */
	public MutableInt addValue(int v) {
		// Like getValue and setValue, this update takes the lock.
		synchronized (lock) {
			value += v;
		}
		return this;
	}
	
	/**
	 * Increases the current value by one.
	 */
	public void increment() {
		synchronized (lock) {
			value++;
		}
	}
	
	/**
	 * Increases the current value by the specified amount, and returns
	 * the result.
	 * 
	 * @param value			the amount to add
	 * @return				the result
	 */
	public int addAndGet(int value) {
		synchronized (lock) {
			this.value += value;
			// The sum is read back through getValue while the lock is still held.
			return getValue();
		}
	}
	
	/**
	 * Returns the integer contained in the specified array at the specified
	 * offset.
	 * 
	 * @param d				the data to read from
	 * @param offset		the offset into the buffer
	 * @return				the int value
	 */
	public static int readInt(byte[] d, int offset) {
		// Big-endian: the first byte keeps its sign and the rest are masked. Example: 00 00 01 02
		// gives 258, and ff ff ff ff gives -1.
		return (d[offset]<<24)+((d[offset+1]&0xff)<<16)+((d[offset+2]&0xff)<<8)+(d[offset+3]&0xff);
	}
	
	/**
	 * Converts the specified value into an array of bytes.
	 * 
	 * @param value			the value to convert
	 * @return				the byte array
	 */
	public static byte[] toBytes(int value) {
		byte result[] = new byte[4];
		writeInt(result, 0, value);
		return result;
	}
	
	/**
	 * Writes the specified int into the specified array at the specified index.
	 * 
	 * @param d				the buffer to write to
	 * @param index			the index to start at
	 * @param v				the value to write
	 */
	public static void writeInt(byte[] d, int index, int v) {
		// The inverse of readInt. d needs four bytes starting at index.
		d[index+0] = (byte) ((v >>> 24) & 0xff);
		d[index+1] = (byte) ((v >>> 16) & 0xff);
		d[index+2] = (byte) ((v >>> 8) & 0xff);
		d[index+3] = (byte) (v & 0xff);
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
	
	private final Object lock = new Object();
	private int value;
	
}
