/*
 * Stand-in for the Adobe AIR runtime (FlashRuntimeExtensions): not Adobe's code. It lets the native
 * extension compile and run with a host that plays the runtime's part. Only the members the
 * extension uses.
 */
package com.adobe.fre;

/** A value passed between ActionScript and the extension: here a String or a Boolean. */
public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	/**
	 * Never throws FREWrongThreadException; the runtime throws it outside a native call.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(Boolean.valueOf(value));
	}

	/** The String this object holds; any other type is a mismatch, as in the runtime. */
	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
			FREWrongThreadException, IllegalStateException {
		if (!(value instanceof String)) {
			throw new FRETypeMismatchException("not a String: " + value);
		}
		return (String) value;
	}

	/** The value as ActionScript would show it (how the host reads a result). */
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
