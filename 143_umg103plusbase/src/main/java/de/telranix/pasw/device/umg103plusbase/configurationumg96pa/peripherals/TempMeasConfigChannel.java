/*
 * Holds the measurement mode and the temperature offset of one temperature input channel as two
 * elements registered with the base class and watched by a shared validation listener. The channel
 * exposes exactly one sub-channel, its own index, so the generic channel lookup for temperature
 * settings returns this object, while the lookups for S0 output, tariff and current settings
 * return null or an empty set. validate checks the connection usage, that the mode is one of the
 * offered modes, and that the offset is in range and a whole number. loadConfig reads the current
 * element names first and falls back to keys built from the legacy input id. equals compares mode
 * and offset only when both channels use temperature measurement.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.TempMeasHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Diese Klasse speichert den Messmodus und den Temperatur-Offset für einen Temperatur-Messeingang.
 *
 */
public class TempMeasConfigChannel extends BaseInOutConfigChannel implements ITemperatureMeasurement
{
   /**
    * The only connection usage this channel offers; getConnUsages returns it as a one-element set.
    */
   private static final ConnUsage CONNUSAGE_TEMPMEAS = ConnUsage.ANALOGIN_TEMPMEAS;
   private static final Set<IConnUsage> CONNUSAGES = Collections.singleton(CONNUSAGE_TEMPMEAS);

   /**
    * Passed as the upper bound of the offset range check; the lower bound is the constant below,
    * giving -10 to 10.
    */
   private static final int MAXVALUE_TEMPOFFSET = 10;
   private static final int MINVALUE_TEMPOFFSET = -10;
   /**
    * Input type used both for the default offset of 0.0 and for the value type when loading the
    * offset.
    */
   private static final Types DEFAULT_INPUT_TYPE = Types.Temp_Extern;

   private final Element<ITempMeasMode> m_TempMeasMode;
   private final Element<ISingleValue> m_TempOffset;
   /**
    * Created in the field initializer, so it exists before the constructor body registers it on
    * both elements.
    */
   private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

   /**
    * Used only to build the fallback keys that loadConfig reads when the current keys are absent.
    */
   private final String m_LegacyInputId;
   private final IInOutChannelIndex m_ChannelIndex;

   /**
    * Konstruktor
    * @param channelIndex ChnannelIndex für den Temperatur-Messeingang
    * @param legacyInputId Die `String`-ID, die von älteren Gerätetypen zum Identifizieren des Eingangs verwendet wurde.
    */
   public TempMeasConfigChannel(IInOutChannelIndex channelIndex, String legacyInputId)
   {
      super(channelIndex);
      m_ChannelIndex = channelIndex;
      m_LegacyInputId = legacyInputId;

      // The element names built here, "PROP_TEMP_MEASMODE" or "PROP_TEMP_OFFSET" plus the channel
      // id, also serve as the keys in saveConfig and loadConfig.
      m_TempMeasMode = new Element<>(getTempMeasModeId(channelIndex.getIDString()));
      putElement(m_TempMeasMode);
      m_TempOffset = new Element<>(getTempMeasOffsetId(channelIndex.getIDString()));
      putElement(m_TempOffset);

      getConnUsage().setInitialValue(CONNUSAGE_TEMPMEAS);

      m_TempMeasMode.addPropertyChangeListener(m_ValidationLstnr);
      m_TempOffset.addPropertyChangeListener(m_ValidationLstnr);
   }

   /**
    * Ein {@link IInOutChannelIndex} mit dem der Zugriff auf die Subkanal-Settings im {@link IInOutConfig} möglich ist.
    * @return ein {@link IInOutChannelIndex} zum Ansteuern des Subkanals für {@link BaseInOutConfig}
    */
   private IInOutChannelIndex getSubChannel()
   {
      // The sub-channel is the channel's own index, so getTemperatureMeasSettings matches only
      // that index.
      return getChannelIndex();
   }

   public Set<IInOutChannelIndex> getSubChannels()
   {
      return Collections.singleton(getSubChannel());
   }

   /**
    * Defaults are temperature measurement usage, the helper's default mode, and an offset of 0.0
    * as a temperature value.
    */
   public void setDefaults()
   {
      getConnUsage().setDefaultValue(CONNUSAGE_TEMPMEAS);
      getTempMeasMode().setDefaultValue(TempMeasHelper.getDefaultTempMeasMode());
      getTempMeasOffset().setDefaultValue(SingleValueFactory.createTemperatureSV(0.0, DEFAULT_INPUT_TYPE));
   }

   public Set<IConnUsage> getConnUsages()
   {
      return CONNUSAGES;
   }

   /**
    * With a single possible usage there is nothing for the user to choose.
    */
   public boolean supportsSelectionOfConnUsage()
   {
      return false;
   }

   @Override
   public boolean validate()
   {
      // The non-short-circuit &= runs every check even after a failure, so each element gets its
      // own failure mark in one pass.
      boolean result = validateConnUsage(this);
      result &= checkTempMeasMode(this, getSubChannel());
      result &= checkTempOffset(this, getSubChannel());

      return result;
   }

   private boolean checkTempMeasMode(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel)
   {
      // A null settings object from the lookup counts as nothing to check and yields true.
      return Optional.ofNullable(ioChannel.getTemperatureMeasSettings(subChannel))
                     .map((t) -> CheckTools.validateOneFromSet(t.getTempMeasMode(), t.getTempMeasModes()))
                     .orElse(true);
   }

   private boolean checkTempOffset(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel)
   {
      return Optional.ofNullable(ioChannel.getTemperatureMeasSettings(subChannel))
                     .map(this::checkTempOffsetInternal)
                     .orElse(true);
   }

   private boolean checkTempOffsetInternal(ITemperatureMeasurement tempMeas)
   {
      // For example 2.5 passes the range check and then fails the whole-number check, while 12
      // fails the range check and never reaches the second test.
      boolean result = CheckTools.validateNumericRange(tempMeas.getTempMeasOffset(), MINVALUE_TEMPOFFSET, MAXVALUE_TEMPOFFSET, "");
      if (result) // nur bei gültigem Wertebereich zusätzlich auf ganze Zahlen prüfen
      {
         result = checkTempOffsetForDegreeBoundary(Optional.ofNullable(tempMeas.getTempMeasOffset()));
      }
      return result;
   }

   private boolean checkTempOffsetForDegreeBoundary(Optional<Element<ISingleValue>> eleOpt)
   {
      // An element already marked as failed yields false without writing a new failure message
      // over the existing one.
      boolean eleHasFailure = eleOpt.map(Element::hasFailure).orElse(false);
      Optional<Double> valueOpt = eleOpt.map(Element::getValue)
                                        .map(ISingleValue::getValue);
      boolean isValuePresent = valueOpt.isPresent();
      boolean isValueValid = valueOpt.map((Double value) ->
                                          {
                                             // Math.round gives a long that is compared with the
                                             // double; 3.0 rounds to 3 and matches, 2.5 rounds to
                                             // 3 and does not.
                                             return Math.round(value.doubleValue()) == value.doubleValue();
                                          })
                                     .orElse(false);

      boolean result;

      // An absent element or value leaves result true, since only a present fractional value is
      // rejected.
      if (eleHasFailure)
      {
         result = false;
      }
      else if (isValuePresent && !isValueValid)
      {
         result = false;
         // Marks the element itself so the user sees the whole-number message at the offset field.
         eleOpt.ifPresent((Element<ISingleValue> ele) -> {ele.setFailure(true, Bundle.Configuration_InputOnlyInWholeNumber());});
      }
      else
      {
         result = true;
      }

      return result;
   }

   @Override
   public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel)
   {
      // A temperature channel has no S0 output, tariff or current settings, so these lookups
      // return null or an empty set.
      return null;
   }

   public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel)
   {
      return null;
   }

   public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel)
   {
      return Collections.emptySet();
   }

   public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel)
   {
      return null;
   }

   @Override
   @IgnoreForElementExtractor
   public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel)
   {
      // Any index other than the own sub-channel yields null, which the check methods above treat
      // as passing.
      return getSubChannel().equals(subChannel) ? this : null;
   }

   @Override
   public Element<ITempMeasMode> getTempMeasMode()
   {
      return m_TempMeasMode;
   }

   @Override
   public Set<ITempMeasMode> getTempMeasModes()
   {
      // Returns an unmodifiable view of the helper's mode set; findMeasModeByID searches the same
      // set.
      return Collections.unmodifiableSet(TempMeasHelper.getTempMeasModes());
   }

   @Override
   public Element<ISingleValue> getTempMeasOffset()
   {
      return m_TempOffset;
   }

   @Override
   public String getSaveID()
   {
      // saveConfig and loadConfig use getSaveIDIntern, not this value, as their section id.
      return "TemperatureMeas_" + m_ChannelIndex.getIDString();
   }

   private static String getSaveIDIntern()
   {
      return SaveTools.getSaveID();
   }

   public void saveConfig(IConfigWriter writer)
   {
      Element<ITempMeasMode> measModeEle = getTempMeasMode();
      // The mode is written as its id string under the element name, and only when a mode is set.
      if (measModeEle.getValue() != null)
      {
         writer.saveString(getSaveIDIntern(), measModeEle.getName(),
                           Optional.ofNullable(measModeEle.getValue()).map(ITempMeasMode::getIDString).orElse(null));
      }

      // The offset is written on every save, even when the mode was skipped.
      writer.saveSingleValueElement(getSaveIDIntern(), getTempMeasOffset());
   }

   public void loadConfig(IConfigReader reader, List<Message> errList)
   {
      loadTempMeasMode(reader);
      loadTempMeasOffset(reader);
   }

   private static String getTempMeasModeId(String inputId)
   {
      return "PROP_TEMP_MEASMODE" + inputId;
   }

   private static String getTempMeasOffsetId(String inputId)
   {
      return "PROP_TEMP_OFFSET" + inputId;
   }

   private void loadTempMeasMode(IConfigReader reader)
   {
      Element<ITempMeasMode> measModeEle = getTempMeasMode();

      String measModeIDString = reader.loadString(getSaveIDIntern(), measModeEle.getName(), null);

      // When the current key is missing, the key "PROP_TEMP_MEASMODE" plus the legacy input id is
      // tried instead.
      String loadIdString = Optional.ofNullable(measModeIDString)
                                    .orElseGet(() -> reader.loadString(getSaveIDIntern(),
                                                                       getTempMeasModeId(m_LegacyInputId),
                                                                       null));

      if (loadIdString != null)
      {
         // An id that matches no offered mode is ignored and the element keeps its previous value.
         findMeasModeByID(loadIdString).ifPresent(measModeEle::setValue);
      }
   }

   private void loadTempMeasOffset(IConfigReader reader)
   {
      // Presence is probed with loadString on the current key first; if neither key exists the
      // offset is left unchanged.
      if (reader.loadString(getSaveIDIntern(), getTempMeasOffset().getName(), null) != null)
      {
         reader.loadSingleValueElement(getSaveIDIntern(), getTempMeasOffset(), ValueType.valueOf(Values.Temperature, DEFAULT_INPUT_TYPE));
      }
      else if (reader.loadString(getSaveIDIntern(), getTempMeasOffsetId(m_LegacyInputId), null) != null)
      {
         // The legacy value is loaded into a temporary element named with the legacy key, then its
         // value is copied into the real offset element.
         Element<ISingleValue> tempEle = new Element<>(getTempMeasOffsetId(m_LegacyInputId));
         reader.loadSingleValueElement(getSaveIDIntern(), tempEle, ValueType.valueOf(Values.Temperature, DEFAULT_INPUT_TYPE));
         getTempMeasOffset().setValue(tempEle.getValue());
      }
   }

   private Optional<ITempMeasMode> findMeasModeByID(String idString)
   {
      // Linear search over the offered modes by id string; the first match wins.
      return getTempMeasModes().stream()
                               .filter((ITempMeasMode measMode) -> measMode.getIDString().equals(idString))
                               .findFirst();
   }

   @Override
   public boolean equals(Object obj)
   {
      if (obj == this) return true;

      if (obj == null || this.getClass() != obj.getClass())
      {
         return false;
      }

      TempMeasConfigChannel other = (TempMeasConfigChannel)obj;
      return compareParameters(other);
   }

   private boolean compareParameters(TempMeasConfigChannel other)
   {
      // If the connection usages differ the channels are unequal, and mode and offset are compared
      // only when the usage is temperature measurement.
      boolean result = getConnUsage().equals(other.getConnUsage());

      if (result)
      {
         IConnUsage connUsage = getConnUsage().getValue();
         if (CONNUSAGE_TEMPMEAS.equals(connUsage))
         {
            result &= Objects.equals(getTempMeasMode(), other.getTempMeasMode());
            result &= Objects.equals(getTempMeasOffset(), other.getTempMeasOffset());
         }
      }

      return result;
   }

   @Override
   public int hashCode()
   {
      // Hashes connection usage, mode and offset elements together.
      return Objects.hash(getConnUsage(), getTempMeasMode(), getTempMeasOffset());
   }
}
