/*
 * Builds the year, month, day and hour levels of an event tree on demand. The root factory, made
 * with a negative start, loads one statistic for the whole event history. Each node it creates
 * gets a child factory one scale finer, which shares that same statistic and covers only the
 * parent's slot. createKeys steps through the covered span and keeps only slot starts that hold
 * events, so empty periods never become nodes.
 */
package de.telranix.pasw.database.valuetree.events;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class EventDateNodeFactory extends ChildFactory<Long> {

    private final DeviceInformation m_DevInfo;
    private final EventType m_EventType;
    private final DateScaleEnum m_Scale;
    private final DateScaleEnum m_NextScale;
    private long m_StartTime;
    private long m_EndTime;
    private final EventStatisticCollection m_EventStatistic;

    public EventDateNodeFactory(DeviceInformation devInfo, EventType evtType) {
        this(devInfo, evtType, DateScaleEnum.Year, -1, null);
    }

    public EventDateNodeFactory(DeviceInformation devInfo, EventType evtType, DateScaleEnum scale, long startTime, EventStatisticCollection evtList) {
        m_DevInfo = devInfo;
        m_EventType = evtType;
        m_Scale = scale;
        // Year gives Month, Month gives Day and Day gives Hour; any other scale, Hour included,
        // gives None, so hour nodes become leaves.
        DateScaleEnum nextScale = DateScaleEnum.None;
        switch (m_Scale) {
        case Year:
            nextScale = DateScaleEnum.Month;
            break;
        case Month:
            nextScale = DateScaleEnum.Day;
            break;
        case Day:
            nextScale = DateScaleEnum.Hour;
            break;
        default:
            break;
        }
        m_NextScale = nextScale;
        // A negative start marks the root. The fetcher is handed the new statistic as its target
        // list, and the span is rounded out to whole scale units. With no events, both times stay
        // 0 and createKeys finds nothing.
        if (startTime < 0) {
            IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();
            m_EventStatistic = new EventStatisticCollection(m_EventType, valueFetcher);
            valueFetcher.getEvents(m_EventType, startTime, Long.MAX_VALUE, m_EventStatistic);
            if (!m_EventStatistic.isEmpty()) {
                m_StartTime = DateScaleEnum.roundDown(scale, m_EventStatistic.getStartTime());
                m_EndTime = DateScaleEnum.roundUp(scale, m_EventStatistic.getEndTime());
            }
        } else {
            m_StartTime = startTime;
            // For a child, the span is one step of the next full scale, measured from the parent's
            // key.
            m_EndTime = m_Scale.getNextFullScale().getNextValue(startTime, 1);
            m_EventStatistic = evtList;
        }
    }

    protected boolean createKeys(List<Long> toPopulate) {
        long actualStartTime = m_StartTime;
        // The do-while checks at least one slot, each one step of m_Scale long. For example, a
        // span of three years yields at most three year keys, and only those whose count is above
        // zero.
        if (!m_EventStatistic.isRangeEmpty(m_StartTime, m_EndTime)) {
            do {
                long actualEndTime = m_Scale.getNextValue(actualStartTime, 1);
                if (m_EventStatistic.getCount(actualStartTime, actualEndTime) > 0) {
                    toPopulate.add(actualStartTime);
                }
                actualStartTime = actualEndTime;
            } while (actualStartTime < m_EndTime);
        }
        return true;
    }

    @Override
    protected Node createNodeForKey(Long key) {
        Children children;
        if (DateScaleEnum.None.equals(m_NextScale)) {
            children = Children.LEAF;
        } else {
            EventDateNodeFactory nodeFactory = new EventDateNodeFactory(m_DevInfo, m_EventType, m_NextScale, key, m_EventStatistic);
            // The true flag makes NetBeans compute the child keys in the background.
            children = Children.create(nodeFactory, true);
        }

        return new EventDateNode(m_EventType, m_Scale, m_EventStatistic, key, children);
    }
}
