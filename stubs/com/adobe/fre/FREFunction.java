/*
 * Stand-in for the Adobe AIR runtime (FlashRuntimeExtensions): not Adobe's code. It lets the native
 * extension compile and run with a host that plays the runtime's part. Only the members the
 * extension uses.
 */
package com.adobe.fre;

/** A native function that ActionScript calls by name through its context. */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
