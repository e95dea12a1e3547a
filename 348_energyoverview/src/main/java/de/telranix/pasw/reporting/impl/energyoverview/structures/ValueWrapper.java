/*
 * Pairs a device with one value and formats the value's name once, at construction; toString
 * returns that stored text, so instances can sit directly in list or combo-box models. The
 * one-argument constructor makes a placeholder entry whose text is the given message.
 */
package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import org.openide.util.Lookup;

public class ValueWrapper {

	private final DeviceInformation m_Device;
	private final IValue m_IValue;
	private final String m_EmptyMessage;
	private final String m_FormattedValue;
	private final ValueFormatHelper m_ValueFormatHelper;

	public ValueWrapper(String emptyMsg) {
		m_Device = null;
		m_IValue = null;
		m_ValueFormatHelper = null;
		m_EmptyMessage = emptyMsg;
		m_FormattedValue = emptyMsg;
	}

	public ValueWrapper(DeviceInformation devInfo, IValue valueType, ValueFormatHelper valueFormatHelper) {
		m_Device = devInfo;
		m_IValue = valueType;
		// No empty message is set here, so a null value gives null text from formatValueType.
		m_EmptyMessage = null;
		m_ValueFormatHelper = valueFormatHelper;
		m_FormattedValue = formatValueType();
	}

	public IValue getIValue() {
		return m_IValue;
	}

	@Override
	public String toString() {
		return m_FormattedValue;
	}

	private String formatValueType() {
		String result;
		if(getIValue() == null) {
			result = m_EmptyMessage;
		} else {
			// The formatter receives the device-tagged form of the value, so the device tag is
			// available when the name is built.
			result = getIValue() == null ? m_EmptyMessage
					: m_ValueFormatHelper.getValueTypeNameFormatter().format(getDeviceTagged(m_Device, getIValue()));

		}
		return result;
	}

	/**
	 * Returns the value itself if it already carries a device tag, otherwise a copy tagged with the given device.
	 */
	public static IValue getDeviceTagged(DeviceInformation devInfo, IValue source) {
		// devInfo is read only when the source lacks a device tag; the tag then comes from the
		// IDeviceTagFactory registered in the default Lookup.
		return source.lookup(IDeviceTag.class).isPresent() ? source
				: ValueBuilder.of(source).tagged(Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(devInfo.getDevice()))
				.build();

	}
}
