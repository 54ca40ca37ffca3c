package com.valsato.bosch.lockserver.common;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

/**
 * A connection to a remote interface bound in an RMI registry.
 * 
 * @param <T>
 *          the remote interface.
 */
public class ServiceConnection<T extends Remote> {

  private final String host;
  private final String bindingName;
  private final int port;
  private T remoteInterface;

  public ServiceConnection(String host, String bindingName, int port) {
    this.host = host;
    this.bindingName = bindingName;
    this.port = port;
  }

  /**
   * Looks the binding name up in the registry at host and port and keeps the remote interface.
   * 
   * @throws ServiceConnectionException
   *           if the registry can't be reached or holds no such binding.
   */
  @SuppressWarnings("unchecked")
  public void connect() throws ServiceConnectionException {
    try {
      remoteInterface = (T) LocateRegistry.getRegistry(host, port).lookup(bindingName);
    } catch (RemoteException | NotBoundException e) {
      throw new ServiceConnectionException(e);
    }
  }

  public boolean isConnected() {
    return remoteInterface != null;
  }

  public T getInterface() {
    return remoteInterface;
  }
}
