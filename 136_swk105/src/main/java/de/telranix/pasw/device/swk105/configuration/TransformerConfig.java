/*
 * Describes the primary and secondary transformer settings for every voltage and current input of
 * the device, and checks that each of those settings has a value. The static block builds both
 * input sets once, in the order InputTools returns them. validate() goes through the current
 * inputs first and then the voltage inputs. It marks each empty setting as failed and clears the
 * failure on each filled one. Captions combine an optional measuring-system index with the input's
 * long type name.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.format.api.IDetailedValueNameFormatter;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

public class TransformerConfig extends BaseTransformer {

   /**
    * Looked up once from the default Lookup when the class loads. Every caption built by
    * getInputCaption uses this one formatter.
    */
   private static final IDetailedValueNameFormatter FACTORY_INPUT_FORMATTER = Lookup.getDefault().lookup(IDetailedValueNameFormatter.class);

   /**
    * A LinkedHashSet keeps the order from InputTools, and the unmodifiable wrapper lets every
    * instance share the set.
    */
   private static final Set<IType> INPUTS_VOLTAGE;
   private static final Set<IType> INPUTS_CURRENT;

   static {
      final Set<IType> voltageInputs = new LinkedHashSet<>();
      voltageInputs.addAll(InputTools.getVoltageInputList());
      INPUTS_VOLTAGE = Collections.unmodifiableSet(voltageInputs);

      final Set<IType> currentInputs = new LinkedHashSet<>();
      // Index 0: base device without module
      currentInputs.addAll(InputTools.getCurrentInputList(0));
      // moduleNr runs from 0 to count-1, but the list is requested for moduleNr+1, so modules use
      // indices 1 to count. For example, a count of 2 collects indices 0, 1 and 2, and any
      // repeated IType is kept only once.
      for (int moduleNr=0; moduleNr < InputTools.getModuleCount(); moduleNr++) {
         currentInputs.addAll(InputTools.getCurrentInputList(moduleNr+1));
      }
      INPUTS_CURRENT = Collections.unmodifiableSet(currentInputs);
   }

   public TransformerConfig() {
      super(false);
      createElements();
   }

   @Override
   public boolean validate() {
      return validate(this);
   }

   /**
    * confItem must be an ITransformer; any other value, including null, throws
    * IllegalArgumentException. The &= (not &&) makes sure every setting is visited, so each
    * element has its failure set or cleared even after an earlier one fails.
    */
   public boolean validate(final IConfigurationItem confItem) {
      if (!(confItem instanceof ITransformer)) {
         throw new IllegalArgumentException(String.format("Must be of Type '%s'", ITransformer.class.getName()));
      }
      boolean result = true;
      final ITransformer trans = (ITransformer) confItem;

      for (IType input : getCurrentInputs()) {
         result &= validateCurrentInput(trans, input);
      }
      for (IType input : getVoltageInputs()) {
         result &= validateVoltageInput(trans, input);
      }
      return result;
   }

   private boolean validateCurrentInput(final ITransformer trans, final IType input) {
      boolean result = true;

      result &= validateSetting(trans.getCurrentPrimary(input));
      result &= validateSetting(trans.getCurrentSecondary(input));
      return result;
   }

   private boolean validateVoltageInput(final ITransformer trans, final IType input) {
      boolean result = true;

      result &= validateSetting(trans.getVoltagePrimary(input));
      result &= validateSetting(trans.getVoltageSecondary(input));

      return result;
   }

   /**
    * A null element counts as valid and is left alone. If the element has no value, or its value
    * holds no inner value, it fails with the localized no-value text. Otherwise any earlier
    * failure is reset.
    */
   private boolean validateSetting(final Element<ISingleValue> ele) {
      final boolean result;

      if (ele == null) {
         result = true;
      }
      else {
         final boolean isSettingOK = Optional.ofNullable(ele.getValue())
            .map(ISingleValue::getValue)
            .isPresent();

         if (!isSettingOK) {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
         }
         else {
            result = true;
            ele.resetFailure();
         }
      }
      
      return result;
   }

   @Override
   public Set<IType> getVoltageInputs() {
      return INPUTS_VOLTAGE;
   }

   @Override
   public Set<IType> getCurrentInputs() {
      return INPUTS_CURRENT;
   }

   @Override
   protected Types mapITypeToTypes(final IType input) {
      return InputTools.mapITypeToTypes(input);
   }

   @Override
   protected String createEleNamePostFix(final IType input) {
      return InputTools.getIDString(input);
   }

   /**
    * With an index of 2 the caption is the measuring-system caption, then "2 ", then the long type
    * name. Without an IIndex only the type name is returned.
    */
   @Override
   public String getInputCaption(final IType input) {
      final StringBuilder result = new StringBuilder();
      input.lookup(IIndex.class).ifPresent(iIndex ->
         result.append(String.format("%s %d ",
            Bundle.Device_Transformer_MeasSystemCaption(),
            iIndex.getIndex()
         ))
      );
      result.append(FACTORY_INPUT_FORMATTER.translateType(input, Style.Long));
      return result.toString();
   }
}
