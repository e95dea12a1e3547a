/*
 * Describes this device model to the surrounding framework and is registered as an
 * IDeviceInformation service through the NetBeans lookup annotation. Most answers come from static
 * constants built once at class load: the unique name and type, a DeviceIconHolder rooted at the
 * package resource folder, measurement inputs, I/O types and waveform-recorder inputs. The display
 * name and group are read from the resource bundle on each call, and getDetail creates a new norm
 * detail per request. The transient and event queries always answer with empty sets.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.pqa.DeviceCreator;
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
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

	/**
	 * getUniqueName and getUniqueNameStatic return this value, and it also forms the tail of
	 * DEVICE_TYPE, so changing it changes both identifiers.
	 */
	private static final String						UNIQUENAME_PQA	= "UMG811PQA";
	private static final DeviceInformation			INSTANCE		= new DeviceInformation();

	/**
	 * Resolves to "TelranixUMGUMG811PQA".
	 */
	private final static String						DEVICE_TYPE		= "TelranixUMG" + UNIQUENAME_PQA;
	private final static IDeviceCreator				DEVICE_CREATOR	= new DeviceCreator();

	/**
	 * An unmodifiable view over an EnumSet, so iteration follows the Input enum order and callers
	 * cannot change the set.
	 */
	private final static Set<Input>					INPUTS			= Collections
																			.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));

	private static final String						ICONS_BASE_PATH	= "de/telranix/pasw/device/pqa/resources/";
	/**
	 * Resolves every image size against ICONS_BASE_PATH and is shared by the URL getter and all
	 * four ImageIcon getters below.
	 */
	private static final DeviceIconHolder			ICON_HOLDER		= new DeviceIconHolder(ICONS_BASE_PATH);

	/**
	 * waveform recorder
	 */
	private final static Set<Values>				WAVEFORM_VALUES				= Collections
			.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
	/**
	 * Filled once in the static block below; maps each waveform-recorder value to the types it can
	 * record on.
	 */
	private final static Map<Values, Set<Types>>	ONLINE_WAVEFORM_INPUTS;

	/**
	 * Holds ten entries in insertion order: the four phases without an index, then digital inputs
	 * 1 to 3 and digital outputs 1 to 3.
	 */
	private final static Set<IType>					IO_TYPES		= ImmutableSet.<IType>builder()
							.add(TypeBuilder.of(Type.L1)
											.build())
							.add(TypeBuilder.of(Type.L2)
											.build())
							.add(TypeBuilder.of(Type.L3)
											.build())
							.add(TypeBuilder.of(Type.L4)
											.build())
							.add(TypeBuilder.of(Type.DigitalIn)
											.index(1)
											.build())
							.add(TypeBuilder.of(Type.DigitalIn)
											.index(2)
											.build())
							.add(TypeBuilder.of(Type.DigitalIn)
											.index(3)
											.build())
							.add(TypeBuilder.of(Type.DigitalOut)
											.index(1)
											.build())
							.add(TypeBuilder.of(Type.DigitalOut)
											.index(2)
											.build())
							.add(TypeBuilder.of(Type.DigitalOut)
											.index(3)
											.build())
							.build();

	static {
		final Map<Values, Set<Types>> waveForms = new EnumMap<>(Values.class);

		// Voltage records on the four single phases plus the three paired types L2L1, L3L2 and
		// L1L3, seven in all; current below gets only the four phases.
		final Set<Types> uInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);
		waveForms.put(Values.U_Effective, uInputs);

		final Set<Types> iInputs = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
		waveForms.put(Values.I_Effective, iInputs);

		// The map is wrapped as unmodifiable after it is filled, so after class initialization its
		// only keys are U_Effective and I_Effective.
		ONLINE_WAVEFORM_INPUTS = Collections.unmodifiableMap(waveForms);
	}

	
	public static DeviceInformation getInstance() {
		return INSTANCE;
	}

	@Override
	
	public Optional<String> getImageUrl(EImageSize eis) {
		// A null size gives an empty Optional without touching the holder; a null path returned by
		// the holder also ends up empty through map.
		return Optional.ofNullable(eis)
					   .map(ICON_HOLDER::getImagePath);
	}

	@Override
	public String getDisplayName() {
		// The key is looked up in the resource bundle for this class's package on every call, so
		// the text follows the current locale.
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
		return UNIQUENAME_PQA;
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

	@Override
	
	public ImageIcon getLargeImage() {
		// Sizes shift by one step here: the large image uses EXTRA_LARGE and the small image uses
		// LARGE, while the icons use SMALL and MEDIUM.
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
	
	@Override
	public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
	}

	@Override
	public Set<Values> getWaveformRecorderValues() {
		return WAVEFORM_VALUES;
	}

	@Override
	public Set<Types> getWaveformRecorderInputs(Values value) {
		// Any value without an entry, including null, which EnumMap treats as absent, yields an
		// empty set. For example, I_Effective gives L1 to L4, and U_Effective gives those four
		// plus L2L1, L3L2 and L1L3.
		return ONLINE_WAVEFORM_INPUTS.getOrDefault(value, Collections.emptySet());
	}

	@Override
	public Set<EventType> getEventTypes() {
		return Collections.emptySet();
	}
	
    @Override
	public
	Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
	};

	@Override
	public Set<SequenceType> getSequenceTypes() {
		// A new mutable EnumSet is built on every call, so no two callers share one instance.
		return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
	}

	@Override
	public boolean hasFlags() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
		final Optional<T> opt;
		// isAssignableFrom is true when the requested type is IDeviceNormDetail or one of its
		// supertypes, so asking for IDeviceDetail also yields a fresh DeviceNormDetail; the
		// unchecked cast depends on this. Any other type gives empty, and a null class argument
		// throws NullPointerException.
		if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
			opt = Optional.of((T) new DeviceNormDetail());
		} else {
			opt = Optional.empty();
		}
		return opt;
	}

	@Override
	
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
		// Always empty, because this model supplies no discovery-port response parser.
		return Optional.empty();
	}

}
