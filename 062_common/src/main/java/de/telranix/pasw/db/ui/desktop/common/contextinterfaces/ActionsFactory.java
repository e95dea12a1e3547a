/*
 * Registered as the IActionsFactory service, it answers each database action data object with a
 * fixed lookup holding new execute, edit and schedule handlers bound to that object.
 */
package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.IActionsFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IActionsFactory.class)
public class ActionsFactory implements IActionsFactory {

    @Override
    public Lookup getLookup(IDatabaseActionDataObject edo) {
        return Lookups.fixed(
                new ExecuteImpl(edo),
                new EditImpl(edo),
                new ScheduleImpl(edo));
    }
}
