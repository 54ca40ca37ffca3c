package com.valsato.lockserver.client;

/**
 * A test class for execution inside console.
 */
public class TestLock {

  /**
   * Utility class without instance creation.
   */
  private TestLock() {
    // nothing to do here
  }

  /**
   * Main method for executing a simple lock against the WinService.
   * 
   * @param args
   *          not used
   * @throws Exception
   *           by LockServiceClient
   */
  public static void main(String[] args) throws Exception {

    LockServiceClientFactory factory = new LockServiceClientFactory();
    LockServiceClient client = factory.newClient();
    System.out.println("Inputs will be locked now, press Ctrl+Alt+Delete to release the lock");
    // No unlock call follows, so release relies on Ctrl+Alt+Delete as printed; this first call
    // also opens the connection.
    client.setLock(true);

  }
}
