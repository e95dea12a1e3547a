/*
 * Transformer settings for a device with a single measurement input, Overall, which is reported as
 * both the only voltage input and the only current input. It holds one boolean element that allows
 * sending transformer settings, set to false by default, and validation always passes.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

public class Transformer_503_505 extends BaseTransformer
{
   /**
    * Declared before ITYPE and ITYPES because static initializers run from top to bottom; if the
    * order changed, a null input would be converted.
    */
   private static final Input INPUT = Input.Overall;
   private static final IType ITYPE = InputHelper.convertInput(INPUT);
   private static final Set<IType> ITYPES = Collections.singleton(ITYPE);
   
   /**
    * The element name is SETTRANSFORMALLOW followed by the input constant's enum name, giving
    * SETTRANSFORMALLOWOverall.
    */
   private final Element<Boolean> m_AllowSend = new Element<Boolean>("SETTRANSFORMALLOW"+INPUT.name());

   public Transformer_503_505()
   {
      putElement(m_AllowSend);
      m_AllowSend.setDefaultValue(Boolean.FALSE);
      m_AllowSend.setInitialValue(m_AllowSend.getDefaultValue());
   }
   
   protected static IType getMeasIType()
   {
      return ITYPE;
   }
   
   protected static Input getMeasInput()
   {
      return INPUT;
   }
   
   @Override
   public boolean validate()
   {
      return true;
   }

   @Override
   public Set<IType> getVoltageInputs()
   {
      return ITYPES;
   }

   @Override
   public Set<IType> getCurrentInputs()
   {
      return ITYPES;
   }

   @Override
   public Element<Boolean> getTransformSendAllow(IType input)
   {
      // The input argument is ignored; every input shares this one element.
      return m_AllowSend;
   }
   
}
