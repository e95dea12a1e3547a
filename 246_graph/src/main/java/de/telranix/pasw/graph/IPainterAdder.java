package de.telranix.pasw.graph;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.painter.IPainter;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * Dieses Interface erzeugt Painter (IPainter)
 * Besteht wird aus IAxisConfig und IPainter.
 * IAxisConfig wird verwendet um passende Achsen für IPainter
 * in IGraphManager anzulegen.
 *
 */
public interface IPainterAdder {

    /**
     * Gives the adder the project lookup it belongs to.
     */
    public void setProjectLookup(Lookup lookup);

    /**
     * @return Konfiguration der X-Achse
     */
    public IAxisConfig getXAxisConfig();

    /**
     * @return Konfiguration der Y-Achse
     */
    public IAxisConfig getYAxisConfig();

    /**
     * The painter to add; matching axes are created in IGraphManager from the two axis
     * configurations above.
     */
    public IPainter getPainter();

    /**
     * @return true, wenn doppelte Farben erlaubt sind.
     */
    public boolean isDoubleColorAllowed();

    /**
     * Restores this adder from a stored configuration node, given the device and online data
     * managers.
     */
    public void loadFromConfig(IDBDeviceManager pDeviceManager, IOnlineDataServiceManager pOnlineDataServiceManager, ConfigurationNode pConfigurationNode);
}
