/*
 * Carries a device, a value description and a start and end time through drag and drop. It offers
 * only its own flavor, and getTransferData returns the object itself, so a drop target reads the
 * range through the getters.
 */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ValueDescTimeRange implements Transferable {

	/**
	 * The flavor's representation class is this class, so only receivers asking for it get the
	 * range.
	 */
	public static final DataFlavor DATA_FLAVOR = new DataFlavor(ValueDescTimeRange.class, "ValueTypeTimeRange");

	private final DeviceInformation m_DeviceInfo;
	private final ValueDescription m_ValueType;

	private final long m_StartTime;
	private final long m_EndTime;

	public ValueDescTimeRange(DeviceInformation devInfo, ValueDescription vType, long startTime, long endTime) {
		m_DeviceInfo = devInfo;
		m_ValueType = vType;
		m_StartTime = startTime;
		m_EndTime = endTime;
	}

	public long getEndTime() {
		return m_EndTime;
	}

	public long getStartTime() {
		return m_StartTime;
	}

	public ValueDescription getValueType() {
		return m_ValueType;
	}

	public DeviceInformation getDeviceInformation() {
		return m_DeviceInfo;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DATA_FLAVOR};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DATA_FLAVOR.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (DATA_FLAVOR.equals(flavor)) {
			// Hands over this same object, not a copy.
			return this;
		} else {
			// Any other flavor is refused with the standard exception.
			throw new UnsupportedFlavorException(flavor);
		}
	}
}
