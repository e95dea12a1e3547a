/*
 * Static description of the PQA device type: its names, group, icons and creator, the three inputs
 * L1 to L3 with matching IO types, and a norm detail for standards queries. The sets for
 * transient, waveform, event and sequence features are all empty. The fixed sets are built once at
 * class load, while the display texts are looked up in the bundle on each call.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.pqa.DeviceCreator;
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

public class DeviceInformation implements IDeviceInformation {
  private static final String UNIQUENAME_PQA = "UMG150PQA";
  /**
   * Created during class initialization, before the static block further down fills IO_TYPES. This
   * works because the implicit constructor reads no static field.
   */
  private static final DeviceInformation INSTANCE = new DeviceInformation();
  private static final String DEVICE_TYPE = "TelranixPQA";
  private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
  /**
   * An unmodifiable view over an EnumSet, so iteration follows enum order: L1, L2, L3.
   */
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(
	  Input.L1, Input.L2, Input.L3));
  /**
   * Assigned exactly once, in the static block near the end of the class.
   */
  private static final Set<IType> IO_TYPES;
  private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/pqa/resources/";
  /**
   * Resolves image paths and loads icons relative to ICONS_BASE_PATH.
   */
  private static final DeviceIconHolder ICON_HOLDER = new DeviceIconHolder(ICONS_BASE_PATH);

  public static DeviceInformation getInstance() {
	return INSTANCE;
  }

  @Override
  public Optional<String> getImageUrl(EImageSize eis) {
	// A null size gives an empty Optional without calling the icon holder. A null path from
	// getImagePath also ends up empty.
	return Optional.ofNullable(eis).map(ICON_HOLDER::getImagePath);
  }

  @Override
  public String getDisplayName() {
	return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
  }

  public String getUniqueName() {
	return getUniqueNameStatic();
  }

  @Override
  public String getType() {
	return DEVICE_TYPE;
  }

  /**
   * Static, so callers without an instance, such as DevicetypeNamesConverter, get the same value
   * as getUniqueName.
   */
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

  /**
   * Sizes are shifted one step: the large image uses EXTRA_LARGE, the small image LARGE, the small
   * icon SMALL and the icon MEDIUM.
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
   * This device offers no transient, waveform, event or sequence features. These methods therefore
   * return immutable empty sets, whatever value is passed.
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
  public boolean hasFlags() {
	return false;
  }

  static {
	// Each legacy Type is wrapped with TypeBuilder.of and then built. The LinkedHashSet keeps the
	// L1, L2, L3 order and drops duplicates.
	final List<IType> typeList = Arrays.asList(Type.L1, Type.L2, Type.L3).stream()
		.map(TypeBuilder::of).map(ITypeBuilder::build).collect(Collectors.toList());
	IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
  }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
      Optional<T> opt;
        // The test reads from the requested class. A request for IDeviceNormDetail itself, or for
        // any of its supertypes, matches; a request for any other class gets an empty result.
        if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class)){
            // Returns a new instance on each call; DeviceNormDetail holds no state.
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

}
