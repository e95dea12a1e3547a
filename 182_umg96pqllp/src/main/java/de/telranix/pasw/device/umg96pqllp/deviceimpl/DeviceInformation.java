/*
 * Describes this device type as static data: names, group, icons path, article number, inputs, I/O
 * types, event and sequence types, norm support and the serial number prefixes that Device uses in
 * its type check. The static block builds the I/O type set before INSTANCE is created, because
 * Java runs static initializers in textual order. Capabilities the device lacks (transients,
 * waveform recording, flags) are answered with empty sets or false. getDeviceCreator and
 * getDiscoveryPortResponseParser link the description to DeviceCreator and to a response parser.
 */
package de.telranix.pasw.device.umg96pqllp.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg96pql.devicebase.IDeviceInfoUMG96PQL;
import de.telranix.pasw.device.umg96pqllp.DeviceCreator;
import de.telranix.pasw.device.umg96pqllp.response.DiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class DeviceInformation extends BaseDeviceInformation implements IDeviceInfoUMG96PQL {

	/**
	 * Unmodifiable, and includes L4 just as hasFixL4 returns true.
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3,
			Input.L4));

	private static final Set<IType> IO_TYPES;

	private static final String DEVICE_TYPE = "TelranixUMG96PQ_L_LP";
	private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

	private static final String UNIQUENAME_UMG96PQ_L_LP = "UMG96PQ_L_LP";
	private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg96pqllp/resources/";

	private static final String ARTICLE_NUMBER = "52.36.006";

	private static final int MININDEX_DIGIN = 1;
	private static final int MAXINDEX_DIGIN = 3;
	private static final int MININDEX_DIGOUT = 1;
	private static final int MAXINDEX_DIGOUT = 3;

	private static final Set<Integer> VALIDSERENUM;

	static {
		// Builders are collected first and built at the end: four line types, then digital inputs
		// 1 to 3, then digital outputs 1 to 3, ten builders in all.
		List<ITypeBuilder> typeList = new ArrayList<>();

		Arrays.asList(Type.L1, Type.L2, Type.L3, Type.L4).stream().map(TypeBuilder::of).forEach(typeList::add);

		for (int index = MININDEX_DIGIN; index <= MAXINDEX_DIGIN; index++) {
			typeList.add(TypeBuilder.of(Type.DigitalIn).index(index));
		}

		for (int index = MININDEX_DIGOUT; index <= MAXINDEX_DIGOUT; index++) {
			typeList.add(TypeBuilder.of(Type.DigitalOut).index(index));
		}

		// LinkedHashSet keeps insertion order, so the set iterates L1, L2, L3, L4, DigitalIn 1 to
		// 3, then DigitalOut 1 to 3. The wrapper makes the set read-only.
		IO_TYPES = Collections.unmodifiableSet(typeList.stream().map(ITypeBuilder::build)
				.collect(Collectors.<IType, LinkedHashSet<IType>>toCollection(LinkedHashSet::new)));

		// Single valid serial number prefix, also used by Device when it builds its device type
		// check specification.
		VALIDSERENUM = Collections.singleton(21);
	}


	/**
	 * Declared after the static block so that IO_TYPES and VALIDSERENUM are assigned before this
	 * constructor runs.
	 */
	private static final DeviceInformation INSTANCE = new DeviceInformation();

	@Override
	public String getDisplayName() {
		return Bundle.Device_Name();
	}

	@Override
	public String getUniqueName() {
		return getUniqueNameStatic();
	}

	@Override
	public String getType() {
		return DEVICE_TYPE;
	}

	/**
	 * Static so that DevicetypeNamesConverter can get the unique name without an instance;
	 * getUniqueName delegates here.
	 */
	public static String getUniqueNameStatic() {
		return UNIQUENAME_UMG96PQ_L_LP;
	}

	@Override
	public String getGroup() {
		return Bundle.Devices_TelranixUMG96Series();
	}

	@Override
	public boolean isCreatable() {
		return true;
	}
	
	@Override
	public IDeviceCreator getDeviceCreator() {
		return DEVICE_CREATOR;
	}

	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public boolean hasFixL4() {
		return true;
	}

	/**
	 * No transient detection or waveform recording: this method and the next two return an empty
	 * set, and the last of them ignores its argument.
	 */
	@Override
	public Set<Values> getTransientDetectionValues() {
		return Collections.emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return Collections.emptySet();
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(
			Values value) {
		return Collections.emptySet();
	}

	@Override
	public Set<EventType> getEventTypes() {
		// Builds a new mutable EnumSet of nine event types on each call, so a caller may change
		// its copy without affecting later calls.
		return EnumSet.of(
				EventType.CurrentOver,
				EventType.VoltageOver,
				EventType.VoltageUnder,
				EventType.VoltageOutage,
				EventType.RapidVoltageChange,
				EventType.ExternalEventDigitalInput,
				EventType.ExternalEventModbus,
				EventType.FrequencyOver,
				EventType.FrequencyUnder);
	}

	@Override
	public Set<TransientType> getTransientTypes(
			Values value) {
		return Collections.emptySet();
	}

	@Override
	public Set<SequenceType> getSequenceTypes() {
		// Effective values are the only sequence type offered.
		return Collections.singleton(SequenceType.EffectiveValues);
	}

	@Override
	public Set<IType> getIOTypes() {
		return IO_TYPES;
	}

	@Override
	public boolean hasFlags() {
		return false;
	}

	@Override
	protected IDeviceNormDetail createDeviceNormDetail() {
		return new DeviceNormDetail();
	}

	@Override
	protected String getIconsBasePath() {
		return ICONS_BASE_PATH;
	}

	@Override
	public String getArticleNumber() {
		return ARTICLE_NUMBER;
	}

	@Override
	public Set<Integer> getValidSerenums() {
		return VALIDSERENUM;
	}

	public static DeviceInformation getInstance() {
		return INSTANCE;
	}

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Never empty; each call creates a fresh parser.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
