/*
 * Tests one bit of a numeric input and writes the result to a boolean output as a single BITTEST
 * line of BASIC. The input and result pins are fixed when the part is created, and the bit number
 * is its only setting, stored after the base widget configuration in the config string.
 * updateVariables must run before getBasic so the output variable name exists. validate reports an
 * unconnected input and forwards its errors to the widget once one exists.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.BitTestConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.BitTestWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * <p>
 * Dieser Programmbaustein testet ein Bit einer numerischen Eingangsgroesse und speichert das Ergebnis
 * in einem bool'schen Ausgang.
 * </p>
 *
 */
public class BitTestPart extends AbstractPart
{
   
   /**
    * Filled once in the constructor; getPins hands out this same list.
    */
   private final List<Pin> m_Pins = new ArrayList<Pin>(2);
   
   private final Pin m_InPin = new Pin(PinType.In, PinValueType.DoubleValue, this,
      GlobalPinNameProvider.getNameForInputPin(), GlobalTranslationProvider.getTranslationForInPin());
   
   private final Pin m_ResultPin = new Pin(PinType.Out, PinValueType.BooleanValue, this,
      GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForOutPin());
   
   private BitTestWidget m_Widget = null;
   
   private String m_OutVariable = null;
   
   /**
    * Index of the bit to test, 0 by default; setBitNumber stores the value as given.
    */
   private int m_BitNumber = 0;
   
   /**
    * <p>
    * Standardkonstruktor.
    * </p>
    *
    */
   public BitTestPart()
   {
      super(EnumSet.of(PartType.Processing, PartType.Boolean));
      // Input first, then result, which is the order getPins reports.
      m_Pins.add(m_InPin);
      m_Pins.add(m_ResultPin);
      
   }
   
   @Override
   public void updateLanguage()
   {
      if (m_Widget != null)
      {
         m_Widget.updateLanguage();
      }
   }
   
   @Override
   protected void updateVariables()
   {
      m_OutVariable = getVariableCreator().createBooleanVariable();
      
   }
   
   @Override
   public boolean isResizeable()
   {
      return false;
   }
   
   @Override
   public String getName()
   {
      return ResourceTool.getResource("BitTestPart.Name"); //$NON-NLS-1$
   }
   
   @Override
   public String getUniqueName()
   {
      return "programmingbase.BitTest"; //$NON-NLS-1$
   }
   
   @Override
   public ImageIcon getIcon()
   {
      return null;
      
   }
   
   public ImageIcon getImageIcon()
   {
      return null;
      
   }
   
   @Override
   public PartType getMainPartType()
   {
      return PartType.Boolean;
      
   }
   
   @Override
   public String getConfigString()
   {
      // Format is base*bitNumber, e.g. base*3 for bit 3.
      StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
      result.append("*"); //$NON-NLS-1$
      result.append(m_BitNumber);
      return result.toString();
   }
   
   @Override
   public void setConfigString(String config)
   {
      // Without a limit, trailing empty fields are dropped; a missing second field sets bit 0, so
      // a config holding only the base part still loads.
      String[] configParts = config.split("\\*"); //$NON-NLS-1$
      
      if (configParts.length > 1)
      {
         m_BitNumber = Integer.parseInt(configParts[1]);
      } else
         m_BitNumber = 0;
      
      setBaseWidgetConfiguration(configParts[0]);
   }
   
   @Override
   public ConfigPanel getConfigPanel()
   {
      BitTestConfigPanel result = new BitTestConfigPanel();
      result.setPart(this);
      return result;
   }
   
   @Override
   public org.netbeans.api.visual.widget.Widget getWidget(Scene scene)
   {
      synchronized (this)
      {
         // A new widget is built on the first call or for a different non-null scene; otherwise
         // the existing one is reused.
         if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene)))
         {
            m_Widget = new BitTestWidget(scene, this);
            setupWidget(m_Widget);
         }
         validate();
      }
      return m_Widget;
   }
   
   @Override
   public org.netbeans.api.visual.widget.Widget getPinWidget(Pin pin)
   {
      
      Widget result = null;
      if (m_Widget != null)
      {
         // Two separate checks; a pin equal to neither leaves the result null.
         if (pin != null && ((Object) m_ResultPin).equals(pin))
         {
            result = m_Widget.getResultPinWidget();
         }
         
         if (pin != null && ((Object) m_InPin).equals(pin))
         {
            result = m_Widget.getInPinWidget();
         }
      }
      return result;
   }
   
   public Pin getResultPin()
   {
      return m_ResultPin;
   }
   
   public Pin getInPin()
   {
      return m_InPin;
   }
   
   @Override
   public boolean supportsProgrammingType(ProgramType type)
   {
      return ProgramType.TelranixBasicV1.equals(type);
      
   }
   
   @Override
   public Collection<Pin> getPins()
   {
      return m_Pins;
   }
   
   @Override
   public List<ProgramValidationError> validate()
   {
      List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
      // An unconnected input is the only error this part reports.
      if (m_InPin.getConnectedPin() == null)
      {
         String mText = ResourceTool.getResource("BitTestPart.InputNotConnected"); //$NON-NLS-1$
         result.add(new ProgramValidationError(this, mText));
      }
      
      if (m_Widget != null)
      {
         m_Widget.setErrors(result);
      }
      return result;
   }
   
   @Override
   public String getSetupBasic()
   {
      return ""; //$NON-NLS-1$
      
   }
   
   @Override
   public String getBasic()
   {
      String inRemName = PinTools.getPinBasicName(m_InPin);
      // Example: with input name v1, output name b1 and bit 3 this writes "b1 = BITTEST( v1 , 3)".
      return String.format("%s = BITTEST( %s , %d)\n", m_OutVariable, inRemName, m_BitNumber); //$NON-NLS-1$
   }
   
   @Override
   public String getPinBasicName(Pin pin)
   {
      // The pin argument is ignored; the output variable is returned for any pin.
      return m_OutVariable;
      
   }
   
   @Override
   public IProgramPart createPart(IInformationResolver resolver)
   {
      // The resolver is not used; each call returns a fresh part with its own pins.
      return new BitTestPart();
      
   }
   
   public String getCaptionText()
   {
      return ResourceTool.getResource("BitTestPart.Caption"); //$NON-NLS-1$
   }
   
   public String getToolTipText()
   {
      // Uses the same resource key as getCaptionText, so tooltip and caption match.
      return ResourceTool.getResource("BitTestPart.Caption"); //$NON-NLS-1$
   }
   
   public int getBitNumber()
   {
      return m_BitNumber;
   }
   
   public void setBitNumber(int bitNumber)
   {
      m_BitNumber = bitNumber;
      
   }
   
}
