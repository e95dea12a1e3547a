/*
 * An output part with one double-valued input pin that turns whatever is wired into it into a
 * user-defined value on the device. The user value (uuid, name, unit, calc mode) travels in the
 * config string as '*'-separated fields after the base widget configuration. When Groovy is
 * generated, getInitCode declares a variable bound to the uuid's value type and registers the
 * connected part's required values, and getResultCode returns the connected part's pin expression.
 * getResultValueType creates or updates the device's user value, applies the calc mode and saves
 * it. The part is shown only while the feature toggle is on.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

import de.telranix.pasw.device.common.ui.FeatureToggle;
import de.telranix.pasw.device.common.ui.IUserDefinedValue;
import de.telranix.pasw.device.common.ui.UserDefinedValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtual.ui.parts.panel.TargetUserDefinedConfigPanel;
import de.telranix.pasw.extdevice.virtual.ui.parts.widgets.TargetUserDefinedWidget;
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
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * User defined target part. Takes config.
 */
public class TargetPartUserDefined extends VirtualBasePart implements IVisualCodeCreator, IVisualCalcCodeCreator {

    private static final Logger LOGGER = Logger.getLogger(TargetPartUserDefined.class.getName());

    private TargetUserDefinedWidget m_Widget;
    /**
     * Starts as ValueType.valueOf(0) and is replaced by getResultValueType when a device and a
     * valid user value exist; otherwise that method returns whatever is held.
     */
    private ValueType m_ValueType;
    /**
     * Starts with an empty name and unit and the ConsumedEnergy calc mode; it is replaced by
     * setConfigString, setConfigStringForCopying or setUserValue.
     */
    private IUserDefinedValue m_UserValue;

    private final Pin m_InPin;
    /**
     * The Groovy variable name comes from the creator, or is "" for a part built without one; it
     * is fixed for the life of the instance.
     */
    private final String m_VarName;
    private final IDevice m_Device;

    public TargetPartUserDefined() {
        this(null, null);
    }

    public TargetPartUserDefined(final VariableCreator creator, IDevice device) {
        super(EnumSet.of(PartType.Out));

        m_Widget = null;
        m_ValueType = ValueType.valueOf(0);
        m_UserValue = UserDefinedValue.builder().name("").unit("").calcMode(CalcModeEnum.ConsumedEnergy).build();

        if (creator != null) {
            m_VarName = creator.createNewVariable("myVType");
        } else {
            m_VarName = "";
        }

        // The only pin. It accepts double values and is labelled "IN".
        m_InPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "IN");
        m_Device = device;
    }

    @Override
    public boolean isActive() {

        return FeatureToggle.isUserVariablesinVDGM();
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
        return Collections.emptyList();
    }

    @Override
    public void updateLanguage() {
        // Does nothing until getWidget has created the widget; after that it refreshes the texts
        // and the displayed user value.
        if (m_Widget != null) {
            m_Widget.updateLanguage();

            if (m_UserValue != null) {
                m_Widget.setUserDefinedString(m_UserValue);
            }
        }
    }

    @Override
    public String getConfigString() {
        // The layout is base*uuid*name*unit*calcMode, for example
        // "cfg*42*Power*kW*ConsumedEnergy". setConfigString reads fields 0 to 4 at these same
        // positions.
        return String.format("%s*%s*%s*%s*%s", this.getBaseWidgetConfiguration(),
                             m_UserValue.uuid(), m_UserValue.name(), m_UserValue.unit(), m_UserValue.calcMode().name());
    }

    @Override
    public void setConfigString(final String config) {
        // At least five fields are expected; CalcModeEnum.valueOf throws IllegalArgumentException
        // for an unknown mode name.
        final String[] configParts = config.split("\\*");
        m_UserValue = UserDefinedValue.builder().uuid(configParts[1]).name(configParts[2]).unit(configParts[3])
                                      .calcMode(CalcModeEnum.valueOf(configParts[4])).build();

        this.setBaseWidgetConfiguration(configParts[0]);
    }

    /**
     * Keeps the unit, calc mode and layout but assigns a fresh random UUID, so the copy maps to a
     * separate device user value. The name gets the localized copy label, so "Power" becomes
     * "Power (<copy label>)".
     */
    public void setConfigStringForCopying(final String config) {
        final String[] configParts = config.split("\\*");
        m_UserValue = UserDefinedValue.builder().uuid(UUID.randomUUID().toString())
                        .name(String.format("%s (%s)", configParts[2], Bundle.TargetPartUserDefined_Copy()))
                        .unit(configParts[3]).calcMode(CalcModeEnum.valueOf(configParts[4])).build();

        this.setBaseWidgetConfiguration(configParts[0]);
    }

    @Override
    public ConfigPanel getConfigPanel() {
        return new TargetUserDefinedConfigPanel(this);
    }

    @Override
    public String getName() {
        return Bundle.TargetUserDefinedWidget_label();
    }

    @Override
    public String getUniqueName() {
        return "VirtualDevice.TargetUserDefined";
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
        // Same lazy, single creation under the lock as in the other parts; updateLanguage then
        // pushes the user value into the new widget.
        synchronized (this) {
            if (m_Widget == null) {
                m_Widget = new TargetUserDefinedWidget(scene, this);
                this.setupWidget(m_Widget);
                this.updateLanguage();
            }
        }

        return m_Widget;
    }

    @Override
    public Widget getPinWidget(final Pin pin) {
        // Returns the widget's input pin for any argument, because the part has only one pin;
        // getWidget must have run first, since m_Widget is null until then.
        return m_Widget.getInPin();
    }

    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        return new TargetPartUserDefined(creator, device);
    }

    @Override
    public void prepare() {
    }

    @Override
    public Set<String> getImports() {
        // These class names are added to the generated script's imports.
        final Set<String> imports = new HashSet<>();

        imports.add("de.telranix.pasw.device.ValueType");
        imports.add("de.telranix.pasw.device.Values");
        imports.add("de.telranix.pasw.device.Types");

        return imports;
    }

    @Override
    public String getInitCode() {
        final StringBuilder result = new StringBuilder(1024);
        // Init code is produced only when the pin is connected and the user value is valid;
        // otherwise the result is "" and no variable is declared.
        final Pin connectedPin = m_InPin.getConnectedPin();

        if (connectedPin != null && m_UserValue.isValid()) {
            // Emits a line such as def <var> = getValueTypeFor("<uuid>"), binding the variable to
            // the device value type for this uuid.
            result.append(String.format("def %s = getValueTypeFor(\"%s\")\n", m_VarName, m_UserValue.uuid()));

            final IProgramPart part = connectedPin.getPart();
            // The connected part must expose an IValueRequester in its lookup. Each requested
            // value becomes one addRequiredValueType(var, deviceInformation, valueType,
            // defaultValueSet) line, with each field written in its string form.
            final IValueRequester vReq = part.getLookup().lookup(IValueRequester.class);
            for (IValueRequester.RequestedValue reqV : vReq.getRequestedValues()) {
                result.append("addRequiredValueType(");
                result.append(m_VarName);
                result.append(", ");
                result.append(reqV.deviceInformation);
                result.append(", ");
                result.append(reqV.valueType);
                result.append(", ");
                result.append(reqV.defaultValueSet);
                result.append(")\n");
            }

            // The value type is registered only after all of its required inputs have been
            // declared.
            result.append("addValueType(");
            result.append(m_VarName);
            result.append(")\n");
        }

        return result.toString();
    }

    @Override
    public String getMethodCode() {
        return "";
    }

    @Override
    public String getResultCode() {
        // The result is whatever the connected part's code creator emits for that pin with an
        // empty operator; an unconnected pin gives "".
        final Pin connectedPin = m_InPin.getConnectedPin();
        final String result;

        if (connectedPin != null) {
            final IProgramPart part = connectedPin.getPart();
            final IVisualCodeCreator coder = part.getLookup().lookup(IVisualCodeCreator.class);
                result = coder.getPinCode(connectedPin, "");
        } else {
            result = "";
        }

        return result;
    }

    @Override
    public ValueType getResultValueType() {
        // Without a device or a valid user value, nothing on the device is touched and the
        // previously held m_ValueType is returned.
        if (m_Device != null && m_UserValue.isValid()) {
            final IDeviceValueService usrValService =
                                      m_Device.getService(IDeviceValueService.class);
            // The user value is looked up by uuid. A missing one is created; an existing one gets
            // the current name and unit, so renames made in the config reach the device.
            IUserValue userVal = usrValService.getUserValue(m_UserValue.uuid());

            if (userVal == null) {
                userVal = usrValService.addUserValue(m_UserValue.uuid(), m_UserValue.name(), m_UserValue.unit());
            } else {
                userVal.setUserName(m_UserValue.name());
                userVal.setUnit(m_UserValue.unit());
            }

            final ICalcModeAccessorFactory calcModeAccessorFactory = m_Device.getLookup()
                                                                       .lookup(ICalcModeAccessorFactory.class);
            // The calc mode is applied only when the device offers the factory; the accessor is
            // keyed by a supplier that returns the user value's name.
            if (calcModeAccessorFactory != null) {
                final ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> {return m_UserValue.name();});
                calcModeAccessor.setEnergyCalcMode(m_UserValue.calcMode().getEnergyCalcMode());
                calcModeAccessor.setIAveragingMode(m_UserValue.calcMode().getAveragingMode());
            }

            // The returned type is the device user value's type, renamed to its user name.
            m_ValueType = userVal.getValueType();
            m_ValueType.setName(userVal.getUserName());

            // A failed save is logged as a warning with the value and device names, and the value
            // type is still returned.
            try {
                usrValService.saveUserValues();
            } catch (StorageException ex) {
                LOGGER.log(Level.WARNING, String.format("Error saving user value '%s' for '%s'",
                                                        m_UserValue.name(), getDeviceName(m_Device)), ex);
            }
        }

        return m_ValueType;
    }

    private static String getDeviceName(final IDevice dev) {
        return dev.getDeviceInformation().getDisplayName();
    }

    @Override
    public void finish() {
    }

    @Override
    public String getPinCode(final Pin pin, final String operator) {
        return "";
    }

    public IUserDefinedValue getUserValue() {
        return m_UserValue;
    }

    /**
     * The widget, if one exists, shows the new value immediately; otherwise updateLanguage shows
     * it once the widget is created.
     */
    public void setUserValue(IUserDefinedValue userValue) {
        m_UserValue = userValue;

        if (m_Widget != null) {
            m_Widget.setUserDefinedString(userValue);
        }
    }
}
