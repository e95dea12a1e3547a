package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.serialline.ILineIdProvider;

import java.util.Collection;
import java.util.Objects;

import org.openide.util.Lookup;

/**
 * Finds the serial or network line a connection belongs to.
 */
public final class LineQueuingTools {

  private LineQueuingTools() {
  }

  /**
   * Calculates the group id of a line
   *
   * @param connectionType connection type which shall be queried
   * @return line id or null
   */
  public static String calcLineID(IConnectionType connectionType) {
    Collection<? extends ILineIdProvider> lineIdProviders = Lookup.getDefault().lookupAll(ILineIdProvider.class);
    
    // Takes the first provider, in default Lookup order, that supports the type and returns a
    // non-null id. Returns null when no provider does.
    return lineIdProviders.stream()
            .filter(prov -> prov.isSupportedConnType(connectionType))
            .map(prov -> prov.getLineIdString(connectionType))
            .filter(Objects::nonNull)
            .findFirst().orElse(null);
  }
}
