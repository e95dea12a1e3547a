/*
 * Writes the value of a boolean input pin to one digital output channel and mirrors it into an
 * autosave variable. getSetupBasic registers that variable with AUTOSAVE and copies it onto the
 * channel once. Each getBasic then assigns the input value to both the channel and the variable.
 * The channel number is stored 1-based and translated into a device name through the resolver in
 * getBasic, getSetupBasic and getConfigString. Setters and getWidget push state to a widget that
 * is created on demand and re-run validate. validate also requires the input pin to be connected.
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
import de.telranix.pasw.programmingbase.panel.DigitalOutConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.DigitalOutWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 *  Programming part to assign a value to a digital output channel.
 */
public class DigitalOutProgramPart extends AbstractPart {

  /**
   * Holds the single input pin when a resolver was supplied, otherwise null.
   */
  private List<Pin>             m_Pins                    = null;
  private Pin                   m_InPin                   = null;
  private DigitalOutWidget      m_Widget                  = null;
  private int                   m_DigitalOutNr            = 0;
  /**
   * Name of the boolean variable that keeps the last output value; empty until updateVariables
   * runs.
   */
  private String                m_DigitalOutAutosaveName  = "";  
  private final IInformationResolver m_Resolver;

  /**
   * Default ctor.
   */
  public DigitalOutProgramPart() {
    // Without a resolver no input pin or pin list is built; createPart supplies the resolver for
    // usable instances.
    this(null);
  }
  
  /**
   * Ctor.
   * @param informationResolver The information resolver which is used to get the names for the digital ouput channels
   *                            and some informations about the device capabilities.
   */
  public DigitalOutProgramPart(final IInformationResolver informationResolver) {
    super(EnumSet.of(PartType.Out));
    this.m_Resolver = informationResolver;
    if (m_Resolver != null) {
      // The only pin is a boolean input, named through the shared pin name and translation
      // providers.
      this.m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());
      this.m_Pins = new ArrayList<>(1);
      this.m_Pins.add(m_InPin);
    } else {
      this.m_InPin = null;
      this.m_Pins = null;
    }
  }

  @Override
  public void updateLanguage() {
    if (m_Widget != null) {
      m_Widget.updateLanguage();
    }
  }

  @Override
  public String getUniqueName() {
    return "programmingbase.DigitalOut";
  }

  @Override
  public String getName() {
    return ResourceTool.getResource("DigitalOutPart.Name");
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

  @Override
  public ConfigPanel getConfigPanel() {
    final DigitalOutConfigPanel result = new DigitalOutConfigPanel();
    result.setPart(this);
    return result;
  }

  @Override
  public Widget getWidget(final Scene scene) {
    synchronized (this) {
      // Rebuilds the widget when none exists or when a non-null scene differs from the widget's
      // own; a null scene reuses the existing one.
      if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && (!m_Widget.getScene().equals(scene)))) {
        m_Widget = new DigitalOutWidget(scene, this);
        setupWidget(m_Widget);
      }
      if (m_Widget != null) {
        // Refreshes the channel shown on the widget, then validate below pushes the current errors
        // onto it.
        m_Widget.setDigitalOutNr();
      }
      this.validate();
    }
    return m_Widget;
  }

  @Override
  public Widget getPinWidget(final Pin pin) {
    Widget result = null;
    // Only the input pin has a widget; other pins, or no widget yet, give null.
    if ((m_Widget != null) && (m_InPin != null) && (m_InPin.equals(pin))) {
      result = m_Widget.getInPinWidget();
    }    
    return result;
  }
  
  @Override
  public boolean supportsProgrammingType(final ProgramType type) {
    return ProgramType.TelranixBasicV1.equals(type);
  }

  @Override
  public Collection<Pin> getPins() {
    return this.m_Pins;
  }
  
  /**
   * Returns the configured digital output channel.
   * @return The digital output channel number.
   */
  public int getDigitalOutNr() {
    return this.m_DigitalOutNr;
  }
  
  /**
   * Sets the digital output channel for this part.
   * @param digitalOutNr The digital output channel number.
   */
  public void setDigitalOutNr(final int digitalOutNr) {
    // The value is stored unchecked; the following validate reports 0 or a channel beyond the
    // device's output count.
    this.m_DigitalOutNr = digitalOutNr;
    if (m_Widget != null) {
      m_Widget.setDigitalOutNr();
    }
    this.validate();
  }

  @Override
  public IProgramPart createPart(final IInformationResolver resolver) {
    return new DigitalOutProgramPart(resolver);
  }
  
  @Override
  public String getBasic() {
    // BASIC expression for the input, resolved through PinTools from the input pin.
    final String varName = PinTools.getPinBasicName(this.m_InPin);
    final StringBuilder result = new StringBuilder();
    String outputName;
    // 1-based number to name: with 4 outputs, channel 2 asks the resolver for index 1, and channel
    // 5 gets the "not valid" placeholder.
    if (m_DigitalOutNr == 0) {
      outputName = "<Dig. out (output no. not configured)>";
    } else if (m_DigitalOutNr > m_Resolver.requestNrDigitalOutputs()) {
      outputName = "<Dig. out (output no. not valid)>";
    } else {
      outputName = m_Resolver.requestBasicnameDigitalOutput(m_DigitalOutNr - 1);
    }
    result.append(String.format("   %s = %s\n", outputName, varName));
    result.append(String.format("   %s = %s\n", this.m_DigitalOutAutosaveName, varName));
    return result.toString();
  }

  @Override
  public String getPinBasicName(final Pin pin) {
    // This part has no output pin, so it never supplies a BASIC name for one.
    return null;
  }
  
  /**
   * Provides a 'Pin' object for the input pin.
   * @return The input pin.
   */
  public Pin getInPin() {
    return this.m_InPin;
  }

  public IInformationResolver getInformationResolver() {
    return this.m_Resolver;
  }  
  
  @Override
  protected void updateVariables() {
    // The autosave variable is boolean, matching the boolean input pin.
    this.m_DigitalOutAutosaveName = this.getVariableCreator().createBooleanVariable();
  }
  
  @Override
  public PartType getMainPartType() {
    return PartType.Out;
  }

  @Override
  public List<ProgramValidationError> validate() {
    final List<ProgramValidationError> result = new ArrayList<>(1);
    // Channel problems are exclusive, but the unconnected-input check below adds its error
    // independently, so up to two errors are returned.
    if (m_DigitalOutNr == 0) {
      final String mText = ResourceTool.getResource("DigitalOutPart.NotConfigured");
      result.add(new ProgramValidationError(this, mText));
    } else if (m_DigitalOutNr > m_Resolver.requestNrDigitalOutputs()) {
      final String mText = String.format("%s (%s . %d)", ResourceTool.getResource("DigitalOutPart.DigOutNotSupported"),
                                                         ResourceTool.getResource("DigitalOutPart.OutputNr"),
                                                         m_DigitalOutNr);
      result.add(new ProgramValidationError(this, mText));
    }
    if (m_InPin.getConnectedPin() == null) {
      final String mText = ResourceTool.getResource("DigitalOutPart.InputNotConnected");
      result.add(new ProgramValidationError(this, mText));
    }
    if (m_Widget != null) {
      m_Widget.setErrors(result);
    }
    return result;
  }
  
  @Override
  public String getConfigString() {
    // Layout is "baseConfig*channel*outputName"; setConfigString reads back only the first two
    // fields.
    final StringBuilder result = new StringBuilder(this.getBaseWidgetConfiguration());
    result.append('*');
    result.append(m_DigitalOutNr);
    result.append('*');
    if (m_DigitalOutNr == 0) {
      result.append("<Dig. out (output no. not configured)>");
    } else if (m_DigitalOutNr > m_Resolver.requestNrDigitalOutputs()) {
      result.append("<Dig. out (output no. not valid)>");
    } else {
      result.append(m_Resolver.requestBasicnameDigitalOutput(m_DigitalOutNr - 1));
    }
    return result.toString();
  }

  @Override
  public void setConfigString(final String config) {
    // Field 1 must parse as an int or parseInt throws; the widget is not refreshed and validate is
    // not run here.
    final String[] configParts = config.split("\\*");
    m_DigitalOutNr = Integer.parseInt(configParts[1]);
    this.setBaseWidgetConfiguration(configParts[0]);    
  }

  @Override
  public boolean isResizeable() {
    return false;
  }

  @Override
  public String getSetupBasic() {
    String varName;    
    if (m_DigitalOutNr == 0) {
      varName = "<Dig. out (output no. not configured)>";
    } else if (m_DigitalOutNr > m_Resolver.requestNrDigitalOutputs()) {
      varName = "<Dig. out (output no. not valid)>";
    } else {
      varName = m_Resolver.requestBasicnameDigitalOutput(m_DigitalOutNr - 1);
    }
    // With autosave variable A and output name O this yields "AUTOSAVE(A, 0)" and then "O=A", so
    // the channel starts from the saved value.
    return String.format("AUTOSAVE(%s, 0)\n%s=%s\n", m_DigitalOutAutosaveName, varName, m_DigitalOutAutosaveName);
  }
  
}
