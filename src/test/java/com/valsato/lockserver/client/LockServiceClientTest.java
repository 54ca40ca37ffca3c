/*
 * Tests the lock service client against an in-process RMI stub of the LockService and against the
 * Windows sc tool. A Windows client is obtained by briefly faking os.name around the factory call.
 * The stub's public sets then show which key and mouse events arrived over RMI. The sc tests
 * expect the service to be installed and stopped beforehand.
 */
package com.valsato.lockserver.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valsato.bosch.utils.WinServicesUtil;
import com.valsato.bosch.utils.WinServicesUtil.ServiceState;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import stubs.LockService;

class LockServiceClientTest {

  /** A client from the factory as on Windows; os.name is restored before any socket is opened. */
  private static LockServiceClient newWindowsClient() {
    String osName = System.getProperty("os.name");
    System.setProperty("os.name", "Windows 10");
    try {
      return new LockServiceClientFactory().newClient();
    } finally {
      System.setProperty("os.name", osName);
    }
  }

  @Test
  void factoryRefusesOtherSystemsAndServesWindows() {
    // No os.name override here, so the expected LINUX message assumes the tests run on a Linux
    // host.
    UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
        () -> new LockServiceClientFactory().newClient());
    assertEquals("OS LINUX is not supported", e.getMessage());
    assertTrue(newWindowsClient() instanceof WindowsLockServiceClient);
  }

  @Test
  void lockFailsWithoutService() {
    // No stub is running, so the registry lookup fails and the client is expected to report it as
    // LockServiceException.
    assertThrows(LockServiceException.class, () -> newWindowsClient().setLock(true));
  }

  @Test
  void lockJobsReachService() throws Exception {
    // The stub creates its registry and binding in its constructor, so it must exist before the
    // client connects.
    LockService service = new LockService();
    try {
      LockServiceClient client = newWindowsClient();
      client.setLock(true);
      assertTrue(client.isLocked());
      client.allowKeyEvent(27);
      client.allowMouseEvent(513, 1);
      assertEquals(Set.of(27), service.allowedKeyEvents);
      // The stub stores each mouse event as a [event, button] list, so 513 with button 1 appears
      // as List.of(513, 1).
      assertEquals(Set.of(List.of(513, 1)), service.allowedMouseEvents);
      client.setLock(false);
      assertFalse(client.isLocked());
      client.stopRemoteService();
      // The stub has been unbound and unexported, so any further call must fail.
      assertThrows(LockServiceException.class, client::isLocked);
    } finally {
      try {
        // A second stop makes unexportObject throw NoSuchObjectException, a RemoteException, which
        // the catch absorbs.
        service.stopUserSessionService();
      } catch (RemoteException e) {
        // stopped by the test already
      }
    }
  }

  @Test
  void serviceJobsRunSc() throws Exception {
    LockServiceClient client = newWindowsClient();
    assertEquals(ServiceState.STOPPED, client.getWinServiceState());
    assertEquals(ServiceState.STOPPED, client.getWinServiceLastState());
    assertEquals(ServiceState.START_PENDING, client.startWinService());
    try {
      // Polls at most 300 times, 100 ms apart (about 30 seconds); the next assertion fails if
      // RUNNING never comes.
      for (int i = 0; i < 300 && client.getWinServiceState() != ServiceState.RUNNING; i++) {
        Thread.sleep(100);
      }
      assertEquals(ServiceState.RUNNING, client.getWinServiceLastState());
    } finally {
      client.stopRemoteService();
    }
  }

  @Test
  void checkOfMissingServiceCarriesScMessage() {
    IOException e = assertThrows(IOException.class, () -> new WinServicesUtil().checkService("noSuchService"));
    // runSc puts sc's printed output into the exception message, so the sc error text must appear
    // there.
    assertTrue(e.getMessage().contains("FAILED 1060"), e.getMessage());
  }
}
