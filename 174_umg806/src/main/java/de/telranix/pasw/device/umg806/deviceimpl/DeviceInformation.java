/*
 * Constant description of the UMG806 device, published as an IDeviceInformation service. It covers
 * identifiers, localized name and group, icons, inputs L1 to L3 with matching value types, and the
 * creator for new devices. Every method returns a constant or static value, so all instances of
 * this class answer alike. Transients, waveform recording, events and sequences are reported as
 * empty sets. The only detail offered through getDetail is a norm detail.
 */
package de.telranix.pasw.device.umg806.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg806.DeviceCreator;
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
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

	private static final String UNIQUENAME_UMG806 = "UMG806";
	/**
	 * Object returned by getInstance. The service Lookup and Device each create their own
	 * instances as well.
	 */
	private static final DeviceInformation INSTANCE = new DeviceInformation();
	private static final String DEVICE_TYPE = "JanitzaUMG806";
	private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

	/**
	 * Unmodifiable view over an EnumSet, so iteration follows the declaration order of Input.
	 */
	private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

	public static final Set<IType> IO_TYPES;

  static {
    // Each Type is wrapped by TypeBuilder.of and built into an IType. The LinkedHashSet keeps the
    // L1, L2, L3 order and drops duplicates, and the unmodifiable wrapper stops callers from
    // changing this public constant.
    List<Type> ValueType_List = Arrays.asList(Type.L1, Type.L2, Type.L3);

    List<IType> typeList = ValueType_List.stream().map(TypeBuilder::of).map(ITypeBuilder::build).collect(Collectors.toList());
    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<IType>(typeList));
  }

	private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg806/resources/";

	/**
	 * Resolves image paths and loads icons relative to the resource folder above.
	 */
	private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

	public static DeviceInformation getInstance() {
		return INSTANCE;
	}

	@Override
	public Optional<String> getImageUrl(EImageSize eis) {
		// A null size yields an empty Optional instead of reaching the icon holder.
		return Optional.ofNullable(eis)
				.map(ICON_HOLDER::getImagePath);
	}

	@Override
	public String getDisplayName() {
		// Same key, and the same package bundle, as Bundle.Device_Name.
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		return getUniqueNameStatic();
	}

	@Override
	public String getType() {
		return DEVICE_TYPE;
	}

	public static String getUniqueNameStatic() {
		return UNIQUENAME_UMG806;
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
		return DEVICE_CREATOR;
	}

	/**
	 * Sizes are shifted one step up: the large image loads EXTRA_LARGE, and the small image below
	 * loads LARGE. getIcon uses MEDIUM and getSmallIcon uses SMALL.
	 */
	@Override
	public ImageIcon getLargeImage() {
		return ICON_HOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
	}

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

	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public Set<IType> getIOTypes() {
		return IO_TYPES;
	}

	/**
	 * This method and the following feature queries return the shared immutable empty set whatever
	 * their argument.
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
	public Set<Types> getWaveformRecorderInputs(Values value) {
		return Collections.emptySet();
	}

	@Override
	public Set<EventType> getEventTypes() {
		return Collections.emptySet();
	}

	@Override
	public Set<TransientType> getTransientTypes(Values value) {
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

	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		return Optional.empty();
	}
	@Override
	public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
		final Optional<T> opt;
		// Matches when the requested class is IDeviceNormDetail itself or a supertype of it. For
		// example, getDetail(IDeviceNormDetail.class) returns a fresh DeviceNormDetail on every
		// call. A class that is not assignable from IDeviceNormDetail gets an empty Optional.
		if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
			opt = Optional.of((T) new DeviceNormDetail());
		} else {
			opt = Optional.empty();
		}
		return opt;
	}

}
