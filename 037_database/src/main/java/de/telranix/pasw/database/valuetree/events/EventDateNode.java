/*
 * Tree node for one time slot of one event type, running from its start to one step of its scale
 * later. Its label shows the slot and the number of events counted there. Its context menu gains
 * list actions only when that count is nonzero. Dragging it yields a transferable that fetches the
 * slot's events when they are asked for.
 */
package de.telranix.pasw.database.valuetree.events;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.valuetree.valuetree.AbstractValueTreeNode;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.Utilities;

public class EventDateNode extends AbstractValueTreeNode {

    private final long m_StartTime;
    private final long m_EndTime;
    private final EventStatisticCollection m_EventStatistic;

    public EventDateNode(EventType eType, DateScaleEnum scale, EventStatisticCollection evs, long start, Children children) {
        super(children);
        m_StartTime = start;
        m_EndTime = scale.getNextValue(start, 1);
        m_EventStatistic = evs;
        // Scale None labels the node by the event type instead of a formatted date.
        if (DateScaleEnum.None.equals(scale)) {
            setDisplayName(eType.getTranslation());
            setName(eType.name());
        } else {
            setDisplayName(String.format("%s(%d)", scale.formatValue(m_StartTime), m_EventStatistic.getCount(m_StartTime, m_EndTime)));
            setName(String.format("%s-%s", eType.name(), scale.formatValue(m_StartTime)));
        }
    }

    @Override
    public Action[] getActions(boolean context) {
        List<Action> actions = new ArrayList<Action>();
        actions.addAll(Arrays.asList(super.getActions(context)));
        if (!m_EventStatistic.isRangeEmpty(m_StartTime, m_EndTime)) {
            // A null entry in a NetBeans action array is drawn as a separator before the added
            // actions.
            actions.add(null);
            actions.addAll(Utilities.actionsForPath("ValueNodeMenue/ListEntry"));
        }
        return actions.toArray(new Action[actions.size()]);
    }

    public Transferable drag() throws IOException {
        return new EventsTransferable(m_EventStatistic, m_StartTime, m_EndTime);
    }
}
