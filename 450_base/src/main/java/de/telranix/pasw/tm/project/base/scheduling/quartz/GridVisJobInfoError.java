/*
 * IGridVisJobInfo that carries only an error message. Both trigger times are always empty.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import de.telranix.pasw.tm.core.api.scheduling.IGridVisJobInfo;

import java.util.Date;
import java.util.Optional;

public class GridVisJobInfoError implements IGridVisJobInfo {

    private final String m_Error;

    public GridVisJobInfoError(String error) {
        m_Error = error;
    }

    @Override
    public Optional<Date> getLastTriggerTime() {
        return Optional.empty();
    }

    @Override
    public Optional<Date> getNextTriggerTime() {
        return Optional.empty();
    }

    @Override
    public Optional<String> getLastError() {
        // A null message yields an empty Optional, the same result as having no error.
        return Optional.ofNullable(m_Error);
    }
}
