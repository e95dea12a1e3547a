/*
 * Supplies the projects currently open in the NetBeans IDE as the project list used by the JMX
 * core.
 */
package de.telranix.pasw.jmx.netbeans.common;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.jmx.core.spi.IProjectListProvider;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
@ServiceProvider(service = de.telranix.pasw.jmx.core.spi.IProjectListProvider.class)

public class JmxNetBeansProjectProvider implements IProjectListProvider{

	@Override
	public Project[] getProjectList() {
		// Queried on each call, so the result reflects whichever projects are open at that moment.
		return OpenProjects.getDefault().getOpenProjects();
	}

}
