/*
 * Int counter whose reads and writes go through one private lock, plus static helpers that write
 * and read ints as four big-endian bytes.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.core.util.MutableNumber;

/**
 * Synchronized integer counter.
 **/
public class SyncCounter extends MutableNumber {
	private final Object lock = new Object();
	private int value = 0;
	
	public SyncCounter() {
		super();
	}
	
	public SyncCounter(int init){
		super();
		value = init;
	}
	
	public int get(){
		synchronized (lock) {
			return value;
		}
	}
	
	public void set(int value){
		synchronized (lock) {
        	this.value = value;
		}
	}

	public SyncCounter add(int delta) {
		synchronized (lock) {
			this.value += delta;
		}
		return this;
	}

	public void increment() {
		synchronized (lock) {
			this.value++;
		}
	}
	
	public int addAndGet(int delta) {
		synchronized (lock) {
			this.value += delta;
			// get reacquires the same monitor, which Java permits for the owning thread.
			return get();
		}
	}
	
	static public int readInt(byte[] b, int off){
	    // The first byte is left unmasked so its sign carries through the top bits: {0, 0, 1, 2}
	    // gives 258 and {-1, -1, -1, -1} gives -1.
	    return (b[off]<<24) + ((b[off+1]&255)<<16) + ((b[off+2]&255)<<8) + (b[off+3]&255);
	}
	
	static public byte[] toBytes(int value){
		byte[] bytes = new byte[4];
		writeInt(bytes,0,value);
		return bytes;
	}

	static public void writeInt(byte[] b, int off, int v){
		b[off] = (byte)((v >>> 24) & 0xFF);
		b[off+1] = (byte)((v >>> 16) & 0xFF);
		b[off+2] = (byte)((v >>> 8) & 0xFF);
		b[off+3] = (byte)((v >>> 0) & 0xFF);
	}

	@Override
	public String toString(){
		return String.valueOf(value);
	}
}
