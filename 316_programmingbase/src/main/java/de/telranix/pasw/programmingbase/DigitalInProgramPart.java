/*
 * Reads one digital input channel and offers its value on a single boolean output pin. The part
 * holds a 1-based channel number, a generated variable name and a widget that is created on
 * demand. Setters and getWidget push their state to the widget and then re-run validate, which
 * reports a missing or out-of-range channel to that widget. getBasic and getConfigString both turn
 * the channel number into a device name through the resolver. setConfigString reads back only the
 * first two '*'-separated fields.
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
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.DigitalInConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.DigitalInWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 *  Programming part to get a value from a digital input channel.
 */
public class DigitalInProgramPart extends AbstractPart {

  /**
   * Built by getWidget on first request and rebuilt when a different scene is passed; null until
   * then, so widget updates elsewhere are skipped.
   */
  private DigitalInWidget   m_Widget          = null;
  /**
   * Assigned by updateVariables; until then getBasic writes the text "null" as the target and
   * getPinBasicName returns null.
   */
  private String            m_OutVariable     = null;
  /**
   * 1-based channel number, where 0 means not configured; validate, getBasic and getConfigString
   * treat 0 and values above the resolver's input count as separate cases.
   */
  private int               m_DigitalInNr     = 0;
  private final Pin         m_Out;
  private final List<Pin>   m_Pins;
  private final IInformationResolver m_Resolver;

  /**
   * Default ctor.
   */
  public DigitalInProgramPart() {
    // Without a resolver no output pin is built, so getPins and getOutPin return null; createPart
    // is how usable instances get their resolver.
    this(null);
  }
  
  /**
   * Ctor.
   * @param informationResolver The information resolver which is used to get the names for the digital input channels
   *                            and some informations about the device capabilities.
   */
  public DigitalInProgramPart(final IInformationResolver informationResolver) {
    super(EnumSet.of(PartType.In));
    this.m_Resolver = informationResolver;
    if (m_Resolver != null) {
      // The single output carries a boolean and takes its name and label from the shared pin name
      // and translation providers.
      this.m_Out = new Pin(PinType.Out, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForResultPin());
      this.m_Pins = new ArrayList<>(1);
      this.m_Pins.add(this.m_Out);
    } else {
      this.m_Out = null;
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
    return "programmingbase.DigitalIn";
  }

  @Override
  public String getName() {
    return ResourceTool.getResource("DigitalInPart.Name");
  }

  @Override
  public ImageIcon getIcon() {
    return null;
  }

  @Override
  public ConfigPanel getConfigPanel() {
    final DigitalInConfigPanel result = new DigitalInConfigPanel();
    result.setPart(this);
    return result;
  }

  @Override
  public Widget getWidget(final Scene scene) {
    synchronized (this) {
      // A new widget is made when none exists or when a non-null scene differs from the current
      // widget's scene; a null scene keeps the existing widget.
      if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && (!m_Widget.getScene().equals(scene)))) {
        m_Widget = new DigitalInWidget(scene, this);
        setupWidget(m_Widget);
      }
      if (m_Widget != null) {
        // Refreshes the channel shown on the widget, whether it is new or reused.
        m_Widget.setDigitalInNr();
      }
      // Runs after the widget is set up so that the current errors are pushed onto it.
      this.validate();
    }
    return m_Widget;
  }
  
  @Override
  public Widget getPinWidget(final Pin pin) {
    Widget result = null;
    // Only the output pin maps to a widget; any other pin, or a part with no widget yet, yields
    // null.
    if ((m_Widget != null) && (m_Out != null) && (m_Out.equals(pin))) {
      result = m_Widget.getOutPinWidget();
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
   * Returns the configured digital input channel.
   * @return The digital input channel number (1-based numbering).
   */
  public int getDigitalInNr() {
    return this.m_DigitalInNr;
  }
  
  /**
   * Sets the digital input channel for this part.
   * @param digitalInNr The digital input channel number (1-based).
   */
  public void setDigitalInNr(final int digitalInNr) {
    // No range check here; an out-of-range number is stored and then reported by the validate call
    // below.
    this.m_DigitalInNr = digitalInNr;
    if (m_Widget != null) {
      m_Widget.setDigitalInNr();
    }
    this.validate();
  }

  @Override
  public IProgramPart createPart(final IInformationResolver resolver) {
    return new DigitalInProgramPart(resolver);
  }
  
  @Override
  public String getBasic() {
    String inputName;
    // With a resolver reporting 8 inputs, channel 3 looks up index 2 (the resolver is 0-based),
    // while channel 9 gets the "not valid" placeholder.
    if (m_DigitalInNr == 0) {
      inputName = "<Dig. in (input no. not configured)>";
    } else if (m_DigitalInNr > m_Resolver.requestNrDigitalInputs()) {
      inputName = "<Dig. in (input no. not valid)>";
    } else {
      inputName = m_Resolver.requestBasicnameDigitalInput(m_DigitalInNr - 1);
    }
    // Emits one BASIC line "variable = inputName" ending in a newline.
    return String.format("%s = %s\n", this.m_OutVariable, inputName);
  }

  @Override
  public String getPinBasicName(final Pin pin) {
    return this.m_OutVariable;
  }
  
  /**
   * Returns the ouput pin of this part.
   * @return The output pin.
   */
  public Pin getOutPin() {
    return this.m_Out;
  }

  public IInformationResolver getInformationResolver() {
    return this.m_Resolver;
  }
  
  @Override
  protected void updateVariables() {
    this.m_OutVariable = this.getVariableCreator().createDoubleVariable();
  }  
  
  @Override
  public PartType getMainPartType() {
    return PartType.In;
  }  
  
  @Override
  public List<ProgramValidationError> validate() {
    final List<ProgramValidationError> result = new ArrayList<>(1);
    // A channel of 0 and a channel above the device's input count are exclusive cases, so at most
    // one error is returned.
    if (m_DigitalInNr == 0) {
      final String mText = ResourceTool.getResource("DigitalInPart.NotConfigured");
      result.add(new ProgramValidationError(this, mText));
    } else if (m_DigitalInNr > m_Resolver.requestNrDigitalInputs()) {
      final String mText = String.format("%s (%s . %d)", ResourceTool.getResource("DigitalInPart.DigInNotSupported"),
                                                         ResourceTool.getResource("DigitalInPart.InputNr"),
                                                         m_DigitalInNr);
      result.add(new ProgramValidationError(this, mText));
    }
    if (m_Widget != null) {
      m_Widget.setErrors(result);
    }
    return result;
  }
  
  @Override
  public String getConfigString() {
    // Layout is "baseConfig*channel*inputName"; the trailing name is informational only, since
    // setConfigString ignores it.
    final StringBuilder result = new StringBuilder(this.getBaseWidgetConfiguration());
    result.append('*');
    result.append(m_DigitalInNr);
    result.append('*');
    String inputName;    
    if (m_DigitalInNr == 0) {
      inputName = "<Dig. in (input no. not configured)>";
    } else if (m_DigitalInNr > m_Resolver.requestNrDigitalInputs()) {
      inputName = "<Dig. in (input no. not valid)>";
    } else {
      inputName = m_Resolver.requestBasicnameDigitalInput(m_DigitalInNr - 1);
    }
    result.append(inputName);
    return result.toString();
  }

  @Override
  public void setConfigString(final String config) {
    // Field 1 must parse as an int or parseInt throws; this neither updates the widget nor calls
    // validate.
    final String[] configParts = config.split("\\*");
    m_DigitalInNr = Integer.parseInt(configParts[1]);
    this.setBaseWidgetConfiguration(configParts[0]);
  }

  @Override
  public boolean isResizeable() {
    return false;
  }

  @Override
  public String getSetupBasic() {
    return "";
  }
}
