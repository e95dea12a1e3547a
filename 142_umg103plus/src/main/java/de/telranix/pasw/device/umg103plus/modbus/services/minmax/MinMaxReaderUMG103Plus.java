package de.telranix.pasw.device.umg103plus.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plus.minmaxtime.MinMaxTimeList;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.MinMaxValueMap;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorParamsMap;
import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeStampParam;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;
import de.telranix.pasw.device.valuelist.services.impl.AbstractMinMaxReader;
import de.telranix.pasw.device.valuelist.services.impl.minmax.IValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * Reader object to read min max values from a UMG103Plus device.
 */
public class MinMaxReaderUMG103Plus extends AbstractMinMaxReader {
	/** the format of a single register */
	private static final ValueFormat VALUEFORMAT_ONEREGISTER = ValueFormat.Int16;
	/**
	 * Maps a time stamp's subtype to its min/max kind; any subtype missing here yields no
	 * MinMaxValueSpec in createMinMaxValueSpec.
	 */
	private static final Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;

	static {
		Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<>(ValueSubType.class);
		vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
		vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
		vsubtype2minmax.put(ValueSubType.AVGVALUE, MinMaxEnum.Avg);
		vsubtype2minmax.put(ValueSubType.MAXAVGVALUE, MinMaxEnum.MaxAvg);
		VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
	}

	/**
	 * Read once at construction; it selects which value map and time list apply, and may be empty.
	 */
	private final Optional<Float> m_FWRelease;

	/**
	 * Constructor.
	 *
	 * @param device the {@link IDevice}.
	 */
	public MinMaxReaderUMG103Plus(IDevice device) {

		m_FWRelease = FirmwareReleaseTools.fetchFWRelease(device);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void readMinMax(IModbusService modbusService)
			throws IOException {
		// One 300-byte buffer is reused for every range below; ranges are read in order: plain
		// values, then time stamps, then mixed content.
		final ByteBuffer buffer = ByteBuffer.allocate(300);

		// read adrressranges with value registers with same contenttype/subtype
		for (AddressRange range : MinMaxValueMap.getInstance(m_FWRelease).getAddressRangeContents()) {
			readAddressRangeValues(modbusService, buffer, range);
		}

		// read adrressranges with time registers with same contenttype/subtype
		for (AddressRange range : MinMaxTimeList.getInstance(m_FWRelease).getAddressRangeContents()) {
			readAddressRangeTime(range, modbusService, buffer);
		}

		// read adrressranges with value registers with different contenttype/subtype
		readAddressRangesMixedContent(buffer, modbusService);
	}

	/**
	 * Read address ranges where values with different content type/ subtype and byte size are available.
	 *
	 * @param buffer the {@link ByteBuffer} to load the values to read into.
	 * @param modbusService the {@link IModbusService}.
	 * @throws IOException if an I/O error occurs.
	 */
	private void readAddressRangesMixedContent(ByteBuffer buffer, IModbusService modbusService)
			throws IOException {

		DragIndicatorParamsMap minMaxParamsMap = DragIndicatorParamsMap.getInstance();
		for (AddressRange range : minMaxParamsMap.getAddressRangeContents()) {

			ModbusRegister address = readAddressRange(buffer, range, modbusService);
			// Runs while at least one whole register (2 bytes for Int16) remains; a trailing odd
			// byte is left unread.
			while (checkRemainingBytes(buffer, VALUEFORMAT_ONEREGISTER)) {
				/**
				 * FIXME: valueParams may be null if the address register in minmax is
				 * somewhere between the addresses defined in DragIndicatorParams
				 * => we should ignore this minmax registers?
				 */
				IMinMaxValueParams valueParams = minMaxParamsMap.findValueParams(address.getModbusAddr());

				// An address with no params gives an empty content type, so the decoder is null
				// and the register is skipped below.
				Optional<ContentType> contentType = Optional.ofNullable(valueParams)
						.map(IMinMaxValueParams::getContentType);
				final IValueDecoder decoder = contentType.map(type -> getValueDecoder(type))
						.orElse(null);

				// A value may span several registers; if fewer bytes remain than its format needs,
				// it is skipped one register at a time instead of decoded.
				if ((decoder != null) && checkRemainingBytes(buffer, valueParams.getValueFormat())) {
					decoder.decodeValue(valueParams, buffer, address);
				} else {
					// no decoder or not enough bytes left for the value:
					// skip a single register
					buffer.getShort();
					// The buffer position and the modbus address must advance together by one
					// register, or every later lookup would use an address that no longer matches
					// the bytes read.
					address.incrAddr(VALUEFORMAT_ONEREGISTER.getSizeInWords());
				}
			}
		}
	}

	private boolean checkRemainingBytes(ByteBuffer buffer, ValueFormat valFormat) {

		// True when the buffer holds enough bytes for one value of the format, e.g. at least 2 for
		// Int16.
		return (buffer.remaining() >= valFormat.getSizeInBytes());
	}

	/**
	 * Find the {@link IFloatValueParams} corresponding to the modbus address.
	 *
	 * @param address the modbus address.
	 * @return the corresponding {@link IFloatValueParams} or null.
	 */
	@Override
	protected IFloatValueParams decodeValueRegister(int address) {

		return MinMaxValueMap.getInstance(m_FWRelease).findValueParams(address);
	}

	/**
	 * Find the {@link MinMaxValueSpec} corresponding to the modbus address.
	 *
	 * @param address the modbus address.
	 * @return the corresponding {@link MinMaxValueSpec} or null.
	 */
	@Override
	protected MinMaxValueSpec decodeTimeStampRegister(int address) {

		// Null when no time stamp param exists at the address or its subtype has no min/max
		// mapping.
		return Optional.ofNullable(MinMaxTimeList.getInstance(m_FWRelease).findValueParams(address))
				.map(this::convertTimeParamsToMinMaxValueSpec)
				.orElse(null);
	}

	/**
	 * Convert {@link TimeStampParam} to {@link MinMaxValueSpec}.
	 *
	 * @param timeStampParam the {@link TimeStampParam}.
	 * @return the corresponding {@link MinMaxValueSpec} or null if no corresponding {@link MinMaxValueSpec} exists.
	 */
	private MinMaxValueSpec convertTimeParamsToMinMaxValueSpec(TimeStampParam timeStampParam) {

		return Optional.ofNullable(timeStampParam)
				.map(this::createMinMaxValueSpec)
				.orElse(null);
	}

	/**
	 * Create {@link MinMaxValueSpec} corresponding to the given {@link TimeStampParam}.
	 *
	 * @param timeStampParam the {@link TimeStampParam}.
	 * @return the corresponding {@link MinMaxValueSpec} or null if the {@link TimeStampParam} does not define a
	 * 		proper value type or value subtype.
	 */
	private MinMaxValueSpec createMinMaxValueSpec(TimeStampParam timeStampParam) {

		// A null subtype, or one other than MIN, MAX, AVG or MAXAVG, gives null; the value type is
		// passed through unchanged.
		return Optional.ofNullable(timeStampParam.getValueSubType())
				.map(VSUBTYPE2MINMAX::get)
				.map(minMaxEnum -> new MinMaxValueSpec(timeStampParam.getValueType(), minMaxEnum))
				.orElse(null);
	}
}
