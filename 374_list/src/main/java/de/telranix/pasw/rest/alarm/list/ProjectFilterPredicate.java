/*
 * Predicate that keeps projects whose directory name appears in the filter's project list. A null
 * filter, or a null or empty list, turns filtering off, so every project passes.
 */
package de.telranix.pasw.rest.alarm.list;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.alarm.list.model.AlarmGroupFilter;

import java.util.function.Predicate;

class ProjectFilterPredicate implements Predicate<IProject> {

    private final AlarmGroupFilter m_Filter;
    private final boolean m_isProjectFilterActive;

    ProjectFilterPredicate(AlarmGroupFilter filter) {
        m_Filter = filter;
        m_isProjectFilterActive = filter != null && filter.getProjectList() != null && !filter.getProjectList().isEmpty();
    }

    @Override
    public boolean test(IProject project) {
        // Matches on the directory name, not the display name.
        return !m_isProjectFilterActive || m_Filter.getProjectList().contains(project.getProjectDirectory().getName());
    }
}
