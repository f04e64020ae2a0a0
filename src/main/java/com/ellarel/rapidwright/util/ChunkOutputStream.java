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
 * in between, and the whole is returned as one DeflatedChunk by deflate(writer).
 */
public class ChunkOutputStream extends OutputStream {

	/** Writes into the stream it is given. */
	public interface OutputWriter {
		void write(OutputStream out) throws IOException;
	}

	/**
	 * nowrap=true gives raw deflate without a zlib header or trailer, so segments can be placed
	 * one after another.
	 */
	private final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private final CRC32 crc = new CRC32();
	private final byte[] buf = new byte[65536];
	private final List<byte[]> segments = new ArrayList<>();
	private long pendingRaw, totalCrc, totalRaw;

	private ChunkOutputStream() {
	}

	/** Runs the writer on a new stream and returns everything it wrote as a deflated chunk. */
	public static DeflatedChunk deflate(OutputWriter writer) {
		ChunkOutputStream out = new ChunkOutputStream();
		try {
			writer.write(out);
			out.flushSegment();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			// The native deflater memory is released even when the writer throws.
			out.deflater.end();
		}
		return new DeflatedChunk(out.segments, out.totalCrc, out.totalRaw);
	}

	/** Appends a finished chunk after the bytes written so far. */
	public void append(DeflatedChunk chunk) throws IOException {
		// Pending written bytes become a segment first, so segment order and the CRC follow write
		// order.
		flushSegment();
		segments.addAll(chunk.segments());
		totalCrc = DeflatedChunk.crc32Combine(totalCrc, chunk.crc, chunk.rawSize);
		totalRaw += chunk.rawSize;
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
		// All input is compressed before returning, because the caller may reuse data afterwards.
		deflater.setInput(data, off, len);
		while (!deflater.needsInput()) pending.write(buf, 0, deflater.deflate(buf));
	}

	/** Ends the current run of written bytes with a sync flush and starts a fresh deflate state. */
	private void flushSegment() {
		// Nothing written since the last flush adds no segment, so a writer that writes nothing
		// yields zero segments.
		if (pendingRaw == 0) return;
		int n;
		do {
			// SYNC_FLUSH ends on a byte boundary. A completely filled buffer may mean more output,
			// so the loop repeats until a short read.
			n = deflater.deflate(buf, 0, buf.length, Deflater.SYNC_FLUSH);
			pending.write(buf, 0, n);
		} while (n == buf.length);
		segments.add(pending.toByteArray());
		pending.reset();
		// The reset keeps the next segment from referring back into this one, which appended
		// chunks may separate from it.
		deflater.reset();
		// Folds this run's CRC into the total, weighted by its length.
		totalCrc = DeflatedChunk.crc32Combine(totalCrc, crc.getValue(), pendingRaw);
		totalRaw += pendingRaw;
		crc.reset();
		pendingRaw = 0;
	}
}
