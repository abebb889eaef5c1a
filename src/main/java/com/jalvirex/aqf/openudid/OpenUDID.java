/*
 * Returns the identifier from OpenUDIDManager.getOpenUDID through one static call.
 */
package com.jalvirex.aqf.openudid;

public class OpenUDID {
  public static String getUdid() {
    return OpenUDIDManager.getOpenUDID();
  }
}
