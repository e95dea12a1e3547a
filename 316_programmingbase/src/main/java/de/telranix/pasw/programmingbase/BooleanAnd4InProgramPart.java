/*
 * Defines the four-input boolean AND part by supplying only its identity and operator. It returns
 * a unique name, a translated name, a shared icon and the keyword AND from getOperand, and leaves
 * pins and generated code to the four-input base class. It has no config panel, is not resizeable
 * and writes no setup code.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * <p>
 * Programmteil fuer den Boole'schen Befehl mit Verknuepfung von mehreren Eingaengen.
 * </p>
 *
 */
public class BooleanAnd4InProgramPart extends AbstractBooleanMath4InPart
{
   
   /**
    * Resolved once per class; getIcon and getImageIcon hand out the same icon for every instance.
    */
   private static final URL ICON_URL = BooleanAnd4InProgramPart.class
      .getResource("/de/telranix/pasw/programmingbase/images/BoolAndPart.png"); //$NON-NLS-1$
   
   private static final ImageIcon ICON = new ImageIcon(ICON_URL);
   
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
   
   @Override
   public String getUniqueName()
   {
      return "programmingbase.BooleanAnd4InPart"; //$NON-NLS-1$
   }
   
   @Override
   public String getName()
   {
      return ResourceTool.getResource("MathPart.BooleanAnd4In"); //$NON-NLS-1$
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
      return new BooleanAnd4InProgramPart();
      
   }
   
   @Override
   public ImageIcon getImageIcon()
   {
      return ICON;
   }
   
   @Override
   public String getOperand()
   {
      // Keyword handed to the base class through getOperand; the two-input AND part returns the
      // same value.
      return "AND"; //$NON-NLS-1$
   }
   
}
