/*
 * Connection manager that routes every http connection through an Aartesys socket factory built
 * from the given connection type.
 */
package de.telranix.pasw.device.jasic.aartesys;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.jasic.http.connmanager.AbstractConnManager;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;

public class AartesysConnectionManager extends AbstractConnManager {

  public AartesysConnectionManager(IConnectionTypeAartesys conType) {
    super(createSocketFactoryRegistry(conType));
    // Limits the pool to four connections in total.
    setMaxTotal(4);
  }


  private static Registry<ConnectionSocketFactory> createSocketFactoryRegistry(final IConnectionTypeAartesys conType) {
    // Only the http scheme is registered, so other schemes get no socket factory.
    return RegistryBuilder.<ConnectionSocketFactory>create()
            .register("http", new AartesysSocketConnFactory(conType))
            .build();
  }


  @Override
  public long getIdleTimeOut() {
    // Reports -1 as the idle timeout instead of a duration.
    return -1L;
  }

}
