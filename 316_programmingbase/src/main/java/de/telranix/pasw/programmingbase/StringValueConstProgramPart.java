/*
 * Provides a constant string as an input block: its single string out pin is backed by a program
 * variable that the setup Basic assigns the value to. The pin exists only when the part is built
 * with a resolver, so the no-argument instance has no pins. The value and the comment are saved
 * Base64-encoded after the base widget configuration. setConfigString also accepts shorter
 * strings, including one whose value is stored unencoded. validate flags only a null value and
 * mirrors the result into the widget.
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
import de.telranix.pasw.programmingbase.panel.StringValueConstConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.StringValueConstWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class StringValueConstProgramPart extends AbstractPart {
    
    /**
     * The icon is loaded once, from the classpath, when the class initializes.
     */
    private final static URL ICON_URL = StringValueConstProgramPart.class.getResource(
        "/de/telranix/pasw/programmingbase/images/ConstantsPart.png");
    private final static ImageIcon ICON = new ImageIcon(ICON_URL);
    
    private StringValueConstWidget m_Widget = null;
    private String m_OutVariable = null;
    private String m_ConstantComment = "";
    private final Pin m_Out;
    private final List<Pin> m_Pins;
    /**
     * An empty string counts as a valid value; only null is reported by validate.
     */
    private String m_ConstValue = "";
    
    public StringValueConstProgramPart() {
        this(null);
    }
    
    /**
     * The pin and the pin list are created only when a resolver is given. Otherwise both stay
     * null, so getPins and getOutPin return null. createPart passes its resolver through to this
     * constructor.
     */
    public StringValueConstProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.In));

        if(resolver != null)
        {
            this.m_Out = new Pin(
                PinType.Out,
                PinValueType.StringValue,
                this,
                GlobalPinNameProvider.getNameForResultPin(),
                GlobalTranslationProvider.getTranslationForValuePin());

            this.m_Pins = new ArrayList<Pin>(1);
            this.m_Pins.add(this.m_Out);
        }
        else
        {
            this.m_Out = null;
            this.m_Pins = null;
        }
    }

    @Override
    public void updateLanguage() {
        if (this.m_Widget != null) {
            this.m_Widget.updateLanguage();
        }
    }
    
    @Override
    public String getUniqueName() {
        return "programmingbase.StringValueConst";
    }
    
    @Override
    public String getName() {
        return ResourceTool.getResource("ConstantPart.StringConstant.Name");
    }
    
    @Override
    public ImageIcon getIcon() {
        return ICON;
    }


    @Override
    public ConfigPanel getConfigPanel() {
        StringValueConstConfigPanel result = new StringValueConstConfigPanel();
        result.setPart(this);
        return result;
    }
    
    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // The widget is rebuilt on a first call or on a change of a non-null scene. In every
            // case the value and the comment are pushed to it again afterwards.
            if(this.m_Widget == null) {
                this.m_Widget = new StringValueConstWidget(scene, this);
                setupWidget(this.m_Widget);
            }
            else if( (scene != null) && (this.m_Widget != null) && (this.m_Widget.getScene().equals(scene) == false) ) {
                this.m_Widget = new StringValueConstWidget(scene, this);
                setupWidget(this.m_Widget);
            }
            if(this.m_Widget != null) {
                this.m_Widget.setConstValue(this.m_ConstValue);
                this.m_Widget.setConstantComment();
            }
            validate();
        }
        return this.m_Widget;
    }
    
    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // The null check on m_Out is needed because an instance built without a resolver has no
        // out pin.
        if(  (this.m_Widget != null)
          && (this.m_Out != null)
          && (this.m_Out.equals(pin)) ) {
            result = this.m_Widget.getOutPinWidget();
        }
        return result;
    }
    
    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }
    
    @Override
    public Collection<Pin> getPins() {
        return this.m_Pins;
    }
    
    public String getConstValue() {
        return this.m_ConstValue;
    }
    
    public void setConstValue(String constvalue) {
        this.m_ConstValue = constvalue;
        if(this.m_Widget != null)
        {
            this.m_Widget.setConstValue(this.m_ConstValue);
        }
        // Validation runs only for a non-null value. A null stored here is reported at the next
        // validate call, for example from getWidget.
        if(constvalue != null)
        {
            validate();
        }
    }
    
    public String getConstantComment() {
        return this.m_ConstantComment;
    }
    
    public void setConstantComment(String comment) {
        this.m_ConstantComment = comment;
        if(this.m_Widget != null) {
            this.m_Widget.setConstantComment();
        }
    }
    
    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new StringValueConstProgramPart(resolver);
    }
    
    @Override
    public String getBasic() {
        return "";
    }
    
    @Override
    public String getPinBasicName(Pin pin) {
        // The same variable is returned for any pin. It stays null until updateVariables has run.
        return this.m_OutVariable;
    }
    
    public Pin getOutPin() {
        return this.m_Out;
    }
    
    @Override
    protected void updateVariables() {
        // Each call allocates a new string variable, so the name changes every time variables are
        // updated.
        this.m_OutVariable = getVariableCreator().createStringVariable();
    }

    @Override
    public PartType getMainPartType() {
        return PartType.In;
    }

    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        if(this.m_ConstValue == null) {
            String mText = ResourceTool.getResource("ConstantPart.StringConstant.ValueNotSet");
            ProgramValidationError error = new ProgramValidationError(
                    this,
                    mText);
            result.add(error);
        }
        if(this.m_Widget != null) {
            this.m_Widget.setErrors(result);
        }
        return result;
    }
    
    @Override
    public String getConfigString() {
        // For example "base*<Base64 value>*<Base64 comment>", which setConfigString decodes in the
        // same positions.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        result.append(Base64Add.toBase64(m_ConstValue));
        result.append("*");
        result.append(Base64Add.toBase64(m_ConstantComment));
        return result.toString();
    }
    
    @Override
    public void setConfigString(String config) {
        // With 0 or 1 parts, the value and the comment are both reset to "".
        String[] configParts = config.split("\\*");
        int argindex = 1;
        switch(configParts.length)
        {
            case 0:
            case 1:
                this.m_ConstValue = "";
                this.m_ConstantComment = "";
                break;
            case 2:
            {
                // Without a further separator the value was stored unencoded
                int firstindex = configParts[0].length() + configParts[1].length() + 1;
                if(config.indexOf("*", firstindex) == -1)
                {
                    this.m_ConstValue = configParts[argindex++];
                    this.m_ConstantComment = "";                    
                }
                else
                {
                    this.m_ConstValue = Base64Add.fromBase64(configParts[argindex++]);
                    this.m_ConstantComment = "";
                }
                break;
            }
            default:
                // Three or more parts: the value and the comment are both Base64-decoded; any
                // extra parts are ignored.
                this.m_ConstValue = Base64Add.fromBase64(configParts[argindex++]);
                this.m_ConstantComment = Base64Add.fromBase64(configParts[argindex++]);
                break;
        }
        // The base widget configuration is restored after the value and the comment are set.
        setBaseWidgetConfiguration(configParts[0]);
    }
    
    @Override
    public boolean isResizeable() {
        return false;
    }
    
    @Override
    public String getSetupBasic() {
        // Double quotes are escaped, so the value say "hi" becomes VAR = "say \"hi\"". A null
        // value is written as the text null by String.valueOf.
        return String.format(
            "%1$s = \"%2$s\"\n",
            this.m_OutVariable,
            String.valueOf(this.m_ConstValue).replace("\"", "\\\""));
    }
}
