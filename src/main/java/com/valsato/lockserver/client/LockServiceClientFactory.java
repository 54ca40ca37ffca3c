package com.valsato.lockserver.client;

import com.valsato.dart2.bosch.remote.common.dto.v1.OperatingSystem;

/**
 * The factory for creating instance of {@link LockServiceClient}. <br>
 * The implementations are responsible for connecting to a LockService running on the same machine. <br>
 * Communication is only possible if a WinService is installed, running and available by remote binding.
 * 
 * @see LockServiceClient
 */
public final class LockServiceClientFactory {

  /**
   * Creates a new Client for the local operating system and returns it.
   * 
   * @return The client.
   * @throws UnsupportedOperationException
   *           if the local operating system is not supported.
   */
  public LockServiceClient newClient() {
    // Only WINDOWS has an implementation; any other OS throws UnsupportedOperationException, so
    // callers never get null. Each call builds a fresh client with its own connection.
    OperatingSystem os = OperatingSystem.getLocal();
    if (os == OperatingSystem.WINDOWS) {
      return new WindowsLockServiceClient();
    } else {
      throw new UnsupportedOperationException("OS " + os + " is not supported");
    }
  }

}
