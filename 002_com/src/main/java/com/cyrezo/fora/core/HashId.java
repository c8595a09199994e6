/*
 * Identifies data by its MD5 digest, held as a non-negative BigInteger. Objects are hashed through
 * the four bytes of their hashCode.
 */
package com.cyrezo.fora.core;

import com.cyrezo.fora.core.util.EncodingConstants;
import com.cyrezo.fora.core.util.MutableInt;

import java.math.BigInteger;

public class HashId extends BigInteger implements EncodingConstants {
	public HashId(byte[] buf) {
		// Signum 1 makes the digest read as an unsigned magnitude, so a leading byte of 0x80 or
		// higher never turns the value negative.
		super(1, buf);
	}
	
	public static HashId fromBytes(byte[] buf, int off, int length) {
		byte[] digest = new byte[16];

		org.bouncycastle.crypto.digests.MD5Digest md5 = new org.bouncycastle.crypto.digests.MD5Digest();
		md5.update(buf, off, length);
		md5.doFinal(digest, 0);

		return new HashId(digest);
	}
	
	public static HashId fromObject(Object obj) {
		byte[] buf = new byte[4];
		
		MutableInt.writeInt(buf, 0, obj.hashCode());
		return fromBytes(buf, 0, buf.length);
	}
	
	/**
	 * BigInteger drops leading zero bytes and adds a sign byte when the top bit is set, so a
	 * result of 15 bytes is left-padded with zeros and one of 17 bytes keeps its last 16, giving a
	 * fixed width.
	 */
	@Override
	public byte[] toByteArray() {
		byte[] data = super.toByteArray();
		
		if (data.length == 16) return data;
		
		byte[] d = new byte[16];
		
		for (int i = 0; i < d.length; i++) {
			d[i] = 0;
		}
		
		if (data.length < 16) {
			System.arraycopy(data, 0, d, 16 - data.length, data.length);
		} else {
			System.arraycopy(data, data.length - 16, d, 0, 16);
		}
		
		return d;
	}
}
