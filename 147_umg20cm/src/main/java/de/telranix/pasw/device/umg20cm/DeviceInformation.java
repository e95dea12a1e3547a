/*
 * Describes the UMG20CM device type to the framework: its fixed unique name and type string, a
 * display name and group read from the resource bundle, icons in four sizes, upgrade info and a
 * creator of Device objects. All data sits in static fields filled once when the class loads. The
 * icons are loaded eagerly from classpath resources under one base folder, and getImageUrl builds
 * the same resource paths on demand. Only a norm detail can be requested by type, and each such
 * request gets a new DeviceNormDetail.
 */
package de.telranix.pasw.device.umg20cm;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg20cm.device.AbstractDeviceInfoUMG20CM;
import de.telranix.pasw.device.umg20cm.device.IUpgradeInfoUMG20CM;

import java.util.Optional;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * The lookup builds its own object through the implicit public constructor, so it is not the
 * INSTANCE object, but both read the same static data.
 */
@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends AbstractDeviceInfoUMG20CM {

   private static final String             UNIQUENAME_UMG20CM    = "UMG20CM";
   private static final IUpgradeInfoUMG20CM UPGRADEINFO           = UpgradeInfoUMG20CM.getInstance();
   /**
    * Static fields are set in textual order, so INSTANCE is built before the creator and icon
    * fields below exist and its construction must not read them.
    */
   private static final DeviceInformation  INSTANCE              = new DeviceInformation();

   private static final String             DEVICE_TYPE           = "JanitzaUMG20CM";

   private static final IDeviceCreator     DEVICE_CREATOR        = new DeviceCreator();

   private static final String             BASEPATH_ICONS        = "de/telranix/pasw/device/umg20cm/resources/";
   private static final String             DEVICE_ICON_EXTRALARGE_NAME = "UMG20CM_230x230.png";
   private static final String             DEVICE_ICON_LARGE_NAME      = "UMG20CM_64x64.png";
   private static final String             DEVICE_ICON_MEDIUM_NAME     = "UMG20CM_32x32.png";
   private static final String             DEVICE_ICON_SMALL_NAME      = "UMG20CM_16x16.png";

   private static final ImageIcon          DEVICE_IMAGE_XLARGE   = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
   private static final ImageIcon          DEVICE_IMAGE_LARGE    = loadImageIcon(DEVICE_ICON_LARGE_NAME);
   private static final ImageIcon          DEVICE_IMAGE_MEDIUM   = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
   private static final ImageIcon          DEVICE_IMAGE_SMALL    = loadImageIcon(DEVICE_ICON_SMALL_NAME);

   /**
    * Plain concatenation with no separator, so BASEPATH_ICONS must keep its trailing slash.
    */
   private static String getImagePath(final String iconName) {
      return String.format("%s%s", BASEPATH_ICONS, iconName);
   }
   private static ImageIcon loadImageIcon(final String iconName) {
      // The true flag lets the NetBeans loader look for locale-specific variants of the image.
      return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
   }

   /**
    * Returns a classpath resource path rather than a full URL. For example, SMALL gives
    * "de/telranix/pasw/device/umg20cm/resources/UMG20CM_16x16.png". Any size not listed here gives
    * an empty Optional.
    */
   @Override
   public Optional<String> getImageUrl(final EImageSize eis) {
      String imgName;
      // A null size throws NullPointerException here, as switching on a null enum does.
      switch (eis) {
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
         default:
            imgName = null;
            break;
      }
      // map runs only for a found name, so the null from the default branch never reaches
      // getImagePath.
      return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
   }

   public static DeviceInformation getInstance() {
      return INSTANCE;
   }

   @Override
   public String getDisplayName() {
      // Looks up the key in the Bundle properties of this class's package; NbBundle throws
      // MissingResourceException if the key is missing.
      return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
   }

   @Override
   public String getUniqueName() {
      // Delegates to the static form so code without an instance, such as
      // DevicetypeNamesConverter, gets the same "UMG20CM".
      return getUniqueNameStatic();
   }

   @Override
   public String getType() {
      return DEVICE_TYPE;
   }

   public static String getUniqueNameStatic() {
      return UNIQUENAME_UMG20CM;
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
      return DEVICE_IMAGE_XLARGE;
   }

   /**
    * The "small image" is the 64x64 picture, one step below the 230x230 large image; the 16x16
    * picture is returned by getSmallIcon instead.
    */
   @Override
   public ImageIcon getSmallImage() {
      return DEVICE_IMAGE_LARGE;
   }

   @Override
   public ImageIcon getSmallIcon() {
      return DEVICE_IMAGE_SMALL;
   }

   @Override
   public ImageIcon getIcon() {
      return DEVICE_IMAGE_MEDIUM;
   }

   @Override
   public IUpgradeInfoUMG20CM getUpgradeInfo() {
      return UPGRADEINFO;
   }

   @Override
   @SuppressWarnings("unchecked")
   public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
      Optional<T> opt;
      // Passes when the requested type is IDeviceNormDetail or one of its supertypes; a subtype of
      // it, or any unrelated detail type, gives an empty Optional.
      if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
         // Nur für IDeviceNormDetail
         opt = Optional.of((T) new DeviceNormDetail());
      } else {
         opt = Optional.empty();
      }
      return opt;
   }
}
