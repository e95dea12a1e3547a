/*
 * Configures the single serial port of a UMG103+. That port, its supported modes, baud rates, stop
 * bits and parity, and their defaults all come from SerialPortHelper. Mode and baud rate elements
 * are inherited from the base class. The stop bit and parity elements are created here and
 * registered with putElement. The constructor attaches one ValidationListener to all four
 * elements. The per-port getters answer only for RS485, and any other port gets null or an empty
 * set. validate() checks that each value is in its supported set, then rejects two stop bits
 * combined with any parity other than PARITY_NONE.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.umg103plus.confighelper.SerialPortHelper;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Serial port configuration for a UMG103+.
 * <br>
 * @atomic
 */
public class SerialPortConfiguration extends BaseSerialPortConfiguration implements IConfigItemDefaultSetter,
IConfigItemFactory<ISerialPortConfiguration> {

   /**
    * The one port reported by getComPorts. The isRS485 getters return non-null values for it only
    * if the helper returns ComPort.RS485.
    */
   private static final ComPort COMPORT = SerialPortHelper.getComPort();
   private static final Set<ComPort> COMPORTTYPES = Collections.singleton(COMPORT);
   private static final ComPortMode PORTMODE_DEFAULT = SerialPortHelper.getPortModeDefault();
   private static final Set<ComPortMode> COMPORTMODES_RS485 = SerialPortHelper.getPortModes();

   private static final Set<ComPortBaudRate> BAUDRATES = SerialPortHelper.getBaudRates();
   private static final ComPortBaudRate BAUDRATE_DEFAULT = SerialPortHelper.getBaudrateDefault();
   private static final Set<ComPortStopBits> COMPORT_STOPBITS = SerialPortHelper.getComPortStopBitSupported();
   private static final Set<ComPortParity> COMPORT_PARITY = SerialPortHelper.getComPortParitySupported();
   private static final ComPortStopBits STOPBITS_DEFAULT = SerialPortHelper.getStopBitsDefault();
   private static final ComPortParity PARITY_DEFAULT = SerialPortHelper.getParityDefault();

   private final Element<ComPortStopBits> m_StopBits;
   private final Element<ComPortParity> m_Parity;

   /**
    * A single listener is bound to this configuration and added in the constructor to the mode,
    * baud rate, stop bit and parity elements.
    */
   private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

   /**
    * Constructor.
    */
   public SerialPortConfiguration() {

      super();

      // Elements created without property change support
      m_StopBits = new Element<>("COMPORT_STOPBITS" + COMPORT.name());
      putElement(m_StopBits);
      // Element names join a prefix and the port name. For RS485 this gives COMPORT_STOPBITSRS485
      // and COMPORT_PARITYRS485.
      m_Parity = new Element<>("COMPORT_PARITY" + COMPORT.name());
      putElement(m_Parity);

      // Register for Validation
      getComPortMode(COMPORT).addPropertyChangeListener(m_ValidationLstnr);
      // The final fields m_StopBits and m_Parity must be assigned above before listeners can be
      // added to them.
      getComPortBaudRate(COMPORT).addPropertyChangeListener(m_ValidationLstnr);
      m_StopBits.addPropertyChangeListener(m_ValidationLstnr);
      m_Parity.addPropertyChangeListener(m_ValidationLstnr);
   }

   @Override
   public Class<ISerialPortConfiguration> getConfigClass() {
      return ISerialPortConfiguration.class;
   }

   @Override
   public ISerialPortConfiguration getItem() {
      return this;
   }

   @SuppressWarnings("hiding")
   @Override
   public void setDefaults() {

      getComPorts().stream().forEach(comport -> {

         getComPortMode(comport).setDefaultValue(PORTMODE_DEFAULT);
         // Only the port mode is initialized from its default here. Baud rate, stop bits and
         // parity get a default value but are not set to it in this method.
         getComPortMode(comport).initWithDefault();

         getComPortBaudRate(comport).setDefaultValue(BAUDRATE_DEFAULT);
         getComPortStopBits(comport).setDefaultValue(STOPBITS_DEFAULT);
         getComPortParitySetting(comport).setDefaultValue(PARITY_DEFAULT);
      });
   }

   @Override
   public boolean validate() {
      final IConfigurationItem confItem = this;

      if(!(confItem instanceof ISerialPortConfiguration)) {
         throw new IllegalArgumentException(String.format("Must be of Type '%s'",
                                                          ISerialPortConfiguration.class.getName()));
      }
      final ISerialPortConfiguration serPortConfig = (ISerialPortConfiguration)confItem;
      boolean result = true;
      // There is only one port, so the loop body runs once.
      for(final ComPort comPort : serPortConfig.getComPorts()) {
         // &= keeps the checks running after a failure, so each check still runs and can mark its
         // element.
         result &= CheckTools.validateOneFromSet(serPortConfig.getComPortBaudRate(comPort),
                                                 serPortConfig.getComPortBaudRates(comPort));
         result &= CheckTools.validateOneFromSet(serPortConfig.getComPortMode(comPort),
                                                 serPortConfig.getComPortModes(comPort));

         // Stop bits and parity are kept as separate results because their combination is only
         // checked when both are individually valid.
         final boolean isStopBitsOK = CheckTools.validateOneFromSet(serPortConfig.getComPortStopBits(comPort),
                                                                    serPortConfig.getComPortStopBitsSupported(comPort));
         final boolean isParityOK = CheckTools.validateOneFromSet(serPortConfig.getComPortParitySetting(comPort),
                                                                  serPortConfig.getComPortParitySupported(comPort));
         if(isStopBitsOK && isParityOK) {
            result &= checkStopBitParityMix(serPortConfig, comPort);
         }
         else {
            // This branch always adds false, since at least one of the two checks failed.
            result &= isStopBitsOK && isParityOK;
         }
      }
      return result;
   }

   private boolean checkStopBitParityMix(final ISerialPortConfiguration serPortConfig, final ComPort comPort) {

      final Element<ComPortStopBits> stopBitsEle = serPortConfig.getComPortStopBits(comPort);
      // TRUE when the value is STOPBIT_TWO, FALSE for any other value, and empty when the element
      // or its value is null.
      final Optional<Boolean> hasTwoStopBits = Optional.ofNullable(stopBitsEle).map(Element::getValue)
                                                       .map(ComPortStopBits.STOPBIT_TWO::equals);
      final Element<ComPortParity> parityEle = serPortConfig.getComPortParitySetting(comPort);
      final Optional<Boolean> hasParityNone = Optional.ofNullable(parityEle).map(Element::getValue)
                                                      .map(ComPortParity.PARITY_NONE::equals);

      final boolean result;
      // Null elements, which are returned for non-RS485 ports, pass the check.
      if((stopBitsEle == null) || (parityEle == null)) {
         result = true;
      }
      else if(hasTwoStopBits.isPresent() && hasParityNone.isPresent()) {

         // For example, STOPBIT_TWO with PARITY_NONE passes, while STOPBIT_TWO with any other
         // parity fails and marks both elements with the same hint text.
         if(hasTwoStopBits.get().booleanValue() && (hasParityNone.get().booleanValue() == false)) {
            final String errText = Bundle.UMG103Plus_SerialPortConfig_StopBitsParityHint();
            stopBitsEle.setFailure(true, errText);
            parityEle.setFailure(true, errText);
            result = false;
         }
         else {
            result = true;
         }
      }
      else {
         // When either value is unset, the combination cannot be judged and passes.
         result = true;
      }
      return result;
   }

   @Override
   public Set<ComPort> getComPorts() {
      return COMPORTTYPES;
   }

   @Override
   public Set<ComPortMode> getComPortModes(final ComPort comport) {
      // Non-RS485 ports get null here, whereas the set getters below return an empty set.
      return isRS485(comport) ? COMPORTMODES_RS485 : null;
   }

   @Override
   public Set<ComPortBaudRate> getComPortBaudRates(final ComPort comport) {
      return isRS485(comport) ? BAUDRATES : Collections.emptySet();
   }

   @Override
   public Element<ComPortParity> getComPortParitySetting(final ComPort comport) {
      return isRS485(comport) ? m_Parity : null;
   }

   @Override
   public Set<ComPortParity> getComPortParitySupported(final ComPort comport) {
      return isRS485(comport) ? COMPORT_PARITY : Collections.emptySet();
   }

   @Override
   public Element<ComPortStopBits> getComPortStopBits(final ComPort comport) {
      return isRS485(comport) ? m_StopBits : null;
   }

   @Override
   public Set<ComPortStopBits> getComPortStopBitsSupported(final ComPort comport) {
      return isRS485(comport) ? COMPORT_STOPBITS : Collections.emptySet();
   }

   @SuppressWarnings("hiding")
   private static boolean isRS485(final ComPort comport) {
      // The call is made on the constant, so a null port gives false instead of an exception.
      return ComPort.RS485.equals(comport);
   }

   @Override
   public Element<Integer> getDeviceID(final ComPort comport) {
      // This device has no device id element and returns null for every port.
      return null;
   }
}
