/*
 * Describes the fixed capabilities of the 800-CT24-LP device to the base device-information
 * framework: three inputs L1 to L3, matching IO types, localized names, an icon path and a
 * norm-detail object. Input and IO type sets are built once in static initializers and returned as
 * the same read-only instances on every call. The device is not creatable directly, and it reports
 * no transient, waveform, event or sequence features and no discovery-port parser.
 */
package de.telranix.pasw.device.umg801_800ct24lp;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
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

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.NbBundle;

public class DeviceInformation extends BaseDeviceInformation {

	/**
	 * Backed by an EnumSet, so iteration follows the Input enum's declaration order; the
	 * unmodifiable wrapper keeps callers of getInputs from changing the shared set.
	 */
	private static final Set<Input> INPUTS;

	static {
		final Set<Input> ins = EnumSet.of(
				Input.L1,
				Input.L2,
				Input.L3);

		INPUTS = Collections
				.unmodifiableSet(
						ins);
	}


	private final static Set<IType> IO_TYPES;

	static {
		final List<IType> tmpTypes =
				Stream
						.of(
								Type.L1,
								Type.L2,
								Type.L3)
						.map(TypeBuilder::of)
						.map(ITypeBuilder::build)
						.collect(Collectors.toList());

		// The LinkedHashSet keeps the L1, L2, L3 order of the stream and drops any built types
		// that compare equal.
		IO_TYPES =
				Collections
						.unmodifiableSet(
								new LinkedHashSet<>(
										tmpTypes));
	}

	/**
	 * Same string that SubDeviceDescriptor reports as its device type.
	 */
	private static final String DEVICE_TYPE = "Telranix800-CT24-LP"; //$NON-NLS-1$

	/**
	 * One creator instance is shared by every DeviceInformation.
	 */
	private final static IDeviceCreator DEVICE_CREATOR =
			new DeviceCreator();

	@Override
	public String getDisplayName() {
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name"); //$NON-NLS-1$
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
	 * Static so DevicetypeNamesConverter can read the unique name without an instance.
	 */
	public static String getUniqueNameStatic() {
		return "800-CT24-LP"; //$NON-NLS-1$
	}


	@Override
	public String getGroup() {
		return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail"); //$NON-NLS-1$
	}


	@Override
	public boolean isCreatable() {
		return false;
	}


	@Override
	public IDeviceCreator getDeviceCreator() {
		return DEVICE_CREATOR;
	}


	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}


	/**
	 * The empty sets returned from here on mark features this device does not offer.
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
	public Set<Types> getWaveformRecorderInputs(final Values value) {
		return Collections.emptySet();
	}


	@Override
	public Set<EventType> getEventTypes() {
		return Collections.emptySet();
	}


	@Override
	public Set<TransientType> getTransientTypes(final Values value) {
		return Collections.emptySet();
	}


	@Override
	public Set<SequenceType> getSequenceTypes() {
		return Collections.emptySet();
	}


	@Override
	public Set<IType> getIOTypes() {
		return IO_TYPES;
	}


	@Override
	public boolean hasFlags() {
		return false;
	}


	/**
	 * Returns a new DeviceNormDetail on each call.
	 */
	@Override
	protected IDeviceNormDetail createDeviceNormDetail() {
		return new DeviceNormDetail();
	}


	@Override
	protected String getIconsBasePath() {
		return "de/telranix/pasw/device/umg801_800ct24lp/resources/"; //$NON-NLS-1$
	}


	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		return Optional.empty();
	}

}
