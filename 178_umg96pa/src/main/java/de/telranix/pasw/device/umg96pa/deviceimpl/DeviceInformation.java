/*
 * Holds the static description of the UMG96PA used by the device framework. Names come from the
 * resource bundle, and icons come from the package's resource path. Measured inputs are L1 to L3,
 * and I/O types are built once in a static initializer. Transient, waveform, event and sequence
 * queries all return empty sets, and getDetail offers only a norm detail.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.DeviceIconHolder;
import de.telranix.pasw.device.umg96pa.DeviceCreator;
import de.telranix.pasw.device.umg96pa.response.DiscoveryPortResponseParser;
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

import javax.swing.ImageIcon;

import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation
{
  private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
  /**
   * Filled once by the static block below and never changed afterwards.
   */
  private static final Set<IType> IO_TYPES;

  private static final String UNIQUENAME_UMG96PA = "UMG96PA";
  private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg96pa/resources/";
  private static final DeviceIconHolder ICONHOLDER = new DeviceIconHolder(ICONS_BASE_PATH);
  private static final String DEVICE_TYPE = "JanitzaUMG96PA";
  private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

  /**
   * Inclusive bounds: the loops below run from the minimum up to and including the maximum index.
   */
  private static final int MININDEX_DIGIN = 1;
  private static final int MAXINDEX_DIGIN = 3;

  private static final int MININDEX_DIGOUT = 1;
  private static final int MAXINDEX_DIGOUT = 3;

  /**
   * Builds the I/O types in a fixed order: phases L1, L2 and L3, then DigitalIn 1 to 3, then
   * DigitalOut 1 to 3, nine builders in all.
   */
  static
  {
    List<ITypeBuilder> typeList = new ArrayList<>();

    Arrays.asList(Type.L1, Type.L2, Type.L3)
        .stream()
        .map(TypeBuilder::of)
        .forEach(typeList::add);

    for (int index = MININDEX_DIGIN; index <= MAXINDEX_DIGIN; ++index)
    {
      typeList.add(TypeBuilder.of(Type.DigitalIn).index(index));
    }

    for (int index = MININDEX_DIGOUT; index <= MAXINDEX_DIGOUT; ++index)
    {
      typeList.add(TypeBuilder.of(Type.DigitalOut).index(index));
    }

    // LinkedHashSet keeps that insertion order for callers that iterate, and drops any built types
    // that compare equal.
    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList.stream().map(ITypeBuilder::build).collect(Collectors.toList())));
  }

  @Override
  public Optional<String> getImageUrl(EImageSize size)
  {
    // A null size yields an empty Optional instead of being passed to the icon holder.
    return Optional.ofNullable(size).map(ICONHOLDER::getImagePath);
  }

  @Override
  public String getDisplayName()
  {
    // Reads the same key from the same package bundle as Bundle.Device_Name.
    return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
  }

  @Override
  public String getUniqueName()
  {
    return UNIQUENAME_UMG96PA;
  }

  @Override
  public String getType()
  {
    return DEVICE_TYPE;
  }

  public static String getUniqueNameStatic()
  {
    return UNIQUENAME_UMG96PA;
  }

  @Override
  public String getGroup()
  {
    return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
  }

  @Override
  public boolean isCreatable()
  {
    return true;
  }

  @Override
  public IDeviceCreator getDeviceCreator()
  {
    return DEVICE_CREATOR;
  }

  @Override
  public ImageIcon getLargeImage()
  {
    // The large image maps to EXTRA_LARGE, while the getters below map the small image to LARGE,
    // the small icon to SMALL and the icon to MEDIUM.
    return ICONHOLDER.loadImageIcon(EImageSize.EXTRA_LARGE);
  }

  @Override
  public ImageIcon getSmallImage()
  {
    return ICONHOLDER.loadImageIcon(EImageSize.LARGE);
  }

  @Override
  public ImageIcon getSmallIcon()
  {
    return ICONHOLDER.loadImageIcon(EImageSize.SMALL);
  }

  @Override
  public ImageIcon getIcon()
  {
    return ICONHOLDER.loadImageIcon(EImageSize.MEDIUM);
  }

  @Override
  public Set<Input> getInputs()
  {
    return INPUTS;
  }

  @Override
  public Set<Values> getTransientDetectionValues()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<Values> getWaveformRecorderValues()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<Types> getWaveformRecorderInputs(Values value)
  {
    return Collections.emptySet();
  }

  @Override
  public Set<EventType> getEventTypes()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<TransientType> getTransientTypes(Values value)
  {
    return Collections.emptySet();
  }

  @Override
  public Set<SequenceType> getSequenceTypes()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<IType> getIOTypes()
  {
    return IO_TYPES;
  }

  @Override
  public boolean hasFlags()
  {
    return false;
  }

  @Override
  public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail)
  {
    /*
     *  Only the norm detail is provided, any other detail yields an empty result.
     */
    final Optional<T> opt;
    // isAssignableFrom is true when the requested class is IDeviceNormDetail or one of its
    // supertypes, so asking for a broader detail type also returns the norm detail; each match
    // creates a new DeviceNormDetail.
    if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class))
    {
      // The cast is unchecked, but it holds because T was just shown to be a supertype of
      // IDeviceNormDetail.
      opt = Optional.of((T) new DeviceNormDetail());
    }
    else
    {
      opt = Optional.empty();
    }

    return opt;
  }

  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser()
  {
    // A new parser is created on every call.
    return Optional.of(new DiscoveryPortResponseParser());
  }
}
