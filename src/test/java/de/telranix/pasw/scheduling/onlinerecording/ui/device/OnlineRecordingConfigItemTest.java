/*
 * Checks the online recording tab item of a device configuration against stubs. The injector adds
 * the item only under a service edition license. A value added with a time base marks the item
 * changed until commit stores it as a row in the server database. Saving and loading the device
 * configuration round-trips the choice as "value;type;timebase" text. The set-up wires a project
 * whose lookup holds a database manager and the project's online value config, plus device 5,
 * which offers the online data service. The global license is swapped per test and put back
 * afterwards.
 */
package de.telranix.pasw.scheduling.onlinerecording.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scheduling.ui.SchedulingStubs;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Online recording in a device's configuration: the injected tab item holds the chosen values
 * with their time bases, commits them to the project's online recording and keeps them in the
 * device's configuration file.
 */
public class OnlineRecordingConfigItemTest {

    /**
     * Value type used throughout; its register number is what a stored row carries as its type.
     */
    private static final ValueType FREQUENCY = ValueType.valueOf(Values.Frequency, Types.Overall);

    /**
     * Rows held by the server database stub: commit adds to it, and reads return copies.
     */
    private final List<ActiveOnlineValue> m_Stored = new ArrayList<>();
    /**
     * Items received by the configuration stub, taken from the second argument of
     * injectConfigurationItem.
     */
    private final List<Object> m_Injected = new ArrayList<>();
    /**
     * License active before the test; LicenseManager is shared, so restoreLicense puts it back.
     */
    private ILicense m_OldLicense;
    private IDevice m_Device;
    private IConfiguration m_Config;

    @Before
    public void setUp() {
        m_OldLicense = LicenseManager.getDefault().getLicense();
        IServerDatabase serverDb = SchedulingStubs.proxy(IServerDatabase.class, (name, args) -> {
            if ("getActiveOnlineValues".equals(name)) {
                // A copy, so the caller cannot change the stored rows through the returned list.
                return new ArrayList<>(m_Stored);
            }
            if ("addActiveOnlineValues".equals(name)) {
                ActiveOnlineValue aov = new ActiveOnlineValue();
                // Ids count up from 1 in insertion order; the three int arguments are device id,
                // value type and time base, in that order.
                aov.setId(m_Stored.size() + 1);
                aov.setDeviceId((Integer) args[0]);
                aov.setType((Integer) args[1]);
                aov.setTimebase((Integer) args[2]);
                m_Stored.add(aov);
                return aov;
            }
            return null;
        });
        IDatabase database = SchedulingStubs.proxy(IDatabase.class, (name, args) -> "getServerDatabase".equals(name) ? serverDb : null);
        IDatabaseManager dbManager = SchedulingStubs.proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        Object[] content = new Object[2];
        // The lookup is read through a supplier, so the online value config, which is created from
        // this project, can be added to its lookup afterwards.
        Project project = SchedulingStubs.project(Lookups.proxy(() -> Lookups.fixed(content)));
        content[0] = dbManager;
        content[1] = OnlineValueConfig.oneInstancePerProject(project);
        DeviceInformation devInfo = new DeviceInformation();
        // Device id 5 is what commit must store as each row's device id.
        devInfo.setDeviceId(5);
        devInfo.setConnectionString("None");
        IDeviceInformation type = SchedulingStubs.proxy(IDeviceInformation.class, (name, args) -> "getUniqueName".equals(name) ? "UMG 604" : null);
        m_Device = SchedulingStubs.proxy(IDevice.class, (name, args) -> {
            switch (name) {
                case "getLookup":
                    return Lookups.fixed(project, devInfo);
                case "getDeviceInformation":
                    return type;
                // Only the online data service is offered; every requested service comes back as a
                // stub that answers null.
                case "hasService":
                    return IOnlineDataService.class.equals(args[0]);
                case "getService":
                    return SchedulingStubs.proxy((Class<?>) args[0], (n, a) -> null);
                default:
                    return null;
            }
        });
        // Device information and device point at each other, since the device's lookup returns
        // devInfo.
        devInfo.setDevice(m_Device);
        // The configuration only records injected items; every call answers null.
        m_Config = SchedulingStubs.proxy(IConfiguration.class, (name, args) -> {
            if ("injectConfigurationItem".equals(name)) {
                m_Injected.add(args[1]);
            }
            return null;
        });
    }

    @After
    public void restoreLicense() {
        LicenseManager.getDefault().setLicense(m_OldLicense);
    }

    @Test
    public void chosenValuesAreRecordedAndKept() {
        // The injector is taken from the default lookup, so it must be registered there; the
        // filter picks it out among all registered injectors.
        IConfigItemInjector injector = Lookup.getDefault().lookupAll(IConfigItemInjector.class).stream()
                .filter(OnlRecCfgItemInjector.class::isInstance).findFirst().get();
        // without a license for the service edition the device configuration gets no item
        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.PROFESSIONAL));
        injector.injectConfigItems(m_Config, m_Device);
        assertTrue(m_Injected.isEmpty());

        LicenseManager.getDefault().setLicense(SchedulingStubs.license(Edition.SERVICE));
        injector.injectConfigItems(m_Config, m_Device);
        OnlineRecordingConfigItem item = (OnlineRecordingConfigItem) m_Injected.get(0);
        // Setting a time base on the newly added value is what makes the item differ from the
        // committed state.
        item.addOnlineValue(FREQUENCY).setTimebase(60);
        assertTrue(item.hasChanged());
        // Commit writes one row per chosen value through the server database stub and clears the
        // changed flag.
        item.commit();
        assertFalse(item.hasChanged());
        assertEquals(1, m_Stored.size());
        assertEquals(5, m_Stored.get(0).getDeviceId());
        assertEquals(FREQUENCY.getRegisterNumber(), m_Stored.get(0).getType());
        assertEquals(60, m_Stored.get(0).getTimebase());

        // the configuration file keeps value;type;timebase, loading it restores the choice
        String[] saved = new String[1];
        // The writer stub keeps its third argument, the text written for the item.
        item.saveConfig(SchedulingStubs.proxy(IConfigWriter.class, (name, args) -> saved[0] = (String) args[2]));
        assertEquals("Frequency;Overall;60", saved[0]);
        // Removed first, so a value found afterwards can only have come from loading.
        item.removeOnlineValue(FREQUENCY);
        item.loadConfig(SchedulingStubs.proxy(IConfigReader.class, (name, args) -> saved[0]), new ArrayList<>());
        assertEquals(60, item.getOnlineValue(FREQUENCY).getTimebase());
        // Empty text loads no values and clears the earlier choice; the item now differs from what
        // was committed, so it counts as changed.
        item.loadConfig(SchedulingStubs.proxy(IConfigReader.class, (name, args) -> ""), new ArrayList<>());
        assertNull(item.getOnlineValue(FREQUENCY));
        assertTrue(item.hasChanged());
    }
}
