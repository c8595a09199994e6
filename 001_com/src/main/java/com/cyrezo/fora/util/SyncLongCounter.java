/*
 * Long counter guarded by a private lock, with static helpers that write and read longs as eight
 * big-endian bytes; toBytes and writeLong fill the array that readLong decodes.
 */
package com.cyrezo.fora.util;

import com.cyrezo.fora.core.util.MutableNumber;

/**
 * Synchronized long counter.
 **/
public class SyncLongCounter extends MutableNumber {
	private final Object lock = new Object();
	private long value = 0;
	
	public SyncLongCounter() {
		super();
	}
	
	public SyncLongCounter(long init){
		super();
		value = init;
	}
	
	public long get(){
		synchronized (lock) {
			return value;			
		}
	}
	
	public void set(long value){
		synchronized (lock) {
			this.value = value;			
		}
	}

	public SyncLongCounter add(long delta) {
		synchronized (lock) {
			this.value += delta;
		}
		return this;
	}
	
	public long addAndGet(long delta) {
		synchronized (lock) {
			this.value += delta;
			return this.value;
		}
	}
	
	static public long readLong(byte[] b, int off){
	    // The upper five bytes are widened to long before shifting so bits past 31 survive; the
	    // low three fit in an int shift. Bytes {0,0,0,0,0,0,1,0} give 256.
	    return ((long)b[off]<<56) + 
	    	   ((long)(b[off+1]&255)<<48) +
	    	   ((long)(b[off+2]&255)<<40) +
	    	   ((long)(b[off+3]&255)<<32) +
	    	   ((long)(b[off+4]&255)<<24) +
	    	   ((b[off+5]&255)<<16) +
	    	   ((b[off+6]&255)<<8) +
	    	   ((b[off+7]&255));    	   
	}
	
	static public byte[] toBytes(long value){
		byte[] bytes = new byte[8];
		writeLong(bytes,0,value);
		return bytes;
	}
	
	static public void writeLong(byte[] b, int off, long v){
		// The byte cast keeps only the low eight bits of each shift, so no mask is needed.
		b[off] = (byte)(v >>> 56);
		b[off+1] = (byte)(v >>> 48);
		b[off+2] = (byte)(v >>> 40);
		b[off+3] = (byte)(v >>> 32);
		b[off+4] = (byte)(v >>> 24);
		b[off+5] = (byte)(v >>> 16);
		b[off+6] = (byte)(v >>> 8);
		b[off+7] = (byte)(v >>> 0);		
	}
	
	@Override
	public String toString(){
		return String.valueOf(value);
	}
	
}
