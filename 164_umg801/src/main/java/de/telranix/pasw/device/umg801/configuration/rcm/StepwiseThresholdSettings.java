/*
 * Holds the settings of ten steps for one input, each step made of an enabled flag, a power level
 * and a threshold, all kept as Elements registered with the base item. The constructor builds the
 * three parallel lists and hooks every element to a full revalidation, and each enabled flag also
 * gets a listener whose move-up hook works on copies of the power level and threshold lists.
 * Validation walks the steps in index order because each enabled step's power level must lie above
 * the level of the step before it.
 */
package de.telranix.pasw.device.umg801.configuration.rcm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IStepwiseThresholdSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.DynamicConfigItemListChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class StepwiseThresholdSettings extends AbstractConfigurationItem implements IStepwiseThresholdSettings, IConfigItemDefaultSetter {

   private static final String PROPERTY_POWER_LEVEL = "PowerLevel";
   private static final String PROPERTY_THRESHOLD = "Threshold";
   private static final String PROPERTY_STEP_ENABLED = "StepEnabled";

   /**
    * Used only in getSaveID(), so it becomes the prefix of every element ID and the save ID.
    */
   private final String m_InputName;
   /**
    * The three lists are parallel: index i in each belongs to step i, and each holds
    * getStepCount() elements.
    */
   private final List<Element<Double>> m_PowerLevels;
   private final List<Element<Double>> m_Thresholds;
   private final List<Element<Boolean>> m_StepEnabled;

   protected StepwiseThresholdSettings(String inputName) {
      m_InputName = inputName;
      // m_InputName must be set before these calls, because each element ID is built from
      // getSaveID(); for an input named X the step 3 threshold gets the ID
      // StepwiseThresholdSettings.X.Step3.Threshold.
      m_PowerLevels = createElementList(PROPERTY_POWER_LEVEL, Double.class);
      m_Thresholds = createElementList(PROPERTY_THRESHOLD, Double.class);
      m_StepEnabled = createElementList(PROPERTY_STEP_ENABLED, Boolean.class);

      // Each flag listener gets its own step index, the total step count and a getter into the
      // flag list rather than the element itself.
      for (int i = 0; i < m_StepEnabled.size(); i++) {
         var el = m_StepEnabled.get(i);
        el.addPropertyChangeListener(new StepEnabledChangeListener(i, m_StepEnabled::get));
      }
   }

   private <T> List<Element<T>> createElementList(String property, Class<T> elementClass) {
      var elementList = new ArrayList<Element<T>>();

      for (int i = 0; i < getStepCount(); i++) {
         var ele = new Element<T>(getSaveID() + ".Step" + i + "." + property);
         // A relevant change on any step reruns validate() over all steps, since one power level
         // can make the next step's ordering check pass or fail.
         ele.addPropertyChangeListener(evt -> {
            if (isRelevantForValidation(evt)) {
               validate();
            }
         });
         putElement(ele);
         elementList.add(ele);
      }

      return elementList;

   }

   @Override
   public int getStepCount() {return 10;}

   @Override
   public Element<Double> getPowerLevel(int stepIndex) {
      return m_PowerLevels.get(stepIndex);
   }

   @Override
   public Element<Double> getThreshold(int stepIndex) {
      return m_Thresholds.get(stepIndex);
   }

   @Override
   public Element<Boolean> getStepEnabled(int stepIndex) {
      return m_StepEnabled.get(stepIndex);
   }

   public String getDisplayName() {
      return Bundle.Device_RCMConfiguration_StepwiseThresholdSettings();
   }

   @Override
   public boolean validate() {
      boolean result = true;
      // Starts at Integer.MIN_VALUE, so the first step only has to lie above that.
      double previousPowerLevel = Integer.MIN_VALUE;

      for (int i = 0; i < getStepCount(); i++) {
         // Using &= instead of && keeps every step validated, so failure marks are set or cleared
         // on all steps even after an earlier failure.
         result &= validate(i, previousPowerLevel);
         // The bound for the next step comes from this step whether it is enabled or not, and a
         // null level falls back to Integer.MIN_VALUE. Example: enabled levels 5 then 3 make step
         // 1 fail, with 5 reported as the limit.
         previousPowerLevel = Optional.ofNullable(m_PowerLevels.get(i).getValue()).orElse((double)Integer.MIN_VALUE);
      }

      return result;
   }

   private boolean validate(int stepIndex, double previousPowerLevel) {
      // A missing enabled flag fails the step, and the null flag is then handled like a disabled
      // one below.
      boolean result = CheckTools.validateValuePresent(m_StepEnabled.get(stepIndex));
      if (m_StepEnabled.get(stepIndex).getValue() != null && m_StepEnabled.get(stepIndex).getValue()) {
         // Thresholds may not be negative, while power levels may take any value within int range.
         result &= CheckTools.validateDoubleRange(m_Thresholds.get(stepIndex), 0, Integer.MAX_VALUE, "");
         result &= CheckTools.validateDoubleRange(m_PowerLevels.get(stepIndex), Integer.MIN_VALUE, Integer.MAX_VALUE, "");

         // The ordering check runs only when the presence and range checks of this step have all
         // passed; only then does this method set or clear the power level failure itself.
         if (result) {
            if (m_PowerLevels.get(stepIndex).getValue() <= previousPowerLevel) {
               result = false;
               m_PowerLevels.get(stepIndex).setFailure(true, Bundle.Device_RCMConfiguration_StepwiseThresholdSettings_SmallPowerLevel(previousPowerLevel));
            } else {
               m_PowerLevels.get(stepIndex).resetFailure();
            }
         }
      } else {
         // If steps are disabled these elements cause no validation failure:
         m_PowerLevels.get(stepIndex).resetFailure();
         m_Thresholds.get(stepIndex).resetFailure();
      }
      return result;
   }

   @Override
   public void saveConfig(IConfigWriter writer) {
      for (int i = 0; i < getStepCount(); i++) {
         // Each step writes flag, power level and threshold in that order under one save ID, and
         // loadConfig reads them back in the same order.
         writer.saveBooleanElement(getSaveID(), m_StepEnabled.get(i));
         writer.saveDoubleElement(getSaveID(), m_PowerLevels.get(i));
         writer.saveDoubleElement(getSaveID(), m_Thresholds.get(i));
      }
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      for (int i = 0; i < getStepCount(); i++) {
         reader.loadBooleanElement(getSaveID(), m_StepEnabled.get(i));
         reader.loadDoubleElement(getSaveID(), m_PowerLevels.get(i));
         reader.loadDoubleElement(getSaveID(), m_Thresholds.get(i));
      }
   }

   @Override
   public void setDefaults() {
      // By default every step is disabled, with power level and threshold 0.
      m_StepEnabled.forEach(e -> {e.setDefaultValue(Boolean.FALSE);});
      m_PowerLevels.forEach(e -> {e.setDefaultValue(0d);});
      m_Thresholds.forEach(e -> {e.setDefaultValue(0d);});
   }

   public String getSaveID() {
      return "StepwiseThresholdSettings." + m_InputName;
   }

   /**
    * Listener for one step's enabled flag; its move-up hook hands copies of the power level and
    * threshold lists to the base class.
    */
   private class StepEnabledChangeListener extends DynamicConfigItemListChangeListener {

      public StepEnabledChangeListener(int stepIdx, Function<Integer, Element<Boolean>> enabledElement) {
         super(m_StepEnabled.size(), stepIdx, enabledElement);
      }

      protected void moveConfigItemUp() {
         moveConfigItemValuesUp(new ArrayList<>(m_PowerLevels));
         moveConfigItemValuesUp(new ArrayList<>(m_Thresholds));
      }

   }

}
