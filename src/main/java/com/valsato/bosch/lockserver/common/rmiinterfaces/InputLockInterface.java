package com.valsato.bosch.lockserver.common.rmiinterfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The RMI contract of the LockService for locking keyboard and mouse input.
 */
public interface InputLockInterface extends Remote {

  void setLockState(boolean locked) throws LockException, RemoteException;

  boolean isInputBlocked() throws LockException, RemoteException;

  void allowKeyEvent(int keyEvent) throws LockException, RemoteException;

  void allowMouseEvent(int mouseEvent, int mouseButton) throws LockException, RemoteException;

  void stopUserSessionService() throws RemoteException;
}
