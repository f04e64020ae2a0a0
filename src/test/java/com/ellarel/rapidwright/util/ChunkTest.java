/*
 * Checks that chunks made by ChunkOutputStream.deflate are raw deflate pieces that can be joined
 * in order or appended into another chunk stream. The result must inflate to the concatenated
 * input and carry its CRC-32, raw size and compressed size. assertChunk inflates through
 * CountingIn, which counts the compressed bytes read. Three texts of very different sizes, plus
 * empty chunks, cover the boundary cases.
 */
package com.ellarel.rapidwright.util;

import org.junit.jupiter.api.Test;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import static org.junit.jupiter.api.Assertions.*;

/** Deflate chunks joined (a.a) or appended (b.a) give the same bytes as one stream. */
class ChunkTest {

	private static byte[] text(String prefix, int lines) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines; i++) sb.append(prefix).append(i * 7919 % 1000).append('\n');
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Inflates the chunk as a complete raw deflate stream and checks its CRC and sizes. */
	private static void assertChunk(byte[] expected, DeflatedChunk chunk) throws Exception {
		// compressedSize is read before inflating, then compared with the byte count CountingIn
		// saw.
		long compressed = chunk.compressedSize;
		// Inflater(true) reads raw deflate with no zlib header or trailer, so the chunk alone must
		// form a complete stream with a final block.
		byte[] raw = new InflaterInputStream(new CountingIn(chunk), new Inflater(true)).readAllBytes();
		assertArrayEquals(expected, raw);
		CRC32 crc = new CRC32();
		crc.update(expected);
		assertEquals(crc.getValue(), chunk.crc);
		assertEquals(expected.length, chunk.rawSize);
		assertEquals(compressed, CountingIn.last);
	}

	@Test
	void joinedAndAppendedChunksMatchOneStream() throws Exception {
		byte[] x = text("net_", 20000), y = text("pip ", 3), z = text("site", 5000);
		byte[] all = new byte[x.length + y.length + z.length];
		System.arraycopy(x, 0, all, 0, x.length);
		System.arraycopy(y, 0, all, x.length, y.length);
		System.arraycopy(z, 0, all, x.length + y.length, z.length);

		// reduce joins left to right, so the result must hold x, then the empty chunk, then y,
		// then z.
		DeflatedChunk joined = Stream.of(ChunkOutputStream.deflate(o -> o.write(x)), ChunkOutputStream.deflate(o -> { }), ChunkOutputStream.deflate(o -> o.write(y)), ChunkOutputStream.deflate(o -> o.write(z)))
				.reduce(DeflatedChunk::join).get();
		assertChunk(all, joined);

		// Parallel-style writer: direct bytes, an appended chunk, then direct bytes again
		DeflatedChunk appended = ChunkOutputStream.deflate(o -> {
			o.write(x);
			((ChunkOutputStream) o).append(ChunkOutputStream.deflate(p -> p.write(y)));
			o.write(z);
			o.close();
		});
		assertChunk(all, appended);
		// An empty chunk must still inflate, to zero bytes, with CRC 0 and raw size 0.
		assertChunk(new byte[0], ChunkOutputStream.deflate(o -> { }));
	}

	/** Counts the compressed bytes the inflater consumes. */
	private static final class CountingIn extends FilterInputStream {
		/**
		 * Static, and reset by each constructor, so it holds the count for the most recently made
		 * wrapper.
		 */
		static long last;

		CountingIn(InputStream in) {
			super(in);
			last = 0;
		}

		@Override
		public int read(byte[] buf, int off, int len) throws IOException {
			int n = super.read(buf, off, len);
			if (n > 0) last += n;
			return n;
		}

		@Override
		public int read() throws IOException {
			int c = super.read();
			if (c >= 0) last++;
			return c;
		}
	}
}
