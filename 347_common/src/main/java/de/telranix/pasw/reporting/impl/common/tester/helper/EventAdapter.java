package de.telranix.pasw.reporting.impl.common.tester.helper;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

/**
 * Container class for the event list test
 */
public class EventAdapter {

    private final double m_Min;
    private final double m_Avg;
    private final double m_Max;
    private final double m_Limit;

    private final EventType m_EventType;
    private final long m_StartTime;
    private final long m_EndTime;
    private final IType m_Type;

    /**
     * the component creates a new EventAdapter-Object
     * 
     * @param min minimal value
     * @param avg average value
     * @param max maximal value 
     * @param limit set limit
     * @param start starttime of the event in milisec
     * @param end endtime of the event in milisec
     * @param evtType event type to the value
     * @param input the affected value
     */
    public EventAdapter(double min, double avg, double max, double limit, long start, long end, EventType evtType, Input input) {
        m_Min = min;
        m_Avg = avg;
        m_Max = max;
        m_Limit = limit;
        m_EventType = evtType;
        m_StartTime = start;
        m_EndTime = end;

        // Only the type derived from the input is kept; getInput rebuilds its text from that type,
        // not from the object passed in here.
        m_Type = InputTools.getIType(input);
    }

    public String getInput() {
        return InputTools.getInput(m_Type).toString();
    }

    public String getEventType() {
        return m_EventType.getTranslation();
    }

    public String getStartTimeFormatted() {
        return DateScaleEnum.Milli.formatRemainigValue(m_StartTime);
    }

    public String getEndTimeFormatted() {
        return DateScaleEnum.Milli.formatRemainigValue(m_EndTime);
    }

    public String getDurationFormatted() {
        // Duration is end minus start as given, e.g. start 1000 and end 4500 give 3500; an end
        // before the start gives a negative length.
        return DateScaleEnum.formatlengthString(m_EndTime - m_StartTime);
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public double getMax() {
        return m_Max;
    }

    public double getMin() {
        return m_Min;
    }

    public double getAvg() {
        return m_Avg;
    }

    public double getLimit() {
        return m_Limit;
    }
}
