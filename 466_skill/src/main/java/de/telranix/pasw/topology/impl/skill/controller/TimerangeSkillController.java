/*
 * Lets a topology element pick one of a fixed set of relative time ranges and turns the chosen
 * range into start and end times. The range is stored by enum name as a string in an
 * ITimerangeSkillModel from the Lookup. ModelChgListener re-fires the model's "timerange" events
 * on the controller's own change support.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.TimeZone;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class TimerangeSkillController extends BaseSkillController implements ITimerangeSkillController
{

    /**
     * Ranges reported by getSupportedTimeranges; setTimerange stores any constant without checking
     * it against this set.
     */
    public final static EnumSet<StartEndPoints> SUPPORTED_TIMERANGES = EnumSet.of(
        StartEndPoints.Today,
        StartEndPoints.Yesterday,
        StartEndPoints.ThisWeek,
        StartEndPoints.ThisQuarter,
        StartEndPoints.ThisMonth,
        StartEndPoints.ThisYear,
        StartEndPoints.LastWeek,
        StartEndPoints.LastQuarter,
        StartEndPoints.LastMonth,
        StartEndPoints.LastYear
    );

    private final ITimerangeSkillModel m_Model;
    /**
     * Kept in a field because the model holds only a weak wrapper of it.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public TimerangeSkillController(Lookup lkp)
    {
        super( lkp );
        m_Model = lkp.lookup( ITimerangeSkillModel.class );
        m_Model.addPropertyChangeListener( WeakListeners.propertyChange( m_ModelChangeListener, m_Model ) );
    }

    @Override
    public StartEndPoints getTimerange()
    {
        final String timerange = m_Model.getTimerange();
        // The model string must be the exact name of a StartEndPoints constant, as setTimerange
        // stores it; any other non-null string makes valueOf throw IllegalArgumentException.
        return StartEndPoints.valueOf( timerange );
    }

    @Override
    public void setTimerange(StartEndPoints timerange)
    {
        final String newRange = timerange.name();
        final String oldRange = m_Model.getTimerange();

        m_Model.setTimerange( newRange );
    }

    @Override
    public EnumSet<StartEndPoints> getSupportedTimeranges()
    {
        return SUPPORTED_TIMERANGES;
    }

    @Override
    public long getStartTime()
    {
        final StartEndPoints relStart = getTimerange();
        // Uses the default time zone and multiplies getTime() by one million, so a getTime() of
        // 1,500 gives 1,500,000,000.
        return (relStart == null) ? 0L : TimeTools.getSelectedStartDate( relStart, TimeZone.getDefault() ).getTime() * 1000_000L;
    }

    @Override
    public long getEndTime()
    {
        final StartEndPoints relEnd = getTimerange();
        // Same conversion as getStartTime, applied to the range's end date.
        return (relEnd == null) ? 0L : TimeTools.getSelectedEndDate( relEnd, TimeZone.getDefault() ).getTime() * 1000_000L;
    }

    public static class TimerangeIItemFactory implements ISkillControllerFactory
    {

        public ISkillController createSkill(Lookup lkp)
        {
            return new TimerangeSkillController( lkp );
        }
    }

    private class ModelChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            final String propertyName = evt.getPropertyName();
            switch (propertyName)
            {
                case "timerange":
                    getPCS().firePropertyChange( "timerange", evt.getOldValue(), evt.getNewValue() );
                    break;

                default:
            }
        }
    }

}
