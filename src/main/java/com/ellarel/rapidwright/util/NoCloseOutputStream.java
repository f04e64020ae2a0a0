package com.ellarel.rapidwright.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Passes bytes on to another stream; close() only flushes, leaving the other stream open. */
public class NoCloseOutputStream extends FilterOutputStream {

	public NoCloseOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Passes the whole range in one call instead of one byte at a time.
		out.write(b, off, len);
	}

	@Override
	public void close() throws IOException {
		// Flushes only, so the wrapped stream stays open for further writes.
		out.flush();
	}
}
