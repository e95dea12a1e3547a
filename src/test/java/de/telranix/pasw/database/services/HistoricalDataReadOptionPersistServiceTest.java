/*
 * Checks that a historical-data read option written through HistoricalDataReadOptionPersistService
 * and flushed is read back unchanged by a second service instance. Both instances share one
 * in-memory IPluginConfiguration, so the second one sees only what the first wrote into that
 * configuration.
 */
package de.telranix.pasw.database.services;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.HistoricalDataReadOptionItem;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.IHistoricalDataReadOptionItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HistoricalDataReadOptionPersistServiceTest {

    /**
     * Keeps the written configuration strings in memory.
     */
    private static class MemoryPluginConfiguration implements IPluginConfiguration {
        /**
         * Project-wide entries are keyed by the comment alone and device entries by
         * "comment/deviceId", so the two overloads never overwrite each other's keys.
         */
        private final Map<String, String> m_Stored = new HashMap<>();

        @Override
        public String getConfiguration(String comment) {
            return m_Stored.get(comment);
        }

        @Override
        public String getConfiguration(String comment, int deviceId) {
            return m_Stored.get(comment + "/" + deviceId);
        }

        @Override
        public Collection<String> getKeys() {
            return m_Stored.keySet();
        }

        @Override
        public void writeConfiguration(String comment, String value) {
            m_Stored.put(comment, value);
        }

        @Override
        public void writeConfiguration(String comment, int deviceId, String value) {
            m_Stored.put(comment + "/" + deviceId, value);
        }

        /**
         * Both device listings throw UnsupportedOperationException, so any service path that calls
         * them fails the test.
         */
        @Override
        public Collection<Integer> getDevices(String configName) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<Integer, String> getDevicesWithConfiguration(String configName) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void longSettingIsReadBackUnchanged() throws Exception {
        IPluginConfiguration config = new MemoryPluginConfiguration();
        DeviceInformation devInfo = new DeviceInformation();
        IHistoricalDataReadOptionItem item = HistoricalDataReadOptionItem.builder().iDString("READOUT_RESTRICTION").build();
        // Three comma-separated option names, which must come back exactly, commas and order
        // included.
        String setting = "RESTRICTION_TO_LAST_WEEK,RESTRICTION_TO_LAST_MONTH,RESTRICTION_NONE";

        HistoricalDataReadOptionPersistService service = new HistoricalDataReadOptionPersistService(config, devInfo);
        service.addItemSettings(item, setting);
        // The read-back uses a new instance, so the value can only come from what reached the
        // configuration map by the time flush returned.
        service.flush();

        assertEquals(setting, new HistoricalDataReadOptionPersistService(config, devInfo).getItemSettings(item));
    }
}
