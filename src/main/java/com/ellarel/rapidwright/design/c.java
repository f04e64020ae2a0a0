package com.ellarel.rapidwright.design;

/**
 * Device info record: the header of the physical data (XDEF) of a checkpoint. Every getter
 * returns what its paired setter stored (pairing by type and letter).
 */
public class c {

	private String signature, banner, str3 = "", deviceName, packageName;
	private int archiveVersion, trackingLevel, classVersion, formatVersion, count, entryCount, trailingCount;
	private boolean routingWritten, routingFlag;
	private long cacheStart = -1, cacheEnd = -1, buildHash = -1;
	private int[] values1 = new int[0], values2 = new int[0], values3 = new int[0];
	private String[] names = new String[0];
	private Integer infoVersion = 4, infoMagic = -559035188;

	/** Archive signature. */
	public void a(String s) {
		signature = s;
	}

	public String a_5() {
		return signature;
	}

	/** Tool banner. */
	public void b(String s) {
		banner = s;
	}

	public String b_4() {
		return banner;
	}

	/** Unnamed (empty) string. */
	public void c(String s) {
		str3 = s;
	}

	public String c_4() {
		return str3;
	}

	/** Device name. */
	public void d(String s) {
		deviceName = s;
	}

	public String d_2() {
		return deviceName;
	}

	/** Package name. */
	public void e(String s) {
		packageName = s;
	}

	public String e_4() {
		return packageName;
	}

	/** Archive library version. */
	public void a(int v) {
		archiveVersion = v;
	}

	public int a_6() {
		return archiveVersion;
	}

	/** Archive tracking level. */
	public void b(int v) {
		trackingLevel = v;
	}

	public int b_3() {
		return trackingLevel;
	}

	/** Archive class version. */
	public void c(int v) {
		classVersion = v;
	}

	public int c() {
		return classVersion;
	}

	/** Physical data format version. */
	public void d(int v) {
		formatVersion = v;
	}

	public int d() {
		return formatVersion;
	}

	/** Tile-wire entry count (header copy). */
	public void e(int v) {
		count = v;
	}

	public int e() {
		return count;
	}

	/** Number of table entries. */
	public void f(int v) {
		entryCount = v;
	}

	public int f() {
		return entryCount;
	}

	/** Trailing header count. */
	public void g(int v) {
		trailingCount = v;
	}

	public int g() {
		return trailingCount;
	}

	/** Routing written flag. */
	public void a(boolean v) {
		routingWritten = v;
	}

	public boolean a_7() {
		return routingWritten;
	}

	/** Device routing flag. */
	public void b(boolean v) {
		routingFlag = v;
	}

	public boolean b_7() {
		return routingFlag;
	}

	/** Cache section start offset. */
	public void a(long v) {
		cacheStart = v;
	}

	public long a_4() {
		return cacheStart;
	}

	/** Cache section end offset. */
	public void b(long v) {
		cacheEnd = v;
	}

	public long b_2() {
		return cacheEnd;
	}

	/** Build hash. */
	public void c(long v) {
		buildHash = v;
	}

	public long c_6() {
		return buildHash;
	}

	/** Table column 1. */
	public void a(int[] v) {
		values1 = v;
	}

	public int[] a_8() {
		return values1;
	}

	/** Table column 2 (tile-wire offsets). */
	public void b(int[] v) {
		values2 = v;
	}

	public int[] b_6() {
		return values2;
	}

	/** Table column 3 (tile-segment offsets). */
	public void c(int[] v) {
		values3 = v;
	}

	public int[] c_5() {
		return values3;
	}

	/** Table entry names. */
	public void a(String[] v) {
		names = v;
	}

	public String[] a_9() {
		return names;
	}

	/** Design info version. */
	public void a(Integer v) {
		infoVersion = v;
	}

	public Integer a() {
		return infoVersion;
	}

	/** Design info magic. */
	public void b(Integer v) {
		infoMagic = v;
	}

	public Integer b() {
		return infoMagic;
	}
}
