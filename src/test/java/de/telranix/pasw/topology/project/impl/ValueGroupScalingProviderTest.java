/*
 * Tests ValueGroupScalingProvider for one project kept in memory. The same provider is returned
 * for the same project. setScaling changes what getScaling returns and calls each registered
 * listener with the value kind and the optional scaling. It also queues an entry, which
 * getEntriesToPersist hands out once and then clears. Setting an empty Optional queues an entry as
 * well, one with no scaling type.
 */
package de.telranix.pasw.topology.project.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.topology.project.api.ScalingType;
import de.telranix.pasw.topology.project.api.ValueKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The scaling a user chooses for the energy and power values of a project's topology pages is kept
 * per project, told to the pages and queued for the project's plugin configuration.
 */
public class ValueGroupScalingProviderTest {

    @Test
    public void chosenScalingIsKeptToldAndQueuedForSaving() {
        // A root on an in-memory file system, so nothing is written to disk.
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot();
        Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return dir;
            }

            @Override
            public Lookup getLookup() {
                return Lookups.fixed();
            }
        };
        ValueGroupScalingProvider provider = ValueGroupScalingProvider.oneInstancePerProject(project);
        // A second request for the same project has to return the identical instance.
        assertSame(provider, ValueGroupScalingProvider.oneInstancePerProject(project));
        List<String> told = new ArrayList<>();
        // Each notification is recorded as kind=name, or as kind=- when the Optional is empty, so
        // the order of the calls shows in one string.
        provider.addIValueGroupScalingChangeListener((kind, type) -> told.add(kind + "=" + type.map(Enum::name).orElse("-")));

        // Nothing has been set yet, so the energy value has no scaling.
        assertFalse(provider.getScaling(ValueKind.ENERGYVALUE).isPresent());
        provider.setScaling(ValueKind.ENERGYVALUE, Optional.of(ScalingType.MWH));
        assertEquals(Optional.of(ScalingType.MWH), provider.getScaling(ValueKind.ENERGYVALUE));
        // Reading the queue returns the single ENERGYVALUE entry left by setScaling.
        Set<Map.Entry<ValueKind, ScalingTypeWrapper>> queued = provider.getEntriesToPersist();
        assertEquals(1, queued.size());
        assertEquals(Optional.of(ScalingType.MWH), queued.iterator().next().getValue().getScalingType());
        // A second read finds the queue empty, because the first read took the entries.
        assertTrue(provider.getEntriesToPersist().isEmpty());

        // clearing the scaling queues an empty entry, which the handler stores as no value
        provider.setScaling(ValueKind.ENERGYVALUE, Optional.empty());
        assertFalse(provider.getScaling(ValueKind.ENERGYVALUE).isPresent());
        queued = provider.getEntriesToPersist();
        // The cleared scaling is still queued under its kind.
        assertEquals(ValueKind.ENERGYVALUE, queued.iterator().next().getKey());
        assertFalse(queued.iterator().next().getValue().getScalingType().isPresent());
        // The listener was called once for each setScaling call, in order: first with MWH, then
        // with the empty value.
        assertEquals("[ENERGYVALUE=MWH, ENERGYVALUE=-]", told.toString());
    }
}
