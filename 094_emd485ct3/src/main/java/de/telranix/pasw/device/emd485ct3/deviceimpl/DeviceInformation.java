/*
 * Describes the EMD485-CT3 type to the framework: its fixed unique name and type string, its
 * localized display name and group, its per-size icons and its shared creator factory. The input
 * and IO-type sets are built once in static initializers as ordered, read-only sets. getInputs and
 * getIOTypes choose between the three-phase and five-entry variants on every call by reading a
 * system property. Transients, waveforms, events and sequences all report empty sets, and
 * getDetail offers only a norm detail.
 */
package de.telranix.pasw.device.emd485ct3.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.emd485ct3.DeviceCreator;
import de.telranix.pasw.device.emd485shared.deviceimpl.DeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

/**
 * Implementation of IDeviceInformation for EMD485-CT3.
 */
public class DeviceInformation implements IDeviceInformation {

	
	private static final String UNIQUENAME_EMD485_CT3 = "EMD485_CT3";

	/**
	 * Eagerly created shared instance. The class still has an implicit public constructor, so
	 * other instances exist, such as the one Device holds.
	 */
	private static final DeviceInformation INSTANCE = new DeviceInformation();
	public  static       DeviceInformation getInstance(){
		return INSTANCE;
	}

	/**
	 * Device type returned by getType.
	 */
	private static final String DEVICE_TYPE = ("Telranix" + "EMD485_CT3");

	/**
	 * Factory for creation of new devices.
	 */
	private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

	/** Inputs, list 1 (w/o DigIn) */
	private final static Set<Input> INPUTS_WITHOUT_DIGIN = Collections //
			.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
	
	/** Inputs, list 2 (w/ DigIn) */
	private final static Set<Input> INPUTS_WITH_DIGIN = Collections //
			.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.DigitalIn1, Input.DigitalIn2));

	/** IO-types, list 1 (w/o DigIn) */
	private final static Set<IType> IO_TYPES_WITHOUT_DIGIN;
	static {
		// Despite the variable name, this list holds only the three phase builders L1, L2 and L3.
		final List<ITypeBuilder> typeListWithDigin	= Arrays.asList( //
				TypeBuilder.of(Type.L1), //
				TypeBuilder.of(Type.L2), //
				TypeBuilder.of(Type.L3) //
		);
		final List<IType> types = typeListWithDigin.stream().map(ITypeBuilder::build).collect(Collectors.toList());
		// LinkedHashSet keeps the build order L1, L2, L3. The unmodifiable wrapper keeps callers
		// from altering this shared static set.
		IO_TYPES_WITHOUT_DIGIN = Collections.unmodifiableSet(new LinkedHashSet<>(types));
	}
	
	/** IO-types, list 2 (w/ DigIn) */
	private final static Set<IType> IO_TYPES_WITH_DIGIN;
	static {
		// Both digital inputs use Type.DigitalIn and differ only by index 1 and 2, paralleling
		// Input.DigitalIn1 and DigitalIn2 in INPUTS_WITH_DIGIN.
		final List<ITypeBuilder> typeListWithDigin	= Arrays.asList( //
				TypeBuilder.of(Type.L1), //
				TypeBuilder.of(Type.L2), //
				TypeBuilder.of(Type.L3), //
				TypeBuilder.of(Type.DigitalIn).index(1),
				TypeBuilder.of(Type.DigitalIn).index(2)
		);
		final List<IType> types = typeListWithDigin.stream().map(ITypeBuilder::build).collect(Collectors.toList());
		// Wrapped the same way, with the order L1, L2, L3, DigitalIn 1, DigitalIn 2.
		IO_TYPES_WITH_DIGIN = Collections.unmodifiableSet(new LinkedHashSet<>(types));
	}

	    
    /**
     * Classpath folder of this module's icons; DeviceIconHolder resolves per-size paths and images
     * under it.
     */
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/emd485ct3/resources/"; //NOI18N
    private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);
	
	/**
	 * A null size yields an empty Optional without calling the holder. A null path from the holder
	 * also becomes empty through Optional.map.
	 */
	public Optional<String> getImageUrl(final EImageSize eis) {
		return Optional
				.ofNullable(eis)
				.map(ICON_HOLDER::getImagePath);
	}

	@Override
	public String getDisplayName() {
		// Uses the same bundle key as Bundle.Device_Name.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		return DeviceInformation.getUniqueNameStatic();
	}

	@Override
	public String getType() {
		return DEVICE_TYPE;
	}

	/**
	 * Static, so callers without an instance, such as DevicetypeNamesConverter, get the same
	 * constant that getUniqueName returns.
	 */
	public static String getUniqueNameStatic() {
		return UNIQUENAME_EMD485_CT3;
	}

	@Override
	public String getGroup() {
		return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
	}

	@Override
	public boolean isCreatable() {
		return true;
	}

	@Override
	public IDeviceCreator getDeviceCreator() {
		// Every call returns the same DeviceCreator, but each createDevice on it still yields a
		// new Device.
		return DEVICE_CREATOR;
	}

	/**
	 * The large image is loaded at EXTRA_LARGE, one size step above its name.
	 */
	@Override
	public ImageIcon getLargeImage() {
		return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
	}

	/**
	 * The small image is loaded at LARGE, while getSmallIcon uses SMALL and getIcon uses MEDIUM.
	 */
	@Override
	public ImageIcon getSmallImage() {
		return ICON_HOLDER.loadImageIcon(EImageSize.LARGE);
	}

	@Override
	public ImageIcon getSmallIcon() {
		return ICON_HOLDER.loadImageIcon(EImageSize.SMALL);
	}

	@Override
	public ImageIcon getIcon() {	
		return ICON_HOLDER.loadImageIcon(EImageSize.MEDIUM);
	}


	/** Returns set of inputs that depends on system property  */
	@Override
	public Set<Input> getInputs() {
		// For example, with the property unset the default "false" gives the three phase inputs,
		// and "true" gives those three plus two digital inputs.
		return isDigInEnabled() ? INPUTS_WITH_DIGIN : INPUTS_WITHOUT_DIGIN;
	}
	
	/** Feature-Toggle for digital inputs */
	final static String FEATURE_TOGGLE_DIG_IN = "pasw-feature-device-emd485-digital-inputs-configurable"; // NOI18N

	/**
	 * The property is read on every call and never cached, so changing it at runtime switches the
	 * returned sets on the next call. Any value other than "true", in any letter case, counts as
	 * off.
	 */
	static boolean isDigInEnabled() {
		return Boolean.parseBoolean(
				System.getProperty(FEATURE_TOGGLE_DIG_IN, "false")//NOI18N
		);
	}


	@Override
	public Set<IType> getIOTypes() {
		// Uses the same toggle as getInputs, so both calls give either three or five entries
		// together.
		return isDigInEnabled() ? IO_TYPES_WITH_DIGIN : IO_TYPES_WITHOUT_DIGIN;
	}
	
	/**
	 * This type reports no transient detection, waveform recording, events, transient types or
	 * sequences. Each such getter returns the immutable empty set.
	 */
	@Override
	public Set<Values> getTransientDetectionValues() {
		return Collections.emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return Collections.emptySet();
	}
	
	/**
	 * rootValue is ignored; the result is empty for any argument, including null.
	 */
	@Override
	public Set<Types> getWaveformRecorderInputs(final Values rootValue) {
		return Collections.emptySet();
	}

	@Override
	public Set<EventType> getEventTypes() {
		return Collections.emptySet();
	}

	@Override
	public Set<TransientType> getTransientTypes(final Values rootValue) {
		return Collections.emptySet();
	}
	
	@Override
	public Set<SequenceType> getSequenceTypes() {
		return Collections.emptySet();
	}

	@Override
	public boolean hasFlags() {
		return false;
	}

	/**
	 * The test passes when the requested class is IDeviceNormDetail or one of its supertypes. A
	 * new DeviceNormDetail is returned each time, and any other class yields empty. Because of
	 * erasure the cast to T is not checked here. A null argument throws NullPointerException from
	 * isAssignableFrom.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
		final Optional<T> opt;
		if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
			final DeviceNormDetail det = new DeviceNormDetail();
			opt = Optional.of((T) det);
		} else {
			opt = Optional.empty();
		}
		return opt;
	}

	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		// No parser for discovery-port responses is offered for this type.
		return Optional.empty();
	}
}
