/*
 * Tree node for one time slot of flags, from its start to one step of its scale later, labelled
 * with the slot and its flag count. When that slot holds flags, its context menu gains list and
 * event-graph actions. Dragging it yields a FlagsTransferable that carries only the device and the
 * time range, not the flags.
 */
package de.telranix.pasw.database.valuetree.flags;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.valuetree.valuetree.AbstractValueTreeNode;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.Utilities;

public class FlagDateNode extends AbstractValueTreeNode {

    private final long m_StartTime;
    private final long m_EndTime;
    private final FlagStatisticCollection m_FlagStatistic;
    private final DeviceInformation m_DevInfo;

    public FlagDateNode(DeviceInformation devInfo, FlagStatisticCollection flagStats, DateScaleEnum scale, long start, Children children) {
        super(children);
        m_DevInfo = devInfo;
        m_StartTime = start;
        m_EndTime = scale.getNextValue(start, 1);
        m_FlagStatistic = flagStats;
        // Unlike the event node, there is no None case here, so the label always uses the scale's
        // date format.
        setDisplayName(String.format("%s(%d)", scale.formatValue(m_StartTime), m_FlagStatistic.getCount(m_StartTime, m_EndTime)));
        setName(scale.formatValue(m_StartTime));
    }

    @Override
    public Action[] getActions(boolean context) {
        List<Action> actions = new ArrayList<Action>(10);
        actions.addAll(Arrays.asList(super.getActions(context)));
        if (!m_FlagStatistic.isRangeEmpty(m_StartTime, m_EndTime)) {
            // The null entry becomes a separator ahead of the added actions.
            actions.add(null);
            actions.addAll(Utilities.actionsForPath("ValueNodeMenue/ListEntry"));

            actions.addAll(Utilities.actionsForPath("ValueNodeMenue/EventGraphEntry"));
        }
        return actions.toArray(new Action[actions.size()]);
    }

    public Transferable drag() throws IOException {
        return new FlagsTransferable(m_DevInfo, m_StartTime, m_EndTime);
    }
}
