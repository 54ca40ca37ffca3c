package com.valsato.bosch.lockserver.common;

/**
 * Thrown when a {@link ServiceConnection} can't be opened.
 */
public class ServiceConnectionException extends Exception {

  private static final long serialVersionUID = 1L;

  public ServiceConnectionException(Throwable cause) {
    super(cause);
  }
}
