/*
 * Covers how a device's polling times pass through configuration text. PollingTimeSettingsSaver
 * turns a map of polling items to times into a string, and PollingTimeSettingsLoader parses it
 * back, keeping only known items with valid numbers. It also checks that
 * PollingTimeContainerBaseImpl replaces its times on copy and forgets them on remove. Finally it
 * checks that PollingTimeSettings, when its first configuration read throws, still writes the
 * previously stored times together with the new one.
 */
package de.telranix.pasw.database.services.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingItem;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;

import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import org.junit.Test;

/**
 * Storing and reading the polling times of a device, as kept in the plugin configuration.
 */
public class PollingTimeSettingsTest {

    /**
     * Loads with a loader that knows every PollingItem constant, so only names outside that enum
     * count as unknown.
     */
    private static Map<IPollingItem, Integer> load(String config) {
        return new PollingTimeSettingsLoader(new HashSet<>(EnumSet.allOf(PollingItem.class)), "dev").loadSettings(config);
    }

    @Test
    public void savedSettingsAreReadBack() {
        Map<IPollingItem, Integer> settings = new HashMap<>();
        settings.put(PollingItem.DEFAULT, 1000);
        settings.put(PollingItem.WAVEFORM, 200);
        String config = new PollingTimeSettingsSaver().mapToConfigString(settings);
        // Round trip: DEFAULT=1000 and WAVEFORM=200 must come back as an equal map.
        assertEquals(settings, load(config));
    }

    @Test
    public void emptySettingsGiveEmptyString() {
        // An empty map gives an empty string, and an empty string loads as an empty map, not as an
        // error.
        assertEquals("", new PollingTimeSettingsSaver().mapToConfigString(new HashMap<>()));
        assertTrue(load("").isEmpty());
    }

    @Test
    public void unknownKeysAndBadNumbersAreSkipped() {
        // The properties-listing header line is expected to be ignored. "0x1E" loads as 30, so
        // hexadecimal notation is accepted. CONSUMPTION=abc is dropped as not a number and OTHER
        // as an unknown item, which leaves exactly one entry.
        Map<IPollingItem, Integer> loaded = load("-- listing properties --\nDEFAULT=0x1E\nCONSUMPTION=abc\nOTHER=5\n");
        assertEquals(Integer.valueOf(30), loaded.get(PollingItem.DEFAULT));
        assertFalse(loaded.containsKey(PollingItem.CONSUMPTION));
        assertEquals(1, loaded.size());
    }

    @Test
    public void containerCopiesAndRemovesTimes() {
        PollingTimeContainerBaseImpl source = new PollingTimeContainerBaseImpl();
        source.setPollingTimeConfig(PollingItem.DEFAULT, 500);
        PollingTimeContainerBaseImpl target = new PollingTimeContainerBaseImpl();
        target.setPollingTimeConfig(PollingItem.WAVEFORM, 100);
        // Copying replaces the target's times rather than merging them: the target's own
        // WAVEFORM=100 is gone and DEFAULT takes the source's 500.
        target.copySettingsFrom(source);
        assertEquals(Optional.of(500), target.getPollingTime(PollingItem.DEFAULT));
        assertEquals(Optional.empty(), target.getPollingTime(PollingItem.WAVEFORM));
        // A removed item reads as Optional.empty, the same as an item that was never set.
        target.removePollingTimeConfig(PollingItem.DEFAULT);
        assertEquals(Optional.empty(), target.getPollingTime(PollingItem.DEFAULT));
    }

    @Test
    public void failedFirstReadKeepsStoredTimes() {
        Map<IPollingItem, Integer> stored = new HashMap<>();
        stored.put(PollingItem.DEFAULT, 1000);
        // One-element arrays let the proxy lambda change the stored text and the failure flag,
        // since captured locals must be effectively final.
        String[] text = {new PollingTimeSettingsSaver().mapToConfigString(stored)};
        boolean[] readFailed = {false};
        // stored configuration of one device, whose first read fails
        IPluginConfiguration config = (IPluginConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPluginConfiguration.class}, (p, m, a) -> {
                    // Index 2 is the text argument of the three-argument writeConfiguration, so
                    // the proxy keeps the latest string written for the device.
                    if ("writeConfiguration".equals(m.getName())) {
                        text[0] = (String) a[2];
                        return null;
                    }
                    // The first call of any other method throws StorageException, and later calls
                    // return the current text, so exactly one read fails.
                    if (!readFailed[0]) {
                        readFailed[0] = true;
                        throw new StorageException("read failed");
                    }
                    return text[0];
                });
        DeviceInformation devInfo = new DeviceInformation();
        devInfo.setDeviceId(1);
        PollingTimeSettings settings = new PollingTimeSettings(devInfo, config);
        // After two writes of WAVEFORM, the stored text must hold DEFAULT=1000 from before plus
        // WAVEFORM=300, the last value set. The failed first read must not wipe DEFAULT.
        settings.setPollingTimeConfig(PollingItem.WAVEFORM, 200);
        settings.setPollingTimeConfig(PollingItem.WAVEFORM, 300);
        stored.put(PollingItem.WAVEFORM, 300);
        assertEquals(stored, load(text[0]));
    }
}
