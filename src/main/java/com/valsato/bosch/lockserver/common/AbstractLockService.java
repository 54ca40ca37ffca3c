package com.valsato.bosch.lockserver.common;

import java.net.InetAddress;

/**
 * Base of the LockService.
 */
public abstract class AbstractLockService {

  /** The loopback address that the LockService is reached at. */
  public static final InetAddress LOCALHOST = InetAddress.getLoopbackAddress();
}
