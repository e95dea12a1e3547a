package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAuxinUsageConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * AUX input usage of the device as a single enum element. Static helpers move it to and from the
 * ConfigReader byte at (5000, 5); loadConfig and saveConfig store it under the save ID.
 */
public class AuxinUsageConfig extends AbstractConfigurationItem implements IAuxinUsageConfig
{

   /** All supported types of use/decoding of the measured AUX input (display configuration). */
   private static final Set<AuxinUsage> AUXINUSAGETYPES;
   private final Element<AuxinUsage> m_AuxinUsage = new Element<>("PROPERTY_AUXINUSAGE",
                                                                  getPropertyChangeSupport());
   /** The DeviceVersionInfo of the connected device. Allows to retrieve the DeviceOptions. Needed to supply e.g. hints for users*/
   private DeviceVersionInfo m_DeviceVersionInfo;

   static {
      // LinkedHashSet keeps the order in which entries are added, so callers iterate NOTUSED first
      // and then in the order below. The capacity of 7 matches the seven entries.
      Set<AuxinUsage> myset = new LinkedHashSet<AuxinUsage>(7);

      myset.add(AuxinUsage.NOTUSED);
      myset.add(AuxinUsage.TARIFFSWITCH);
      myset.add(AuxinUsage.CLOCKSYNC);
      myset.add(AuxinUsage.RESETEMAX);
      myset.add(AuxinUsage.RESETEMAX_SYNCCLOCK);
      myset.add(AuxinUsage.RESETEMAX_TARIFSWITCH_CLOCKSYNCINT);
      myset.add(AuxinUsage.RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT);
      AUXINUSAGETYPES = Collections.unmodifiableSet(myset);
   }

   public AuxinUsageConfig()
   {
      super();
      putElement(m_AuxinUsage);
      // Default and initial value are both NOTUSED, the same usage that loadAuxinUsageConfig picks
      // for byte 0 or any unknown byte.
      m_AuxinUsage.setDefaultValue(AuxinUsage.NOTUSED);
      m_AuxinUsage.setInitialValue(AuxinUsage.NOTUSED);
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem#getDisplayName()
    */
   @Override
   public String getDisplayName()
   {
      return Bundle.Device_AuxinUsage();
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem#validate()
    */
   @Override
   public boolean validate()
   {
      // Every usage is accepted; the device options only produce a hint in getSpecialHint.
      return true;
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.ext.api.configuration.IAuxinUsageConfig#getAuxinUsageTypes()
    */
   @Override
   public Set<AuxinUsage> getAuxinUsageTypes()
   {
      // The result cannot be changed by callers, so the shared static set stays as built.
      return Collections.unmodifiableSet(AUXINUSAGETYPES);
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.ext.api.configuration.IAuxinUsageConfig#getAuxinUsage()
    */
   @Override
   public Element<AuxinUsage> getAuxinUsage()
   {
      return m_AuxinUsage;
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.ext.api.configuration.IConfigurationItem#getSpecialHint()
    */
   @Override
   public String getSpecialHint()
   {
      // null means no hint (AUXEIN present). With no version info the result is an HTML hint; with
      // AUXEIN missing it is a plain warning.
      String result = null;
      if (m_DeviceVersionInfo == null) {
         result = String.format("<html>%s<br>%s",
                                Bundle.Configuration_UMG503_MaybeNotThisDevice(),
                                Bundle.Configuration_UMG503_NoInfoAuxinAvail());
      }
      else {
         Set<EDeviceOption> deviceoptions = m_DeviceVersionInfo.getDeviceOptions();
         if (!deviceoptions.contains(EDeviceOption.AUXEIN)) {
            result = Bundle.AnalogueOutputsConfig_UMG503_NoAuxinWarn();
         }
      }
      return result;
   }

   /**
    * Assign a DeviceVersionInfo to prove for the options that are available in the connected device.
    *
    * @param devversinfo the device version info to assign
    */
   public void setDeviceVersionInfo(final DeviceVersionInfo devversinfo)
   {
      // null is allowed and makes getSpecialHint fall back to the "no information" text.
      m_DeviceVersionInfo = devversinfo;
   }

   /**
    * Set the available device options.
    *
    * @param config the configuration object containing the items
    * @param devversinfo the DeviceVersionInfo to assign
    */
   public static void setDeviceVersionInfo(final IConfiguration config,
                                           final DeviceVersionInfo devversinfo)
   {
      // Does nothing when the configuration has no IAuxinUsageConfig item or holds another
      // implementation of it.
      if (config.hasConfigurationItem(IAuxinUsageConfig.class)) {
         IAuxinUsageConfig auxinUsageConfig = config.getConfigurationItem(IAuxinUsageConfig.class);
         if (auxinUsageConfig instanceof AuxinUsageConfig) {
            ((AuxinUsageConfig)auxinUsageConfig).setDeviceVersionInfo(devversinfo);
         }
      }
   }

   /**
    * Retrieve the AUX usage for the given PasW configuration from the ConfigReader instance.
    *
    * @param config the PasW configuration to load into
    * @param configreader the ConfigReader instance to get from
    */
   public static void loadAuxinUsageConfig(final IConfiguration config,
                                           final ConfigReader configreader)
   {
      if (config.hasConfigurationItem(IAuxinUsageConfig.class)) {
         IAuxinUsageConfig auxinUsageConfig = config.getConfigurationItem(IAuxinUsageConfig.class);
         // Codes 1 to 6 follow the order of AUXINUSAGETYPES after NOTUSED; 0 and every other byte,
         // including negative ones, give NOTUSED. Example: byte 4 gives RESETEMAX_SYNCCLOCK.
         byte bytevalue = configreader.getByte(5000, 5);
         AuxinUsage auxinuse;
         switch (bytevalue) {
            case 1:
               auxinuse = IAuxinUsageConfig.AuxinUsage.TARIFFSWITCH;
               break;
            case 2:
               auxinuse = IAuxinUsageConfig.AuxinUsage.CLOCKSYNC;
               break;
            case 3:
               auxinuse = IAuxinUsageConfig.AuxinUsage.RESETEMAX;
               break;
            case 4:
               auxinuse = IAuxinUsageConfig.AuxinUsage.RESETEMAX_SYNCCLOCK;
               break;
            case 5:
               auxinuse = IAuxinUsageConfig.AuxinUsage.RESETEMAX_TARIFSWITCH_CLOCKSYNCINT;
               break;
            case 6:
               auxinuse = IAuxinUsageConfig.AuxinUsage.RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT;
               break;
            default:
               auxinuse = AuxinUsage.NOTUSED;
         }
         // The value read from the device is stored as the initial value, not as a user change.
         auxinUsageConfig.getAuxinUsage().setInitialValue(auxinuse);
      }
   }

   /**
    * Saves the AUX usage from the given PasW configuration into the given ConfigReader instance.
    *
    * @param config the PasW configuration to save
    * @param configreader the ConfigReader instance to store to
    */
   public static void saveAuxinUsageConfig(final IConfiguration config,
                                           final ConfigReader configreader)
   {
      if (config.hasConfigurationItem(IAuxinUsageConfig.class)) {
         IAuxinUsageConfig auxinUsageConfig = config.getConfigurationItem(IAuxinUsageConfig.class);
         // Must not be null: a switch on a null enum throws NullPointerException.
         AuxinUsage auxinuse = auxinUsageConfig.getAuxinUsage().getValue();
         byte bytevalue;
         switch (auxinuse) {
            case TARIFFSWITCH:
               bytevalue = 1;
               break;
            case CLOCKSYNC:
               bytevalue = 2;
               break;
            case RESETEMAX:
               bytevalue = 3;
               break;
            case RESETEMAX_SYNCCLOCK:
               bytevalue = 4;
               break;
            case RESETEMAX_TARIFSWITCH_CLOCKSYNCINT:
               bytevalue = 5;
               break;
            case RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT:
               bytevalue = 6;
               break;
            default:
               // Exact inverse of the load mapping, so every usage survives a save and load
               // unchanged; NOTUSED writes 0.
               bytevalue = 0;
         }
         // Same position that loadAuxinUsageConfig reads; change both together.
         configreader.putByte(5000, 5, bytevalue);
      }
   }

   //---  Implementierung der Schnittstelle IConfigurationSerializable

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationSerializable#getSaveID()
    */
   @Override
   public String getSaveID()
   {
      // Key under which loadConfig and saveConfig store the value; changing it stops earlier saved
      // configurations from loading this item.
      return "Device_AuxinUsage";
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationSerializable#loadConfig(de.telranix.pasw.device.core.config.api.configuration.IConfigReader,
    * java.util.List)
    */
   @Override
   public void loadConfig(IConfigReader reader,
                          List<Message> errList)
   {
      reader.loadEnumElement(getSaveID(), getAuxinUsage(), AuxinUsage.class);
   }

   /*
    * (non-Javadoc)
    *
    * @see de.telranix.pasw.device.core.config.api.configuration.IConfigurationSerializable#saveConfig(de.telranix.pasw.device.core.config.api.configuration.IConfigWriter)
    */
   @Override
   public void saveConfig(IConfigWriter writer)
   {
      writer.saveEnumElement(getSaveID(), getAuxinUsage());
   }

}
