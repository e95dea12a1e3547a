/*
 * Describes the 800-CT8-LP device to the device framework through constant answers. It has three
 * phase inputs and three matching IO types, and no transient, waveform, event or sequence support.
 * The device cannot be created on its own and has no discovery response parser. Display and group
 * names come from the resource bundle. Norm handling goes to DeviceNormDetail, and device creation
 * to one shared DeviceCreator.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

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
   * An EnumSet iterates in enum declaration order, and the unmodifiable wrapper makes the returned
   * set read-only for callers.
   */
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
  private static final Set<IType> IO_TYPES;

  static {
    // Each of L1, L2 and L3 is wrapped in a TypeBuilder and built into an IType, so the list holds
    // three built types in that order.
    List<IType> typeList = Stream.of(Type.L1, Type.L2, Type.L3)
            .map(TypeBuilder::of)
            .map(ITypeBuilder::build)
            .collect(Collectors.toList());

    // LinkedHashSet keeps the order L1, L2, L3 and drops any built types that compare equal.
    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList));
  }

  /**
   * Holds the same string as SubDeviceDescriptor.TYPE, so changing only one of them makes the two
   * type names differ.
   */
  private static final String DEVICE_TYPE = "Telranix800-CT8-LP";
  /**
   * One creator instance is shared by every caller of getDeviceCreator.
   */
  private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

  @Override
  public String getDisplayName() {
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

  /**
   * Static, so DevicetypeNamesConverter can get the unique name without an instance; it holds the
   * same value as SubDeviceDescriptor.DEVICE_NAME.
   */
  public static String getUniqueNameStatic() {
    return "800-CT8-LP";
  }

  @Override
  public String getGroup() {
    return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
  }

  @Override
  public boolean isCreatable() {
    // Returning false marks this as a device that is not offered for direct creation.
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

  @Override
  public Set<Values> getTransientDetectionValues() {
    // This method and the five that follow return empty sets, so callers find no transient,
    // waveform, event or sequence features for any value passed.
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
    return "de/telranix/pasw/device/umg801_800ct8lp/resources/";
  }

  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
    // An empty Optional tells the scan code that this device supplies no discovery port response
    // parser.
    return Optional.empty();
  }

}
