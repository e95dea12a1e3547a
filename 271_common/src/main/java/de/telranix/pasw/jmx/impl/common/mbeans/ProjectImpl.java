/*
 * Wraps one NetBeans project as a JMX bean. It reports the project's name and the reload handlers
 * found in the project's lookup, and it can run those handlers in order of their position.
 */
package de.telranix.pasw.jmx.impl.common.mbeans;

import de.telranix.pasw.jmx.core.api.IProjectMBean;
import de.telranix.pasw.project.api.reload.IReloadHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;

public class ProjectImpl implements IProjectMBean {

    private final Project m_Project;

    public ProjectImpl(Project proj) {
        m_Project = proj;
    }

    @Override
    public String getProjectName() {
        return m_Project.getLookup().lookup(ProjectInformation.class).getName();
    }

    @Override
    public String[] getReloadHandler() {
        List<String> list = new ArrayList<>();
        Collection<? extends IReloadHandler> lookupAll = m_Project.getLookup().lookupAll(IReloadHandler.class);
        for (IReloadHandler iReloadHandler : lookupAll) {
            // The position is zero-padded to ten digits so the plain string sort orders entries by
            // position: position 5 becomes 0000000005 and sorts before 0000000012. A negative
            // position keeps its leading minus sign, which sorts before any digit.
            list.add(String.format("%010d", iReloadHandler.getPosition()) + ":" + iReloadHandler.getClass().getName() + " Period:" + iReloadHandler.getPeriod());
        }
        Collections.sort(list);
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void forceReload() {
        Collection<? extends IReloadHandler> lookupAll = m_Project.getLookup().lookupAll(IReloadHandler.class);
        // Copies the lookup result into a list so it can be sorted here; because Collections.sort
        // is stable, handlers with equal positions keep their lookup order.
        List<IReloadHandler> sortedList = new ArrayList<>(lookupAll);
        Collections.sort(sortedList, new Comparator<IReloadHandler>() {
            @Override
            public int compare(IReloadHandler o1, IReloadHandler o2) {
                return Integer.compare(o1.getPosition(), o2.getPosition());
            }
        });
        for (IReloadHandler handler : sortedList) {
            // A handler that throws stops the handlers after it, and the exception reaches the JMX
            // caller.
            handler.reload();
        }
    }
}
