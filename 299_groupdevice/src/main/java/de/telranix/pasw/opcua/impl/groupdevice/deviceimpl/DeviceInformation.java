package de.telranix.pasw.opcua.impl.groupdevice.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.opcua.impl.groupdevice.DeviceCreator;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Describes the OPC-UA client group device type. All state is static and shared by every instance.
 * The type offers no inputs, values or event types.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation
{
  private static final String DEVICE_ICON_EXTRALARGE_NAME;

  private static final String DEVICE_ICON_SMALL_NAME = "opcuaclient_16x16.png";
  private static final String DEVICE_ICON_MEDIUM_NAME = "opcuaclient_32x32.png";
  private static final String DEVICE_ICON_LARGE_NAME = "opcuaclient_64x64.png";

  private static final ImageIcon DEVICE_IMAGE_XLARGE;

  private static final ImageIcon DEVICE_IMAGE_LARGE;

  private static final ImageIcon DEVICE_IMAGE_MEDIUM;

  private static final ImageIcon DEVICE_IMAGE_SMALL;

  private static final String DEVICE_TYPE;

  private static final IDeviceCreator DEVICE_CREATOR;

  /**
   * The internally used (!) name of this device.
   */
  private static final String UNIQUENAME_OPCUACLIENT;

  private static final String BASEPATH_ICONS = "de/telranix/pasw/opcua/impl/groupdevice/resources/";

  /**
   * Initializes all static final variables.
   */
  static {
    // These are fixed identifiers and are not localized. Display and group texts come from the
    // message bundle instead.
    DEVICE_TYPE = "ZZOpcUaClientGroup";
    UNIQUENAME_OPCUACLIENT = "Generic OPC-UA client Group";
    DEVICE_ICON_EXTRALARGE_NAME = "opcuaclient_233x233.png";

    // Icons load once, at class initialization. The size label in each file name does not always
    // match the accessor below that returns it.
    DEVICE_IMAGE_XLARGE = loadImageIcon( DEVICE_ICON_EXTRALARGE_NAME );
    DEVICE_IMAGE_LARGE = loadImageIcon( DEVICE_ICON_LARGE_NAME );
    DEVICE_IMAGE_MEDIUM = loadImageIcon( DEVICE_ICON_MEDIUM_NAME );
    DEVICE_IMAGE_SMALL = loadImageIcon( DEVICE_ICON_SMALL_NAME );
    DEVICE_CREATOR = new DeviceCreator();
  }

  /**
   * Get the relative path to a given icon name.
   *
   * @param iconName The name of the icon.
   * @return The relative path to the icon.
   */
  private static String getImagePath( final String iconName )
  {
    // Joins by plain concatenation, so BASEPATH_ICONS must keep its trailing slash. Example:
    // "opcuaclient_16x16.png" becomes
    // "de/telranix/pasw/opcua/impl/groupdevice/resources/opcuaclient_16x16.png".
    return String.format( "%s%s", BASEPATH_ICONS, iconName );
  }

  /**
   * Loads an image icon for the device.
   *
   * @param iconName The name of the icon.
   * @return An image icon.
   */
  private static ImageIcon loadImageIcon( final String iconName )
  {
    return ImageUtilities.loadImageIcon( getImagePath( iconName ), true );
  }

  /**
   * Returns an {@link java.util.Optional<java.lang.String>} that contains the
   * image URL to the icon in the given size.
   *
   * @param eis Contains the requested icon size.
   * @return An image URL to the icon.
   */
  @Override
  public Optional<String> getImageUrl( final EImageSize eis )
  {
    String imgNane;

    // A null size throws NullPointerException here. A size not listed gives an empty Optional.
    switch (eis)
    {
      case SMALL:
        imgNane = DEVICE_ICON_SMALL_NAME;
        break;
      case MEDIUM:
        imgNane = DEVICE_ICON_MEDIUM_NAME;
        break;
      case LARGE:
        imgNane = DEVICE_ICON_LARGE_NAME;
        break;
      case EXTRA_LARGE:
        imgNane = DEVICE_ICON_EXTRALARGE_NAME;
        break;
      default:
        imgNane = null;
    }

    // The result is a resource path, not an absolute URL. Example: LARGE yields
    // ".../resources/opcuaclient_64x64.png".
    return Optional.ofNullable( imgNane )
      .map( DeviceInformation::getImagePath );
  }

  /**
   * Returns the display name of this device.
   *
   * @return A String containing the display name of this device
   */
  @Override
  public String getDisplayName()
  {
    // Uses the same bundle key as Bundle.Device_Name().
    return NbBundle.getMessage( DeviceInformation.class, "Device.Name" );
  }

  /**
   * Returns the unique name of this device.
   *
   * @return A String containing the unique name of this device.
   */
  @Override
  public String getUniqueName()
  {
    return getUniqueNameStatic();
  }

  /**
   * Returns the type of this device.
   *
   * @return the type of this device.
   */
  @Override
  public String getType()
  {
    return DEVICE_TYPE;
  }

  /**
   * Returns the unique name of this device.
   *
   * @return A String containing the unique name of this device.
   */
  public static String getUniqueNameStatic()
  {
    // Fixed and not localized, unlike getDisplayName().
    return UNIQUENAME_OPCUACLIENT;
  }

  /**
   * Returns the grouping name of this device.
   *
   * @return A String containing the grouping name of this device
   */
  @Override
  public String getGroup()
  {
    return NbBundle.getMessage( DeviceInformation.class, "Devices.OpcUa" );
  }

  @Override
  public boolean isCreatable()
  {
    return false;
  }

  @Override
  public IDeviceCreator getDeviceCreator()
  {
    return DEVICE_CREATOR;
  }

  /**
   * Returns the extra large bitmap image of this device.
   *
   * @return the extra sized bitmap image of this device.
   */
  @Override
  public ImageIcon getLargeImage()
  {
    // Returns the 233x233 icon.
    return DEVICE_IMAGE_XLARGE;
  }

  /**
   * Returns the large bitmap image of this device.
   *
   * @return the large bitmap image of this device.
   */
  @Override
  public ImageIcon getSmallImage()
  {
    // Returns the 64x64 icon; the 16x16 one is returned by getSmallIcon().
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
    // Returns an immutable empty set; this device type has no inputs. The same holds for the
    // set-returning methods below.
    return Collections.emptySet();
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
  public Set<Types> getWaveformRecorderInputs( final Values value )
  {
    return Collections.emptySet();
  }

  @Override
  public Set<EventType> getEventTypes()
  {
    return Collections.emptySet();
  }

  @Override
  public Set<TransientType> getTransientTypes( final Values value )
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
    return Collections.emptySet();
  }

  @Override
  public boolean hasFlags()
  {
    return false;
  }

  /**
   * Optional deviceDetail for a Device.
   *
   *
   * @param <T> The specific type of deviceDetail
   * @param deviceDetail
   * @return
   */
  @Override
  public <T extends IDeviceDetail> Optional<T> getDetail(
    final Class<T> deviceDetail )
  {
    Optional<T> opt;

    // True when the requested class is IDeviceNormDetail or a supertype of it. So a request for
    // IDeviceDetail also yields the norm detail, and the unchecked cast holds for every such T.
    if (deviceDetail.isAssignableFrom( IDeviceNormDetail.class ))
    {
      // Creates a new instance on every call.
      opt = Optional.of( (T) new DeviceNormDetail() );
    }
    else
    {
      opt = Optional.empty();
    }
    return opt;
  }

  /**
   * Provides a parser for this device type to interpret responses
   * received from an automatic scan process.
   *
   * @return The expected DiscoveryPortResponseParser returned by a
   * discovered device, that supports this type of described device.
   */
  @Override
  public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser()
  {
    // Devices of this type are never recognized by an automatic scan.
    return Optional.empty();
  }

}
