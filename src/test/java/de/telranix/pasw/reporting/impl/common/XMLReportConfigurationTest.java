/*
 * Checks XMLReportConfiguration in three ways: the defaults of an empty configuration, the save
 * and load round trip of global entries, and the entries kept per device and value type. newConfig
 * builds each configuration over a proxy device manager whose getDevice answers from m_Devices.
 * Any configuration of the same test instance can therefore find, by id, the devices registered
 * with device(). Round trips save the configuration as UTF-8 text and load that text into a fresh
 * configuration.
 */
package de.telranix.pasw.reporting.impl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * Rules of the stored report configuration: keys, defaults and the device / value type entries.
 */
public class XMLReportConfigurationTest {

    /**
     * Devices by id, filled by device(). The proxy manager's getDevice reads this map, and an id
     * that was never registered gives null.
     */
    private final Map<Integer, DeviceInformation> m_Devices = new HashMap<>();

    private XMLReportConfiguration newConfig() {
        IDBDeviceManager manager = (IDBDeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDBDeviceManager.class}, (proxy, method, args) -> {
                    // Only getDevice with a single Integer argument is answered. Every other call
                    // throws UnsupportedOperationException, including equals, hashCode and
                    // toString on the proxy, so a configuration that needs more of the manager
                    // makes the test fail.
                    if (method.getName().equals("getDevice") && args != null && args.length == 1 && args[0] instanceof Integer) {
                        return m_Devices.get(args[0]);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        // Lookup.EMPTY finds no service at all.
        return new XMLReportConfiguration(manager, Lookup.EMPTY);
    }

    private DeviceInformation device(int id) {
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(id);
        m_Devices.put(id, di);
        return di;
    }

    /**
     * Returns the saved form as text so tests can search it for elements; callers encode it back
     * with UTF-8 before load.
     */
    private static String save(IReportConfiguration cfg) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cfg.save(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        XMLReportConfiguration cfg = newConfig();
        assertEquals(FileTypeEnum.PDF, cfg.getFileType());
        assertTrue(cfg.getSaveForWeb());
        assertTrue(ConfigHelper.isCurrencyBehind(cfg));
        assertTrue(ConfigHelper.isInputL1(cfg));
        assertFalse(ConfigHelper.isInputL4(cfg));
        assertFalse(ConfigHelper.showCosts(cfg));
        // A key with no entry gives null from the one-argument getString and the given default
        // from the two-argument form.
        assertNull(cfg.getString("TesterPage.CName"));
        assertEquals("x", cfg.getString("TesterPage.CName", "x"));
    }

    @Test
    public void globalEntriesSurviveSaveAndLoad() throws Exception {
        XMLReportConfiguration cfg = newConfig();
        cfg.setSchedule("daily");
        cfg.setFileType(FileTypeEnum.valueOf(FileTypeEnum.PDF.name()));
        cfg.setSaveForWeb(false);
        ConfigHelper.setShowCosts(cfg, true);
        ConfigHelper.setCurrencyBehind(cfg, false);
        cfg.putString("TesterPage.CName", "first");
        // The second put replaces the first under the same key, so only "second" is expected after
        // loading.
        cfg.putString("TesterPage.CName", "second");

        String xml = save(cfg);
        // readers of stored configurations (export count, migration) look for this element
        assertTrue(xml, xml.contains("<ReportNode_Schedule>daily</ReportNode_Schedule>"));

        // The fresh configuration shares m_Devices with cfg but starts without entries, so
        // everything asserted below comes from the loaded text.
        XMLReportConfiguration loaded = newConfig();
        loaded.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("daily", loaded.getSchedule());
        assertFalse(loaded.getSaveForWeb());
        assertTrue(ConfigHelper.showCosts(loaded));
        assertFalse(ConfigHelper.isCurrencyBehind(loaded));
        assertEquals("second", loaded.getString("TesterPage.CName"));
    }

    @Test
    public void deviceAndValueTypeEntries() throws Exception {
        XMLReportConfiguration cfg = newConfig();
        DeviceInformation dev5 = device(5);
        DeviceInformation dev7 = device(7);
        ValueType vt = ValueType.valueOf(Values.U_Effective, Types.L1);

        // Only the device is stored, with no value type, so dev5 is listed among the devices while
        // getValueTypes(dev5) stays empty.
        cfg.putString(dev5);
        cfg.putFloat(dev7, vt, "PriceSettings", 1.5f);
        // Two keys under the same device and value type; getValueTypes(dev7) below still lists vt
        // only once.
        cfg.putInt(dev7, vt, "Other", 3);

        XMLReportConfiguration loaded = newConfig();
        loaded.load(new ByteArrayInputStream(save(cfg).getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, loaded.getDevices().size());
        assertTrue(loaded.getDevices().contains(dev5));
        assertTrue(loaded.getDevices().contains(dev7));
        assertEquals(Float.valueOf(1.5f), loaded.getFloat(dev7, vt, "PriceSettings"));
        assertEquals(Integer.valueOf(3), loaded.getInt(dev7, vt, "Other"));
        assertEquals(Collections.singletonList(vt), loaded.getValueTypes(dev7, "PriceSettings"));
        assertEquals(Collections.singletonList(vt), loaded.getValueTypes(dev7));
        // A key with no entries gives an empty list rather than null.
        assertTrue(loaded.getValueTypes(dev7, "Unknown").isEmpty());
        assertTrue(loaded.getValueTypes(dev5).isEmpty());

        // Removing one key leaves the other key of the same device and value type in place.
        loaded.removeItem(dev7, vt, "PriceSettings");
        assertNull(loaded.getFloat(dev7, vt, "PriceSettings"));
        assertEquals(Integer.valueOf(3), loaded.getInt(dev7, vt, "Other"));

        loaded.removeDevice(dev7);
        // After dev7 is removed, only dev5 remains, as a one-element list.
        assertEquals(Collections.singletonList(dev5), loaded.getDevices());
    }
}
