/*
 * Defines the two-input boolean AND part on the shared boolean math base. It supplies the unique
 * name, translated name and icon, returns AND as its operand and accepts only the TelranixBasicV1
 * program type. It has no config panel, is not resizeable and writes no setup code.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Programmteil fuer den Boole'schen Befehl.
 *
 *
 */
public class BooleanAndProgramPart extends AbstractBooleanMathPart
{
   
   /**
    * Same image path as the four-input AND part, so both show the same icon.
    */
   private static final URL ICON_URL = BooleanAndProgramPart.class
      .getResource("/de/telranix/pasw/programmingbase/images/BoolAndPart.png"); //$NON-NLS-1$
   
   private static final ImageIcon ICON = new ImageIcon(ICON_URL);
   
   @Override
   public boolean supportsProgrammingType(ProgramType type)
   {
      // Only TelranixBasicV1 is accepted; every other program type, including null, returns false.
      return ProgramType.TelranixBasicV1.equals(type);
   }
   
   @Override
   public String getUniqueName()
   {
      // Differs from the four-input part's programmingbase.BooleanAnd4InPart, so the two stay
      // distinct although they share icon and operand.
      return "programmingbase.BooleanAndPart"; //$NON-NLS-1$
   }
   
   @Override
   public String getName()
   {
      return ResourceTool.getResource("MathPart.BooleanAnd"); //$NON-NLS-1$
   }
   
   @Override
   public ImageIcon getIcon()
   {
      return ICON;
      
   }
   
   @Override
   public IProgramPart createPart(IInformationResolver resolver)
   {
      // The resolver is not used; each call returns a new part.
      return new BooleanAndProgramPart();
      
   }
   
   @Override
   public ImageIcon getImageIcon()
   {
      return ICON;
   }
   
   @Override
   public String getOperand()
   {
      return "AND"; //$NON-NLS-1$
   }
   
   @Override
   public ConfigPanel getConfigPanel()
   {
      return null;
   }
   
   @Override
   public boolean isResizeable()
   {
      return false;
   }
   
   @Override
   public String getSetupBasic()
   {
      return ""; //$NON-NLS-1$
   }
   
}
