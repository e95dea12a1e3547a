/*
 * Represents one time bucket of a single transient type as a tree node. The constructor sets the
 * bucket end to one step of the node's scale after the start. It labels the node with the
 * formatted start and the number of transients the shared statistic counts in that range. With the
 * None scale the node shows the transient type itself instead. The popup menu gets the list-entry
 * actions only when the range holds transients. Dragging hands out a transferable that reads that
 * range from the statistic only when asked.
 */
package de.telranix.pasw.database.valuetree.transients;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.valuetree.valuetree.AbstractValueTreeNode;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.Utilities;

/**
 * Ein Node, welcher ein Datum darstellt.<p>
 * Bei {@link DateScaleEnum#None} stellt er stattdessen den Transienttyp dar.
 * @see DateScaleEnum
 * @see TransientDateNodeFactory
 */
public class TransientDateNode extends AbstractValueTreeNode {

	/**
	 * Start of the bucket; the type node built with the None scale gets -1 here.
	 */
	private final long m_StartTime;
	private final DateScaleEnum m_DateScale;
	private final TransientStatisticCollection m_TransStatistic;
	private final long m_EndTime;

	public TransientDateNode(TransientStatisticCollection transStats,TransientType tType, DateScaleEnum dateScale,long start, Children children){
		super(children);
		m_StartTime = start;
		m_DateScale = dateScale;
		m_EndTime = dateScale.getNextValue(start, 1);
		m_TransStatistic = transStats;
		if(DateScaleEnum.None.equals(dateScale)){
			setDisplayName(tType.getTranslation());
			setName(tType.name());
		} else {
			// The display name has the form "formatted start(count)". The name adds the type so
			// that buckets of different types get distinct names.
			setDisplayName(String.format("%s(%d)", dateScale.formatValue(m_StartTime),m_TransStatistic.getCount(m_StartTime,m_EndTime)));
			setName(String.format("%s-%s", tType.name(),dateScale.formatValue(m_StartTime)));
		}
	}

	@Override
	public Action[] getActions(boolean ctx){
		final List<Action> actions = new ArrayList<Action>();
		actions.addAll(Arrays.asList(super.getActions(ctx)));

		if(!m_TransStatistic.isRangeEmpty(m_StartTime,m_EndTime)){
			// A null entry in a NetBeans action array appears as a separator between the inherited
			// actions and the list-entry actions.
			actions.add(null);
			actions.addAll(Utilities.actionsForPath("ValueNodeMenue/ListEntry"));
		}

		return actions.toArray(new Action[actions.size()]);
	}

	@Override
	public Transferable drag() throws IOException {
		return new TransientsTransferable(m_TransStatistic,m_StartTime,m_EndTime);
	}

	public long getStartTime(){
		return m_StartTime;
	}

	public DateScaleEnum getDateScale(){
		return m_DateScale;
	}
}
