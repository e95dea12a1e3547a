/*
 * Schedule action for SchedulableObject.Report with the Reports.Schedule label; scheduler lookup
 * and enabling both come from AbstractScheduleAction.
 */
package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.scheduling.SchedulableObject;

import javax.swing.Action;

import org.openide.util.Lookup;
import org.openide.util.Utilities;

public final class ScheduleReportAction extends AbstractScheduleAction
{
    public ScheduleReportAction()
    {
			this(Utilities.actionsGlobalContext());
    }

    public ScheduleReportAction(Lookup context)
    {
			super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext)
    {
			return new ScheduleReportAction(actionContext);
    }

		@Override
		public String getActionName()
		{
			return Bundle.Reports_Schedule();
		}

		@Override
		public SchedulableObject getSchedulableObject()
		{
			return SchedulableObject.Report;
		}

}
