/*
 * Transformer configuration for the UMG103Plus, registered as its own factory item under
 * ITransformer. One overall input serves as both the current input and the voltage input.
 * Validation checks primary and secondary ratios of that input against fixed ranges. A listener
 * added in the constructor resets the voltage ratio to defaults whenever the voltage transformer
 * is switched off.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plusbase.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Set;

/**
 * umg103-bank specific implementation for transformer configuration.
 * 
 */
public class Transformer extends BaseTransformer
      implements IConfigItemDefaultSetter, IConfigItemFactory<ITransformer>
{
   /**
    * Allowed ranges passed to CheckTools: current primary 0 to 10000 A, current secondary 1 to 5
    * A, voltage primary 100 to 60000 V, voltage secondary 100 to 400 V.
    */
   private static final int CTPRIM_LOWERLIMIT = 0;
   private static final int CTPRIM_UPPERLIMIT = 10000;

   private static final int CTSEC_LOWERLIMIT = 1;
   private static final int CTSEC_UPPERLIMIT = 5;

   private static final int VTPRIM_LOWERLIMIT = 100;
   private static final int VTPRIM_UPPERLIMIT = 60000;

   private static final int VTSEC_UPPERLIMIT = 400;
   private static final int VTSEC_LOWERLIMIT = 100;

   private static final IType ITYPE = InputHelper.convertInput(Input.Overall);

   /**
    * The same one-element set is returned for both voltage and current inputs, so validate checks
    * the overall input once for current and once for voltage.
    */
   private static final Set<IType> ITYPES = Collections.singleton(ITYPE);

   public Transformer()
   {
      // Registered at construction, so the reset behaviour holds for the whole life of the item.
      addVoltageTransformerDeactivationListener(this);
   }

   @Override
   protected boolean isVoltageTransformerActiveHandledByImplementation()
   {
      return true;
   }

   @Override
   public Class<ITransformer> getConfigClass()
   {
      return ITransformer.class;
   }

   @Override
   public ITransformer getItem()
   {
      return this;
   }

   @Override
   public boolean validate()
   {
      // Non-short-circuit &= runs every range check even after one fails, so all out-of-range
      // fields are checked rather than only the first.
      boolean result = true;
      for (IType input : getCurrentInputs())
      {
         result &= validateCurrentInput(this, input);
      }
      for (IType input : getVoltageInputs())
      {
         result &= validateVoltageInput(this, input);
      }
      return result;
   }

   private boolean validateCurrentInput(ITransformer trans, IType input)
   {
      boolean result = true;
      // Both ranges are checked for each input; e.g. a current secondary of 6 A exceeds the upper
      // limit of 5 and makes the result false while the primary check still runs.
      result &= CheckTools.validateNumericRange(trans.getCurrentPrimary(input), CTPRIM_LOWERLIMIT, CTPRIM_UPPERLIMIT, "A", 1);
      result &= CheckTools.validateNumericRange(trans.getCurrentSecondary(input), CTSEC_LOWERLIMIT, CTSEC_UPPERLIMIT, "A", 1);
      
      return result;
   }

   private boolean validateVoltageInput(ITransformer trans, IType input)
   {
      boolean result = true;
      result &= CheckTools.validateNumericRange(trans.getVoltagePrimary(input), VTPRIM_LOWERLIMIT, VTPRIM_UPPERLIMIT, "V", 1);
      result &= CheckTools.validateNumericRange(trans.getVoltageSecondary(input), VTSEC_LOWERLIMIT, VTSEC_UPPERLIMIT, "V", 1);
      
      return result;
   }

   public Set<IType> getVoltageInputs()
   {
      return ITYPES;
   }

   public Set<IType> getCurrentInputs()
   {
      return ITYPES;
   }

   /**
    * Resets voltage primary and secondary to their defaults when the
    * voltage transformer gets deactivated.
    * @param transformer the transformer to observe
    */
   private static void addVoltageTransformerDeactivationListener(final ITransformer transformer)
   {
      transformer.getVoltageActive(ITYPE_OVERALL).addPropertyChangeListener(new AbstractValueChangeListener()
      {

         @Override
         protected void doValueChangeEvent(PropertyChangeEvent pce)
         {
            // Reacts only to an explicit FALSE; a true or null value leaves the voltage primary
            // and secondary untouched.
            if (Boolean.FALSE.equals(transformer.getVoltageActive(ITYPE_OVERALL).getValue()))
            {
               transformer.getVoltagePrimary(ITYPE_OVERALL).setToDefault();
               transformer.getVoltageSecondary(ITYPE_OVERALL).setToDefault();
            }
         }
      });
   }

}
