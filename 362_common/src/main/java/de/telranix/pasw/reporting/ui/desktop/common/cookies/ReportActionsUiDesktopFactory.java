package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import de.telranix.pasw.reporting.project.api.IReportActionsFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportActionsFactory.class)
public class ReportActionsUiDesktopFactory implements IReportActionsFactory
{
	@Override
	public Lookup getLookup(IReportDataObject edo)
	{
		// Each call builds a new lookup with its own previewer, editor and scheduler for the given data
		// object.
		InstanceContent instance = new InstanceContent();
		instance.add(new DefaultPreviewer(edo));
		instance.add(new DefaultEditor(edo));
		instance.add(new DefaultScheduler(edo));

		return new AbstractLookup(instance);
	}
}
