/*
 * Registered through @ServiceProvider as the IDeviceInformation for this device type. It answers
 * static metadata: names, group, creator, icons, measured inputs and I/O types. Most answers are
 * constants built once in static fields. Transient, waveform, event and sequence queries all
 * return empty sets, which marks them as unsupported. getDetail is the only method that creates a
 * new object on each call; it does so only when norm details are requested.
 */
package de.telranix.pasw.device.umg96s2.device;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg96s2.DeviceCreator;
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

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {
  private static final String UNIQUENAME_UMG96_S2 = "UMG96S2";
  private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg96s2/resources/";
  private static final DeviceIconHolder ICONHOLDER
      = new DeviceIconHolder(ICONS_BASE_PATH);
  private static final String DEVICE_TYPE = "JanitzaUMG96S2";
  /**
   * One creator instance is shared by everyone who asks this description for it.
   */
  private static final IDeviceCreator DEVICE_CREATOR= new DeviceCreator();

  /**
   * EnumSet iterates in enum declaration order. The unmodifiable wrapper stops callers from
   * changing the shared set.
   */
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(
          EnumSet.of(
              Input.L1, Input.L2, Input.L3
          )
  );
  private static final Set<IType> IO_TYPES;
  static {
    // Each Type constant is turned into an IType through TypeBuilder. The LinkedHashSet keeps the
    // order L1, L2, L3, and any built types that compare equal merge into one entry.
    final List<IType> itypeSortedOrder = Stream.of(Type.L1, Type.L2, Type.L3)
            .map(TypeBuilder::of)
            .map(ITypeBuilder::build)
            .collect(Collectors.toList());

    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypeSortedOrder));
  }

  @Override
  public String getUniqueName() {
    return UNIQUENAME_UMG96_S2;
  }

  @Override
  public String getType() {
    return DEVICE_TYPE;
  }

  @Override
  public String getDisplayName() {
    return Bundle.Device_Name();
  }

  @Override
  public String getGroup() {
    // Reads the same key as Bundle.Devices_TelranixUMG96Series(), but directly through NbBundle.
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
  public Optional<String> getImageUrl(EImageSize size) {
    // A null size gives an empty Optional instead of a call to getImagePath with null.
    return Optional.ofNullable(size)
            .map(ICONHOLDER::getImagePath);
  }

  /**
   * Each image getter loads the next size up: large image uses EXTRA_LARGE, small image LARGE,
   * icon MEDIUM and small icon SMALL.
   */
  @Override
  public ImageIcon getLargeImage() {
    return ICONHOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
  }

  @Override
  public ImageIcon getSmallImage() {
    return ICONHOLDER.loadImageIcon(EImageSize.LARGE);
  }

  @Override
  public ImageIcon getIcon() {
    return ICONHOLDER.loadImageIcon(EImageSize.MEDIUM);
  }

  @Override
  public ImageIcon getSmallIcon() {
    return ICONHOLDER.loadImageIcon(EImageSize.SMALL);
  }

  @Override
  public Set<Input> getInputs() {
    return INPUTS;
  }

  /**
   * This and the next three deprecated queries return an empty set and ignore any argument. The
   * annotation only silences warnings about the deprecated types in their signatures.
   */
  @SuppressWarnings("deprecation")
  @Override
  public Set<TransientType> getTransientTypes(Values value) {
    return Collections.emptySet();
  }

  @SuppressWarnings("deprecation")
  @Override
  public Set<Values> getTransientDetectionValues() {
    return Collections.emptySet();
  }

  @SuppressWarnings("deprecation")
  @Override
  public Set<Values> getWaveformRecorderValues() {
    return Collections.emptySet();
  }

  @SuppressWarnings("deprecation")
  @Override
  public Set<Types> getWaveformRecorderInputs(Values value) {
    return Collections.emptySet();
  }

  @Override
  public Set<EventType> getEventTypes() {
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
  public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
    Optional<T> opt;
    // The test is true when the requested class is IDeviceNormDetail or one of its supertypes. For
    // example, IDeviceDetail.class yields a new DeviceNormDetail. The concrete
    // DeviceNormDetail.class does not pass, because an interface is not assignable to it, so it
    // yields empty. That rule also makes the unchecked cast hold. A null argument throws a
    // NullPointerException.
    if(deviceDetail.isAssignableFrom(IDeviceNormDetail.class)){
      opt = Optional.of((T) new DeviceNormDetail());
    }else{
      opt = Optional.empty();
    }
    return opt;
  }

  /**
   * Static access to the same unique name, so callers such as DevicetypeNamesConverter need no
   * instance.
   */
  public static String getUniqueNameStatic() {
    return UNIQUENAME_UMG96_S2;
  }

  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
    return Optional.empty();
  }
}
