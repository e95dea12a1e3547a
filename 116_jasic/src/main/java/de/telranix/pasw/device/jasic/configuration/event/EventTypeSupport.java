package de.telranix.pasw.device.jasic.configuration.event;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Collections;
import java.util.Map;

/**
 * Unterstützung, dass ein Gerät bestimmte EventType's unterstützt.
 * 
 * 
 */
public final class EventTypeSupport
{
	/**
	 * Privater Konstruktor.
	 */
	private EventTypeSupport()
	{
	}

	/**
	 * Only RapidVoltageChange depends on a device option. Adding an entry here gates that type on
	 * the device.
	 */
	private static final Map<EventType, EDeviceOption> EVENTTYPE_OPTION = Collections
			.singletonMap(EventType.RapidVoltageChange, EDeviceOption.EVENTTYPE_RAPID_VOLTAGE_CHANGE);

	/**
	 * Methode checkt, ob das übergebene Gerät diesen EventType unterstützt.
	 * 
	 * 
	 * @param evtType
	 *            - der zu prüfende EventType
	 * @param devInfo
	 *            - die DeviceInfo des Gerätes
	 * @return true wenn das Gerät den EventType unterstützt
	 */
	public static boolean isEventTypeSupported(final EventType evtType,
											   final IJasicDeviceInformation devInfo,
											   Float fwRelease)
	{
		// Es ist die Ausnahme, dass ein Eintrag vorhanden ist.
		final EDeviceOption option = EVENTTYPE_OPTION.get(evtType);
		// Types without an entry are always supported and devInfo is not consulted. Otherwise,
		// fwRelease is passed on with the option.
		return option == null ? true : devInfo.supportsOption(option, fwRelease);
	}
}
