/*
 * Registered through @ServiceProvider as an IDeviceInformation, it describes this device type. It
 * gives the display name and group, the shared DeviceCreator, the phase inputs L1 to L3 and the
 * set of IO types. It reports no transient, waveform, event or sequence support and no flags. The
 * IO type set is built once in the static initializer and never changes afterwards.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg96pamidplus.DeviceCreator;
import de.telranix.pasw.device.umg96pamidplus.response.DiscoveryPortResponseParser;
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
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * The annotation registers this class in the global lookup, so the framework can discover this
 * device type without any explicit wiring.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends BaseDeviceInformation {

  /**
   * Immutable, so the same set can be returned to every caller.
   */
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));

  /**
   * Assigned only in the static block at the end of the class.
   */
  private static final Set<IType> IO_TYPES;

  private static final String DEVICE_TYPE = "TelranixUMG96PA_MIDPlus";

  private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

  /**
   * The index ranges are inclusive: 1 to 3 yields three digital inputs, and the output range
   * likewise yields three digital outputs.
   */
  private static final int MININDEX_DIGIN = 1;

  private static final int MAXINDEX_DIGIN = 3;

  private static final int MININDEX_DIGOUT = 1;

  private static final int MAXINDEX_DIGOUT = 3;

  @Override
  public String getDisplayName() {
    // Reads the same bundle key as Bundle.Device_Name.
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
   * Static so that DevicetypeNamesConverter can read the name without an instance.
   */
  public static String getUniqueNameStatic() {
    return "UMG96PA_MIDPlus";
  }

  @Override
  public String getGroup() {
    return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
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

  @Override
  protected IDeviceNormDetail createDeviceNormDetail() {
    return new DeviceNormDetail();
  }

  @Override
  protected String getIconsBasePath() {
    return "de/telranix/pasw/device/umg96pamidplus/resources/";
  }

  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
    // Creates a fresh parser on each call.
    return Optional.of(new DiscoveryPortResponseParser());
  }

  static {

    // Builders are added in a fixed order: L1, L2, L3, then digital inputs 1 to 3, then digital
    // outputs 1 to 3, giving nine in all.
    List<ITypeBuilder> typeList = new ArrayList<>();
    Stream.of(Type.L1, Type.L2, Type.L3).map(TypeBuilder::of).forEach(typeList::add);
    for (int index = MININDEX_DIGIN; index <= MAXINDEX_DIGIN; index++) {
      typeList.add(TypeBuilder.of(Type.DigitalIn).index(index));
    }
    for (int index = MININDEX_DIGOUT; index <= MAXINDEX_DIGOUT; index++) {
      typeList.add(TypeBuilder.of(Type.DigitalOut).index(index));
    }

    // LinkedHashSet keeps that insertion order and drops any built types that are equal; the
    // result is wrapped as unmodifiable.
    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList.stream().map(ITypeBuilder::build).collect(Collectors.toList())));
  }

}
