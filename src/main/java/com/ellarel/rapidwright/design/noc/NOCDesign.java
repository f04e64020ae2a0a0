package com.ellarel.rapidwright.design.noc;

import com.ellarel.rapidwright.design.Design;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Network-on-chip data of a design: the NoC traffic specification (NTS) and, once routed, the
 * NoC compiler result (NCR), kept as read and written back unchanged.
 */
public class NOCDesign {

	/**
	 * Raw bytes, null until read.
	 */
	private byte[] nts;
	private byte[] ncr;

	/** The NoC data of the design; only the bytes read are kept. */
	public NOCDesign(Design design) {
	}

	/** Reads the NTS bytes. */
	public void readNTS(InputStream in) {
		nts = read(in);
	}

	/** Reads the NCR bytes. */
	public void readNCR(InputStream in) {
		ncr = read(in);
	}

	/** Writes the NTS bytes. */
	public void writeNTS(OutputStream out) {
		write(out, nts);
	}

	/** Writes the NCR bytes. */
	public void writeNCR(OutputStream out) {
		write(out, ncr);
	}

	/** True when an NCR (routing result) is held. */
	public boolean isRouted() {
		// True once readNCR has been called, even when zero bytes were read.
		return ncr != null;
	}

	private static byte[] read(InputStream in) {
		try {
			// Reads to the end of the stream; the stream is not closed here.
			return in.readAllBytes();
		} catch (IOException e) {
			// Wrapped as unchecked so the public read and write methods need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	private static void write(OutputStream out, byte[] data) {
		try {
			// With nothing read, no bytes are written but the stream is still flushed.
			if (data != null) out.write(data);
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
