/*
 * Builds the settings data for an initial online value view: device details, measurement name and
 * type, project, unit symbol and an SI prefix for each device. For each adapter from
 * OnlineValueIniRequestContext.getIniIds(), the device is pinged once to choose a prefix from the
 * value's configured scale range, and that prefix is stored on the adapter. A one-item online
 * value request is then sent through OnlineValueDao, and its formatted result supplies the prefix
 * written to the settings. findMagnitude picks the prefix that puts the scaled value in [1, 1000)
 * where it can.
 */
package de.telranix.pasw.energy.wars.rest.dao.onlinevalue;

import com.google.common.base.Joiner;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.OnlineValueUnitModel;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.dao.onlinevalue.util.OnlineValueIniRequestContext;
import de.telranix.pasw.energy.wars.rest.exceptions.AutoOnlineException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueIniRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueItemIn;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.input.OnlineValueRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueIniData;
import de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output.OnlineValueItemOut;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineValueIniDeviceDao {

	/**
	 * Produces one settings entry per adapter, in adapter order. The prefix stays unset when the
	 * ping yields no formatted value.
	 */
	public static ArrayList<OnlineValueIniData> getOnlineValueIniDevices(OnlineValueIniRequest onlineValueIniRequest) {
		// Get the adapters of the given devices
		OnlineValueIniRequestContext onlineValueIniRequestContext = new OnlineValueIniRequestContext(
				onlineValueIniRequest);
		final List<BaseRestServiceAdapter> onlineValueDevices = onlineValueIniRequestContext.getIniIds();
		ArrayList<OnlineValueIniData> onlineValueIniDevices = new ArrayList<>();
		for (BaseRestServiceAdapter baseRestServiceAdapter : onlineValueDevices) {
			OnlineValueIniData onlineValueIniData = new OnlineValueIniData();
			DeviceInformation device = baseRestServiceAdapter.getDevice();
			onlineValueIniData.setDeviceconnectionString(device.getConnectionStringFromDevice());
			onlineValueIniData.setDevicedescription(device.getDescription());
			onlineValueIniData.setDevicename(device.getName());
			onlineValueIniData.setDeviceserialNr(device.getSerialNumber());
			onlineValueIniData.setDevicetype(device.getType());
			IValue ival = baseRestServiceAdapter.getIValue();
			onlineValueIniData.setMeasurementname(ival.getName());
			onlineValueIniData.setMeasurementtype(baseRestServiceAdapter.getType().name());
			onlineValueIniData.setProjectname(baseRestServiceAdapter.getDeviceValueCommon().getProject());
			// An absent unit symbol becomes an empty string.
			onlineValueIniData.setUnit(ival.getSymbol().orElse(""));

			//Get online values from the server (Value and Unit)
			OnlineValueUnitModel onlineValueAndUnit = getValueAndUnitFromDevicePing(baseRestServiceAdapter);
			
			// Null means OnlineValueDao returned no item for this device, for example because its
			// query failed. The entry is still added, just without a prefix.
			if (onlineValueAndUnit != null) {
				onlineValueIniData.setPrefix(onlineValueAndUnit.getPrefix());
			}
			onlineValueIniDevices.add(onlineValueIniData);
		}

		return onlineValueIniDevices;
	}

	/**
	 * Requests the current online value of the device, sets the matching
	 * prefix on the adapter and returns the formatted value.
	 * 
	 * @param baseRestServiceAdapter
	 * @return the formatted value and unit, or null if no online value was
	 *         received
	 */
	private static OnlineValueUnitModel getValueAndUnitFromDevicePing(BaseRestServiceAdapter baseRestServiceAdapter) {
		DeviceCommon onlineValueItemDevice = new DeviceCommon();
		DeviceValueCommon deviceValueCommon = baseRestServiceAdapter.getDeviceValueCommon();
		// This uses the same deviceId;value;type id form that OnlineValueDao builds, so the
		// one-item request below addresses the same device.
		String deviceId = Joiner.on(";").join(deviceValueCommon.getDeviceId(), deviceValueCommon.getValue(),
				deviceValueCommon.getType());
		onlineValueItemDevice.setDeviceId(deviceId);
		onlineValueItemDevice.setProjectName(deviceValueCommon.getProject());
		onlineValueItemDevice.setOnline(deviceValueCommon.isOnline());
		onlineValueItemDevice.setTimebase(deviceValueCommon.getTimebase());
		final OnlineValueItemIn onlineValueItem = new OnlineValueItemIn();
		onlineValueItem.setOnlineValueItemDevice(onlineValueItemDevice);

		// Get the scale range for the prefix calculation
		ValueFormatHelper vFormatHelper = new ValueFormatHelper(MainProject.getMainProject());
		Optional<IFormatContext> formatContext = vFormatHelper.getFormatContext(baseRestServiceAdapter.getIValue());
		// Optional.get throws NoSuchElementException when there is no format context, and the same
		// holds below for a missing scale spec, so the value must have both.
		IFormatContext ctx = formatContext.get();

		final Optional<IScaleSpec> scaleSpec = ctx.lookup(IScaleSpec.class);
		final IScaleSpec scSpec = scaleSpec.get();
		final EnumSet<SiPrefix> scaleRange = scSpec.getScaleRange();
		// Request the online values for the device
		ArrayList<String> value = new ArrayList<>();
		value.add(deviceId);
		try {
			// If this call throws, the prefix setter is skipped, and the adapter receives whatever
			// prefix the new item started with.
			OnlineValueMap onlineValueMap = baseRestServiceAdapter.getOnlineValues(value, true, 500, 60000);
			String onlineValueMapDeviceIdKey = deviceId.replaceAll(";", ".");
			// Get prefix from the online values
			onlineValueItem
					.setPrefix(findMagnitude(onlineValueMap.getValue().get(onlineValueMapDeviceIdKey), scaleRange).getPrefix());
		} catch (AutoOnlineException e) {
			Logger.getLogger(OnlineValueIniDeviceDao.class.getName()).log(Level.INFO, "An Error occured in OnlineValueDao",
					e);
		}
		// The prefix is written to this adapter before formatUnit is called on it below.
		baseRestServiceAdapter.setPrefix(onlineValueItem.getPrefix());
		ArrayList<OnlineValueItemIn> onlineValueItems = new ArrayList<>();
		onlineValueItems.add(onlineValueItem);
		OnlineValueRequest onlineValueRequest = new OnlineValueRequest();
		onlineValueRequest.setOnlineValueItems(onlineValueItems);
		// The loop below keeps the formatted result of the last returned item and leaves null when
		// the list is empty.
		List<OnlineValueItemOut> OnlineValueItemList = OnlineValueDao.getOnlineValues(onlineValueRequest);
		OnlineValueUnitModel onlineValueAndUnit = null;
		for (OnlineValueItemOut onlineValueElement : OnlineValueItemList) {
			onlineValueAndUnit = baseRestServiceAdapter.formatUnit((float) onlineValueElement.getValue());
		}
		return onlineValueAndUnit;
	}

	/**
	 * Returns the perfect-matching SI-Prefix for the given value or if none
	 * found the next-most-matching one.
	 * 
	 * @param value The value which fits expected SI-Prefix
	 * @param range The SI-Prefixes from which a matching Prefix should be
	 *                 returned
	 * @return The {@link SiPrefix} which fits the given value or
	 * <code>NO</code> if <code>range</code> is empty or the value is NaN or
	 * infinite
	 */
	protected static SiPrefix findMagnitude(double value, EnumSet<SiPrefix> range) {
		final SiPrefix prefixToReturn;
		if (range.isEmpty()) {
			prefixToReturn = SiPrefix.NO;
		} else if (range.size() == 1) {
			prefixToReturn = range.iterator().next();
		} else if (Double.isNaN(value) || Double.isInfinite(value)) {
			prefixToReturn = SiPrefix.NO;
		} else {
			// Zero is mapped to 1, so it matches the prefix that puts 1 in [1, 1000); negative
			// values use their absolute value.
			final double cleanedValue = value == 0 ? 1 : Math.abs(value);
			// A prefix matches when value divided by its magnitude falls in [1, 1000). For
			// example, with a magnitude of 1000, 4500 scales to 4.5 and matches. If more than one
			// prefix matches, findAny may return any of them.
			final Optional<SiPrefix> perfectScale = range.stream().filter(predFindPerfectSiPrefix(cleanedValue)).findAny();
			prefixToReturn = perfectScale.orElseGet(() -> findNearestSiPrefix(cleanedValue, range));
		}
		return prefixToReturn;
	}

	private static Predicate<SiPrefix> predFindPerfectSiPrefix(double value) {
		return val -> {
			final double scaled = value / val.getMagnitude();
			return scaled >= 1 && scaled < 1000;
		};
	}

	// Smallest prefix if the value is below it, otherwise the largest one
	private static SiPrefix findNearestSiPrefix(double value, EnumSet<SiPrefix> range) {
		// EnumSet iterates in enum declaration order, so the first element here is the smallest
		// prefix only if the enum is declared in ascending magnitude.
		final SiPrefix smallestSiPrefix = range.iterator().next();
		final double scaled = value / smallestSiPrefix.getMagnitude();
		// The reduce keeps the current element at each step, so it ends with the last prefix in
		// the set. With magnitudes 1 and 1000 only, 0.5 scales below 1 and gets the first prefix,
		// while 5,000,000 gets the last.
		return scaled < 1 ? smallestSiPrefix : range.stream().reduce((previous, current) -> current).get();
	}
}
