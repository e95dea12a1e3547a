package de.telranix.pasw.reporting.ui.desktop.common.cookies;

import de.telranix.pasw.reporting.project.api.IReportActionsFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class ReportActionsUiDesktopFactory implements IReportActionsFactory
{
	@Override
	public Lookup getLookup(IReportDataObject edo)
	{
		// Each call builds a new lookup with its own previewer and editor for the given data
		// object.
		InstanceContent instance = new InstanceContent();
		instance.add(new DefaultPreviewer(edo));
		instance.add(new DefaultEditor(edo));

		return new AbstractLookup(instance);
	}
}
