/*
 * Registered as the IReportActionsFactory service, it builds a lookup for each report data object
 * holding two new objects. A DefaultExecutor exports to a given file, and an Executor starts
 * exports from the user interface. Both use preview mode Never.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.reporting.project.api.IReportActionsFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportActionsFactory.class)
public class ReportActionsFactory implements IReportActionsFactory {

	@Override
	public Lookup getLookup(IReportDataObject edo) {
		InstanceContent instance = new InstanceContent();
		instance.add(new DefaultExecutor(edo));
		instance.add(new Executor(edo));
		return new AbstractLookup(instance);
	}

}
