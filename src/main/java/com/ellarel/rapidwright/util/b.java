package com.ellarel.rapidwright.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Chunk-collecting output stream: bytes written are raw-deflated, finished chunks can be appended
 * in between, and the whole is returned as one util.a chunk by the static a(writer).
 */
public class b extends OutputStream {

	/** Writes into the stream it is given. */
	public interface W {
		void write(OutputStream out) throws IOException;
	}

	private final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private final CRC32 crc = new CRC32();
	private final byte[] buf = new byte[65536];
	private final List<byte[]> segments = new ArrayList<>();
	private long pendingRaw, totalCrc, totalRaw;

	private b() {
	}

	/** Runs the writer on a new stream and returns everything it wrote as a deflated chunk. */
	public static a a(W writer) {
		b out = new b();
		try {
			writer.write(out);
			out.flushSegment();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			out.deflater.end();
		}
		return new a(out.segments, out.totalCrc, out.totalRaw);
	}

	/** Appends a finished chunk after the bytes written so far. */
	public void a(a chunk) throws IOException {
		flushSegment();
		segments.addAll(chunk.segments());
		totalCrc = a.crc32Combine(totalCrc, chunk.a, chunk.c);
		totalRaw += chunk.c;
	}

	@Override
	public void write(int v) {
		write(new byte[]{(byte) v}, 0, 1);
	}

	@Override
	public void write(byte[] data, int off, int len) {
		if (len == 0) return;
		crc.update(data, off, len);
		pendingRaw += len;
		deflater.setInput(data, off, len);
		while (!deflater.needsInput()) pending.write(buf, 0, deflater.deflate(buf));
	}

	/** Ends the current run of written bytes with a sync flush and starts a fresh deflate state. */
	private void flushSegment() {
		if (pendingRaw == 0) return;
		int n;
		do {
			n = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
			pending.write(buf, 0, n);
		} while (n == buf.length);
		segments.add(pending.toByteArray());
		pending.reset();
		deflater.reset();
		totalCrc = a.crc32Combine(totalCrc, crc.getValue(), pendingRaw);
		totalRaw += pendingRaw;
		crc.reset();
		pendingRaw = 0;
	}
}
