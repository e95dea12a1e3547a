/*
 * Builds a mixed device selection and checks both rules of ScheduleActionHelper. Filtering keeps,
 * in selection order, only devices that are not deleted, have a device attached and offer the
 * requested service. The menu entry is enabled only when the leading flag is true, the selection
 * does not span two projects, and at least one device offers the service.
 */
package de.telranix.pasw.scheduling.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.scheduling.ui.SchedulingStubs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Which selected devices the auto-sync and time-sync dialogs offer and when their menu entries
 * are enabled.
 */
public class ScheduleActionHelperTest {

    @Test
    public void selectionRules() {
        // These are two distinct proxies with empty lookups, so they compare unequal by identity,
        // which the mixed-project check below relies on.
        Project projectA = SchedulingStubs.project(Lookup.EMPTY);
        Project projectB = SchedulingStubs.project(Lookup.EMPTY);
        DeviceInformation storage = SchedulingStubs.device(1, projectA, Collections.singleton(IStorageService.class));
        DeviceInformation clock = SchedulingStubs.device(2, projectA, Collections.singleton(ITimeSetService.class));
        DeviceInformation deleted = SchedulingStubs.device(3, projectA, Collections.singleton(IStorageService.class));
        deleted.setDeleted(true);
        // A DeviceInformation with no device attached has no services and no project, so the
        // filter has to drop it without failing.
        DeviceInformation noDevice = new DeviceInformation();
        DeviceInformation other = SchedulingStubs.device(4, projectB, Collections.singleton(IStorageService.class));

        // only non-deleted devices with the service reach the dialog
        List<DeviceInformation> selection = Arrays.asList(storage, clock, deleted, noDevice);
        // The results are compared as lists, so the order of the selection counts as well as its
        // contents.
        assertEquals(Arrays.asList(storage),
                ScheduleActionHelper.getFilteredDevices(selection, IStorageService.class));
        assertEquals(Arrays.asList(clock), ScheduleActionHelper.getFilteredDevices(selection, ITimeSetService.class));

        // enabled: a selection in one project with at least one device offering the service
        assertTrue(ScheduleActionHelper.shouldBeEnabled(true, selection, IStorageService.class));
        // No device in this selection offers the storage service, so the entry stays off.
        assertFalse(ScheduleActionHelper.shouldBeEnabled(true, Arrays.asList(clock), IStorageService.class));
        // Both devices offer the service, but they belong to projects A and B, so the entry is
        // disabled.
        assertFalse(ScheduleActionHelper.shouldBeEnabled(true, Arrays.asList(storage, other), IStorageService.class));
        // A false first argument disables the entry whatever the selection holds.
        assertFalse(ScheduleActionHelper.shouldBeEnabled(false, selection, IStorageService.class));
    }
}
