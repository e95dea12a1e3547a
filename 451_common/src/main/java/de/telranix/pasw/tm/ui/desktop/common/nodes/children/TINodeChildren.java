/*
 * Supplies one child node per time instant group of a project. For the flag drag in the base
 * class, it turns each instant into a one-minute span. Keys are read once in the constructor
 * through refreshIntern.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.ui.desktop.common.TMType;

import java.util.Collection;
import java.util.Optional;

import org.netbeans.api.project.Project;

public class TINodeChildren extends AbstractTMNodeChildren<ITimeInstantDetails, ITimeInstantAccessor> {

    public TINodeChildren(Project project) {
        super(project);
        refreshIntern();
    }

    @Override
    Collection<ITimeInstantDetails> read(ITimeManagement tm) throws TimeManagementException {
        // Optional.get throws NoSuchElementException when the time management has no instant
        // provider.
        return tm.lookup(ITimeInstantProvider.class).get().getAll();
    }

    @Override
    ITimeInstantAccessor getAccessor(ITimeInstantDetails key) {
        // A details object without an accessor fails with IllegalAccessError rather than returning
        // null.
        return key.lookup(ITimeInstantAccessor.class).orElseThrow(() -> new IllegalAccessError("accessor needed"));
    }

    @Override
    Optional<Long[]> getNextDuration(ITimeInstantAccessor accessor, long time) {
        // The instant t becomes the span [t, t + 60,000,000,000 ns]; for example, t =
        // 5,000,000,000 gives an end of 65,000,000,000.
        Optional<ITimeInstant> nextTriggerTime = accessor.getNextTriggerTime(time);
        // default duration of 1 minute (in nanoseconds)
        return nextTriggerTime.map(t -> new Long[]{t.getTime(), t.getTime()+60000000000L});
    }

    @Override
    TMType getTMType() {
        return TMType.TimeInstantManagement;
    }
}
