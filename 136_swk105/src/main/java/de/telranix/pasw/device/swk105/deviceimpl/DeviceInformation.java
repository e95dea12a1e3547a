package de.telranix.pasw.device.swk105.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.swk105.DeviceCreator;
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

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Informationen über das Gerät.
 *
 */
public class DeviceInformation implements IDeviceInformation {

   /**
    * No event types are offered.
    */
   private static final Set<EventType> EVENT_TYPES = Collections.emptySet();
   /**
    * This EnumSet is mutable, so getInputs wraps it before handing it out.
    */
   private static final Set<Input> INPUTS = EnumSet.of(Input.L1, Input.L2, Input.L3);
   private static final Set<IType> IO_TYPES;

   static {
      // One IType per phase, L1 to L3, kept in that order by the LinkedHashSet.
      final List<IType> iotypes = Arrays.asList(Type.L1, Type.L2, Type.L3).stream()
         .map(TypeBuilder::of)
         .map(ITypeBuilder::build)
         .collect(Collectors.toList());
      IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(iotypes));
   }
   private static final String UNIQUENAME_SWK105 = "SWK105";
   private static final String DEVICE_TYPE = "Telranix" + UNIQUENAME_SWK105;
   private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

   /**
    * This instance is created before the icon fields below are set. That works only while the
    * constructor reads none of them, because the getters read them at call time.
    */
   private static final DeviceInformation INSTANCE = new DeviceInformation();

   // TODO: Generischer Bildname ohne Gerät, dann Bild in OC API speichern !!!
   private static final String BASEPATH_ICONS = "de/telranix/pasw/device/swk105/resources/";
   private static final String DEVICE_ICON_EXTRALARGE_NAME = "SWK105.png";
   private static final String DEVICE_ICON_LARGE_NAME = "SWK105_64x64.png";
   private static final String DEVICE_ICON_MEDIUM_NAME = "SWK105_32x32.png";
   private static final String DEVICE_ICON_SMALL_NAME = "SWK105_16x16.png";
   private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
   private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
   private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
   private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

   public static DeviceInformation getInstance() {
      return INSTANCE;
   }

   // Hilfsfunktionen um Pfade zu Icons im Device-Projekt laden zu können.
   private static String getImagePath(final String iconName) {
      return String.format("%s%s", BASEPATH_ICONS, iconName);
   }

   private static ImageIcon loadImageIcon(final String iconName) {
      // The second argument also looks for locale-specific variants of the image.
      return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
   }

   @Override
   public Optional<String> getImageUrl(final EImageSize eis) {
      final String imgName;
      // Returns the resource path, not a loaded image. Any size not listed gives an empty
      // Optional.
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
      }
      return Optional.ofNullable(imgName).map(name -> getImagePath(name));
   }

   /**
    * Liefert den lokalisierbaren Namen des Gerätes.
    *
    * @return Der lokalisierbare Name des Gerätes
    */
   @Override
   public String getDisplayName() {
      return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
   }

   /**
    * Liefert den eindeutigen sprachunabhängigen Namen des Gerätes (unique
    * naming).
    *
    * @return Der sprachunabhängige Name des Gerätes
    */
   @Override
   public String getUniqueName() {
      return getUniqueNameStatic();
   }
   public static String getUniqueNameStatic() {
      return UNIQUENAME_SWK105;
   }

   @Override
   public String getType() {
      return DEVICE_TYPE;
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
    * Liefert das Landscape-Image
    *
    * @return Das Landscape-Image
    */
   @Override
   public ImageIcon getLargeImage() {
      // The large image is the extra-large file, the one without a size suffix.
      return DEVICE_IMAGE_XLARGE;
   }

   /**
    * Liefert das Image
    *
    * @return Das Image
    */
   @Override
   public ImageIcon getSmallImage() {
      // The small image is the 64x64 file, not the 16x16 one.
      return DEVICE_IMAGE_LARGE;
   }

   /**
    * Liefert das kleine Icon
    *
    * @return Das kleine Icon
    */
   @Override
   public ImageIcon getSmallIcon() {
      return DEVICE_IMAGE_SMALL;
   }

   /**
    * Liefert das Icon
    *
    * @return Das Icon
    */
   @Override
   public ImageIcon getIcon() {
      return DEVICE_IMAGE_MEDIUM;
   }

   @SuppressWarnings("unchecked")
   @Override
   public <T extends IDeviceDetail> Optional<T> getDetail(final Class<T> deviceDetail) {
      final Optional<T> opt;
      // This is true for IDeviceNormDetail and for its supertypes such as IDeviceDetail. Both get
      // a new DeviceNormDetail on each call, and any other class gets an empty Optional.
      if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
         opt = (Optional<T>) Optional.of(new DeviceNormDetail());
      }
      else {
         opt = Optional.empty();
      }
      return opt;
   }

   @Override
   public Set<Input> getInputs() {
      return Collections.unmodifiableSet(INPUTS);
   }
   /**
    * Liefert die Menge der Messwerte, welche in das Transiente-Erkennungs-Modul
    * deklariert wurden.
    *
    * @return
    */
   @Override
   public Set<Values> getTransientDetectionValues() {
      return Collections.emptySet();
   }

   /**
    * Liefert die Menge der Messwerte, welche in den Wellenform-Recorder Aufnehmbar
    * sind.
    *
    * @return
    */
   @Override
   public Set<Values> getWaveformRecorderValues() {
      return Collections.emptySet();
   }

   /**
    * Liefert die Menge an Eingängen welche der übergebene Messwert im Wellenform-Recorder
    * verwenden kann.
    *
    * @param value
    * @return
    */
   @Override
   public Set<Types> getWaveformRecorderInputs(final Values value) {
      return Collections.emptySet();
   }

   @Override
   public Set<EventType> getEventTypes() {
      return EVENT_TYPES;
   }

   /**
    * Liefert die Menge an Transienten welche für den übergebenen Messwert ausgelöst
    * werden können.
    *
    * @param value
    * @return
    */
   @Override
   public Set<TransientType> getTransientTypes(final Values value) {
      return Collections.emptySet();
   }

   @Override
   public Set<SequenceType> getSequenceTypes() {
      return Collections.emptySet();
   }

   /**
    * Liefert die Menge an IoTypen mit denen Messwerte abgefragt werden können.
    *
    * @return die Menge an Eingängen
    */
   @Override
   public Set<IType> getIOTypes() {
      return Collections.unmodifiableSet(IO_TYPES);
   }

   /**
    * Always false for this device.
    */
   public boolean hasFlags() {
      return false;
   }
}
