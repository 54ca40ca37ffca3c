package com.valsato.lockserver.client;

import com.valsato.bosch.utils.WinServicesUtil;

import java.io.IOException;

/**
 * The client for communicating with a Valsato LockService. <br>
 * The implementations of this interface are responsible for connecting to a LockService running e. g. on the same
 * machine. Communication is only possible if a {@link #getWinServiceState() WinService} is installed, running and
 * available by remote binding.
 * 
 * @see LockServiceClientFactory
 */
public interface LockServiceClient {

  /**
   * Set the inputlock state of this LockService.
   * 
   * @param locked
   *          {@code true} if inputs should be locked.
   * @throws LockServiceException
   *           if anything went wrong.
   * @see #isLocked()
   * @see #allowKeyEvent(int)
   * @see #allowMouseEvent(int, int)
   */
  void setLock(boolean locked) throws LockServiceException;

  /**
   * Get the current state of input locking.
   * 
   * @return {@code true} if inputs are currently locked.
   * @throws LockServiceException
   *           if anything went wrong.
   */
  boolean isLocked() throws LockServiceException;

  /**
   * Allow a specific key event to be used while inputs are locked.
   * 
   * @param keyEvent
   *          the key event to allow.
   * @throws LockServiceException
   *           if anything went wrong.
   * @see #allowMouseEvent(int, int)
   */
  void allowKeyEvent(int keyEvent) throws LockServiceException;

  /**
   * Allow a specific mouse event to be triggered while inputs are locked.
   * 
   * @param mouseEvent
   *          the mouse event to allow.
   * @param mouseButton
   *          the button of that mouse event to allow.
   * @throws LockServiceException
   *           if anything went wrong.
   * @see #allowKeyEvent(int)
   */
  void allowMouseEvent(int mouseEvent, int mouseButton) throws LockServiceException;

  /**
   * Stop the user session service of the running LockService.
   * 
   * @throws LockServiceException
   *           if anything went wrong.
   */
  void stopRemoteService() throws LockServiceException;

  /**
   * Starts the OS specific lockservice.
   * 
   * @throws IOException
   *           if anything went wrong during starting the underlying service.
   * @return the state of the service.
   */
  WinServicesUtil.ServiceState startWinService() throws IOException;

  /**
   * Checks the state of the WinService. <br>
   * The result is also remembered and returned by {@link #getWinServiceLastState()}.
   * 
   * @return The service state.
   * @throws IOException
   *           if anything went wrong during checking the service.
   */
  WinServicesUtil.ServiceState getWinServiceState() throws IOException;

  /**
   * Gets the last service state determined by {@link #getWinServiceState()}.
   * 
   * @return The last service state
   */
  WinServicesUtil.ServiceState getWinServiceLastState();

}
