/*
 * Checked exception for lock service failures, either wrapping an underlying cause or carrying a
 * message.
 */
package com.valsato.lockserver.client;

public class LockServiceException extends Exception {

  private static final long serialVersionUID = -2513802942294846993L;

  public LockServiceException(Throwable cause) {
    super(cause);
  }

  public LockServiceException(String message) {
    super(message);
  }

  public LockServiceException(String message, Exception ex) {
    super(message, ex);
  }
}
