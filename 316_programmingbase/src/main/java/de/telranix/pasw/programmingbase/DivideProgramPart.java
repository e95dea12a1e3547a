/*
 * A division math part that supplies only its operator "/", its icon, its unique name and a method
 * name. All remaining behaviour is inherited from AbstractFloatMathPart. It supports the Telranix
 * BASIC and virtual Groovy program types. A unique method name is drawn from a VariableCreator
 * only when the part is made through the device-and-creator factory. The default constructor and
 * createPart(resolver) leave the method name empty.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;

import javax.swing.ImageIcon;

public class DivideProgramPart extends AbstractFloatMathPart
{
  /** An url to an icon of this part used for the UI. */
  private static final URL ICON_URL = DivideProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/DividePart.png");
  /** The icon of this part used for the UI. */
  private static final ImageIcon ICON = new ImageIcon(ICON_URL);

  /** Virtual method name for this part usable in virtual program types. */
  private final String m_MethodName;

  /**
   * Default Ctor.
   */
  public DivideProgramPart()
  {
    this(null);
  }

  /**
   * Ctor.
   *
   * @param creator Used to create unique variable names.
   */
  private DivideProgramPart(final VariableCreator creator)
  {
    // No creator means no unique name can be drawn, so the method name stays empty.
    if (creator == null)
    {
      m_MethodName = "";
    }
    else
    {
      // Asks the creator for a new variable name based on "divide", giving each created part its
      // own method name.
      m_MethodName = creator.createNewVariable("divide");
    }
  }

  @Override
  public boolean supportsProgrammingType(final ProgramType type)
  {
    return ProgramType.TelranixBasicV1.equals(type) || ProgramType.VirtualGroovy.equals(type);
  }  
  
  @Override
  public String getUniqueName()
  {
    return "programmingbase.DividePart";
  }

  @Override
  public String getName()
  {
    return ResourceTool.getResource("MathPart.Divide");
  }

  @Override
  public ImageIcon getIcon()
  {
    return ICON;
  }

  @Override
  public IProgramPart createPart(final IInformationResolver resolver)
  {
    // The resolver is ignored, and the default constructor leaves the method name empty.
    return new DivideProgramPart();
  }

  @Override
  public ImageIcon getImageIcon()
  {
    return ICON;
  }

  @Override
  public String getOperand()
  {
    // Operator symbol the base class uses when building the arithmetic expression.
    return "/";
  }

  @Override
  public ConfigPanel getConfigPanel()
  {
    // The part has nothing to configure, so it offers no panel.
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
    return "";
  }

  @Override
  protected String getMethodName()
  {
    return m_MethodName;
  }

  @Override
  public IProgramPart createPart(final IDevice device, final VariableCreator creator)
  {
    // The device is unused; only the creator matters, for the method name.
    return new DivideProgramPart(creator);
  }
}
