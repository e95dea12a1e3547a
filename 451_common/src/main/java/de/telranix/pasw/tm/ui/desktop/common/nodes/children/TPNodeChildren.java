/*
 * Supplies one child node per time period group of a project. For the flag drag in the base class,
 * it reports the period that encloses a given time. Keys are loaded once in the constructor
 * through refreshIntern.
 */
package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.tm.ui.desktop.common.TMType;

import java.util.Collection;
import java.util.Optional;

import org.netbeans.api.project.Project;

/**
 * Children of the time management tree structure for the {@link ITimePeriod}s.
 *
 * @see TINodeChildren
 */
public class TPNodeChildren extends AbstractTMNodeChildren<ITimePeriodDetails, ITimePeriodAccessor>
{
	public TPNodeChildren(Project project)
	{
		super(project);
		refreshIntern();
	}

	@Override
	Collection<ITimePeriodDetails> read(ITimeManagement tm) throws TimeManagementException
	{
		return tm.lookup(ITimePeriodProvider.class).get().getAll();
	}

	@Override
	ITimePeriodAccessor getAccessor(ITimePeriodDetails key)
	{
		return key.lookup(ITimePeriodAccessor.class).orElseThrow(() -> new IllegalAccessError("accessor needed"));
	}

	@Override
	Optional<Long[]> getNextDuration(ITimePeriodAccessor accessor, long time)
	{
		// Only a period containing the given time is returned. When no period contains it, the
		// result is empty and the base class drag scan ends at that point.
		Optional<ITimePeriod> nextTriggerTime = accessor.getEnclosingPeriod(time);
		return nextTriggerTime.map(t -> new Long[]{t.getStart(), t.getEnd()});
	}

	@Override
	TMType getTMType()
	{
		return TMType.TimePeriodManagement;
	}
}
