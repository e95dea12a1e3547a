package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.util.Optional;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertEquals;

/**
 * With time management on, the automatic and time synchronization dialogs pick a time instant of
 * the project's time management through the registered configuration item factory.
 */
public class ScheduleConfigurationTest {

    @Test
    public void offersTheTimeInstantsOfTheTimeManagement() {
        ITimeManagement tm = SchedulingStubs.proxy(ITimeManagement.class, (name, args) -> Optional.empty());
        ScheduleConfiguration config = new ScheduleConfiguration(SchedulingStubs.project(Lookups.fixed(tm)), "AD");
        assertEquals(TMDetailsKind.Instant, config.getConfigItem().getDetailsKind());
    }
}
