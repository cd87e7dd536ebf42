/*
 * Turns text into a QR module matrix in a fixed order. encode picks the version and builds the
 * data bit stream, and drawFunctionPatterns marks the fixed patterns in isFunction. Reed-Solomon
 * error correction is then added with the blocks interleaved, the codewords are placed in zigzag
 * order, and all eight masks are tried. modules and isFunction are shared by every drawing step,
 * and isFunction keeps codewords and masks off the fixed patterns, so those patterns must be drawn
 * before drawCodewords and applyMask. Masks work by inversion, so applying one twice restores the
 * matrix.
 */
package com.zenvorio.carlife.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A small QR Code Model 2 encoder (ISO/IEC 18004) for Utils.CreateTwoDCode: UTF-8 text in byte
 * mode, error correction level M, the smallest version (1 to 40) that holds the text, and the
 * mask with the lowest penalty.
 */
final class QrCode {

	/**
	 * Both tables are indexed by version 1 to 40 for level M; index 0 is never used.
	 */
	private static final int[] ECC_CODEWORDS_PER_BLOCK_M = { -1, 10, 16, 26, 18, 24, 16, 18, 22,
			22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28,
			28, 28, 28, 28, 28, 28, 28, 28, 28, 28 };
	private static final int[] NUM_ERROR_CORRECTION_BLOCKS_M = { -1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5,
			5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35,
			37, 38, 40, 43, 45, 47, 49 };
	/** Format bits of level M. */
	private static final int ECC_FORMAT_BITS_M = 0;

	private final int version;
	private final int size;
	private final boolean[][] modules;
	private final boolean[][] isFunction;

	private QrCode(int version) {
		this.version = version;
		// Each version adds four modules per side: version 1 is 21 by 21 and version 40 is 177 by
		// 177.
		this.size = version * 4 + 17;
		this.modules = new boolean[size][size];
		this.isFunction = new boolean[size][size];
	}

	/** The dark (true) and light modules of the QR code of text, [row][column]. */
	static boolean[][] encode(String text) {
		byte[] data;
		try {
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = text.getBytes();
		}
		int version = 1;
		for (;; version++) {
			if (version > 40) {
				throw new IllegalArgumentException("Text too long for a QR code");
			}
			// Byte mode needs 4 mode bits, a count of 8 bits up to version 9 and 16 bits after,
			// then 8 bits per byte. The loop stops at the first version that fits: 10 bytes need
			// 4+8+80 = 92 bits, and version 1 holds 16 data codewords (128 bits).
			int countBits = version <= 9 ? 8 : 16;
			int neededBits = 4 + countBits + data.length * 8;
			if (neededBits <= getNumDataCodewords(version) * 8) {
				break;
			}
		}
		int countBits = version <= 9 ? 8 : 16;
		int capacityBits = getNumDataCodewords(version) * 8;

		BitBuffer bb = new BitBuffer();
		// 0x4 is the byte-mode indicator.
		bb.append(0x4, 4);
		bb.append(data.length, countBits);
		for (byte b : data) {
			bb.append(b & 0xFF, 8);
		}
		// The terminator is up to four zero bits, fewer when capacity is nearly full. Zero bits
		// then fill out the last byte.
		bb.append(0, Math.min(4, capacityBits - bb.length));
		bb.append(0, (8 - bb.length % 8) % 8);
		// Pad bytes alternate between 0xEC and 0x11 until capacity is reached; XOR with 0xEC^0x11
		// swaps one value for the other.
		for (int pad = 0xEC; bb.length < capacityBits; pad ^= 0xEC ^ 0x11) {
			bb.append(pad, 8);
		}
		byte[] dataCodewords = bb.toBytes();

		QrCode qr = new QrCode(version);
		qr.drawFunctionPatterns();
		byte[] allCodewords = qr.addEccAndInterleave(dataCodewords);
		qr.drawCodewords(allCodewords);

		int bestMask = 0;
		long minPenalty = Long.MAX_VALUE;
		// Each mask is applied, scored with its own format bits in place, then applied again to
		// undo it, because inverting twice restores the modules.
		for (int mask = 0; mask < 8; mask++) {
			qr.applyMask(mask);
			qr.drawFormatBits(mask);
			long penalty = qr.getPenaltyScore();
			if (penalty < minPenalty) {
				bestMask = mask;
				minPenalty = penalty;
			}
			qr.applyMask(mask);
		}
		// The format bits are redrawn for the chosen mask, since the loop left those of mask 7.
		qr.applyMask(bestMask);
		qr.drawFormatBits(bestMask);
		return qr.modules;
	}

	private void drawFunctionPatterns() {
		for (int i = 0; i < size; i++) {
			// Timing patterns run along row 6 and column 6, dark on even positions. The finders
			// drawn next overwrite their ends.
			setFunctionModule(6, i, i % 2 == 0);
			setFunctionModule(i, 6, i % 2 == 0);
		}
		// Finder centres sit 3 modules in from three corners. Their 9x9 area includes the light
		// separator and is clipped at the symbol edge.
		drawFinderPattern(3, 3);
		drawFinderPattern(size - 4, 3);
		drawFinderPattern(3, size - 4);

		int[] alignPatPos = getAlignmentPatternPositions();
		int numAlign = alignPatPos.length;
		for (int i = 0; i < numAlign; i++) {
			for (int j = 0; j < numAlign; j++) {
				// Alignment patterns go at every pair of positions except the three corners the
				// finders occupy.
				if (!(i == 0 && j == 0 || i == 0 && j == numAlign - 1 || i == numAlign - 1 && j == 0)) {
					drawAlignmentPattern(alignPatPos[i], alignPatPos[j]);
				}
			}
		}
		// Format bits are drawn with mask 0 here so their modules are reserved in isFunction
		// before codewords are placed. encode redraws them for each mask.
		drawFormatBits(0);
		drawVersion();
	}

	private void drawFormatBits(int mask) {
		// The 5 bits of level and mask get a 10-bit BCH remainder by polynomial division. The 15
		// bits are then XORed with the standard's fixed mask.
		int data = ECC_FORMAT_BITS_M << 3 | mask;
		int rem = data;
		for (int i = 0; i < 10; i++) {
			rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
		}
		int bits = (data << 10 | rem) ^ 0x5412;

		// The first copy runs around the top-left finder and skips the timing modules at row and
		// column 6. The second copy is split between the bottom-left and top-right finders, and
		// module (8, size - 8) is always dark.
		for (int i = 0; i <= 5; i++) {
			setFunctionModule(8, i, getBit(bits, i));
		}
		setFunctionModule(8, 7, getBit(bits, 6));
		setFunctionModule(8, 8, getBit(bits, 7));
		setFunctionModule(7, 8, getBit(bits, 8));
		for (int i = 9; i < 15; i++) {
			setFunctionModule(14 - i, 8, getBit(bits, i));
		}

		for (int i = 0; i < 8; i++) {
			setFunctionModule(size - 1 - i, 8, getBit(bits, i));
		}
		for (int i = 8; i < 15; i++) {
			setFunctionModule(8, size - 15 + i, getBit(bits, i));
		}
		setFunctionModule(8, size - 8, true);
	}

	private void drawVersion() {
		// Version information exists only from version 7. It is 6 version bits plus a 12-bit BCH
		// remainder, drawn as two 3-by-6 blocks beside the top-right and bottom-left finders.
		if (version < 7) {
			return;
		}
		int rem = version;
		for (int i = 0; i < 12; i++) {
			rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
		}
		int bits = version << 12 | rem;
		for (int i = 0; i < 18; i++) {
			boolean bit = getBit(bits, i);
			int a = size - 11 + i % 3;
			int b = i / 3;
			setFunctionModule(a, b, bit);
			setFunctionModule(b, a, bit);
		}
	}

	private void drawFinderPattern(int x, int y) {
		for (int dy = -4; dy <= 4; dy++) {
			for (int dx = -4; dx <= 4; dx++) {
				// Uses Chebyshev distance from the centre: the rings at distance 2 (inner light
				// square) and 4 (separator) are light, and everything else is dark.
				int dist = Math.max(Math.abs(dx), Math.abs(dy));
				int xx = x + dx;
				int yy = y + dy;
				if (0 <= xx && xx < size && 0 <= yy && yy < size) {
					setFunctionModule(xx, yy, dist != 2 && dist != 4);
				}
			}
		}
	}

	private void drawAlignmentPattern(int x, int y) {
		for (int dy = -2; dy <= 2; dy++) {
			for (int dx = -2; dx <= 2; dx++) {
				// Builds a 5x5 pattern with a dark centre and border and a light ring at distance
				// 1.
				setFunctionModule(x + dx, y + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
			}
		}
	}

	private void setFunctionModule(int x, int y, boolean isDark) {
		modules[y][x] = isDark;
		isFunction[y][x] = true;
	}

	/**
	 * Splits the data into blocks, appends each block's error-correction codewords, and reads the
	 * blocks column by column. When raw codewords don't divide evenly, the first numShortBlocks
	 * blocks carry one data byte fewer. Version 8 has 242 raw codewords in 4 blocks, and 242 % 4 =
	 * 2, so two blocks hold 38 data bytes and two hold 39, each followed by 22 error-correction
	 * bytes. Every block array is shortBlockLen + 1 long so the columns line up.
	 */
	private byte[] addEccAndInterleave(byte[] data) {
		int numBlocks = NUM_ERROR_CORRECTION_BLOCKS_M[version];
		int blockEccLen = ECC_CODEWORDS_PER_BLOCK_M[version];
		int rawCodewords = getNumRawDataModules(version) / 8;
		int numShortBlocks = numBlocks - rawCodewords % numBlocks;
		int shortBlockLen = rawCodewords / numBlocks;

		byte[][] blocks = new byte[numBlocks][];
		// One generator polynomial serves all blocks, since they share blockEccLen.
		byte[] rsDiv = reedSolomonComputeDivisor(blockEccLen);
		for (int i = 0, k = 0; i < numBlocks; i++) {
			int datLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
			byte[] dat = new byte[datLen];
			System.arraycopy(data, k, dat, 0, datLen);
			k += datLen;
			byte[] block = new byte[shortBlockLen + 1];
			System.arraycopy(dat, 0, block, 0, datLen);
			byte[] ecc = reedSolomonComputeRemainder(dat, rsDiv);
			System.arraycopy(ecc, 0, block, block.length - blockEccLen, ecc.length);
			blocks[i] = block;
		}

		byte[] result = new byte[rawCodewords];
		for (int i = 0, k = 0; i < blocks[0].length; i++) {
			for (int j = 0; j < blocks.length; j++) {
				// Index shortBlockLen - blockEccLen is the extra data slot that only long blocks
				// fill. Short blocks skip it, so no empty byte is emitted and exactly rawCodewords
				// bytes result.
				if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
					result[k] = blocks[j][i];
					k++;
				}
			}
		}
		return result;
	}

	private void drawCodewords(byte[] data) {
		int i = 0;
		// Columns are filled in pairs from the right edge, moving up and down alternately. Column
		// 6 holds the vertical timing pattern, so the pair that would include it shifts one column
		// left.
		for (int right = size - 1; right >= 1; right -= 2) {
			if (right == 6) {
				right = 5;
			}
			for (int vert = 0; vert < size; vert++) {
				for (int j = 0; j < 2; j++) {
					int x = right - j;
					boolean upward = ((right + 1) & 2) == 0;
					int y = upward ? size - 1 - vert : vert;
					// Bits go most significant first and skip function modules. Any modules left
					// after the last bit keep their initial light value.
					if (!isFunction[y][x] && i < data.length * 8) {
						modules[y][x] = getBit(data[i >>> 3], 7 - (i & 7));
						i++;
					}
				}
			}
		}
	}

	private void applyMask(int mask) {
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				boolean invert;
				// These are the eight standard mask conditions; where one holds, a non-function
				// module is inverted.
				switch (mask) {
				case 0:
					invert = (x + y) % 2 == 0;
					break;
				case 1:
					invert = y % 2 == 0;
					break;
				case 2:
					invert = x % 3 == 0;
					break;
				case 3:
					invert = (x + y) % 3 == 0;
					break;
				case 4:
					invert = (x / 3 + y / 2) % 2 == 0;
					break;
				case 5:
					invert = x * y % 2 + x * y % 3 == 0;
					break;
				case 6:
					invert = (x * y % 2 + x * y % 3) % 2 == 0;
					break;
				default:
					invert = ((x + y) % 2 + x * y % 3) % 2 == 0;
					break;
				}
				if (invert && !isFunction[y][x]) {
					modules[y][x] = !modules[y][x];
				}
			}
		}
	}

	/** Penalty rules 1 (runs of five or more), 2 (2x2 boxes) and 4 (dark/light balance). */
	private long getPenaltyScore() {
		// Rule 1: a run of five equal modules in a row or column scores 3, and each further module
		// scores 1 more. Swapping the indices lets one loop scan rows and columns together.
		long result = 0;
		for (int y = 0; y < size; y++) {
			int runX = 1;
			int runY = 1;
			for (int x = 1; x < size; x++) {
				if (modules[y][x] == modules[y][x - 1]) {
					runX++;
					if (runX == 5) {
						result += 3;
					} else if (runX > 5) {
						result++;
					}
				} else {
					runX = 1;
				}
				if (modules[x][y] == modules[x - 1][y]) {
					runY++;
					if (runY == 5) {
						result += 3;
					} else if (runY > 5) {
						result++;
					}
				} else {
					runY = 1;
				}
			}
		}
		// Rule 2: every 2x2 block of one colour scores 3, and overlapping blocks each count.
		for (int y = 0; y < size - 1; y++) {
			for (int x = 0; x < size - 1; x++) {
				boolean color = modules[y][x];
				if (color == modules[y][x + 1] && color == modules[y + 1][x]
						&& color == modules[y + 1][x + 1]) {
					result += 3;
				}
			}
		}
		int dark = 0;
		for (boolean[] row : modules) {
			for (boolean color : row) {
				if (color) {
					dark++;
				}
			}
		}
		int total = size * size;
		// Rule 4 adds 10 points per full 5% that the dark share strays from 50%. With 441 modules
		// and 265 dark: |5300 - 4410| = 890, (890 + 440) / 441 - 1 = 2, so 20 points.
		int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
		result += Math.max(0, k) * 10;
		return result;
	}

	private int[] getAlignmentPatternPositions() {
		if (version == 1) {
			return new int[0];
		}
		// Positions run from 6 to size - 7 with an even step, placed back from the far end, so any
		// uneven gap falls first. For version 7: size 45, 3 positions, step (56 + 9 + 5) / 8 * 2 =
		// 16, giving 6, 22 and 38.
		int numAlign = version / 7 + 2;
		int step = (version * 8 + numAlign * 3 + 5) / (numAlign * 4 - 4) * 2;
		int[] result = new int[numAlign];
		result[0] = 6;
		for (int i = result.length - 1, pos = size - 7; i >= 1; i--, pos -= step) {
			result[i] = pos;
		}
		return result;
	}

	/**
	 * Counts the modules left for data: all modules minus finders, timing, format, alignment and,
	 * from version 7, the 36 version modules. Version 1 gives 208, which is 26 codewords.
	 */
	private static int getNumRawDataModules(int ver) {
		int result = (16 * ver + 128) * ver + 64;
		if (ver >= 2) {
			int numAlign = ver / 7 + 2;
			result -= (25 * numAlign - 10) * numAlign - 55;
			if (ver >= 7) {
				result -= 36;
			}
		}
		return result;
	}

	/**
	 * Data capacity is the raw codewords minus all error-correction codewords; the division by 8
	 * drops the leftover remainder bits.
	 */
	private static int getNumDataCodewords(int ver) {
		return getNumRawDataModules(ver) / 8 - ECC_CODEWORDS_PER_BLOCK_M[ver]
				* NUM_ERROR_CORRECTION_BLOCKS_M[ver];
	}

	/**
	 * Builds the generator polynomial, the product of (x - 2^i) for i below degree in GF(256).
	 * Coefficients are stored highest power first, without the leading 1.
	 */
	private static byte[] reedSolomonComputeDivisor(int degree) {
		byte[] result = new byte[degree];
		result[degree - 1] = 1;
		int root = 1;
		for (int i = 0; i < degree; i++) {
			for (int j = 0; j < result.length; j++) {
				result[j] = (byte) reedSolomonMultiply(result[j] & 0xFF, root);
				if (j + 1 < result.length) {
					result[j] ^= result[j + 1];
				}
			}
			root = reedSolomonMultiply(root, 0x02);
		}
		return result;
	}

	/**
	 * Runs polynomial long division of the data by the divisor. The remainder left after the last
	 * byte is the block's error-correction codewords.
	 */
	private static byte[] reedSolomonComputeRemainder(byte[] data, byte[] divisor) {
		byte[] result = new byte[divisor.length];
		for (byte b : data) {
			int factor = (b ^ result[0]) & 0xFF;
			System.arraycopy(result, 1, result, 0, result.length - 1);
			result[result.length - 1] = 0;
			for (int i = 0; i < result.length; i++) {
				result[i] ^= (byte) reedSolomonMultiply(divisor[i] & 0xFF, factor);
			}
		}
		return result;
	}

	/**
	 * Multiplies in GF(2^8) by shift-and-add over y's bits from the top, reducing by the QR field
	 * polynomial whenever bit 8 is set.
	 */
	private static int reedSolomonMultiply(int x, int y) {
		int z = 0;
		for (int i = 7; i >= 0; i--) {
			z = (z << 1) ^ ((z >>> 7) * 0x11D);
			z ^= ((y >>> i) & 1) * x;
		}
		return z;
	}

	private static boolean getBit(int x, int i) {
		return ((x >>> i) & 1) != 0;
	}

	/** Bits appended most significant first. */
	private static final class BitBuffer {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private int current;
		int length;

		/**
		 * A byte reaches the stream only when eight bits are complete, so toBytes leaves out a
		 * partial last byte; encode pads to a byte boundary first for that reason.
		 */
		void append(int val, int len) {
			for (int i = len - 1; i >= 0; i--) {
				current = (current << 1) | ((val >>> i) & 1);
				length++;
				if (length % 8 == 0) {
					out.write(current);
					current = 0;
				}
			}
		}

		byte[] toBytes() {
			return out.toByteArray();
		}
	}
}
