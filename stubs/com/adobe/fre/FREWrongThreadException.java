/*
 * Stand-in for the Adobe AIR runtime (FlashRuntimeExtensions): not Adobe's code. It lets the native
 * extension compile and run with a host that plays the runtime's part. Only the members the
 * extension uses.
 */
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
