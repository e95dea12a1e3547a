/*
 * Tree node for one value type of one device, whose text depends on the type. For the Overall type
 * it shows only the value name. For other types it shows the type name alone, or the value name
 * followed by the type name when built as detailed. A JTree with the default renderer shows this
 * text, and the node also keeps the device id and the value type for whoever reads the node.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;

import javax.swing.tree.DefaultMutableTreeNode;

public class ValueTypeTreeNode extends DefaultMutableTreeNode {
	@SuppressWarnings("compatibility:7215911052982176965")
	private final boolean		m_ShowDetailed;
	@SuppressWarnings("compatibility:4284023745662033722")
	private final ValueType	m_ValueType;
	@SuppressWarnings("compatibility:6327178501571281869")
	private final long		m_DeviceId;

	/**
	 * Uses the short form of the text.
	 */
	public ValueTypeTreeNode(long deviceId, ValueType type) {
		this(deviceId, type, false);
	}

	public ValueTypeTreeNode(long deviceId, ValueType type, boolean showDetailed) {
		super();
		this.m_DeviceId = deviceId;
		this.m_ValueType = type;
		this.m_ShowDetailed = showDetailed;
	}

	public long getDeviceId() {
		return m_DeviceId;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	@SuppressWarnings("compatibility:5031643269100794170")
	@Override
	public String toString() {
		String	ret	= "";

		if (Types.Overall.equals(m_ValueType.getType())) {
			ret = m_ValueType.getValueName();
		}
		else {
			if (m_ShowDetailed) {
				ret = String.format("%s %s", m_ValueType.getValueName(), m_ValueType.getTypeName());
			}
			else {
				ret = m_ValueType.getTypeName();
			}
		}
		return ret;
	}
}
