package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;

import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Optional;

/**
 * Einstellungen für einen einzelnen S0-Eingang, also einzelner Kanal, wie im UMG 96-PA.
 *
 */
public class S0InSettings extends BaseValuetypeMappingS0InSettings
{
   /**
    * Accepted ranges: pulse weight from 0 to 1,000,000,000, and the power averaging interval from
    * 60 to 3600 seconds.
    */
   private static final int MIN_SCALE_ENERGY_S0 = 0;
   private static final int MAX_SCALE_ENERGY_S0 = 1000000000;
   private static final int MIN_AVGINTVL_POWER_S0 = 60;
   private static final int MAX_AVGINTVL_POWER_S0 = 3600;

   private final IInOutChannelIndex m_ChannelIndex;

   private final Element<Double> m_S0InPulseWeight;
   private final Element<Integer> m_S0PowerAvgIntvl;

   public S0InSettings(IInOutChannelIndex channelIndex)
   {
      super(channelIndex.getIDString());

      m_ChannelIndex = channelIndex;

      // One listener bound to this object is attached to every element below, including the
      // inherited user-defined strings and the value type.
      ValidationListener validationLstnr = new ValidationListener(this);

      // Element names end in the channel ID, so the elements of each S0 channel have distinct
      // names.
      m_S0InPulseWeight = new Element<>("S0InPulseWeight" + channelIndex.getIDString());
      putElement(m_S0InPulseWeight);
      m_S0PowerAvgIntvl = new Element<>("S0InPowerAvgIntvl" + channelIndex.getIDString());
      putElement(m_S0PowerAvgIntvl);

      m_S0InPulseWeight.addPropertyChangeListener(validationLstnr);
      m_S0PowerAvgIntvl.addPropertyChangeListener(validationLstnr);

      getS0InUsrDefTypeString().addPropertyChangeListener(validationLstnr); //Für die userdefined-Elemente
      getS0InUsrDefUnitString().addPropertyChangeListener(validationLstnr);

      getS0InValueType().addPropertyChangeListener(validationLstnr);
      // The value type gets a second listener besides validation, which adjusts the numeric
      // elements when the type changes.
      getS0InValueType().addPropertyChangeListener(new AbstractValueChangeListener()
      {
         @Override
         protected void doValueChangeEvent(PropertyChangeEvent evt)
         {
            inValueTypeChangeListener(evt);
         }
      });
   }

   /**
    * Acts only when the new value is an InputValueType; null or other values are ignored. The old
    * value is cast unchecked, so it must be an InputValueType or null.
    */
   private void inValueTypeChangeListener(PropertyChangeEvent event)
   {
      Object newValue = event.getNewValue();
      if (newValue instanceof InputValueType)
      {
         InputValueType iVType = (InputValueType)newValue;
         //Tool-Methode aufrufen, die die numerischen Elemente entsprechend des Wertetyps justiert
         S0InSettingsTools.onChangeS0InValueType(this, (InputValueType)event.getOldValue());
      }
   }

   /**
    * Anzeige-Name für den S0-Eingang, z.B. "S0-Eingang 1"
    */
   public String getDisplayName()
   {
      return m_ChannelIndex.getDisplayString();
   }

   @Override
   public void setDefaults()
   {
      super.setDefaults();

      // Defaults: pulse weight 1.0 (0 + 1) and interval 900 seconds (60 + 840).
      m_S0InPulseWeight.setDefaultValue(MIN_SCALE_ENERGY_S0 + 1.0);
      m_S0PowerAvgIntvl.setDefaultValue(MIN_AVGINTVL_POWER_S0 + 840);
   }

   @Override
   public Element<Double> getS0InPulseWeight()
   {
      return m_S0InPulseWeight;
   }

   protected boolean isImpulsePerUnit()
   {
      return true;
   }

   @Override
   public Element<Integer> getS0PowerAvgInterval()
   {
      return m_S0PowerAvgIntvl;
   }

   public String getS0PowerAvgIntervalUnit()
   {
      return Bundle.Device_Configuration_TimeUnitSecond();
   }

   /**
    * Uses &= rather than && so every check runs and can mark its own element, even after an
    * earlier check failed.
    */
   @Override
   public boolean validate()
   {
      boolean result = validateS0InValueType(this);
      result &= validateS0InPulseWeight(this);
      result &= validateS0InPowerAvgInterval(this);
      result &= checkStringLengths(this);

      return result;
   }

   /**
    * Prüft die Kantenlängen der im s0InSettings verwendeten StringElements
    * {@link IS0InSettings#getS0InUsrDefTypeString()} und {@link IS0InSettings#getS0InUsrDefUnitString()}
    * und setzt für das betroffene StringElement das Failure-Kennzeichen mit der entsprechenden Fehlermeldung,
    * wenn die Kantenlänge jeweils zu hoch für den Geräteinhalt ist.
    *
    * Für die StringElements, in denen die maximale Kantenlänge nicht überschritten wurde,
    * wird hier das bis dahin ggf. gesetzte Failure-Kennzeichen wieder zurückgesetzt.
    *
    * @param s0InSettings der zu prüfende {@link IS0InSettings}, bei dem logischer Weise nur eine andere mögliche Implementation
    *            zum direkten Zugriff auf die Elemente in Frage kommen würde.
    *
    * @return Boolean, ob die Kantenlängen der Stringeingaben zulässig sind.
    */
   private boolean checkStringLengths(IS0InSettings s0InSettings)
   {
      Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
      Element<String> usrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
      Element<String> usrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();

      boolean result;

      // The string limits apply only to the user-defined value type. For any other type, both
      // string elements have their failure cleared, so an error left from an earlier user-defined
      // entry disappears.
      if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue()))
      {
         // The allowed length is the tool's maximum minus one. For example, a maximum of 20 lets
         // strings of up to 19 characters pass.
         boolean resultTemp = checkStringElement(usrDefTypeEle, S0InputTools.getMaxLengthS0InTypeName() - 1,
                                                 Bundle.Configuration_DigitalInput_StringTooLong(),
                                                 Bundle.Configuration_DigitalInput_StringRestrictions());

         resultTemp &= checkStringElement(usrDefUnitEle, S0InputTools.getMaxLengthS0InTypeUnit() - 1,
                                          Bundle.Configuration_DigitalInput_StringTooLong(),
                                          Bundle.Configuration_DigitalInput_StringRestrictions());

         result = resultTemp; // result darf nicht erstmal true sein, wenn der Name auf false geprüft wird, ...
      }
      else
      {
         result = true;

         if (usrDefTypeEle != null)
         {
            usrDefTypeEle.resetFailure();
         }

         if (usrDefUnitEle != null)
         {
            usrDefUnitEle.resetFailure();
         }
      }

      return result;
   }

   /**
    * Führt die Stringlängenprüfung für das übergebene Element durch. Überschreitet der Wert die zulässige Kantenlänge,
    * so wird im Element das Faiure-Kennzeichen gesetzt und
    * eine aus den übergebenen Texten gebildete Fehlermeldung hinterlegt, um sie dem Benutzer anzuzeigen.
    *
    * Ist die zulässige Kantenlänge nicht überschritten, wird hier das im Element bis dahin ggf. gesetzte Failure-Kennzeichen wieder zurückgesetzt.
    *
    * @param ele {@link Element} mit String, wie {@link IS0InSettings#getS0InUsrDefTypeString()} oder {@link IS0InSettings#getS0InUsrDefUnitString()}
    * @param maxlength zur Abfrage, ob die Kantenlänge überschritten wird.
    * @param toolongResString lesbare Anzeige, dass der String zu lang ist
    * @param restrctnsRes lesbare Anzeige der Einschränkungen.
    *
    * @return Boolean, ob die maximale Kannenlänge nicht überschritten wurde oder das Element null ist.
    */
   private boolean checkStringElement(Element<String> ele, int maxlength, String toolongResString, String restrctnsRes)
   {
      // False when the element or its value is null, so a null string passes and has its failure
      // reset.
      boolean stringTooLong = Optional.ofNullable(ele)
                                      .map(Element::getValue)
                                      .map((String string) -> {return string.length() > maxlength;})
                                      .orElse(false);

      boolean result;

      if (ele == null)
      {
         result = true;
      }
      else if (stringTooLong)
      {
         result = false;
         // Message has the form "<too long text> (<restrictions text> 19)" when the limit is 19.
         ele.setFailure(true, String.format("%s (%s %d)", toolongResString, restrctnsRes, maxlength));
      }
      else //Zu lang ist er nicht. Wenn vorher ein Einschränkungsfehler (für eine vorige Stringlänge) bestand, muss Failure zurückgesetzt werden
      {
         ele.resetFailure();
         result = true;
      }

      return result;
   }

   private boolean validateS0InPowerAvgInterval(IS0InSettings s0InSettings)
   {
      return CheckTools.validateIntegerRange(s0InSettings.getS0PowerAvgInterval(), MIN_AVGINTVL_POWER_S0, MAX_AVGINTVL_POWER_S0, Bundle.Device_Configuration_TimeUnitSecond());
   }

   private boolean validateS0InPulseWeight(IS0InSettings s0InSettings)
   {
      return CheckTools.validateDoubleRange(s0InSettings.getS0InPulseWeight(), MIN_SCALE_ENERGY_S0, MAX_SCALE_ENERGY_S0, "");
   }

   private boolean validateS0InValueType(IS0InSettings s0InSettings)
   {
      return CheckTools.validateOneFromSet(s0InSettings.getS0InValueType(), s0InSettings.getS0InValueTypes());
   }

   public void saveConfig(IConfigWriter writer)
   {
      // Wird nicht benötigt.
   }

   public void loadConfig(IConfigReader reader, List<Message> errList)
   {
      // Wird nicht benötigt.
   }
}
