package com.ellarel.rapidwright.ipi;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes constraint (XDC) lines.
 */
public class XDCParser {

	/** Writes each line followed by a newline; the stream is left open. */
	public static void writeXDC(List<String> lines, OutputStream out) {
		try {
			for (String line : lines) {
				out.write(line.getBytes(StandardCharsets.UTF_8));
				// Each line ends with LF only, including the last. An empty list writes nothing
				// but still flushes.
				out.write('\n');
			}
			out.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
