// Stand-in for the LockService, the Windows service that locks keyboard and mouse input. It locks
// nothing: it keeps and prints what the client tells it. Run: java -cp target/classes stubs/LockService.java
package stubs;

import com.valsato.bosch.lockserver.common.AbstractLockService;
import com.valsato.bosch.lockserver.common.rmiinterfaces.InputLockInterface;

import java.net.ServerSocket;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LockService extends AbstractLockService implements InputLockInterface {

  private static final int PORT = 60152;
  private static final String BINDING_NAME = "com.valsato.dart2.bosch.lockserver.servicesession";
  private static final RMIServerSocketFactory LOOPBACK = port -> new ServerSocket(port, 0, LOCALHOST);

  public final Set<Integer> allowedKeyEvents = ConcurrentHashMap.newKeySet();
  public final Set<List<Integer>> allowedMouseEvents = ConcurrentHashMap.newKeySet();
  private final Registry registry;
  private volatile boolean locked;

  public LockService() throws RemoteException {
    System.setProperty("java.rmi.server.hostname", "localhost");
    registry = LocateRegistry.createRegistry(PORT, null, LOOPBACK);
    registry.rebind(BINDING_NAME, UnicastRemoteObject.exportObject(this, 0, null, LOOPBACK));
  }

  public static void main(String[] args) throws RemoteException {
    new LockService();
    System.out.println("LockService listening on localhost:" + PORT);
  }

  @Override
  public void setLockState(boolean locked) {
    this.locked = locked;
    System.out.println("input locked: " + locked);
  }

  @Override
  public boolean isInputBlocked() {
    return locked;
  }

  @Override
  public void allowKeyEvent(int keyEvent) {
    allowedKeyEvents.add(keyEvent);
    System.out.println("key event allowed: " + keyEvent);
  }

  @Override
  public void allowMouseEvent(int mouseEvent, int mouseButton) {
    allowedMouseEvents.add(List.of(mouseEvent, mouseButton));
    System.out.println("mouse event allowed: " + mouseEvent + ", button " + mouseButton);
  }

  @Override
  public void stopUserSessionService() throws RemoteException {
    try {
      registry.unbind(BINDING_NAME);
    } catch (NotBoundException e) {
      // already unbound
    }
    UnicastRemoteObject.unexportObject(this, true);
    UnicastRemoteObject.unexportObject(registry, true);
    System.out.println("user session service stopped");
  }
}
