package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ICounterPresettings;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Konfiguration für Counter-Presets<br>
 * 
 */
public class CounterPresettings extends AbstractConfigurationItem implements ICounterPresettings {

   /** Counter <code>Set</code> */
   private static final Set<Types> COUNTERS;

   static {
      // TreeSet orders the enum constants by declaration, so load and save walk the counters in a
      // fixed order.
      final Set<Types> myset = new TreeSet<>();
      // Two ranges leave out any Types constants declared between DigitalIn10 and DigitalIn11.
      myset.addAll(EnumSet.range(Types.DigitalIn1, Types.DigitalIn10));
      myset.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));

      COUNTERS = Collections.unmodifiableSet(myset);
   }

   /** <Type,Countervalue>-map */
   private final Map<Types, Element<Long>> m_CounterValueMap;

   /** <code>S0InputConfiguration</code>-instance */
   private final S0InputConfiguration m_S0InputConfig;

   /**
    * Constructor, erzeugt ein neues <code>CounterPresettings</code>-Objekt.
    * @param s0inputconfig <code>S0InputConfiguration</code> Instanz, die als
    *           Grundlage für die Berechnung der Wert-Strings dient
    */
   public CounterPresettings(final S0InputConfiguration s0inputconfig) {
      m_S0InputConfig = s0inputconfig;
      m_CounterValueMap = new HashMap<>(16);

      for (final Types type : COUNTERS) {
         // The type name makes each element name distinct per counter.
         final Element<Long> countervalueele = new Element<>("COUNTER_COUNTERVALUE" + type.name(),
               getPropertyChangeSupport());
         // Counters without a loaded value preset to 0.
         countervalueele.setDefaultValue(0L);
         m_CounterValueMap.put(type, countervalueele);
         putElement(countervalueele);
      }
   }

   @Override
   public String getDisplayName() {
      return Bundle.Device_CounterPresettings();
   }

   @Override
   public boolean validate(final IConfigurationItem confItem) {
      // A wrong type throws instead of returning false; any ICounterPresettings passes.
      if (!(confItem instanceof ICounterPresettings))
         throw new IllegalArgumentException(String.format("Must be of Type '%s'!", ICounterPresettings.class.getName()));

      return true;
   }

   /**
    * @return <code>Set<Types></code> mit <code>Type</code>s der Counter
    */
   public Set<Types> getCounters() {
      return Collections.unmodifiableSet(COUNTERS);
   }

   /**
    * Liefert den Countervalue-<code>Element</code> zum uebergebenen <code>Type</code>.
    * @param type <code>Type</code> zu welchem der Countervalue-<code>Element</code> geliefert werden soll
    * @return Countervalue als {@link Element}.
    */
   @Override
   public Element<Long> getCountervalue(final Types type) {
      return m_CounterValueMap.get(type);
   }

   /**
    * Statische Methode. Bef&uuml;llt eine {@link ICounterPresettings}-Instanz mit Werten, die &uuml;ber den
    * uebergebenen <code>IModbusService</code> eingelesen werden.<br>
    * @param config {@link IConfiguration}.
    * @param modbusService Fuer die Kommunikation mit dem Device.
    * @param inbuffer ein <code>ByteBuffer</code> welcher zum Lesen der Daten benutzt werden kann
    * @throws IOException
    */
   public static void loadCounterPresets(final IConfiguration config, final IModbusService modbusService,
         final ByteBuffer inbuffer) throws IOException {
      // Without a counter preset item nothing is read and the buffer stays untouched.
      if (config.hasConfigurationItem(ICounterPresettings.class)) {
         final ICounterPresettings counterpresets =
               config.getConfigurationItem(ICounterPresettings.class);

         // Preset von den Countern einlesen

         for (int i = 0; i < 16; i++) {
            // Clear before each read so the previous counter's position and limit do not carry
            // over, then cap the read at 8 bytes, one long.
            inbuffer.clear();
            inbuffer.limit(8);
            modbusService.readData((short) (0x1002 + i * 24), inbuffer, null);
            final Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
            // Absolute read from index 0, independent of the buffer position, in the buffer's
            // current byte order.
            final long value = inbuffer.getLong(0);
            counterpresets.getCountervalue(type).setInitialValue(value);
         }
      }
   }

   /**
    * Statische Methode. Sendet vor jedem Preset-Wert eine feste Byte-Sequenz und schreibt danach den
    * Preset-Wert in das Device.<br>
    * @param config {@link IConfiguration}.
    * @param modbusService Fuer die Kommunikation mit dem Device.
    * @param outbuffer ein <code>ByteBuffer</code> welcher zum Schreiben der Daten benutzt werden kann
    * @throws IOException
    */
   public static void saveCounterPresets(final IConfiguration config, final IModbusService modbusService,
         final ByteBuffer outbuffer) throws IOException {
      if (config.hasConfigurationItem(ICounterPresettings.class)) {
         final ICounterPresettings counterpresets =
               config.getConfigurationItem(ICounterPresettings.class);

         // Preset in die Gegenseite schreiben

         for (int i = 0; i < 16; i++) {
            // The absolute puts below leave the position at 0, so the limit alone makes exactly
            // these 6 bytes the payload.
            outbuffer.clear();
            outbuffer.limit(6);
            outbuffer.put(0, (byte) 0x55);
            outbuffer.put(1, (byte) 0xaa);
            outbuffer.put(2, (byte) 0x12);
            outbuffer.put(3, (byte) 0x34);
            outbuffer.put(4, (byte) 0x00);
            outbuffer.put(5, (byte) 0x01);
            // fixed sequence written before each preset value
            modbusService.sendData((short) 0xFF07, outbuffer, null);

            // Reset to an 8-byte window for the preset long, written at index 0 in the buffer's
            // byte order.
            outbuffer.clear();
            outbuffer.limit(8);
            final Types type = DigitalInTypes.convertDigitalInputIndex2Type(i);
            final long value = counterpresets.getCountervalue(type).getValue();
            outbuffer.putLong(0, value);
            modbusService.sendData((short) (0x1002 + i * 24), outbuffer, null);
         }
      }
   }

   /**
    * @return Skalierter Counterwert als <code>String</code>.
    */
   public String getScaledValueString(final Types type) {
      final IInputValueMediumConfig inpValMedCfg = m_S0InputConfig.getInputValueMediumConfig(type);
      final InputValueMedium inputValMed;
      final InputValueUnit inputValUnit;
      final String usrDefUnit;
      // Without a medium config every part falls back to null, and the null pulse weight below
      // makes the result null.
      if (inpValMedCfg == null) {
         inputValMed = null;
         inputValUnit = null;
         usrDefUnit = null;
      }
      else {
         inputValMed =
               inpValMedCfg.getInputValueMedium() == null ? null : inpValMedCfg.getInputValueMedium().getValue();
         inputValUnit =
               inpValMedCfg.getInputValueUnit() == null ? null : inpValMedCfg.getInputValueUnit().getValue();
         // A missing user-defined unit element yields an empty unit, not null.
         usrDefUnit =
               inpValMedCfg.getInputValueUserdefUnit() == null ? "" : inpValMedCfg.getInputValueUserdefUnit().getValue();
      }

      final String valuetext;
      // User-defined or missing media print no medium text.
      if (InputValueMedium.USERDEFINED.equals(inputValMed) || inputValMed == null)
         valuetext = "";
      else {
         valuetext = inputValMed.toString();
      }

      final String unit;
      if (InputValueUnit.USERDEFINED.equals(inputValUnit))
         unit = usrDefUnit;
      else if (inputValUnit != null) {
         unit = inputValUnit.toString();
      }
      else {
         unit = "";
      }

      final Element<Double> s0EquivEle = inpValMedCfg == null ? null : inpValMedCfg.getS0InPulseWeight();
      final String result;
      // Callers get null, not a string, when no pulse weight is set.
      if (s0EquivEle == null || s0EquivEle.getValue() == null) {
         result = null;
      }
      else {
         final double ctrscale = s0EquivEle.getValue();
         // Uses the default locale's decimal separator, with grouping off, e.g. 1500 pulses at
         // 0.01 give "15", and 1250 at 0.01 give "12,5" under a German locale.
         final NumberFormat numformat = NumberFormat.getInstance();
         numformat.setGroupingUsed(false);
         result = String.format("%s %s %s", valuetext,
               numformat.format(getCountervalue(type).getValue().longValue() * ctrscale), unit);
      }
      return result;
   }

   /**
    * Enth&auml;lt die id under welcher dieses Objekt in Configs gespeichert werden soll.
    * @return Die id als <code>String</code>.
    */
   private String getSaveID() {
      // Every counter element is loaded and saved under this same ID.
      return "Device_CounterPresettings";
   }

   @Override
   public void loadConfig(final IConfigReader reader, final List<Message> errList) {
      // Same counter order as saveConfig.
      for (final Types type : getCounters())
         reader.loadLongElement(getSaveID(), getCountervalue(type));
   }

   @Override
   public void saveConfig(final IConfigWriter writer) {
      for (final Types type : getCounters())
         writer.saveLongElement(getSaveID(), getCountervalue(type));
   }
}
