/*
 * Builds and parses 48-byte NTP packets. The no-argument constructor makes a request stamped with
 * the current time, and toByteArray packs the public fields into wire order. The byte-array
 * constructor unpacks a reply into the same fields. decodeTimestamp and encodeTimestamp convert
 * between doubles and 32.32 fixed-point timestamps, and timestampToString renders one as a date.
 * Utils.getNtpTime sends a request and reads the reply through these methods.
 */
package com.zenvorio.carlife.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An NTP (RFC 2030) message of 48 bytes. Timestamps are seconds since 1900-01-01 as doubles.
 * new NtpMessage() is a client request stamped with the current time; new NtpMessage(bytes)
 * reads a server reply.
 */
public class NtpMessage {
	/** Seconds between 1900-01-01 and 1970-01-01. */
	private static final double SECONDS_1900_TO_1970 = 2208988800.0;

	public byte leapIndicator = 0;
	public byte version = 3;
	public byte mode = 0;
	public short stratum = 0;
	public byte pollInterval = 0;
	public byte precision = 0;
	public double rootDelay = 0;
	public double rootDispersion = 0;
	public byte[] referenceIdentifier = { 0, 0, 0, 0 };
	public double referenceTimestamp = 0;
	public double originateTimestamp = 0;
	public double receiveTimestamp = 0;
	public double transmitTimestamp = 0;

	/** A client request (mode 3) whose transmit timestamp is now. */
	public NtpMessage() {
		this.mode = 3;
		// currentTimeMillis counts from 1970 but NTP counts from 1900, so the offset in seconds is
		// added.
		this.transmitTimestamp = System.currentTimeMillis() / 1000.0 + SECONDS_1900_TO_1970;
	}

	/** Reads the fields of a received message. */
	public NtpMessage(byte[] array) {
		// Byte 0 packs the leap indicator (2 bits), version (3 bits) and mode (3 bits), high to
		// low. The array must hold at least 48 bytes, or indexing throws.
		leapIndicator = (byte) ((array[0] >> 6) & 0x3);
		version = (byte) ((array[0] >> 3) & 0x7);
		mode = (byte) (array[0] & 0x7);
		// Stratum is read unsigned, so values above 127 stay positive.
		stratum = unsignedByteToShort(array[1]);
		pollInterval = array[2];
		precision = array[3];

		// Root delay is signed 16.16 fixed point. Byte 4 stays signed so a negative delay decodes
		// as negative, and the other bytes add unsigned parts down to 1/65536.
		rootDelay = (array[4] * 256.0) + unsignedByteToShort(array[5])
				+ (unsignedByteToShort(array[6]) / 256.0)
				+ (unsignedByteToShort(array[7]) / 65536.0);
		// Root dispersion uses the same layout with all four bytes unsigned.
		rootDispersion = (unsignedByteToShort(array[8]) * 256.0)
				+ unsignedByteToShort(array[9])
				+ (unsignedByteToShort(array[10]) / 256.0)
				+ (unsignedByteToShort(array[11]) / 65536.0);

		referenceIdentifier[0] = array[12];
		referenceIdentifier[1] = array[13];
		referenceIdentifier[2] = array[14];
		referenceIdentifier[3] = array[15];

		referenceTimestamp = decodeTimestamp(array, 16);
		originateTimestamp = decodeTimestamp(array, 24);
		receiveTimestamp = decodeTimestamp(array, 32);
		transmitTimestamp = decodeTimestamp(array, 40);
	}

	public byte[] toByteArray() {
		byte[] p = new byte[48];
		// With the request defaults (leap 0, version 3, mode 3) the packed byte is 27, hex 1B.
		p[0] = (byte) (leapIndicator << 6 | version << 3 | mode);
		p[1] = (byte) stratum;
		p[2] = pollInterval;
		p[3] = precision;

		// Converts to 16.16 fixed point: a root delay of 0.5 s becomes 32768, written big-endian
		// into bytes 4 to 7.
		int l = (int) (rootDelay * 65536.0);
		p[4] = (byte) ((l >> 24) & 0xFF);
		p[5] = (byte) ((l >> 16) & 0xFF);
		p[6] = (byte) ((l >> 8) & 0xFF);
		p[7] = (byte) (l & 0xFF);

		long ul = (long) (rootDispersion * 65536.0);
		p[8] = (byte) ((ul >> 24) & 0xFF);
		p[9] = (byte) ((ul >> 16) & 0xFF);
		p[10] = (byte) ((ul >> 8) & 0xFF);
		p[11] = (byte) (ul & 0xFF);

		p[12] = referenceIdentifier[0];
		p[13] = referenceIdentifier[1];
		p[14] = referenceIdentifier[2];
		p[15] = referenceIdentifier[3];

		encodeTimestamp(p, 16, referenceTimestamp);
		encodeTimestamp(p, 24, originateTimestamp);
		encodeTimestamp(p, 32, receiveTimestamp);
		encodeTimestamp(p, 40, transmitTimestamp);
		return p;
	}

	@Override
	public String toString() {
		// precision is a signed power of two in seconds, so a precision of -20 shows as about
		// 9.5E-7.
		String precisionStr = new DecimalFormat("0.#E0").format(Math.pow(2, precision));
		return "Leap indicator: " + leapIndicator + "\n" + "Version: " + version + "\n"
				+ "Mode: " + mode + "\n" + "Stratum: " + stratum + "\n" + "Poll: "
				+ pollInterval + "\n" + "Precision: " + precision + " (" + precisionStr
				+ " seconds)\n" + "Root delay: "
				+ new DecimalFormat("0.00").format(rootDelay * 1000) + " ms\n"
				+ "Root dispersion: "
				+ new DecimalFormat("0.00").format(rootDispersion * 1000) + " ms\n"
				+ "Reference timestamp: " + timestampToString(referenceTimestamp) + "\n"
				+ "Originate timestamp: " + timestampToString(originateTimestamp) + "\n"
				+ "Receive timestamp:   " + timestampToString(receiveTimestamp) + "\n"
				+ "Transmit timestamp:  " + timestampToString(transmitTimestamp);
	}

	public static short unsignedByteToShort(byte b) {
		return (short) (b & 0xFF);
	}

	/** Reads the 64-bit fixed-point timestamp at pointer. */
	public static double decodeTimestamp(byte[] array, int pointer) {
		double r = 0.0;
		for (int i = 0; i < 8; i++) {
			// Byte i has weight 2 to the power (3 - i) * 8. Bytes 0 to 3 carry whole seconds (2^24
			// down to 1), and bytes 4 to 7 carry the fraction (1/256 down to 2^-32).
			r += unsignedByteToShort(array[pointer + i]) * Math.pow(2, (3 - i) * 8);
		}
		return r;
	}

	/** Writes timestamp as 64-bit fixed point at pointer; the lowest byte gets random bits. */
	public static void encodeTimestamp(byte[] array, int pointer, double timestamp) {
		for (int i = 0; i < 8; i++) {
			double base = Math.pow(2, (3 - i) * 8);
			// Each byte takes the whole number of base units left, and that amount is subtracted
			// before the next, smaller base. The narrowing cast keeps the low eight bits, so
			// values 128 to 255 still fit.
			array[pointer + i] = (byte) (timestamp / base);
			timestamp = timestamp - (double) (unsignedByteToShort(array[pointer + i]) * base);
		}
		// Only the 2^-32 s byte is replaced, so the timestamp moves by less than 60 nanoseconds.
		array[7 + pointer] = (byte) (Math.random() * 255.0);
	}

	public static String timestampToString(double timestamp) {
		// A zero timestamp prints as "0" rather than as a date in 1900.
		if (timestamp == 0) {
			return "0";
		}
		double utc = timestamp - SECONDS_1900_TO_1970;
		long ms = (long) (utc * 1000.0);
		// Formats the date in the device's default time zone and locale. The fractional second
		// comes from the raw timestamp and is appended with six digits.
		String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(new Date(ms));
		double fraction = timestamp - ((long) timestamp);
		String fractionSting = new DecimalFormat(".000000").format(fraction);
		return date + fractionSting;
	}
}
