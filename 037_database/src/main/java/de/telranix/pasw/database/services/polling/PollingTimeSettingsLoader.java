/*
 * Parses a polling configuration string, in the format PollingTimeSettingsSaver writes, into times
 * for a given set of polling items. The string is read as Java properties after its first
 * character is dropped. Each supported item's id string is then looked up and decoded as an
 * integer. Values that do not parse are logged with the device name and skipped, so the result
 * holds only items with a valid stored time.
 */
package de.telranix.pasw.database.services.polling;

import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PollingTimeSettingsLoader {

    /**
     * Kept across calls, so a second loadSettings on the same instance adds to the entries of the
     * first.
     */
    private final Map<IPollingItem, Integer> m_SettingsMap = new HashMap<>();
    private final Set<IPollingItem> m_PollingItems;
    private final String m_DeviceName;

    public PollingTimeSettingsLoader(Set<IPollingItem> pollingItems, String deviceName)
    {
        m_PollingItems = pollingItems;
        m_DeviceName = deviceName;
    }

    public Map<IPollingItem, Integer> loadSettings(final String configString)
    {
        Properties props = loadPropertySettings(configString);

        if (!props.isEmpty()) {
            loadPollingItems(props);
        }

        // A read-only view of this instance's map, not a copy.
        return Collections.unmodifiableMap(m_SettingsMap);
    }

    private Properties loadPropertySettings(String configString) {
        // so we can use the internal properties Map of String, String and the propertes load()
        // and list() routines
        Properties props = new Properties();

        StringReader reader = new StringReader(configString);
        try {
            // skip the first character of the "-- listing properties --" header
            reader.read();

            // Keys that are not ids of supported items are kept here but never looked up; an empty
            // string yields no entries.
            props.load(reader);
        } catch (IOException ex) {
            Logger.getLogger(PollingTimeSettingsLoader.class.getName()).log(Level.WARNING, String.format("error loading polling time settings for device '%s'", m_DeviceName), ex);
        }

        return props;
    }

    private void loadPollingItems(Properties props) {
        // retrieve the data set for each defined item type
        m_PollingItems.stream().
            forEach( (IPollingItem item) -> {
                decodePollingTimeForItem(props, item);
            }
        );
    }

    private void decodePollingTimeForItem(Properties props, IPollingItem item)
    {
        String stringValue = (String)props.get(item.getIDString());
        if (stringValue != null) {
            try {
                // Integer.decode also accepts hex and octal forms: "0x1E" gives 30 and "010" gives
                // 8.
                int time = Integer.decode(stringValue);
                m_SettingsMap.put(item, time);
            } catch (NumberFormatException nfExc) {
                Logger.getLogger(PollingTimeSettingsLoader.class.getName()).log(Level.WARNING, String.format("error loading setting for polling time device = %s item = %s", m_DeviceName, item.getIDString()), nfExc);
            }
        }
    }
}
