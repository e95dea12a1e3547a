/*
 * A tree node for one value description that a user can drag as a whole. Its label joins the
 * device-mapped name, a compact timebase such as "[15m]" and an online marker. isLike treats two
 * such nodes as alike when online flag, timebase and value type all agree.
 */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.datatransfer.Transferable;
import java.io.IOException;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueDescriptionNode extends ValueTypeNode {

	private final DeviceInformation m_DeviceInfo;
	private final ValueDescription m_ValueDesc;

	public ValueDescriptionNode(Children children, DeviceInformation devInfo, ValueDescription vDesc) {
		super(children, devInfo.getDevice(), vDesc.getValueType());
		m_ValueDesc = vDesc;
		m_DeviceInfo = devInfo;

		final ValueType valueType = vDesc.getValueType();
		String timebase = "";

		// A timebase of 0 adds no bracket to the label.
		if (vDesc.getTimeBase() != 0) {
			timebase = String.format("[%s]", getTimebaseString(vDesc.getTimeBase()));
		}

		String online = "";
		if (vDesc.isOnline()) {
			online = "(" + Bundle.Values_Online() + ")";
		}

		String mappedName = MappingTool.doMapping(m_DeviceInfo.getDevice(), valueType);
		// Falls back to the type's own name when the device mapping gives nothing.
		if (mappedName == null || mappedName.isEmpty()) {
			mappedName = valueType.getTypeName();
		}
		setDisplayName(String.format("%s %s%s", mappedName, timebase, online));
		// Yields e.g. "Temp-[15m]-online", or "Temp--" without timebase and online flag.
		setName(String.format("%s-%s-%s", mappedName, timebase, vDesc.isOnline() ? "online" : ""));
	}

	private String getTimebaseString(int timebasevalue) {
		final String result;
		// Picks the largest unit that divides evenly: 7200 gives "2h", 900 gives "15m", 3660 gives
		// "61m" and 90 gives "90s".
		if (timebasevalue >= 60*60 && timebasevalue % (60*60) == 0) {
			result = String.format("%dh", timebasevalue / (60 * 60));
		} else if (timebasevalue >= 60 && timebasevalue % 60 == 0) {
			result = String.format("%dm", timebasevalue / 60);
		} else {
			result = String.format("%ds", timebasevalue);
		}
		return result;
	}

	@Override
	public Transferable drag() throws IOException {
		// A whole description is dragged as the range 0 to Long.MAX_VALUE, covering every stored
		// time.
		return new ValueDescTimeRange(m_DeviceInfo, m_ValueDesc, 0, Long.MAX_VALUE);
	}

	public ValueDescription getValueDescription() {
		return m_ValueDesc;
	}

	public DeviceInformation getDeviceInformation() {
		return m_DeviceInfo;
	}

	@Override
	public boolean isLike(Node vType) {
		boolean result;
		if (vType instanceof ValueDescriptionNode) {
			ValueDescriptionNode vdType = (ValueDescriptionNode) vType;
			ValueDescription otherVD = vdType.getValueDescription();
			// The device is not compared, so like descriptions from different devices match.
			result = m_ValueDesc.isOnline() == otherVD.isOnline()
				&& m_ValueDesc.getTimeBase() == otherVD.getTimeBase()
				&& m_ValueDesc.getValueType().equals(otherVD.getValueType());
		} else {
			result = false;
		}
		return result;
	}
}
