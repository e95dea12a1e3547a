/*
 * Decodes online Modbus data packets for this device using its numeric and bit value maps. Drag
 * indicator values go through a separate DragIndicatorOnline helper. Each hook calls the base
 * class first, then forwards to the helper for the value types it claims. Timestamped values come
 * only from that helper.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg103plus.valuemapsbitvalues.BitValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorOnline;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * This class handles the raw data packets of the UMG 103 and creates a Map with the
 * Values in a online accessible format.
 *
 *
 */
public class OnlineDataService extends BaseOnlineDataService {

	/**
	 * Tracks the registered drag indicator types and decodes their values from each packet.
	 */
	private final DragIndicatorOnline m_DragIndicatorValues = new DragIndicatorOnline();

	/**
	 * Constructor.
	 *
	 * @param Device The Device for the online valuelist.
	 */
	public OnlineDataService(final IDevice Device) {
		super(Device, ValueMapUMG103Plus.getInstance(Optional.empty()), BitValueMapUMG103Plus.getInstance());
	}

	@Override
	protected BaseImplOnlineValue addNewValueType(final ValueType valueType) {
		final BaseImplOnlineValue result = super.addNewValueType(valueType);
		if (this.m_DragIndicatorValues.isToHandleByMe(valueType)) {
			// The base value is still created and returned; the helper keeps its own record of the
			// type.
			m_DragIndicatorValues.addNewValueType(valueType);
		}
		return result;
	}

	@Override
	protected void releaseValueType(final ValueType valueType, final BaseImplOnlineValue onlValue) {
		super.releaseValueType(valueType, onlValue);
		if (m_DragIndicatorValues.isToHandleByMe(valueType)) {
			m_DragIndicatorValues.releaseValueType(valueType);
		}
	}

	@Override
	protected void specialDecode(final OnlineDataPacket dataPacket, final ByteBuffer dataBuffer) {
		super.specialDecode(dataPacket, dataBuffer);
		// Every packet reaches the helper after base decoding, whatever types it contains.
		m_DragIndicatorValues.specialDecode(dataPacket, dataBuffer);
	}

	@Override
	public IOnlineDataService.ITimestampedValue getValueWithTimestamp(final ValueType valueType) {
		if (m_DragIndicatorValues.isToHandleByMe(valueType)) {
			return m_DragIndicatorValues.getValueWithTimestamp(valueType);
		}
		// Types the drag indicator does not handle get null, so callers must check the result.
		return null;
	}

}
