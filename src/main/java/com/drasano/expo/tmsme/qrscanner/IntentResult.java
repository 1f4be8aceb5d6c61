package com.drasano.expo.tmsme.qrscanner;

/**
 * What the encoder gave back: the PNG bytes of the QR code, or null.
 */
public final class IntentResult {
	private final byte[] bytes;

	IntentResult(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getByte() {
		return bytes;
	}
}
