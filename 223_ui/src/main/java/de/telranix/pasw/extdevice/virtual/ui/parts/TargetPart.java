/*
 * Models a program part with a single double-valued input pin that contributes a value type to
 * generated Groovy code, and is offered only for VirtualGroovy programs. Its value type is set by
 * a config panel or restored from a config string of the form bounds*valueName*typeName.
 * getInitCode declares a Groovy variable for that type, registers each value requested by the part
 * wired to the input pin, and then registers the type itself. getResultCode passes through the pin
 * code of that connected part. The widget is built lazily by getWidget, which positions it from
 * any restored bounds.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtual.ui.parts.panel.TargetConfigPanel;
import de.telranix.pasw.extdevice.virtual.ui.parts.widgets.TargetWidget;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.virtual.IValueRequester;
import de.telranix.pasw.programming.virtual.IVisualCalcCodeCreator;
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class TargetPart extends VirtualBasePart implements IVisualCodeCreator, IVisualCalcCodeCreator {

    /**
     * Stays null until getWidget builds it, so every other method that touches it checks for null
     * first.
     */
    private TargetWidget m_Widget = null;
    /**
     * Starting type until setConfigString or setValueType replaces it; getConfigString and
     * getInitCode call methods on it without a null check.
     */
    private ValueType m_ValueType = ValueType.valueOf(0);
    private final Pin m_InPin;
    /**
     * Name of the Groovy variable that getInitCode declares and passes to addRequiredValueType and
     * addValueType.
     */
    private final String m_VarName;

    /**
     * Leaves the variable name empty; createPart builds instances through the other constructor
     * with a VariableCreator.
     */
    public TargetPart() {
        this(null);
    }

    public TargetPart(VariableCreator creator) {
        super(EnumSet.of(PartType.Out));
        if (creator != null) {
            // The creator derives the final name from the "myVType" base, so separate parts get
            // separate variables.
            m_VarName = creator.createNewVariable("myVType");
        } else {
            m_VarName = "";
        }

        // getPins exposes only this pin, and getPinWidget always maps to the widget's input pin.
        m_InPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "IN");
    }

    @Override
    public final boolean isResizeable() {
        return false;
    }

    @Override
    public final ImageIcon getIcon() {
        return null;
    }

    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> result = new ArrayList<>(2);

        // The only error raised is a missing value type; a part with no connection on its input
        // still passes.
        if (m_ValueType == null) {
            result.add(new ProgramValidationError(this, ResourceTool.getResource("SourceVTConfig.NoDevice")));
        }

        return result;
    }

    /**
     * Does nothing before the widget exists; getWidget calls it again once the widget is built.
     */
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
            if (m_ValueType != null) {
                m_Widget.setValueTypeString(m_ValueType.toString());
            }
        }
    }

    @Override
    public String getConfigString() {
        // Example: bounds "10:20:100:40", value name A and type name B give "10:20:100:40*A*B".
        // The bounds come from getWidget(null), which builds the widget if it doesn't exist yet.
        return String.format("%s*%s*%s", getBaseWidgetConfiguration(), m_ValueType.getValue().name(), m_ValueType.getType().name());
    }

    @Override
    public void setConfigString(String config) {
        // '*' is escaped because split takes a regex; the string needs at least three fields. An
        // empty bounds field such as "*A*B" leaves the stored bounds unchanged, because
        // setBaseWidgetConfiguration ignores input without four values.
        String[] configParts = config.split("\\*");
        Values value = Values.valueOf(configParts[1]);
        Types type = Types.valueOf(configParts[2]);
        m_ValueType = ValueType.valueOf(value, type);
        setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        return new TargetConfigPanel(this);
    }

    @Override
    public String getName() {
        return ResourceTool.getResource("VirtualDevice.Target");
    }

    @Override
    public String getUniqueName() {
        return "VirtualDevice.Target";
    }

    @Override
    public PartType getMainPartType() {
        return PartType.Out;
    }

    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.VirtualGroovy.equals(type);
    }

    @Override
    public Collection<Pin> getPins() {
        return Collections.singleton(m_InPin);
    }

    public Pin getInPin() {
        return m_InPin;
    }

    @Override
    public Widget getWidget(Scene scene) {
        // Makes the null check and the creation one atomic step, so concurrent callers can't build
        // two widgets.
        synchronized (this) {
            if (m_Widget == null) {
                m_Widget = new TargetWidget(scene, this);
                // Applies restored bounds before updateLanguage fills in the label texts.
                setupWidget(m_Widget);
                updateLanguage();

            }

        }
        return m_Widget;
    }

    @Override
    public Widget getPinWidget(Pin pin) {
        // Ignores the argument because the part has a single pin; the widget must already have
        // been built by getWidget.
        return m_Widget.getInPin();
    }

    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        // The device is not used; each new part receives its own variable name from the creator.
        return new TargetPart(creator);
    }

    /**
     * Also refreshes the widget label when the widget exists.
     */
    public void setValueType(ValueType vType) {
        m_ValueType = vType;
        if (m_Widget != null) {
            m_Widget.setValueTypeString(m_ValueType.toString());
        }
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public void prepare() {
    }

    @Override
    public Set<String> getImports() {
        // Imports for the three classes that the code from getInitCode refers to.
        Set<String> imports = new HashSet<>();
        imports.add("de.telranix.pasw.device.ValueType");
        imports.add("de.telranix.pasw.device.Values");
        imports.add("de.telranix.pasw.device.Types");
        return imports;
    }

    @Override
    public String getInitCode() {
        // With variable v, value A and type B, the result is "def v = ValueType.valueOf(Values.A,
        // Types.B)\n", then one addRequiredValueType line for each requested value, then
        // "addValueType(v)\n".
        StringBuilder result = new StringBuilder(1024);

        Pin connectedPin = m_InPin.getConnectedPin();

        result.append("def ").append(m_VarName).append(" = ValueType.valueOf(Values.")
                .append(m_ValueType.getValue().name())
                .append(", Types.").append(m_ValueType.getType().name()).append(")\n");
        if (connectedPin != null) {
            IProgramPart part = connectedPin.getPart();
            // The connected part must offer IValueRequester in its lookup, since vReq is used
            // without a null check.
            IValueRequester vReq = part.getLookup().lookup(IValueRequester.class);
            for (IValueRequester.RequestedValue reqV : vReq.getRequestedValues()) {
                // The device information, value type and default-value flag of each request are
                // written in their string form.
                result.append("addRequiredValueType(").append(m_VarName).append(", ").append(reqV.deviceInformation).append(", ")
                        .append(reqV.valueType).append(", ").append(reqV.defaultValueSet).append(")\n");
            }
        }
        // Added last, after all required values for this variable have been registered.
        result.append("addValueType(").append(m_VarName).append(")\n");
        return result.toString();

    }

    @Override
    public String getMethodCode() {
        return "";
    }

    @Override
    public String getResultCode() {
        // Returns the connected part's code for its pin, with an empty pin name, or an empty
        // string when the input is not wired.
        Pin connectedPin = m_InPin.getConnectedPin();
        String result;
        if (connectedPin != null) {
            IProgramPart part = connectedPin.getPart();
            IVisualCodeCreator coder = part.getLookup().lookup(IVisualCodeCreator.class);
            result = coder.getPinCode(connectedPin, "");
        } else {
            result = "";
        }
        return result;

    }

    @Override
    public ValueType getResultValueType() {
        return m_ValueType;
    }

    @Override
    public void finish() {
    }

    @Override
    public String getPinCode(Pin pin, String pinName) {
        // Emits nothing because the part has no output pin for others to read.
        return "";
    }

}
