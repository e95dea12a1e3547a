/*
 * Provides a diagram part that reads one system variable and exposes its value on a single double
 * output pin. The chosen ValueType is the central state: setValueType and setConfigString change
 * it, while getWidget, validate, getBasic and getConfigString read it. The widget label, the
 * validation errors and the generated BASIC line are all derived from it. The IInformationResolver
 * maps the ValueType to its BASIC name, so only instances built with a resolver have pins and can
 * generate code. updateVariables must run before getBasic so that the output variable has a name.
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
import de.telranix.pasw.programmingbase.panel.SysVarConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.SysVarWidget;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This program part represents a system variable.
 * <br><br>
 * It has only a output pin.
 *
 */
public class SysVarProgramPart extends AbstractPart {


    /**
     * Created lazily by getWidget and replaced when a different scene asks for it; null until
     * then, so every widget update is guarded.
     */
    private SysVarWidget m_Widget = null;
    /**
     * Basic variable holding the system variable value of the output pin.
     */
    private String m_OutVariable = null;
    /**
     * Null when no resolver was given, and in that case m_Pins is null as well.
     */
    private final Pin m_Out;
    private final List<Pin> m_Pins;
    private final IInformationResolver m_Resolver;
    /**
     * Null until the part is configured; validate reports that state as an error.
     */
    private ValueType m_ValueType;

    /**
     * Builds an instance without a resolver, and so without pins; createPart builds working
     * instances from a resolver.
     */
    public SysVarProgramPart() {
        this(null);
    }

    /**
     * The part is registered only as an input part, since data only leaves it through the output
     * pin.
     */
    public SysVarProgramPart(IInformationResolver resolver) {
        super(EnumSet.of(PartType.In));
        m_Resolver = resolver;

        // Pins are created only together with a resolver, because BASIC generation and validation
        // both call the resolver.
        if (m_Resolver != null) {
            m_Out = new Pin(PinType.Out, PinValueType.DoubleValue, this,
                    GlobalPinNameProvider.getNameForResultPin(),
                    GlobalTranslationProvider.getTranslationForResultPin());
            m_Pins = new ArrayList<Pin>(1);
            m_Pins.add(m_Out);
        } else {
            m_Out = null;
            m_Pins = null;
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
        return "programmingbase.SysVar";
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("SysVarPart.Name");
    }

    @Override
    public ImageIcon getIcon() {
        return null;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        SysVarConfigPanel result = new SysVarConfigPanel();
        result.setPart(this);
        return result;
    }

    /**
     * Synchronized so that two callers cannot both see a missing or foreign-scene widget and
     * create two widgets.
     */
    @Override
    public Widget getWidget(Scene scene) {
        synchronized (this) {
            // A new widget is built when none exists, or when a non-null scene differs from the
            // widget's scene; a null scene reuses the existing widget.
            if ((m_Widget == null) || ((scene != null) && (m_Widget != null) && !m_Widget.getScene().equals(scene))) {
                m_Widget = new SysVarWidget(scene, this);

                setupWidget(m_Widget);

            }
            // Refreshes the label from the current value type each time, so a type set before the
            // widget existed still shows up.
            if (m_Widget != null) {
                String valuestring = null;
                if (m_ValueType != null) {
                    // The widget uses the short translations, while getSysVarDisplayName uses the
                    // full ones.
                    String valueString = m_ValueType.getValue().getTranslationShort();
                    String typeString = m_ValueType.getType().getTranslationShort();
                    valuestring = String.format("%s %s", valueString, typeString);
                }
                m_Widget.setSysVar(valuestring);
            }
            // Runs validation so the freshly built or reused widget shows the current errors.
            validate();
        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        // Only the output pin has a widget; any other pin, or a call before the widget exists,
        // yields null.
        if ((m_Widget != null) && (m_Out == pin)) {
            result = m_Widget.getOutPinWidget();
        }
        return result;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.TelranixBasicV1.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return m_Pins;
    }

    /**
     * Builds the display name from the translated value and type names.
     *
     * @param vType value type to get the name for.
     * @return value type name, or null if no value type is given.
     */
    public String getSysVarDisplayName(ValueType vType) {

        String result = null;
        if (vType != null) {
            String valueString = vType.getValue().getTranslation();
            String typeString = vType.getType().getTranslation();
            result = String.format("%s %s", valueString, typeString);
        }
        return result;
    }

    /**
     *
     * @return the value type of this system variable.
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Set the value type.
     *
     * @param vType new value type.
     */
    public void setValueType(ValueType vType) {
        // Updates the widget label only; validation is not rerun here.
        m_ValueType = vType;
        if (m_Widget != null) {
            String valuestring = null;
            if (vType != null) {
                String valueString = vType.getValue().getTranslationShort();
                String typeString = vType.getType().getTranslationShort();
                valuestring = String.format("%s %s", valueString, typeString);
            }

            m_Widget.setSysVar(valuestring);
        }
    }

    @Override
    public IProgramPart createPart(IInformationResolver resolver) {
        return new SysVarProgramPart(resolver);
    }

    @Override
    public String getBasic() {
        // When no value type is set, the right-hand side stays empty; validate reports that case
        // separately.
        String sysvarname = "";
        if (m_ValueType != null) {
            sysvarname = m_Resolver.vTypeToBasicname(m_ValueType);
        }
        // Emits a single assignment such as "D3 = NAME" with a newline, where D3 is the output
        // variable and NAME is the resolver's BASIC name.
        return String.format("%s = %s\n", m_OutVariable, sysvarname);
    }

    @Override
    public String getPinBasicName(Pin pin) {
        // There is only one pin, so every pin maps to the output variable.
        return m_OutVariable;
    }

    public Pin getOutPin() {
        return m_Out;
    }

    @Override
    public String getSetupBasic() {
        return "";
    }

    public IInformationResolver getResolver() {
        return m_Resolver;
    }

    @Override
    protected void updateVariables() {
        // A double variable is used to match the DoubleValue type of the output pin.
        m_OutVariable = getVariableCreator().createDoubleVariable();
    }

    @Override
    public PartType getMainPartType() {
        return PartType.In;
    }

    @Override
    public boolean isResizeable() {
        return false;
    }

    @Override
    public List<ProgramValidationError> validate() {
        String mText;

        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

        // At most one error is produced: either the part is not configured, or the resolver has no
        // BASIC name for the chosen type.
        if (m_ValueType == null) {
            mText = ResourceTool.getResource("SysVarPart.NotConfigured");
            result.add(new ProgramValidationError(this, mText));
        } else {
            String basicname = m_Resolver.vTypeToBasicname(m_ValueType);
            // A null or empty BASIC name means the target cannot read this value type; the short
            // name is appended so the user can see which type it is.
            if ((basicname == null) || ("".equals(basicname))) {
                mText = String.format("%s (%s)", ResourceTool.getResource("SysVarPart.ValueTypeNotSupported"), m_ValueType.getShortName());

                result.add(new ProgramValidationError(this, mText));

            }
        }
        // Pushes the list even when it is empty, which clears errors shown earlier.
        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public String getConfigString() {
        // Layout: base configuration, two empty placeholder fields, the Values enum name, then the
        // Types enum name, all separated by '*'.
        StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
        result.append('*');

        // Placeholder values.
        result.append("");
        result.append('*');
        result.append ("");
        result.append('*');
        // Value type

        if (m_ValueType == null) {
            // The literal "null" is written for both fields so that setConfigString can tell an
            // unset type apart from a missing field.
            result.append("null");
            result.append('*');
            result.append("null");
        } else {
            result.append(m_ValueType.getValue().name());
            result.append('*');
            result.append(m_ValueType.getType().name());
        }

        return result.toString();
    }

    @Override
    public void setConfigString(String config) {

        // String.split keeps empty fields between separators, so "base**" followed by "*V*T"
        // splits into base, "", "", V, T at indices 0 to 4.
        String[] configParts = config.split("\\*");

        // Fewer than four fields means the older layout, where field 1 holds a name that the
        // resolver looks up.
        if (configParts.length < 4) {
            // it exists a old configuration string.
            m_ValueType = m_Resolver.findValueType(configParts[1]);

        } else {
            Values value = null;
            if (!"null".equals(configParts[3])) {
                // Values.valueOf and Types.valueOf throw on an unknown name, so an enum constant
                // renamed since the string was saved makes loading fail.
                value = Values.valueOf(configParts[3]);
            }
            Types type = null;
            if (!"null".equals(configParts[4])) {
                type = Types.valueOf(configParts[4]);
            }
            // If either half is "null", the whole type is cleared rather than half set.
            if ((value == null) || (type == null)) {
                // null value allowed here.
                m_ValueType = null;
            } else {
                m_ValueType = ValueType.valueOf(value, type);
            }

        }

        // The base widget configuration is always taken from field 0, whatever layout was used.
        setBaseWidgetConfiguration(configParts[0]);

    }
}
