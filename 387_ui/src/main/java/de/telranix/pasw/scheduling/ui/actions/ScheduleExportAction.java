/*
 * Schedule action for SchedulableObject.Export, labelled with the ExportData.Schedule text; the
 * base class picks the scheduler factory for that type and tracks enablement.
 */
package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.scheduling.SchedulableObject;

import javax.swing.Action;

import org.openide.util.Lookup;
import org.openide.util.Utilities;

public final class ScheduleExportAction extends AbstractScheduleAction
{
    /**
     * The no-argument form binds to the global action context of the current selection.
     */
    public ScheduleExportAction()
    {
			this(Utilities.actionsGlobalContext());
    }

    public ScheduleExportAction(Lookup context)
    {
			super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext)
    {
			return new ScheduleExportAction(actionContext);
    }

		@Override
		public String getActionName()
		{
			return Bundle.ExportData_Schedule();
		}

		@Override
		public SchedulableObject getSchedulableObject()
		{
			return SchedulableObject.Export;
		}

}
