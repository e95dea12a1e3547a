/*
 * For one export data object, builds a fixed lookup holding an execute, an edit and a schedule
 * handler, each bound to that object. The class is registered as the IActionsFactory service, and
 * each call makes a new lookup with new handlers.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.contextinterfaces.IActionsFactory;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IActionsFactory.class)
public class ActionsFactory implements IActionsFactory {
    
    @Override
    public Lookup getLookup(final IExportDataObject edo) {
        final InstanceContent instance = new InstanceContent();
        // The one-argument constructor sets PreviewMode.Never, so runs started through this lookup
        // open no preview.
        instance.add(new ExecuteImpl(edo));
        instance.add(new EditImpl(edo));
        instance.add(new ScheduleImpl(edo));
        return new AbstractLookup(instance);
    }
}
