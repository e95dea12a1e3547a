package de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.DynamicConfigItemListChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Partial implementation of the IDiffMeasConfigChannel interface to be used with all PASW
 * devices that have the feature of differential measurement. The interface specifies
 * methods for each configuration property for the current monitoring function.
 */
public abstract class BaseDiffMeasConfigChannel extends AbstractConfigurationItem implements IDiffMeasConfigChannel {

   private final Element<IMeasMode> m_MeasMode;
   private final Element<Boolean> m_TransfConnCheck;
   /**
    * Null when hasTempMeas is false. getTempMeasMode then returns null.
    */
   private final Element<ITempMeasMode> m_TempMeasMode;
   /**
    * Null when hasTempOffset is false.
    */
   private final Element<ISingleValue> m_TempMeasOffset;
   private final Element<IDiffCompMode> m_CompMode;
   private final Element<String> m_DiffCompModeNote;
   private final Element<ISingleValue> m_CurrThreshold;
   private final Element<ValueType> m_RefValueType;
   private final Element<ISingleValue> m_CurrPerKW;
   private final Element<ISingleValue> m_CurrPerDev;
   private final Element<Integer> m_NumberDev;
   private final Element<ISingleValue> m_CurrOffset;
   /**
    * Keyed by zero-based step number 0 to nrDiffSteps-1. Step lookups return null for any other
    * key.
    */
   private final Map<Integer,Element<Double>> m_StepValues;
   private final Map<Integer,Element<ISingleValue>> m_StepThresholds;
   /**
    * In each pair m_MinTime/m_MinExceedanceTime and m_WarnLevel/m_WarningLevel, exactly one
    * element is non-null, as chosen by Compatibility.
    */
   private final Element<Double> m_MinTime;
   private final Element<ISingleValue> m_MinExceedanceTime;
   private final Element<Double> m_WarnLevel;
   private final Element<ISingleValue> m_WarningLevel;

   /** Compatibility enum for different devices */
   protected enum Compatibility {
      /**
       * connection and general settings compatibility, more number of steps ...
       */
      LEGACY,
      /**
       * Compatible with PmXDECOTR8
       */
      DECO_COMPATIBLE,
   }



   /**
    * Instantiates a LEGACY configuration for the given number of differential current
    * measurement steps.
    * @param type a type enum for the configuration
    * @param nrDiffSteps the number of differential current measuring steps that shall be
         * handled by this configuration instance
    * @param hasTempMeas a flag indicating whether this configuration item shall support
         *   temperature measurement
    */
   public BaseDiffMeasConfigChannel(IInOutChannelIndex type,
            int nrDiffSteps, boolean hasTempMeas) {
      // Uses no temperature offset and the LEGACY layout.
      this(type, nrDiffSteps, hasTempMeas, false, Compatibility.LEGACY);
   }

   /**
    * Instantiates a configuration with the given compatibility for the given number of
    * differential current measurement steps.
    * @param type a type enum for the configuration
    * @param nrDiffSteps the number of differential current measuring steps that shall be
         * handled by this configuration instance
    * @param hasTempMeas a flag indicating whether this configuration item shall support
         *   temperature measurement
    * @param compatibility value for define global list of properties. It's using for: PmXDECOTR8
    */
   public BaseDiffMeasConfigChannel(IInOutChannelIndex type, int nrDiffSteps,
            boolean hasTempMeas, Compatibility compatibility) {
      // Uses no temperature offset.
      this(type, nrDiffSteps, hasTempMeas, false, compatibility);
   }



   /**
    * Instantiates a LEGACY configuration for the given number of differential current
    * measurement steps.
    * @param type a type enum for the configuration
    * @param nrDiffSteps the number of differential current measuring steps that shall be
         * handled by this configuration instance
    * @param hasTempMeas a flag indicating whether this configuration item shall support
         *   temperature measurement
    * @param hasTempOffset a flag indicating whether temperature offset could be set.
     */
   public BaseDiffMeasConfigChannel(IInOutChannelIndex type,
            int nrDiffSteps, boolean hasTempMeas, boolean hasTempOffset) {
      this(type, nrDiffSteps, hasTempMeas, hasTempOffset, Compatibility.LEGACY);
   }



   /**
    * Instantiates a configuration for the given number of differential current measurement
    * steps.
    * @param type a type enum for the configuration
    * @param nrDiffSteps the number of differential current measuring steps that shall be
    *   handled by this configuration instance
    * @param hasTempMeas a flag indicating whether this configuration item shall support
    *   temperature measurement
    * @param hasTempOffset a flag indicating whether temperature offset could be set.
    * @param compatibility value for define global list of properties. It's using for: PmXDECOTR8
    */
   public BaseDiffMeasConfigChannel(IInOutChannelIndex type, int nrDiffSteps,
            boolean hasTempMeas, boolean hasTempOffset, Compatibility compatibility) {
      // One shared listener revalidates the whole channel when any element changes.
      ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr(this);
      // Element names are the property name followed by type.getIDString(), so the same property
      // stays distinct across channels.
      m_MeasMode = createElement("PROP_MEASMODE", type, propChgLstnr);
      m_TempMeasMode = hasTempMeas ? createElement("PROP_TEMPMEASMODE", type, propChgLstnr) : null;
      m_TempMeasOffset = hasTempOffset ? createElement("PROP_TEMPMEASOFFSET", type, propChgLstnr) : null;
      m_CompMode = createElement("PROP_DIFFCOMPMODE", type, propChgLstnr);
      m_DiffCompModeNote = createElement("PROP_DIFFCOMPMODENOTE", type, propChgLstnr);
      // Keeps the note in step with the mode. Dynamic mode sets the bundle text and any other mode
      // clears it. A null mode leaves the note as it is.
      m_CompMode.addPropertyChangeListener((evt) -> {
         Element<IDiffCompMode> compMode = m_CompMode;
         if (compMode != null && compMode.getValue() != null) {
            String noteText;
            if (DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode().equals(compMode.getValue())) {
               noteText = Bundle.RME_DiffMeasConfig_DiffCompModeNote_DIFFCOMP_DYNAMIC();
            } else {
               noteText = null;
            }
            m_DiffCompModeNote.setInitialValue(noteText);
         }
      });
      m_CurrThreshold = createElement("PROP_CURRTHRESHOLD", type, propChgLstnr);
      m_RefValueType = createElement("PROP_REFVALUETYPE", type, propChgLstnr);
      m_CurrPerKW = createElement("PROP_CURRPERKW", type, propChgLstnr);
      m_CurrPerDev = createElement("PROP_CURRPERDEV", type, propChgLstnr);
      m_NumberDev = createElement("PROP_NUMBERDEV", type, propChgLstnr);
      m_CurrOffset = createElement("PROP_CURROFFSET", type, propChgLstnr);
      // A negative step count makes the HashMap constructor throw IllegalArgumentException. Zero
      // creates no steps.
      int sizeStepValuesMap = nrDiffSteps;
      m_StepValues = new HashMap<>(sizeStepValuesMap);
      m_StepThresholds = new HashMap<>(sizeStepValuesMap);
      for (int stepNr = 0; stepNr < nrDiffSteps; stepNr++) {
         // Indexed names append the step number with no separator, e.g. PROP_STEPVALUE, then the
         // ID, then 0 for the first step.
         createIndexedElement("PROP_STEPVALUE", type, stepNr, m_StepValues, propChgLstnr);
         createIndexedElement("PROP_STEPTHRESHOLD", type, stepNr, m_StepThresholds, propChgLstnr);
      }

      // Any value other than DECO_COMPATIBLE, null included, takes the LEGACY branch. Both layouts
      // use the same property names, but DECO stores warn level and minimum time as ISingleValue
      // instead of Double.
      if (Compatibility.DECO_COMPATIBLE.equals(compatibility)) {
         m_WarnLevel = null;
         m_WarningLevel = createElement("PROP_WARNLEVEL", type, propChgLstnr);
         m_MinTime = null;
         m_MinExceedanceTime = createElement("PROP_MINTIME", type, propChgLstnr);
      } else {
         m_WarnLevel = createElement("PROP_WARNLEVEL", type, propChgLstnr);
         m_WarningLevel = null;
         m_MinTime = createElement("PROP_MINTIME", type, propChgLstnr);
         m_MinExceedanceTime = null;
      }

      m_TransfConnCheck = createElement("PROP_CONNCHECK", type, propChgLstnr);
   }



   /**
    * Creates a new single element to add to this configuration instance.
    * @param <T> the value type of the element to create
    * @param propName the name of the property corresponding to that element
    * @param conn the connection corresponding to the created element
    * @param validationPropChgLstnr listener for configuration validating
    * @return the newly created element
    */
   private <T> Element<T> createElement(String propName, IInOutChannelIndex conn, ValidationPropChgLstnr validationPropChgLstnr) {
      // conn must be non-null because its ID forms part of the name.
      Element<T> ele = new Element<>(propName + conn.getIDString());
      putElement(ele);
      ele.addPropertyChangeListener(validationPropChgLstnr);
      return ele;
   }



   /**
    * Creates a new element with an index to add to this configuration instance.
    * @param <T> the value type of the element to create
    * @param propName the name of the property corresponding to the element
    * @param conn a connection corresponding to the created element
    * @param index the index of the added element (over all elements of the same type,
         *   this method is also called for)
    * @param eleMap a map to put the newly created element to
    * @param validationPropChgLstnr value change listener
    */
   private <T> void createIndexedElement(String propName, IInOutChannelIndex conn,
            int index, Map<Integer,Element<T>> eleMap, ValidationPropChgLstnr validationPropChgLstnr) {
      Element<T> ele = new Element<>(propName + conn.getIDString() + index);
      // The map and the item hold the same instance, so a change through either is seen by both.
      eleMap.put(index, ele);
      putElement(ele);
      ele.addPropertyChangeListener(validationPropChgLstnr);
   }



   /**
    * @return a human readable string that shall be used as display name for this
    * configuration item
    */
   public String getDisplayName() {
      return Bundle.Device_DiffMeasConfig();
   }



   /**
    * @return the measurement mode
    */
   @Override
   public Element<IMeasMode> getMeasMode() {
      return m_MeasMode;
   }



   /** @return the transformer connection check. {@code true} = enabled */
   @Override
   public Element<Boolean> getTransformerConnCheckEnabled() {
      return m_TransfConnCheck;
   }



   /**
    * @return the temperature measurument mode for the differential measurement temperature
    *   compensation. May not be available on some devices.
    */
   @Override
   public Element<ITempMeasMode> getTempMeasMode() {
      // Null unless the channel was built with hasTempMeas.
      return m_TempMeasMode;
   }



   /** @return the temperature measurument offset. May not be available on some devices. */
   @Override
   public Element<ISingleValue> getTempMeasOffset() {
      // Null unless the channel was built with hasTempOffset.
      return m_TempMeasOffset;
   }



   /**
    * @return an enumeration holding the compensation modes available for the differential
    *   measurement function of the PASW devices
    */
   @Override
   public Element<IDiffCompMode> getDiffCompMode() {
      return m_CompMode;
   }

   public Element<String> getDiffCompModeNote() {
      return m_DiffCompModeNote;
   }



   /**
    * @return the zero offset for calculating countdown time.
    * On some hardware, it only can be configure for both phases together.
    */
   @Override
   public Element<ISingleValue> getCurrThreshold() {
      return m_CurrThreshold;
   }



   /** @return the reference value type. {@code null} = DIRECT_CURRENT_1_0A */
   @Override
   public Element<ValueType> getRefValueType() {
      return m_RefValueType;
   }



   /**
    * @return the leakage current threshold per kW power corresponding to this configuration
    *   instance. Even if the underlying device operates in DIRECT_CURRENT mode, this value is
    *   used to scale the displayed threshold.
    */
   @Override
   public Element<ISingleValue> getCurrPerUnit() {
      return m_CurrPerKW;
   }



   /**
    * @return the leakage current threshold per Devision corresponding to this configuration
    *   instance. Even if the underlying device operates in DIRECT_CURRENT mode, this value is
    *   used to scale the displayed threshold.
    */
   @Override
   public Element<ISingleValue> getCurrPerDev() {
      return m_CurrPerDev;
   }



   /**
    * @return The number of Devisions for calculating leakage current threshold.
    */
   @Override
   public Element<Integer> getDevCount() {
      return m_NumberDev;
   }



   /**
    * @return the offset for leakage current threshold
    */
   @Override
   public Element<ISingleValue> getCurrOffset() {
      return m_CurrOffset;
   }



   /**
    * Gets the element holding the step value for a given step from m_StepValues.
    * @param stepnumber the number of the step to get the step value for
    * @return the element that holds the step value for the specified step, or {@code null}
    *   if there is no such step
    */
   @Override
   public Element<Double> getStepValue(int stepnumber) {
      // Returns null for step numbers outside 0..nrDiffSteps-1.
      return m_StepValues.get(stepnumber);
   }



   /**
    * TODO: move this method into model class
    * @return the unit to be used for the step values
    */
   public String getStepValueUnit(int number) {
      // Falls back to "?" when there is no reference type or unit. For example, unit A gives "kA"
      // and no unit gives "k?".
      ValueType vType = Optional.ofNullable(getRefValueType())
               .map(Element::getValue)
               .orElse(null);
      String unit = vType != null && !Strings.isNullOrEmpty(vType.getUnit()) ? vType.getUnit() : "?";
      return String.format(
               "k%s", unit);
   }



   /**
    * Gets the element holding the threshold value for a given step from m_StepThresholds.
    * @param stepnumber the number of the step to get the step value for
    * @return the element that holds the step threshold value for the specified step, or
    *   {@code null} if there is no such step
    */
   @Override
   public Element<ISingleValue> getStepThreshold(int stepnumber) {
      return m_StepThresholds.get(stepnumber);
   }



   /**
    * @return the number of seconds into which the threshold has to be continuously
    *   exceeded to trigger a warning level event. May not be available on some devices.
    */
   @Override
   public Element<Double> getMinTime() {
      // Null under DECO_COMPATIBLE. Use getMinimalThresholdExceedingTime there.
      return m_MinTime;
   }



   /**
    * @return the number of seconds into which the threshold has to be continuously
    *   exceeded to trigger a warning level event. May not be available on some devices.
    */
   @Override
   public Element<ISingleValue> getMinimalThresholdExceedingTime() {
      // Null under LEGACY. Use getMinTime there.
      return m_MinExceedanceTime;
   }



   /**
    * @return the warning level in percent
    */
   @Override
   public Element<Double> getWarnLevel() {
      // Null under DECO_COMPATIBLE. Use getWarningLevel there.
      return m_WarnLevel;
   }



   /**
    * Gets the warning level of leakage current
    * @return the warning level
    */
   @Override
   public Element<ISingleValue> getWarningLevel() {
       // Null under LEGACY. Use getWarnLevel there.
       return m_WarningLevel;
   }



   /**
    * TODO: move this method into model class
    * @return the unit to be used for the warning level
    */
   public String getWarnLevelUnit() {
      return "%";
   }



   @Override
   public boolean validate() {
      return validateChannel();
   }



   protected boolean validateChannel() {
      // The listener calls this on every element change, so overrides run often and their result
      // is ignored there.
      return DiffMeasConfigValidator.validateDiffMeasChannel(this);
   }



   @Override
   public void saveConfig(IConfigWriter writer) {
   }



   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
   }



   /** Listener validating the channel on each value change */
   private static class ValidationPropChgLstnr extends AbstractValueChangeListener {

      /**
       * A static nested class, so the channel it validates is passed in explicitly.
       */
      private final BaseDiffMeasConfigChannel m_Config;



      private ValidationPropChgLstnr(BaseDiffMeasConfigChannel config) {
         super();
         m_Config = config;
      }



      @Override
      protected void doValueChangeEvent(PropertyChangeEvent evt) {
         // The boolean result is discarded.
         m_Config.validateChannel();
      }



   }



   /**
    * Non-static because it reads and moves the step elements of the enclosing channel.
    */
   protected class StepEnabledChangeListener extends DynamicConfigItemListChangeListener {
      public StepEnabledChangeListener(int stepIdx, Function<Integer, Element<Boolean>> enabledElement) {
         // The item count is read once from getEnabledSteps(). Later changes to the enabled steps
         // do not update it.
         super(BaseDiffMeasConfigChannel.this.getEnabledSteps().size(), stepIdx, enabledElement);
      }

      @Override
      protected void moveConfigItemUp() {

          // Collects all steps in index order, not only the enabled ones, so positions match the
          // step numbers.
          List<Element<Double>> stepValues = new ArrayList<>();
          List<Element<ISingleValue>> stepThresholds = new ArrayList<>();

          for(int i = 0; i < BaseDiffMeasConfigChannel.this.getStepCount(); i++) {
              stepValues.add(BaseDiffMeasConfigChannel.this.getStepValue(i));
              stepThresholds.add(BaseDiffMeasConfigChannel.this.getStepThreshold(i));
          }
          // Values and thresholds are moved by the same call pattern, which keeps each step's
          // value and threshold together. Each call receives a copy of the list.
          moveConfigItemValuesUp(new ArrayList<>(stepValues));
          moveConfigItemValuesUp(new ArrayList<>(stepThresholds));
      }
   }



}
