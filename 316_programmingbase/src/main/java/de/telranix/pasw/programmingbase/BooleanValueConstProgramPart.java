/*
 * Constant boolean source block. Instead of declaring a variable, it hands downstream parts a
 * literal through getPinBasicName, so getBasic and getSetupBasic emit nothing. The value and a
 * free-text comment are edited through the config panel and mirrored into the widget whenever they
 * change. Both are persisted in a star-separated config string together with the base widget
 * configuration. Only an instance built with a resolver owns its single output pin; one built
 * without a resolver has null pins.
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
import de.telranix.pasw.programmingbase.panel.BooleanValueConstConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.BooleanValueConstWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class BooleanValueConstProgramPart extends AbstractPart {

    private static final URL ICON_URL = BooleanValueConstProgramPart.class.getResource(
            "/de/telranix/pasw/programmingbase/images/ConstantsPart.png");
    private static final ImageIcon ICON = new ImageIcon(ICON_URL);
    private BooleanValueConstWidget m_Widget = null;
    /**
     * A textual description of the constant.
     */
    private String m_ConstantComment = "";
    private final Pin m_Out;
    private final List<Pin> m_Pins;
    /**
     * Starts as FALSE and may be set to null, which validate reports as an unset value.
     */
    private Boolean m_ConstValue = Boolean.FALSE;

    public BooleanValueConstProgramPart() {
        this(null);
    }

    /**
     * A non-null resolver gives the part its one output pin in a one-element list. A null
     * resolver, as with the no-argument constructor, leaves both the pin and the list null.
     */
    public BooleanValueConstProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.In, PartType.Boolean));
        if (resolver != null) {
            m_Out = new Pin(PinType.Out, PinValueType.BooleanValue, this,
                    GlobalPinNameProvider.getNameForResultPin(), GlobalTranslationProvider.getTranslationForResultPin());
            m_Pins = new ArrayList<Pin>(1);
            m_Pins.add(m_Out);
        } else {
            m_Out = null;
            m_Pins = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    public String getUniqueName() {
        return "programmingbase.BooleanValueConst";
    }

    public String getName() {
        return ResourceTool.getResource("ConstantPart.BooleanConstant.Name");
    }

    public ImageIcon getIcon() {
        return ICON;
    }

    public ConfigPanel getConfigPanel() {
        // Builds a new panel on each call and binds it to this part.
        BooleanValueConstConfigPanel result = new BooleanValueConstConfigPanel();
        result.setPart(this);
        return result;
    }

    public Widget getWidget(Scene scene) {
        synchronized (this) {
            if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene))) {
                m_Widget = new BooleanValueConstWidget(scene, this);
                setupWidget(m_Widget);
            }
            // Runs on every call, not only after creation, so an existing widget is brought back
            // in line with the current value and comment before validation updates its errors.
            if (m_Widget != null) {
                m_Widget.setConstValue(m_ConstValue);
                m_Widget.setConstantComment();
            }
            validate();
        }
        return m_Widget;
    }

    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // Covers the pinless instance: with no output pin or no widget, the result is null.
        if (m_Widget != null && m_Out != null && m_Out.equals(pin)) {
            result = m_Widget.getOutPinWidget();
        }
        return result;
    }

    public boolean supportsProgrammingType(final ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    public Collection<Pin> getPins() {
        return m_Pins;
    }

    public Boolean getConstValue() {
        return m_ConstValue;
    }

    public void setConstValue(Boolean constValue) {
        m_ConstValue = constValue;
        if (m_Widget != null) {
            m_Widget.setConstValue(m_ConstValue);
        }
        // Validation runs only for a non-null value. Setting null updates the widget's value but
        // leaves its displayed errors until the next validate or getWidget call.
        if (constValue != null) {
            validate();
        }
    }

    public String getConstantComment() {
        return m_ConstantComment;
    }

    public void setConstantComment(String comment) {
        m_ConstantComment = comment;
        if (m_Widget != null) {
            m_Widget.setConstantComment();
        }
    }

    public IProgramPart createPart(IInformationResolver resolver) {
        return new BooleanValueConstProgramPart(resolver);
    }

    @Override
    public String getBasic() {
        // This block's whole purpose is to transfer the constant into a direct value.
        // Therefore instead of writing code to create a variable, the output pin returns directly the needed value.
        return "";
    }

    /**
     * Requires a set value, since the value is unboxed here; the same literal is returned whatever
     * pin is passed.
     */
    public String getPinBasicName(Pin pin) {
        // 1 = true, 0 = false
        return m_ConstValue ? "1" : "0";
    }

    public Pin getOutPin() {
        return m_Out;
    }

    @Override
    protected void updateVariables() {
        // Nothing to do here
    }

    public PartType getMainPartType() {
        return PartType.In;
    }

    /**
     * Updates the error state of this part.
     *
     * @return A list containing error messages or the empty list.
     */
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
        if (m_ConstValue == null) {
            final String mText = ResourceTool.getResource("ConstantPart.BooleanConstant.ValueNotSet");
            result.add(new ProgramValidationError(this, mText));
        }
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    public String getConfigString() {
        // The format is the base configuration, a star, the value as true, false or null, a star,
        // then the comment in Base64. A base config B with value TRUE and encoded comment E gives
        // B*true*E.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');
        result.append(m_ConstValue);
        result.append("*");
        result.append(Base64Add.toBase64(m_ConstantComment));
        return result.toString();
    }

    public void setConfigString(String config) {
        // A plain split drops trailing empty segments, so the comment segment may be absent and is
        // then reset to empty. The value segment at index 1 must be present.
        final String[] configParts = config.split("\\*");
        int argindex = 1;
        // parseBoolean yields true only for the word true in any letter case; anything else, a
        // stored null included, restores FALSE.
        m_ConstValue = Boolean.parseBoolean(configParts[argindex++]);
        if (configParts.length > argindex) {
            m_ConstantComment = Base64Add.fromBase64(configParts[argindex++]);
        } else {
            m_ConstantComment = "";
        }
        // Value and comment are set directly, so this call updates neither the widget nor the
        // validation state.
        setBaseWidgetConfiguration(configParts[0]);
    }

    public boolean isResizeable() {
        return false;
    }

    @Override
    public String getSetupBasic() {
        // This block does not have a declaration block.
        return "";
    }
}
