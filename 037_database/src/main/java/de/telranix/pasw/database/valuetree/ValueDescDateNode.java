/*
 * A value description node limited to one date unit (for example a year, month or day) that starts
 * at a given instant. Its label is the start time formatted by its scale, and dragging it hands
 * over a time range from that start to the start of the following unit.
 */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueDescDateNode extends ValueDescriptionNode {

	private final long m_StartTime;
	private final DateScaleEnum m_DateScale;
	
	public ValueDescDateNode(DeviceInformation devInfo, ValueDescription valueDesc, DateScaleEnum scale, long start, Children children) {
		super(children, devInfo, valueDesc);
		
		m_StartTime = start;
		m_DateScale = scale;
		// The scale decides how the start is shown, e.g. as a year or as a day.
		setDisplayName(m_DateScale.formatValue(m_StartTime));
	}
	
	@Override
	public Transferable drag() throws IOException {
		// Steps one unit forward, so a Month node's range ends where the following month begins.
		final long endTime = m_DateScale.getNextValue(m_StartTime, 1);
		return new ValueDescTimeRange(getDeviceInformation(), getValueDescription(), m_StartTime, endTime);
	}
	
	public long getStartTime() {
		return m_StartTime;
	}
	
	public DateScaleEnum getDateScale() {
		return m_DateScale;
	}
	
	@Override
	public boolean isLike(Node vType) {
		boolean result;
		if (vType instanceof ValueDescDateNode) {
			ValueDescDateNode vddNode = (ValueDescDateNode) vType;
			// Besides the base checks on online flag, timebase and type, start and scale must also
			// match, so two months of the same value differ.
			result = m_StartTime == vddNode.getStartTime() && m_DateScale.equals(vddNode.getDateScale()) && super.isLike(vType);
		} else {
			result = false;
		}
		return result;
	}	
}
