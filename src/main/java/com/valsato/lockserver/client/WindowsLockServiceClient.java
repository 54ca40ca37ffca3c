/*
 * Windows client that forwards each input-lock call to a remote InputLockInterface and manages the
 * local Windows service under a fixed name. Every remote method first obtains the interface
 * through getInputLockInterface, which shares one ServiceConnection and connects it only when it
 * reports not connected. LockException, RemoteException and ServiceConnectionException are logged
 * and rethrown as LockServiceException, so callers handle one checked type. Service start and
 * state checks go to WinServicesUtil, and the result of each state check is kept for
 * getWinServiceLastState.
 */
package com.valsato.lockserver.client;

import com.valsato.bosch.lockserver.common.AbstractLockService;
import com.valsato.bosch.lockserver.common.ServiceConnection;
import com.valsato.bosch.lockserver.common.ServiceConnectionException;
import com.valsato.bosch.lockserver.common.rmiinterfaces.InputLockInterface;
import com.valsato.bosch.lockserver.common.rmiinterfaces.LockException;
import com.valsato.bosch.utils.WinServicesUtil;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Windows implementation of {@link LockServiceClient}. <br>
 * It communicates with the LockService via RMI binding.
 */
class WindowsLockServiceClient implements LockServiceClient {

  private static final Logger LOGGER = LoggerFactory.getLogger(WindowsLockServiceClient.class);
  private static final String SERVICE_NAME = "lockService";

  private final WinServicesUtil serviceUtil = new WinServicesUtil();
  /**
   * One connection per client instance, reused by every remote call instead of opening a new one
   * each time.
   */
  private final ServiceConnection<InputLockInterface> connection = new ServiceConnection<>(AbstractLockService.LOCALHOST.getHostName(),
      "com.valsato.dart2.bosch.lockserver.servicesession", 60152);
  /**
   * Starts as UNKNOWN_STATE so getWinServiceLastState has a value before any check, and the
   * AtomicReference lets other threads read what getWinServiceState last wrote.
   */
  private final AtomicReference<WinServicesUtil.ServiceState> lastServiceState = new AtomicReference<>(WinServicesUtil.ServiceState.UNKNOWN_STATE);

  @Override
  public void setLock(boolean locked) throws LockServiceException {
    LOGGER.debug("Connect to LockService and set lockstate to: {}", locked);
    try {
      // The interface is resolved before the call, so a connection failure surfaces as
      // LockServiceException before setLockState is attempted.
      getInputLockInterface().setLockState(locked);
    } catch (LockException | RemoteException e) {
      LOGGER.error("Error setting lock", e);
      throw new LockServiceException(e);
    }
  }

  @Override
  public boolean isLocked() throws LockServiceException {
    LOGGER.debug("Connect to LockService and get lockstate");
    try {
      return getInputLockInterface().isInputBlocked();
    } catch (LockException | RemoteException e) {
      LOGGER.error("Error getting lock", e);
      throw new LockServiceException(e);
    }
  }

  @Override
  public void allowKeyEvent(int keyEvent) throws LockServiceException {
    LOGGER.debug("Connect to LockService and allow key event {}", keyEvent);
    try {
      getInputLockInterface().allowKeyEvent(keyEvent);
    } catch (LockException | RemoteException e) {
      LOGGER.error("Error allowing keyboard event", e);
      throw new LockServiceException(e);
    }
  }

  @Override
  public void allowMouseEvent(int mouseEvent, int mouseButton) throws LockServiceException {
    LOGGER.debug("Connect to LockService and allow mouse event {}, button {}", mouseEvent, mouseButton);
    try {
      getInputLockInterface().allowMouseEvent(mouseEvent, mouseButton);
    } catch (LockException | RemoteException e) {
      LOGGER.error("Error allowing mouse event", e);
      throw new LockServiceException(e);
    }

  }

  @Override
  public void stopRemoteService() throws LockServiceException {
    LOGGER.debug("Trying to stop User session service");
    try {
      // Only RemoteException is caught here; a connection failure still reaches the caller as
      // LockServiceException from getInputLockInterface.
      getInputLockInterface().stopUserSessionService();
    } catch (RemoteException e) {
      LOGGER.error("Error stop lockstate", e);
      throw new LockServiceException("Cannot stop lockstate", e);
    }
  }

  @Override
  public WinServicesUtil.ServiceState startWinService() throws IOException {
    // The returned state is not written to lastServiceState; only getWinServiceState updates it.
    return serviceUtil.startService(SERVICE_NAME);
  }

  @Override
  public WinServicesUtil.ServiceState getWinServiceState() throws IOException {
    // Preset so that, if checkService throws, the finally block stores UNKNOWN_STATE before the
    // IOException propagates.
    WinServicesUtil.ServiceState state = WinServicesUtil.ServiceState.UNKNOWN_STATE;
    try {
      state = serviceUtil.checkService(SERVICE_NAME);
    } finally {
      // remember the result, UNKNOWN_STATE if checking failed
      lastServiceState.set(state);
    }
    return state;
  }

  @Override
  public WinServicesUtil.ServiceState getWinServiceLastState() {
    return lastServiceState.get();
  }

  /**
   * Reuses the open connection when isConnected is true, otherwise connects first; a
   * ServiceConnectionException is logged and wrapped so callers see only LockServiceException.
   */
  private InputLockInterface getInputLockInterface() throws LockServiceException {
    try {
      if (!connection.isConnected()) {
        connection.connect();
      }
      return connection.getInterface();
    } catch (ServiceConnectionException e) {
      LOGGER.error("Error connecting to service", e);
      throw new LockServiceException(e);
    }
  }

}
