package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.serialport.SerialPortConfigParamsProviderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.serialport.SerialPortHelperUMG96PARCM;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;
import de.telranix.pasw.device.umg103plusconfig.configuration.SerialPortConfigurationUMG103PlusConfig;

import java.beans.PropertyChangeEvent;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <b>Purpose:</b>
 * <br><br>
 * This is the SerialPortConfiguration implementation for the UMG96PA
 * <br><br>
 * <b>Description:</b><br>
 * This is the SerialPortConfiguration implementation for the UMG96PA. On the device there are<br>
 * <br> - for one of the {@link ComPort} Com1-3 the {@link ComPortMode}<br>
 *      must be set either to {@link ComPortMode#MODE_DEVICE} or {@link ComPortMode#MODE_EXTENSION}.<br>
 *      Depending of the model the <code>device</code> (PATL, PATP, PATQL) or<br>
 *      the <code>extension</code> (MID,MID+) is using this connection and thus is available via serial<br>
 * <br> - for the other 2 {@link ComPort} the modes {@link ComPortMode#MODE_DEVICE}, {@link ComPortMode#MODE_MODBUSMASTER}<br>
 *      must be set alternatively and allows control of the <code>device</code> via serial connection or<br>
 *      the connection of another <code>device</code> (slave).<br>
 * <br><br>
 */
public class SerialPortConfigurationUMG96PA extends SerialPortConfigurationUMG103PlusConfig
                                            implements IConfigItemDefaultSetter, IConfigItemFactory<ISerialPortConfiguration>
{

   /**
    * Each device type stores the first firmware release that no longer auto-detects the Modbus
    * baud rate. Older firmware still supports it.
    */
   public static enum DeviceType
   {
      /**
       * It is the PATL type.<br>
       */
      UMG96PA(3.50f),
      
      /**
       * It is the PATP type.<br>
       */
      UMG96PA_MID_PLUS(3.50f),
      
      /**
       * It is the PATQL type.<br>
       */
      UMG96PQL(3.51f);

      //===============================================================================================================

      /**
       * first firmware version without serial auto detection of the baud rate for modbus communication
       */
      private final float m_FirstFirmwareWithOutAutoDetect;

      //===============================================================================================================

      /**
       * Constructor<br><br>
       * 
       * @param firstFirmware :<br>
       *                       first firmware version without serial auto detection
       *                       of the baud rate for modbus communication
       */
      DeviceType(float firstFirmware)
      {
         m_FirstFirmwareWithOutAutoDetect = firstFirmware;
      }


      float getFirstFirmwareWithOutAutoDetect()
      {
         return m_FirstFirmwareWithOutAutoDetect;
      }


      boolean supportsAutoBaud(float fwRelease)
      {
         // The 0.005 margin allows for float imprecision in two-decimal release numbers. For a
         // threshold of 3.50 the limit is 3.495, so 3.49 supports auto baud and 3.50 does not. For
         // UMG96PQL (3.51), 3.50 still supports it.
         return fwRelease <= (m_FirstFirmwareWithOutAutoDetect - 0.005f);
      }


      boolean supportsNotAutoBaud(float fwRelease)
      {
         return !supportsAutoBaud(fwRelease);
      }

   }

   //===============================================================================================================

   /** The default time out other device module */
   private static final int GATEWAY_TIMEOUT_MSEK_DEFAULT = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo()
                                                                                      .getTimeOutMSekDefault();

   /** The minimum time out other device module */
   private static final int GATEWAY_TIMEOUT_MSEK_MIN = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo()
                                                                                 .getTimeOutMSekMin();

   /** The maximum time out other device module */
   private static final int GATEWAY_TIMEOUT_MSEK_MAX = SerialPortHelperUMG96PARCM.getInstance().getModbusMasterTimeOutInfo()
                                                                                 .getTimeOutMSekMax();

   /** The default device id for deco pa */
   private static final int DEVICE_ID_DEFAULT = 1;

   //===============================================================================================================

   /**
    * The providers for the for serial port configuration parameters
    */
   private final ISerialPortConfigParamsProvider m_PortParamProvider;

   /**
    * The Modbus Master time out of one of the two ComPorts Com2-3
    */
   private final Element<Integer> m_ModbusMasterTimeOut;

   /**
    * The deviceID for decoPA
    */
   private final Element<Integer> m_DeviceID;

   private final float m_FirmwareRelease;

   private final DeviceType m_DeviceType;

   //===============================================================================================================

   /**
    * Constructor<br><br>
    * 
    * @param module
    *           : used to control access to device modbus registers<br><br>
    * @param deviceType
    *           , the type of constructed device<br><br>
    * @param firmwareRelease
    *           the firmware version installed on device as numeric
    */
   public SerialPortConfigurationUMG96PA(IDeviceModule module, DeviceType deviceType, float firmwareRelease)
   {
      // The parameter provider is derived from the module. It fixes the single com port that gets
      // the device ID and time-out elements.
      this(module, deviceType, firmwareRelease, SerialPortConfigParamsProviderFactory.getParamProvider(module));
   }


   private SerialPortConfigurationUMG96PA(IDeviceModule module,
                                          DeviceType deviceType,
                                          float firmwareRelease,
                                          ISerialPortConfigParamsProvider portParamProvider)
   {
      super(portParamProvider);
      m_PortParamProvider = portParamProvider;
      m_DeviceType = deviceType;
      m_FirmwareRelease = firmwareRelease;

      // decides if com port mode settings are editable.
      getComPortMode(portParamProvider.getComPort()).setEnabled(portParamProvider.getPortModesSupported().size() > 1);

      // the device id element is only needed for decoPA
      if(isFeatureDecoPAEnabled())
      {
         m_DeviceID = new Element<>("COMPORT_DEVICEID" + portParamProvider.getComPort());
         // The device ID is shown but not editable. Its value comes only from setDefaults.
         m_DeviceID.setEnabled(false);
         putElement(m_DeviceID);
      }
      else
      {
         m_DeviceID = null;
      }      
      // only with existing gateway, the modbus master time out element exists
      if(module.supportsFeature(ExtensionModuleFeature.MODBUS_GATEWAY))
      {
         // Only the provider's com port gets a time-out element. getModbusMasterTimeOut returns
         // null for every other port.
         m_ModbusMasterTimeOut = new Element<>("COMPORT_MODBUSMASTERTIMEOUT" + portParamProvider.getComPort().name());
         putElement(m_ModbusMasterTimeOut);
         // Revalidates the whole configuration each time the time-out value changes.
         m_ModbusMasterTimeOut.addPropertyChangeListener(new ValidationListener(this));
         // Keeps the time-out element enabled only while this port is in Modbus master mode. See
         // PortModeListener.
         getComPortMode(portParamProvider.getComPort())
                                                       .addPropertyChangeListener(new PortModeListener(this,
                                                                                                       portParamProvider.getComPort()));
      }
      else
      {
         m_ModbusMasterTimeOut = null;
      }
   }


   @Override
   public void setDefaults()
   {
      super.setDefaults();
      // Ports other than the provider's port have no time-out or device ID element, hence the
      // null-tolerant Optional.
      getComPorts().forEach(comPort ->
      {
         Optional.ofNullable(getModbusMasterTimeOut(comPort))
                                                             .ifPresent(ele -> ele.setDefaultValue(GATEWAY_TIMEOUT_MSEK_DEFAULT));
         // Also set the default for DeviceID which is available for decoPA
         Optional.ofNullable(getDeviceID(comPort)).ifPresent(ele -> ele.setDefaultValue(DEVICE_ID_DEFAULT));
      });

   }


   @Override
   public ISerialPortConfiguration getItem()
   {
      return this;
   }


   @Override
   public Set<ComPortBaudRate> getComPortBaudRates(ComPort comport)
   {
      // filter out auto detect option for all com ports, 
      // correct validation shall be done by validate()
      return super.getComPortBaudRates(comport).stream()
                                               .filter(baudrate -> !ComPortBaudRate.AUTODETECT.equals(baudrate))
                                               .collect(Collectors.toCollection(LinkedHashSet::new));
   }


   @Override
   public boolean validate()
   {
      // The non-short-circuit &= makes every port get validated even after a failure, so failure
      // flags are set on all elements.
      boolean validationResult = super.validate();
      for(ComPort comPort : getComPorts())
      {

         validationResult &= validateComPortMode(comPort);

         validationResult &= validateBaudrate(comPort);
      }
      return validationResult;
   }


   private boolean validateComPortMode(ComPort comPort)
   {
      // No gateway means no time-out element, so there is nothing to check.
      if(getModbusMasterTimeOut(comPort) == null)
      {
         return true;
      }

      boolean validationResultTimeOut = CheckTools.validateIntegerRange(getModbusMasterTimeOut(comPort),
                                                                        GATEWAY_TIMEOUT_MSEK_MIN,
                                                                        GATEWAY_TIMEOUT_MSEK_MAX,
                                                                        de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Bundle.SerialPortConfig_TimeOutMillisecs());

      // A disabled time-out, meaning the port is not in master mode, passes even if its value is
      // out of range.
      return isSubItemIgnorableForFailureState(getModbusMasterTimeOut(comPort)) || validationResultTimeOut;
   }


   private boolean validateBaudrate(ComPort comPort)
   {
      // Auto-detect is rejected in master mode regardless of firmware.
      if(ComPortMode.MODE_MODBUSMASTER.equals(getComPortMode(comPort).getValue())
         && ComPortBaudRate.AUTODETECT.equals(getComPortBaudRate(comPort).getValue()))
      {
         getComPortBaudRate(comPort)
                                    .setFailure(
                                                true,
                                                Bundle.SerialPortConfig_AutoDetectNotAllowedForMasterMode("\"" + ComPortBaudRate.AUTODETECT.getDisplayString() + "\"",
                                                                                                          "\"" + ComPortMode.MODE_MODBUSMASTER.getDisplayString()
                                                                                                                + "\""));
         return false;
      }

      // Auto-detect is tolerated only on firmware that supports it and only while the user has not
      // changed the baud rate, so a value read from the device can stay but cannot be newly
      // chosen.
      boolean canTolerateAutoDetect = m_DeviceType.supportsAutoBaud(m_FirmwareRelease)
                                      && !getComPortBaudRate(comPort).hasChanged();
      // Enters the block when auto-detect is tolerated or when the value is a concrete baud rate.
      // Any other auto-detect value falls through to the failure below.
      if(m_DeviceType.supportsAutoBaud(m_FirmwareRelease) && canTolerateAutoDetect
         || !ComPortBaudRate.AUTODETECT.equals(getComPortBaudRate(comPort).getValue()))
      {
         if(ComPortBaudRate.AUTODETECT.equals(getComPortBaudRate(comPort).getValue()) && canTolerateAutoDetect)
         {
            getComPortBaudRate(comPort).resetFailure();
            return true;
         }
         // Concrete rates must be in the set from getComPortBaudRates, which never contains
         // AUTODETECT.
         return CheckTools.validateOneFromSet(getComPortBaudRate(comPort), getComPortBaudRates(comPort));
      }

      // The threshold is formatted with Locale.ENGLISH and two decimals, so 3.5 is shown as "3.50"
      // and never as "3,50".
      float firstFirmwareWithoutAutoDetect = m_DeviceType.getFirstFirmwareWithOutAutoDetect();
      getComPortBaudRate(comPort)
                                 .setFailure(
                                             true,
                                             de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Bundle.SerialPortConfig_Baudrate_AutoDetectNotSupported(String.format(Locale.ENGLISH,
                                                                                                                                                                "%.2f",
                                                                                                                                                                firstFirmwareWithoutAutoDetect)));
      return false;
   }


   @Override
   protected boolean isSubItemIgnorableForFailureState(Element<?> subItem)
   {
      // Only the time-out element is ignorable, and only while it is disabled.
      return Objects.equals(subItem, m_ModbusMasterTimeOut) && !m_ModbusMasterTimeOut.isEnabled();
   }


   @Override
   public Element<Integer> getDeviceID(ComPort comport)
   {
      // The device ID exists only for the provider's port and only with decoPA enabled. In every
      // other case this returns null.
      return m_PortParamProvider.getComPort().equals(comport) ? m_DeviceID : null;
   }


   @Override
   public String getModbusMasterTimeOutUnit(ComPort comport)
   {
      return de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Bundle.SerialPortConfig_TimeOutMillisecs();
   }


   @Override
   public Element<Integer> getModbusMasterTimeOut(ComPort comport)
   {
      return  m_PortParamProvider.getComPort().equals(comport) ? m_ModbusMasterTimeOut: null;
   }
   
   //===============================================================================================================

   private static class PortModeListener extends AbstractValueChangeListener
   {
      private final ISerialPortConfiguration m_SerPortConfig;
      private final ComPort                  m_ComPort;


      private PortModeListener(ISerialPortConfiguration serPortConfig, ComPort comPort)
      {
         m_SerPortConfig = serPortConfig;
         m_ComPort = comPort;
      }


      @Override
      protected void doValueChangeEvent(PropertyChangeEvent evt)
      {
         // Null when the module has no Modbus gateway. In that case the mode change still triggers
         // validation.
         Element<Integer> timeOutEle = m_SerPortConfig.getModbusMasterTimeOut(m_ComPort);
         if(timeOutEle != null)
         {
            ComPortMode comPortMode = m_SerPortConfig.getComPortMode(m_ComPort).getValue();
            boolean enbld = ComPortMode.MODE_MODBUSMASTER.equals(comPortMode);
            timeOutEle.setEnabled(enbld);
         }
         // The whole configuration is revalidated so the baud rate check sees the new mode. Master
         // mode forbids auto-detect.
         m_SerPortConfig.validate();
      }
   }
   
   // decoPA support is enabled via the system property "pasw-feature-deco-pa"
   private static boolean isFeatureDecoPAEnabled() {
	   // Boolean.valueOf returns true only for "true", ignoring case. Any other value, or an unset
	   // property, gives false. The property is read at each construction.
	   return Boolean.valueOf(System.getProperty("pasw-feature-deco-pa", "false"));
   }

}
