package com.lorririx.smart.common.util;

public class XxteaCipher {
	/**
	 * Decrypt data with a 128-bit key
	 * 
	 * @param v
	 *            encrypted data, as byte array
	 * @param k
	 *            128-bit key, as byte array
	 * @return decrypted data
	 */

	public static byte[] decrypt(byte[] v, byte[] k) {
		if (v.length == 0) {
			return v;
		}
		// Neither side carries a length word, so trailing zero bytes padded into the last int come
		// back in the output.
		return intsToBytes(decryptInts(bytesToInts(v, false), bytesToInts(k,
				false)), true);
	}

	public static int[] decryptInts(int v[], int k[]) {
		int n = v.length - 1;
		int z, y, delta = 0x9E3779B9, sum, e;
		int p, q;
		// Fewer than two ints cannot be mixed, so the input comes back unchanged.
		if (n < 1) {
			return v;
		}
		z = v[n];
		y = v[0];
		// A key shorter than four ints is zero-padded so k[p & 3 ^ e] never indexes past the end.
		if (k.length < 4) {
			int[] key = new int[4];
			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		// Round count shrinks as the data grows: 2 ints give 6 + 52/2 = 32 rounds.
		q = 6 + 52 / (n + 1);
		sum = q * delta;
		// sum starts at rounds * delta and falls by delta each round, so it reaches zero after
		// exactly q rounds, with int overflow wrapping.
		while (sum != 0) {
			e = (sum >>> 2) & 3;
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				// Walks from the last int down, the reverse of encryption order, which this
				// inverse depends on.
				y = v[p] -= MX(sum, y, z, p, e, k);
			}
			z = v[n];
			y = v[0] -= MX(sum, y, z, p, e, k);
			sum -= delta;
		}
		return v;
	}

	private static int MX(int sum, int y, int z, int p, int e, int[] k) {
		return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
				^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
	}

	/**
	 * Convert byte array to int array
	 * 
	 * @param data
	 *            byte array
	 * @param incLen
	 *            save array len as last element
	 * @return int array
	 */

	private static int[] bytesToInts(byte[] data, boolean incLen) {
		int[] re;
		int len = data.length;
		if ((len & 3) == 0) {
			re = new int[(len >>> 2)];
		} else {
			re = new int[(len >>> 2) + 1];
		}
		if (incLen) {
			re = new int[re.length + 1];
			re[re.length - 1] = data.length;
		}
		for (int i = 0; i < len; ++i) {
			// Little-endian packing: byte i lands in int i/4 at bit offset 8*(i%4).
			re[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
		}
		return re;
	}

	/**
	 * Convert int array to byte array
	 * 
	 * @param data
	 *            int array
	 * @param incLen
	 *            save array len as last element
	 * @return byte array
	 */
	private static byte[] intsToBytes(int[] data, boolean incLen) {
		int m, n;
		n = data.length << 2;
		if (incLen) {
			m = (int) data[data.length - 1];
			// A stored length larger than the byte capacity means the data is not valid for this
			// format, so null is returned.
			if (m > n) {
				return null;
			}
		} else {
			m = n;
		}
		byte[] re = new byte[m];
		for (int i = 0; i < m; ++i) {
			re[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
		}
		return re;
	}

}
