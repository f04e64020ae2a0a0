package com.ellarel.rapidwright.util;

import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

/** File and stream helpers. */
public class FileTools {

	/** Bytes inspected by the binary checks. */
	private static final int BINARY_CHECK_LENGTH = 8192;

	public static boolean deleteFile(String name) {
		// Returns false instead of throwing when the file can't be deleted.
		return new File(name).delete();
	}

	/** Kryo input over the stream as is (no inflater). */
	public static Input getKryoInputStreamWithoutInflater(InputStream in) {
		return new Input(in);
	}

	/** Kryo output over the stream as is (no deflater). */
	public static Output getKryoOutputStreamWithoutDeflater(OutputStream out) {
		return new Output(out);
	}

	/** Reads all lines (UTF-8) of the stream. */
	public static ArrayList<String> getLinesFromInputStream(InputStream in) {
		ArrayList<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) lines.add(line);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return lines;
	}

	/** "pid@host" of this JVM, e.g. "1234@build01". */
	public static String getUniqueProcessAndHostID() {
		return ManagementFactory.getRuntimeMXBean().getName();
	}

	/**
	 * True when the first bytes hold a control byte other than tab, CR, LF or FF, as in gzip
	 * (1F 8B ...) or encrypted data. The stream is reset to where it was.
	 */
	public static boolean isDataBinary(InputStream in) {
		try {
			// The stream must support mark/reset; isFileBinary wraps its stream in a
			// BufferedInputStream for this.
			in.mark(BINARY_CHECK_LENGTH);
			byte[] buf = new byte[BINARY_CHECK_LENGTH];
			// Reads up to 8192 bytes, fewer at end of stream. An empty stream counts as text.
			int n = in.readNBytes(buf, 0, buf.length);
			in.reset();
			for (int i = 0; i < n; i++) {
				int c = buf[i] & 0xFF;
				// Bytes 0x80 and up are not counted, so UTF-8 text passes as text.
				if (c < 0x20 && c != '\t' && c != '\n' && c != '\r' && c != '\f') return true;
			}
			return false;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static boolean isFileBinary(Path path) {
		// BufferedInputStream supplies the mark/reset that isDataBinary needs.
		try (InputStream in = new BufferedInputStream(Files.newInputStream(path))) {
			return isDataBinary(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static boolean renameFile(String oldName, String newName) {
		// Returns false instead of throwing when the rename fails.
		return new File(oldName).renameTo(new File(newName));
	}

	/** Replaces the file name's text from its last '.' with newExt: a/b.dcp and ".edf" give a/b.edf. */
	public static Path replaceExtension(Path path, String newExt) {
		String name = path.getFileName().toString();
		int dot = name.lastIndexOf('.');
		// A name without '.' keeps its whole text: "Makefile" and ".edf" give "Makefile.edf".
		// ".bashrc" loses its whole name.
		return path.resolveSibling((dot < 0 ? name : name.substring(0, dot)) + newExt);
	}
}
