package com.ellarel.rapidwright.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A finished deflated chunk: raw deflate blocks ending in a sync flush. Read as a stream it yields
 * the blocks followed by an empty final block, i.e. one complete raw deflate stream.
 */
public class DeflatedChunk extends InputStream {

	/** Empty final fixed-Huffman block that terminates the stream. */
	private static final byte[] END = {3, 0};

	/** CRC-32 of the raw data. */
	public final long crc;
	/** Compressed size of the complete stream as read (blocks plus end block). */
	public final long compressedSize;
	/** Raw (uncompressed) size. */
	public final long rawSize;

	private final List<byte[]> segments;
	private int seg;
	private int pos;

	DeflatedChunk(List<byte[]> segments, long crc, long rawSize) {
		this.segments = segments;
		this.crc = crc;
		this.rawSize = rawSize;
		// The size counts END, because reading the stream yields it after the segments.
		long n = END.length;
		for (byte[] s : segments) n += s.length;
		this.compressedSize = n;
	}

	/** Joins this chunk with the one that follows it, returning the combined chunk. */
	public DeflatedChunk join(DeflatedChunk next) {
		List<byte[]> all = new ArrayList<>(segments);
		all.addAll(next.segments);
		// The CRC of the concatenation needs the second part's raw length.
		return new DeflatedChunk(all, crc32Combine(crc, next.crc, next.rawSize), rawSize + next.rawSize);
	}

	List<byte[]> segments() {
		return segments;
	}

	private byte[] current() {
		// Skips exhausted segments, including empty ones. pos restarts at 0 for each segment.
		while (seg < segments.size() && pos >= segments.get(seg).length) {
			seg++;
			pos = 0;
		}
		if (seg < segments.size()) return segments.get(seg);
		// After the last segment, pos indexes into END. null means everything has been read.
		return pos < END.length ? END : null;
	}

	@Override
	public int read() {
		byte[] s = current();
		return s == null ? -1 : s[pos++] & 0xFF;
	}

	@Override
	public int read(byte[] buf, int off, int len) {
		if (len == 0) return 0;
		byte[] s = current();
		if (s == null) return -1;
		// One call returns at most the rest of the current segment.
		int n = Math.min(len, s.length - pos);
		System.arraycopy(s, pos, buf, off, n);
		pos += n;
		return n;
	}

	/** CRC-32 of two concatenated blocks from their CRCs and the second length (zlib GF(2) method). */
	static long crc32Combine(long crc1, long crc2, long len2) {
		// A second part of length 0 leaves crc1 as the CRC of the whole.
		if (len2 <= 0) return crc1;
		long[] even = new long[32], odd = new long[32];
		// odd is the operator for one zero bit: the reflected CRC-32 polynomial, then a shift down
		// by one.
		odd[0] = 0xedb88320L;
		long row = 1;
		for (int n = 1; n < 32; n++, row <<= 1) odd[n] = row;
		// even now shifts by 2 zero bits, then odd by 4.
		square(even, odd);
		square(odd, even);
		// Each pass squares the operator, doubling its span from 8 bits (one byte) up. It is
		// applied for every set bit of len2.
		do {
			square(even, odd);
			if ((len2 & 1) != 0) crc1 = times(even, crc1);
			len2 >>= 1;
			if (len2 == 0) break;
			square(odd, even);
			if ((len2 & 1) != 0) crc1 = times(odd, crc1);
			len2 >>= 1;
		} while (len2 != 0);
		// Once crc1 is advanced over len2 zero bytes, XOR with crc2 gives the combined CRC.
		return crc1 ^ crc2;
	}

	private static long times(long[] mat, long vec) {
		long sum = 0;
		// Matrix times vector over GF(2): XOR of the columns picked by the set bits of vec.
		for (int i = 0; vec != 0; i++, vec >>>= 1) if ((vec & 1) != 0) sum ^= mat[i];
		return sum;
	}

	private static void square(long[] sq, long[] mat) {
		for (int n = 0; n < 32; n++) sq[n] = times(mat, mat[n]);
	}
}
