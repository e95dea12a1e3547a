/*
 * Static description of this device type: names, group, icons, inputs, supported measurement sets,
 * firmware limit and optional details. Icons are loaded once into static fields when the class is
 * initialised, while getImageUrl returns only classpath paths built from the same file names. Most
 * measurement-related getters return empty sets; only the inputs L1 to L3 and the matching I/O
 * types are filled. One firmware threshold is shared by checkFirmware, getRequiredFirmware and
 * generateFirmwareException. getDetail and getDiscoveryPortResponseParser build new helper objects
 * on every call.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.umg96rmel.response.DiscoveryPortResponseParser;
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

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation
    implements IDeviceInformation
{

  private static final String BASEPATH_ICONS =
      "de/telranix/pasw/device/umg96rmel/resources/";

  private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rm_230x230.png";
  private static final String DEVICE_ICON_LARGE_NAME = "umg96rm_64x64.png";
  private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rm_32x32.png";
  private static final String DEVICE_ICON_SMALL_NAME = "umg96rm_16x16.png";

  /**
   * Each icon is loaded once during class initialisation, and every getter call returns that same
   * ImageIcon object.
   */
  private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
  private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
  private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
  private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

  /**
   * For example, "umg96rm_16x16.png" becomes
   * "de/telranix/pasw/device/umg96rmel/resources/umg96rm_16x16.png", a classpath resource path with
   * no leading slash.
   */
  private static String getImagePath( final String iconName )
  {
    return String.format("%s%s",BASEPATH_ICONS,iconName);
  }

  private static ImageIcon loadImageIcon( final String iconName )
  {
    // true asks ImageUtilities to look for a localized variant of the resource before the plain
    // file.
    return ImageUtilities.loadImageIcon(getImagePath(iconName),
                                        true);
  }

  private static final Set<Input> INPUTS = Collections.unmodifiableSet(
          EnumSet.of(
                  Input.L1,
                  Input.L2,
                  Input.L3));

  /**
   * Built as a LinkedHashSet so iteration keeps the order L1, L2, L3, then wrapped read-only.
   */
  private static final Set<IType> IO_TYPES;
  static
  {
    final List<ITypeBuilder> iotypeList = new ArrayList<>();

    iotypeList.add(TypeBuilder.of(Type.L1));
    iotypeList.add(TypeBuilder.of(Type.L2));
    iotypeList.add(TypeBuilder.of(Type.L3));

    final List<IType> itypes = iotypeList.stream().map(ITypeBuilder::build).
        collect(Collectors.toList());

    IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
  }

  private static final String UNIQUENAME_UMG96RMEL = "UMG96RM-EL";
  private static final String DEVICE_TYPE = "JanitzaUMG96RMEL";
  private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
  /**
   * Lowest accepted firmware revision, 0x16 (22 in decimal); checkFirmware and both firmware
   * message texts read this one constant.
   */
  private static final int FIRSTVALIDFIRMWAREREV = 0x16;

  @Override
  public Optional<String> getImageUrl( EImageSize eis )
  {
    String imgName = null;
    // Maps the size to the same icon file names the static ImageIcons use; for MEDIUM the result
    // is the resource path ending in umg96rm_32x32.png.
    switch (eis)
    {
      case SMALL:
        imgName = DEVICE_ICON_SMALL_NAME;
        break;
      case MEDIUM:
        imgName = DEVICE_ICON_MEDIUM_NAME;
        break;
      case LARGE:
        imgName = DEVICE_ICON_LARGE_NAME;
        break;
      case EXTRA_LARGE:
        imgName = DEVICE_ICON_EXTRALARGE_NAME;
        break;
      // A size without its own case leaves imgName null, which Optional.ofNullable turns into an
      // empty result instead of a path.
      default:
        imgName = null;
        break;
    }
    return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
  }

  @Override
  public String getDisplayName()
  {
    // Looked up under the key Device.Name in this package's resource bundle, so the text follows
    // the current locale.
    return NbBundle.getMessage(DeviceInformation.class,
                               "Device.Name");
  }

  @Override
  public String getUniqueName()
  {
    return getUniqueNameStatic();
  }

  @Override
  public String getType()
  {
    return DEVICE_TYPE;
  }

  /**
   * Static so DevicetypeNamesConverter can read the unique name without an instance; getUniqueName
   * delegates here so both always agree.
   */
  public static String getUniqueNameStatic()
  {
    return UNIQUENAME_UMG96RMEL;
  }

  @Override
  public String getGroup()
  {
    return NbBundle.getMessage(DeviceInformation.class,
                               "Devices.TelranixUMG96Series");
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
    // The 230x230 icon; getSmallImage returns the 64x64 one, getIcon the 32x32 and getSmallIcon
    // the 16x16.
    return DEVICE_IMAGE_XLARGE;
  }

  @Override
  public ImageIcon getSmallImage()
  {
    return DEVICE_IMAGE_LARGE;
  }

  @Override
  public ImageIcon getSmallIcon()
  {
    return DEVICE_IMAGE_SMALL;
  }

  @Override
  public ImageIcon getIcon()
  {
    return DEVICE_IMAGE_MEDIUM;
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
  public Set<Types> getWaveformRecorderInputs( Values value )
  {
    return Collections.emptySet();
  }

  @Override
  public Set<EventType> getEventTypes()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<TransientType> getTransientTypes( Values value )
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
    return Collections.unmodifiableSet(DeviceInformation.IO_TYPES);
  }

  public boolean checkFirmware( final int firmwareRev )
  {
    // Inclusive lower bound: revision 21 fails, while 22 (0x16) and above pass.
    return (firmwareRev >= FIRSTVALIDFIRMWAREREV);
  }

  public void generateFirmwareException( final int fwrelease )
      throws WrongFirmwareException
  {
    // Always throws; the found revision is formatted in decimal, e.g. 21 becomes "21", and paired
    // with the text from getRequiredFirmware, ">= 22".
    throw new WrongFirmwareException(String.format(
            "%d",
            Integer.valueOf(fwrelease)),
                                     this.getRequiredFirmware());
  }

  public String getRequiredFirmware()
  {
    return String.format(">= %d",Integer.valueOf(FIRSTVALIDFIRMWAREREV));
  }

  /**
   * no flags here.
   *
   * @return false in any case.
   */
  @Override
  public boolean hasFlags()
  {
    return false;
  }

  @Override
  public <T extends IDeviceDetail> Optional<T> getDetail(
      final Class<T> deviceDetail )
  {
    Optional<T> opt;
    // True when the requested class is IDeviceNormDetail or a supertype of it, so the cast to T
    // holds; any other requested class yields an empty Optional.
    if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class))
    {
      // A new DeviceNormDetail is created per call; it reports the three listed EN 61000 norms as
      // not supported.
      opt = Optional.of((T) (new DeviceNormDetail()));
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
    // A new parser object is returned on every call, and the Optional is never empty for this
    // device.
    return Optional.of(new DiscoveryPortResponseParser());
  }
}
