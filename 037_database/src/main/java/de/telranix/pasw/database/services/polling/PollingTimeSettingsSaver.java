/*
 * Turns a polling time map into the text PollingTimeSettings stores. Each non-null time becomes a
 * property keyed by the item's id string, written with Properties.list. An empty map gives an
 * empty string, which loads back as no settings.
 */
package de.telranix.pasw.database.services.polling;

import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class PollingTimeSettingsSaver {

    public String mapToConfigString(Map<IPollingItem, Integer> settingsMap)
    {
        // so we can use the internal properties Map of String, String and the propertes load()
        // and list() routines
        Properties props = new Properties();

        String result;
        if (!settingsMap.isEmpty()) {
            settingsMap.entrySet().stream().forEach(
                (entry) -> saveSingleItem(props, entry.getKey(), entry.getValue()
                )
            );

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // list writes a "-- listing properties --" header before the entries; the loader drops
            // that line's first character before parsing.
            props.list(pw);
            result = sw.getBuffer().toString();
        } else {
            result = "";
        }

        return result;
    }

    private void saveSingleItem(Properties props, IPollingItem item, Integer time)
    {
        Optional.ofNullable(time).ifPresent(value -> props.setProperty(item.getIDString(), value.toString()));
    }
}
