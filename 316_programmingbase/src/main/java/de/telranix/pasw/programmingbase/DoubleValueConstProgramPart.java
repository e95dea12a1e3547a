/*
 * Supplies a fixed double value, with an optional comment, on a single double output pin. The part
 * emits no code of its own. Consumers embed the value directly: as "%f" text through
 * getPinBasicName for BASIC, and as Double.toString text through getPinCode for virtual programs.
 * The value may be null, meaning unset, which validate reports. The config string stores the base
 * widget setup, the value and the Base64-encoded comment, joined by '*'. Setters and getWidget
 * push state to a widget created on demand.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.IValueRequester;
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.IVisualPartCreator;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.programmingbase.panel.DoubleValueConstConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.DoubleValueConstWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 *  Programming part which provides a constant double value.
 */
public class DoubleValueConstProgramPart extends AbstractPart implements IVisualPartCreator, IVisualCodeCreator, IValueRequester {

  /** An url to an icon of this part used for the UI. */
  private static final URL                  ICON_URL  = DoubleValueConstProgramPart.class.getResource("/de/telranix/pasw/programmingbase/images/ConstantsPart.png");
  /** The icon of this {@link IProgramPart} used for the UI. */
  private static final ImageIcon            ICON      = new ImageIcon(ICON_URL);
  
  private DoubleValueConstWidget            m_Widget          = null;
  /**
   * May be null after setConstValue(null) or a config value of "null"; validate reports that as an
   * error.
   */
  private Double                            m_ConstValue      = 0.0d;
  private String                            m_ConstantComment = "";
  private final Pin                         m_Out;
  private final List<Pin>                   m_Pins;
  
  /**
   * Default ctor.
   */
  public DoubleValueConstProgramPart() {
    this(null);
  }
  
  /**
   * Ctor.
   * @param informationResolver The information resolver which is used to be API conform.
   */
  public DoubleValueConstProgramPart(final IInformationResolver informationResolver) {
    // The resolver is not used further; this always builds the real part with its output pin.
    this(informationResolver, true);
  }  
  
  /**
   * Ctor.
   *
   * @param informationResolver The information resolver which is used to be API conform.
   * @param realPart Whether the output pin is created.
   */
  public DoubleValueConstProgramPart(final IInformationResolver informationResolver, final boolean realPart) {
    super(EnumSet.of(PartType.In));
    this.m_ConstValue = 0.0;
    // When realPart is false no output pin or pin list is created, so getPins and getOutPin return
    // null.
    if (realPart) {
      this.m_Out  = new Pin(PinType.Out, PinValueType.DoubleValue, this, GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForValuePin());
      this.m_Pins = new ArrayList<>(1);
      this.m_Pins.add(this.m_Out);
    } else {
      this.m_Out  = null;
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
    return "programmingbase.DoubleValueConst";
  }

  @Override
  public String getName() {
    return ResourceTool.getResource("ConstantPart.NumericConstant.Name");
  }

  @Override
  public ImageIcon getIcon() {
    return ICON;
  }

  @Override
  public ConfigPanel getConfigPanel() {
    final DoubleValueConstConfigPanel result = new DoubleValueConstConfigPanel();
    result.setPart(this);
    return result;
  }

  @Override
  public Widget getWidget(final Scene scene) {
    synchronized (this) {
      // Creates the widget when none exists or when a non-null scene differs from the widget's
      // scene; a null scene reuses the current widget.
      if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && (!m_Widget.getScene().equals(scene)))) {
        m_Widget = new DoubleValueConstWidget(scene, this);
        setupWidget(m_Widget);
      }
      if (m_Widget != null) {
        // Both the value and the comment are pushed, so a reused widget shows the current
        // configuration.
        m_Widget.setConstValue(m_ConstValue);
        m_Widget.setConstantComment();
      }
      this.validate();
    }
    return m_Widget;
  }

  @Override
  public Widget getPinWidget(final Pin pin) {
    Widget result = null;
    if ((m_Widget != null) && (m_Out != null) && (m_Out.equals(pin))) {
      result = m_Widget.getOutPinWidget();
    }    
    return result;
  }

  @Override
  public boolean supportsProgrammingType(final ProgramType type) {
    return ProgramType.TelranixBasicV1.equals(type) || ProgramType.VirtualGroovy.equals(type);
  }

  @Override
  public Collection<Pin> getPins() {
    return this.m_Pins;
  }
  
  /**
   * Returns the configured constant value.
   * @return The constant value.
   */
  public Double getConstValue() {
    return this.m_ConstValue;
  }

  /**
   * Sets the constant value.
   * @param constValue constant value.
   */
  public void setConstValue(final Double constValue) {
    this.m_ConstValue = constValue;
    if (m_Widget != null) {
      m_Widget.setConstValue(m_ConstValue);
    }
    // A null value skips validation here, so the widget's error list changes only at the next
    // validate, for example from getWidget.
    if (constValue != null) {
      this.validate();
    }
  }

  /**
   * Returns the configured comment for the constant.
   * @return The comment.
   */
  public String getConstantComment() {
    return m_ConstantComment;
  }

  /**
   * Sets the comment for the constant.
   * @param comment constant comment.
   */
  public void setConstantComment(final String comment) {
    this.m_ConstantComment = comment;
    if (m_Widget != null) {
      m_Widget.setConstantComment();
    }
  }

  /**
   * Creates a new  {@link IProgramPart}.
   * @param informationResolver The information resolver for this part if applicable.
   * @return The new part.
   */
  @Override
  public IProgramPart createPart(final IInformationResolver informationResolver) {
    return new DoubleValueConstProgramPart(informationResolver);
  }

  @Override
  public String getBasic() {
    return "";
  }

  @Override
  public String getPinBasicName(final Pin pin) {
    // Locale.ENGLISH forces a '.' decimal separator, and %f gives six decimals: 2.5 becomes
    // "2.500000".
    return String.format(Locale.ENGLISH, "%f", this.m_ConstValue);
  }
  
  /**
   * Provides a 'Pin' object for the output pin.
   * @return The output pin.
   */
  public Pin getOutPin() {
    return this.m_Out;
  }  

  /**
   * The value is inlined wherever the pin is used, so no variable is allocated.
   */
  @Override
  protected void updateVariables() {
    // A constant needs no variables.
  }
  
  @Override
  public PartType getMainPartType() {
    return PartType.In;
  }    
  
  @Override
  public List<ProgramValidationError> validate() {
    List<ProgramValidationError> result = new ArrayList<>(1);
    // A null value is the only validation error this part can report.
    if (m_ConstValue == null) {
      final String mText = ResourceTool.getResource("ContantPart.NumericConstant.ValueNotSet");
      result.add(new ProgramValidationError(this, mText));
    } 
    if (m_Widget != null) {
      m_Widget.setErrors(result);
    }
    return result;
  }
  
  @Override
  public String getConfigString() {
    final StringBuilder result = new StringBuilder(this.getBaseWidgetConfiguration());
    result.append('*');
    // Appending a null Double writes "null", which setConfigString maps back to null.
    result.append(this.m_ConstValue);
    result.append("*");
    // Base64 text contains no '*', so a free-text comment cannot shift the fields when the string
    // is split.
    result.append(Base64Add.toBase64(this.m_ConstantComment));
    return result.toString();
  }

  @Override
  public void setConfigString(final String config) {
    final String[] configParts = config.split("\\*");
    // Example "W*2.5" has two fields, so the value is 2.5 and the comment falls back to empty; a
    // third field is decoded as the comment.
    int i=1;
    final String valueText = configParts[i++];
    // Any text other than "null" must parse as a double, or parseDouble throws.
    this.m_ConstValue = "null".equals(valueText) ? null : Double.parseDouble(valueText);
    if (configParts.length > i ) {
      this.m_ConstantComment = Base64Add.fromBase64(configParts[i++]);
    } else {
      this.m_ConstantComment = "";
    }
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

  @Override
  public IProgramPart createPart(final IDevice device, final VariableCreator creator) {
    // The device and creator are ignored; every such part is a real part with its output pin and
    // no resolver.
    return new DoubleValueConstProgramPart(null, true);
  }

  @Override
  public Set<String> getImports() {
    // No imports, init code or methods are needed, because getPinCode inlines the value.
    return Collections.emptySet();
  }

  @Override
  public String getInitCode() {
    return "";
  }

  @Override
  public String getMethodCode() {
    return "";
  }

  @Override
  public String getPinCode(final Pin pin, final String pinName) {
    // Double.toString gives the Java literal form, so 2.5 becomes "2.5"; this assumes a value has
    // been set.
    return m_ConstValue.toString();
  }

  @Override
  public List<RequestedValue> getRequestedValues() {
    // A constant asks no values from the running program.
    return Collections.emptyList();
  }
  
}
