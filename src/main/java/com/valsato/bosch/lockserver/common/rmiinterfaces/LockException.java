package com.valsato.bosch.lockserver.common.rmiinterfaces;

/**
 * Thrown by the LockService when it can't carry out a lock operation.
 */
public class LockException extends Exception {

  private static final long serialVersionUID = 1L;
}
