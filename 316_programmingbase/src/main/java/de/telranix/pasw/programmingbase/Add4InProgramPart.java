/*
 * Adds up to four float inputs. For the VirtualGroovy path it generates a private float method
 * that sums whichever of inputs A to D are connected, and its pin code is a call to that method.
 * The method name comes from the VariableCreator given to createPart(device, creator); the public
 * constructor and createPart(resolver) leave it empty. getRequestedValues collects the value
 * requests of the parts feeding the connected inputs, and the BASIC setup output is empty.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.IValueRequester;
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.IVisualPartCreator;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.programmingbase.tools.ResourceTool;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

public class Add4InProgramPart extends AbstractFloatMath4InPart implements IVisualPartCreator, IVisualCodeCreator, IValueRequester {

  private static final URL ICON_URL = Add4InProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/AddPart.png");

  private static final ImageIcon ICON = new ImageIcon(ICON_URL);

  private final String m_MethodName;

  public Add4InProgramPart() {
    this(null);
  }

  /**
   * The method name is drawn from the creator with the prefix "add4". Without a creator, as when
   * building the palette figure, it stays empty.
   */
  private Add4InProgramPart(final VariableCreator creator) {
    if(creator == null) {
      m_MethodName = "";
    } else {
      m_MethodName = creator.createNewVariable("add4");
    }
  }

  @Override
  public boolean supportsProgrammingType(final ProgramType type) {
    return ProgramType.TelranixBasicV1.equals(type) || ProgramType.VirtualGroovy.equals(type);
  }

  public ConfigPanel getConfigPanel() {
    return null;
  }

  public boolean isResizeable() {
    return false;
  }

  @Override
  public String getSetupBasic() {
    return "";
  }

  public String getUniqueName() {
    return "programmingbase.Add4InPart";
  }

  public String getName() {
    return ResourceTool.getResource("MathPart.Add4In");
  }

  public ImageIcon getIcon() {
    return ICON;
  }

  public IProgramPart createPart(final IInformationResolver resolver) {
    return new Add4InProgramPart();
  }

  @Override
  public ImageIcon getImageIcon() {
    return ICON;
  }

  @Override
  public String getOperand() {
    return "+";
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
    return new Add4InProgramPart(creator);
  }

  public Set<String> getImports() {
    return Collections.emptySet();
  }

  public String getInitCode() {
    return "";
  }

  private String getMethodName() {
    return m_MethodName;
  }

  public String getMethodCode() {
    // Inputs are joined with the operand in A to D order. For example, with A and C connected the
    // result is "private final float <name>()  {\n    return <codeA> + <codeC>;\n}\n". With no
    // input connected, the method returns 0. Each source part must provide an IVisualCodeCreator
    // through its lookup.
    final List<Pin> inputlist = getUsedInputs();
    final StringBuilder sbuild = new StringBuilder(String.format("private final float %s()  {\n", getMethodName()));
    sbuild.append("    return");
    if(inputlist.isEmpty()) {
      sbuild.append(" 0");
    } else {
      Pin pin = inputlist.get(0);
      Pin connPin = pin.getConnectedPin();
      IVisualCodeCreator code = connPin.getPart().getLookup().lookup(IVisualCodeCreator.class);

      sbuild.append(String.format(" %s", code.getPinCode(connPin, "")));

      for(int i = 1; i < inputlist.size(); i++) {
        sbuild.append(String.format(" %s", getOperand()));
        pin = inputlist.get(i);
        connPin = pin.getConnectedPin();
        code = connPin.getPart().getLookup().lookup(IVisualCodeCreator.class);
        sbuild.append(String.format(" %s", code.getPinCode(connPin, "")));
      }
    }
    sbuild.append(";\n}\n");

    return sbuild.toString();
  }

  @Override
  public String getPinCode(final Pin pin, final String pinName) {
    // Ignores both arguments: any pin of this part yields a call to the generated method.
    return getMethodName() + "()";
  }

  /**
   * Gets all used inputs.
   * 
   * @return Never null, can be empty.
   */
  private List<Pin> getUsedInputs() {
    // Pin order is fixed as A, B, C, D, and only inputs with a connected source are included.
    final List<Pin> result = new ArrayList<Pin>(4);
    if(getAPin().getConnectedPin() != null) {
      result.add(getAPin());
    }

    if(getBPin().getConnectedPin() != null) {
      result.add(getBPin());
    }

    if(getCPin().getConnectedPin() != null) {
      result.add(getCPin());
    }

    if(getDPin().getConnectedPin() != null) {
      result.add(getDPin());
    }

    return result;
  }

  @Override
  public List<RequestedValue> getRequestedValues() {
    final List<RequestedValue> result = new ArrayList<RequestedValue>(20);

    // Flattens the requests of every connected source part in pin order. A source wired to two
    // inputs contributes its requests twice. Each source must provide an IValueRequester through
    // its lookup.
    for(final Pin pin : getUsedInputs()) {
      final IProgramPart part = pin.getConnectedPin().getPart();
      final IValueRequester vReq = part.getLookup().lookup(IValueRequester.class);
      for(final RequestedValue reqV : vReq.getRequestedValues()) {
        result.add(reqV);
      }
    }

    return result;
  }
}
