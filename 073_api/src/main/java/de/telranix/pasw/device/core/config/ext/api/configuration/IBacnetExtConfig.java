package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.TooManyBacnetValuesException;
import de.telranix.pasw.device.core.config.ext.api.configuration.valuelist.IValueListSupplier;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An ext {@link IConfigurationItem configuration} that holds the BACnet
 * configuration data.
 */
public interface IBacnetExtConfig extends IConfigurationItem, IValueListSupplier {

    /**
     * Zero is both the no-port marker and the lowest accepted port, so 0 passes isValidBacnetPort
     * and stands for the device default.
     */
    int BACNET_PORT_NULL_EQUIVALENT = 0;
    int BACNET_PORT_MIN_VALUE = 0;
    /**
     * 65535 is the largest unsigned 16-bit value, the top of the UDP port range.
     */
    int BACNET_PORT_MAX_VALUE = 65535;

    String PROP_BNTNAME = "BacnetName";
    String PROP_BNTDESCR = "BacnetDescription";
    /**
     * Same strings as in IBacnetConfig; changing one without the other puts the two items on
     * different keys.
     */
    String PROP_BNTINSTANCE = "BacnetInstance";
    String PROP_BNIAMTIME = "BacnetIAmTime";
    String PROP_BNTLOCATION = "BacnetLocation";

    String PROP_FOREIGN_DEV_REG_IP = "BacnetForeignDevRegIP";

    String PROP_FOREIGN_DEV_REG_PORT = "BacnetForeignDevRegPort";

    String PROP_PORT = "BacnetPort";
    String PROP_SET_BACNAME_INSTANCE = "BacnetSetBacNameInstance";
    String PROP_VALUETYPES = "BacnetValueTypes";

    /**
     * Accepts 0 through 65535 inclusive, so -1 and 65536 fail while 0 and 65535 pass; the lower
     * bound equals BACNET_PORT_MIN_VALUE.
     */
    static boolean isValidBacnetPort(int port) {
        return port <= BACNET_PORT_MAX_VALUE && port >= BACNET_PORT_NULL_EQUIVALENT;
    }

    Element<String> getBacnetName();

    Element<String> getBacnetDescr();

    Element<Integer> getBacnetInstance();

    Element<String> getBacnetLocation();

    Element<IPAddress> getBacnetForeignDevRegIP();

    Element<Integer> getBacnetForeignDevRegPort();

    /**
     * Port for UDP connection. May be {@value #BACNET_PORT_NULL_EQUIVALENT} to
     * indicate that the device does the non-strict default.
     *
     * @return element for the port
     */
    Element<Integer> getBacnetPort();

    Element<Integer> getBacnetSentIAmTime();

    Element<Boolean> getBacnetSetBacnameInstance();

    String getBacnetConfigHint();

    @Override
    Map<Values, Set<Types>> getAvailValueTypes();

    /**
     * Adds a value type 'key' to BACnet. The appropriate values are added.
     * <p>
     * The guarantuee is that after calling this, all {@link Types values} of
     * the given {@link Values value type} appear in the {@link #getBacnetValues()
     * BACnet value list} with the corresponding value type.
     * <p>
     * Of course, this must work only as long as capacity is available. If there
     * is no capacity anymore, only as many values are added as fit.
     * <p>
     * If the value type already exists in the list of values, nothing is added.
     *
     * @param valueType value type to add
     * @throws TooManyBacnetValuesException if not all values fit
     */
    void addValueType(ValueType valueType) throws TooManyBacnetValuesException;

    /**
     * The list of values included in BACnet. The idea is that only these values
     * may be read over BACnet.
     * <p>
     * The list is maintained internally by the {@link #addValueType}, {@link
     * #remove} and {@link #replaceValue} methods.
     * <p>
     * NOTE: The individual {@link Element}s' current value should not be used
     * by third-party for modifications because:
     * <ol>
     * <li>We want the appropriate value range set.
     * <li>We want the {@link IBacnetItem} objects reused to keep the settings
     * for easy comparison (i.e. remote config).
     * </ol>
     *
     * @return a {@link List} of produced values
     */
    Element<List<Element<IBacnetItem>>> getBacnetValues();

    /**
     * Removes the {@link IBacnetItem} at the given index.
     *
     * @param idx index of the item to remove
     */
    void remove(int idx);

    /**
     * Replaces the BACnet value at the given idx with the given value.
     *
     * @param idx index of the value to replace
     * @param newValue replacing value
     */
    void replaceValue(int idx, IBacnetItem newValue);
}
