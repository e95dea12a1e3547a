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

/**
 * Two-input adder; the operator "+" and the method name are handed to AbstractFloatMathPart.
 */
public class AddProgramPart extends AbstractFloatMathPart {

  private static final URL ICON_URL = AddProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/AddPart.png");

  private static final ImageIcon ICON = new ImageIcon(ICON_URL);

  private final String m_MethodName;

  public AddProgramPart() {
    this(null);
  }

  /**
   * A null creator gives an empty method name; otherwise the name comes from the creator with
   * prefix "add".
   */
  private AddProgramPart(final VariableCreator creator) {
    if(creator == null) {
      m_MethodName = "";
    } else {
      m_MethodName = creator.createNewVariable("add");
    }
  }

  public boolean supportsProgrammingType(final ProgramType type) {
    return ProgramType.TelranixBasicV1.equals(type) || ProgramType.VirtualGroovy.equals(type);
  }

  public String getUniqueName() {
    return "programmingbase.AddPart";
  }

  public String getName() {
    return ResourceTool.getResource("MathPart.Add");
  }

  public ImageIcon getIcon() {
    return ICON;
  }

  /**
   * Ignores the resolver; the result has an empty method name.
   */
  public IProgramPart createPart(final IInformationResolver resolver) {
    return new AddProgramPart();
  }

  @Override
  public ImageIcon getImageIcon() {
    return ICON;
  }

  @Override
  public String getOperand() {
    return "+";
  }

  public ConfigPanel getConfigPanel() {
    return null;
  }

  public boolean isResizeable() {
    return false;
  }

  /**
   * This part adds no line to the BASIC setup section.
   */
  @Override
  public String getSetupBasic() {
    return "";
  }

  @Override
  protected String getMethodName() {
    return m_MethodName;
  }

  /**
   * Creates the part, add the informations to the {@link VariableCreator}.
   * 
   * @param device
   *          The {@link IDevice} needs to be sent, so all needed methods can be
   *          accessed.
   * @param creator
   *          This will be used to add all method, field and import incl. a new
   *          name for the part. Can be null, if used for the figure creation.
   * @return The new instance of the part.
   */
  public IProgramPart createPart(final IDevice device, final VariableCreator creator) {
    return new AddProgramPart(creator);
  }
}
