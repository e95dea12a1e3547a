/*
 * Fills the package-visible inputs of DeviceOperationsCreator directly and checks the operations
 * compareModuleStates returns. The inputs are the device, the modules it reports as active or
 * inactive, and database entries split into enabled, disabled and deleted, each paired with a
 * module id. Expected operations are built with the same builders and compared as an ordered list,
 * so both the order and every field count.
 */
package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.ModuleInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;

/**
 * Rules that bring the modules stored in the database in line with the modules a device reports
 * (identified by module id).
 */
public class DeviceOperationsCreatorTest {

    /**
     * Module 1 is enabled in the database and reported active, so it needs no operation. Module 2
     * is disabled in the database but reported active. Module 3 is reported inactive and has no
     * database entry. Module 4 is enabled in the database but not reported.
     */
    @Test
    public void modulesAreEnabledDisabledAndAddedAsTheDeviceReports() {
        DeviceOperationsCreator creator = new DeviceOperationsCreator();
        DeviceInformation base = devInfo(10, false);
        DeviceInformation enabledPresent = devInfo(11, false);
        DeviceInformation disabledActive = devInfo(12, true);
        DeviceInformation enabledMissing = devInfo(13, false);
        IModuleInformation module3 = module(3);
        creator.m_DevInfo = base;
        creator.m_ActiveModules = Arrays.asList(module(1), module(2));
        creator.m_InactiveModules = Collections.singletonList(module3);
        creator.m_ModulesInDbEnabled = Arrays.asList(Pair.of(enabledPresent, 1), Pair.of(enabledMissing, 4));
        creator.m_ModulesInDbDisabled = Collections.singletonList(Pair.of(disabledActive, 2));
        creator.m_ModulesInDbDeleted = Collections.emptyList();

        List<IDeviceOperation> ops = new ArrayList<>(creator.compareModuleStates());

        // Expected for that setup: module 2's entry enabled with cause 8, module 3 added as
        // inactive with cause 9, module 4's entry disabled with cause 1, and a second enable of
        // module 2's entry with cause 4.
        assertEquals(Arrays.asList(
                EnableModule.builder().cause(8).deviceInformation(disabledActive).build(),
                AddModule.builder().cause(9).parentDevice(base).active(false).moduleInformation(module3).build(),
                DisableModule.builder().cause(1).deviceInformation(enabledMissing).build(),
                EnableModule.builder().cause(4).deviceInformation(disabledActive).build()), ops);
        // The enable is built without module information, so that field must be empty.
        assertEquals(Optional.empty(), ((EnableModule) ops.get(0)).moduleInformation());
    }

    /**
     * Module 5 has a deleted entry, device 20, and a live enabled entry, device 25, and the device
     * reports it active. The live entry already matches, so no operation is expected and the
     * deleted entry stays deleted.
     */
    @Test
    public void deletedEntryHiddenByNewerEntryOfSameModuleIsNotRestored() {
        DeviceOperationsCreator creator = new DeviceOperationsCreator();
        DeviceInformation deleted = devInfo(20, false);
        deleted.setDeleted(true);
        creator.m_DevInfo = devInfo(10, false);
        creator.m_ActiveModules = Collections.singletonList(module(5));
        creator.m_InactiveModules = Collections.emptyList();
        creator.m_ModulesInDbEnabled = Collections.singletonList(Pair.of(devInfo(25, false), 5));
        creator.m_ModulesInDbDisabled = Collections.emptyList();
        creator.m_ModulesInDbDeleted = Collections.singletonList(Pair.of(deleted, 5));

        assertTrue(creator.compareModuleStates().isEmpty());
    }

    /**
     * Module 5 has a deleted entry, device 20, and a disabled entry, device 25, and is reported
     * active. Both expected enables must target device 25, never the deleted entry.
     */
    @Test
    public void disabledModuleIsEnabledOnItsLiveEntryNotOnAnOlderDeletedOne() {
        DeviceOperationsCreator creator = new DeviceOperationsCreator();
        DeviceInformation deleted = devInfo(20, false);
        deleted.setDeleted(true);
        DeviceInformation disabled = devInfo(25, true);
        creator.m_DevInfo = devInfo(10, false);
        creator.m_ActiveModules = Collections.singletonList(module(5));
        creator.m_InactiveModules = Collections.emptyList();
        creator.m_ModulesInDbEnabled = Collections.emptyList();
        creator.m_ModulesInDbDisabled = Collections.singletonList(Pair.of(disabled, 5));
        creator.m_ModulesInDbDeleted = Collections.singletonList(Pair.of(deleted, 5));

        assertEquals(Arrays.asList(
                EnableModule.builder().cause(8).deviceInformation(disabled).build(),
                EnableModule.builder().cause(4).deviceInformation(disabled).build()),
                new ArrayList<>(creator.compareModuleStates()));
    }

    private static DeviceInformation devInfo(int id, boolean inactive) {
        DeviceInformation di = new DeviceInformation();
        di.setDeviceId(id);
        di.setInactive(inactive);
        return di;
    }

    /**
     * The module id is reused for position, last position and path, so modules differ only by id;
     * type and configured flag are the same for all.
     */
    private static IModuleInformation module(int id) {
        return ModuleInformation.builder().moduleId(id).moduleType("800-CT8-A").configured(true)
                .lastPosition(id).position(id).path("/module/" + id).build();
    }
}
