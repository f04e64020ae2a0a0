package com.ellarel.rapidwright.util;

import java.io.OutputStream;

/** Discards every byte written to it. */
public class NullOutputStream extends OutputStream {

	/**
	 * Nothing is kept, so any amount of output uses no memory.
	 */
	@Override
	public void write(int b) {
	}

	@Override
	public void write(byte[] b, int off, int len) {
	}
}
