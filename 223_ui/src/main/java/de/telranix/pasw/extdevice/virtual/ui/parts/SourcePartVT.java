/*
 * Provides a program part for virtual programs that reads one value of one device and offers it on
 * a single double output pin. The chosen device, value type and optional default are stored as a
 * '*'-separated config string and restored by resolving the device ID through the device manager.
 * For Groovy code generation the part declares two variables, initialises them with the device
 * lookup and value type, and gives its pin an expression calling getValue, with the default
 * substituted when the read value is NaN. It also reports validation errors and requested values,
 * and remaps its device ID when devices are renumbered. The widget is created lazily, and its
 * texts are refreshed through updateLanguage whenever device or value type change.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.extdevice.virtual.DevIdConverter;
import de.telranix.pasw.extdevice.virtual.ui.parts.panel.SourceVTConfigPanel;
import de.telranix.pasw.extdevice.virtual.ui.parts.widgets.SourceWidget;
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
import de.telranix.pasw.programming.virtual.IVisualCodeCreator;
import de.telranix.pasw.programming.virtual.VariableCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;

public class SourcePartVT extends VirtualBasePart implements IVisualCodeCreator, IValueRequester, DevIdConverter.IVirtualDevIdConverter {
    
    /**
     * Created lazily in getWidget; until then updateLanguage does nothing.
     */
    private SourceWidget m_Widget = null;
    
    private ValueType m_ValueType = null;
    /**
     * NaN stands for no default value; getPinCode and getRequestedValues both test for NaN.
     */
    private Double m_DefaultValue = Double.NaN;
    /**
     * -1 means no device; the ID is kept apart from m_DeviceInfo, so getConfigString can still
     * write it when no DeviceInformation is known.
     */
    private int m_DeviceID = -1;
    private DeviceInformation m_DeviceInfo = null;
    
    private final Pin m_OutPin;
    /**
     * Null for the no-argument instance; createPart supplies the manager taken from the device
     * lookup.
     */
    private final IDBDeviceManager m_Manager;
    /**
     * Names of the generated Groovy variables; both are empty strings when no VariableCreator was
     * given.
     */
    private final String m_VTypeName;
    private final String m_DevInfoName;
    
    
    public SourcePartVT() {
        // Without manager or creator this instance cannot resolve devices, but createPart can
        // still build fully set up parts from it.
        this(null, null);
    }
    
    
    public SourcePartVT(IDBDeviceManager manager, VariableCreator creator) {
        super(EnumSet.of(PartType.In));
        // Gives the part a value type from the start, so getConfigString can format it before any
        // configuration.
        m_ValueType = ValueType.valueOf(0);
        m_Manager = manager;
        
        if (creator != null) {
            // Variable names come from the creator for each part, so the generated code refers to
            // this part's own variables.
            m_VTypeName = creator.createNewVariable("m_ValueType");
            m_DevInfoName = creator.createNewVariable("m_DevInfo");
        } else {
            m_VTypeName = "";
            m_DevInfoName = "";
        }
        
        m_OutPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "OUT");
    }

    
    public Double getDefaultValue() {
        return m_DefaultValue;
    }
    
    
    public void setDefaultValue(Double defaultValue) {
        m_DefaultValue = defaultValue;
    }
    
    
    public DeviceInformation getDeviceInfo() {
        return m_DeviceInfo;
    }
    
    
    public void setDeviceInfo(DeviceInformation devInfo) {
        m_DeviceInfo = devInfo;
        // Keeps the stored ID in step with the device information; null resets it to -1.
        m_DeviceID = (devInfo == null ? -1 : devInfo.getDeviceId());
        updateLanguage();
    }
    
    
    public ValueType getValueType() {
        return m_ValueType;
    }
    
    
    public void setValueType(ValueType vType) {
        m_ValueType = vType;
        updateLanguage();
    }
    
    
    public IDBDeviceManager getDeviceManager() {
        return m_Manager;
    }
    
    
    @Override
    public boolean isResizeable() {
        return false;
    }
    
    
    @Override
    public ImageIcon getIcon() {
        return null;
    }
    
    
    @Override
    public List<ProgramValidationError> validate() {
        // At most two errors can be reported: one for a missing device and one for a missing value
        // type.
        List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(2);
        
        if (m_DeviceInfo == null) {
            result.add(new ProgramValidationError(this, ResourceTool.getResource("SourceVTConfig.NoDevice")));
        }
        
        if (m_ValueType == null) {
            result.add(new ProgramValidationError(this, ResourceTool.getResource("SourceVTConfig.NoValue")));
        }
        
        return result;
    }
    
    
    @Override
    public void updateLanguage() {
        if (m_Widget != null) {
            m_Widget.updateLanguage();
            
            if (m_ValueType != null) {
                ValueType dispValueType = m_ValueType;
                // For global or user-defined values, the device's own user value with the same
                // register number is looked up so its type is shown instead of the generic one.
                if (m_DeviceInfo != null && (Values.GlobalValue.equals(m_ValueType.getValue()) ||
                        Values.UserDefined.equals(m_ValueType.getValue()))) {
                    IDeviceValueService service = m_DeviceInfo.getDevice().getService(IDeviceValueService.class);
                    try {
                        // Global values are searched before user values, and the first register
                        // match wins.
                        Iterable<IUserValue> uValues = Iterables.concat(service.getGlobalValues(), service.getUserValues());
                        for (IUserValue uValue : uValues) {
                            if (uValue.getValueType().getRegisterNumber() == m_ValueType.getRegisterNumber()) {
                                dispValueType = uValue.getValueType();
                                break;
                            }
                        }
                    } finally {
                        // The service is closed even if reading or iterating the values throws.
                        service.closeService();
                    }
                }
                
                if (m_DeviceInfo != null) {
                    // An empty mapping shows the plain value type; otherwise the text is the value
                    // name followed by the mapped name, for example "Temp" and "T1" give "Temp
                    // T1".
                    String mappedName = MappingTool.doMapping(m_DeviceInfo.getDevice(), dispValueType);
                    if (Strings.isNullOrEmpty(mappedName)) {
                        mappedName = dispValueType.toString();
                    } else {
                        mappedName = String.format("%s %s", dispValueType.getValueName(), mappedName);
                    }
                    m_Widget.setValueDescription(mappedName);
                } else {
                    m_Widget.setValueDescription(dispValueType.toString());
                }
                
            }
        
            // Without a device the widget's device description is left as it was.
            if (m_DeviceInfo != null) {
                m_Widget.setDeviceDescription(m_DeviceInfo.getDisplayName());
            }
        }
    }

    
    @Override
    public String getConfigString() {
        // Fields are base widget config, device ID, value enum name, type enum name and default;
        // for example base "B", device 12, no default gives "B*12*<value>*<type>*NaN". The base
        // config must not contain '*', since setConfigString splits on it.
        return String.format("%s*%d*%s*%s*%s", getBaseWidgetConfiguration(), 
                (m_DeviceInfo == null ? m_DeviceID : m_DeviceInfo.getDeviceId()), 
                m_ValueType.getValue().name(), 
                m_ValueType.getType().name(),
                m_DefaultValue
                );
    }
    

    @Override
    public void setConfigString(String config) {
        // Fields 0 to 3 are required; field 4 is optional, and "NaN" parses back to Double.NaN.
        String[] configParts = config.split("\\*");
        
        // Integer.decode also accepts hex such as "0x1F", so IDs written in that form are read
        // too.
        m_DeviceID = Integer.decode(configParts[1]);
        // Needs a device manager, so parsing works only on parts made with one, such as those from
        // createPart.
        m_DeviceInfo = m_Manager.getDevice(m_DeviceID);
        Values value = Values.valueOf(configParts[2]);
        Types type = Types.valueOf(configParts[3]);
        m_ValueType = ValueType.valueOf(value, type);
        
        if (configParts.length > 4) {
            m_DefaultValue = Double.valueOf(configParts[4]);
        }

        // The base widget configuration is applied after the part's own fields.
        setBaseWidgetConfiguration(configParts[0]);
    }


    @Override
    public ConfigPanel getConfigPanel() {
        return new SourceVTConfigPanel(this);
    }
    
    
    @Override
    public String getName() {
        return ResourceTool.getResource("VirtualDevice.SourceVT");
    }
    

    @Override
    public String getUniqueName() {
        // Fixed key that does not depend on the language, unlike getName.
        return "VirtualDevice.SourceVT";
    }
    
    
    @Override
    public PartType getMainPartType() {
        return PartType.In;
    }
    
    
    @Override
    public boolean supportsProgrammingType(ProgramType type) {
        return ProgramType.VirtualGroovy.equals(type);
    }
    
    
    @Override
    public Collection<Pin> getPins() {
        return Collections.singleton(m_OutPin);
    }
    
    
    @Override
    public Widget getWidget(Scene scene) {
        // Synchronizing makes sure concurrent callers create and set up only one widget.
        synchronized (this) {
            if (m_Widget == null) {
                m_Widget = new SourceWidget(scene, m_OutPin);
                setupWidget(m_Widget);
                updateLanguage();
            }
            
        }
        return m_Widget;
    }
    

    @Override
    public Widget getPinWidget(Pin pin) {
        // The part has only the OUT pin, so that pin's widget is returned.
        return m_Widget.getOutPinWidget();
    }
    
    
    @Override
    public IProgramPart createPart(IDevice device, VariableCreator creator) {
        Lookup lookup = device.getLookup();
        // The manager comes from the device's lookup, and the creator supplies the new part's
        // variable names.
        return new SourcePartVT(lookup.lookup(IDBDeviceManager.class), creator);
    }


    @Override
    public void prepare() {
        //Nichts
    }


    @Override
    public Set<String> getImports() {
        return Collections.emptySet();
        
    }

    
    @Override
    public String getInitCode() {
        StringBuilder result = new StringBuilder();
        // Example: variables "dev1" and "vt1" with device 12 give "dev1 = findDevice(12)" and "vt1
        // = ValueType.valueOf(Values.<value>, Types.<type>)", each on its own line.
        if (isCorrectlyConfigured()) {
            String devLine = "%s = findDevice(%s)\n";
            String vtLine = "%s = ValueType.valueOf(Values.%s, Types.%s)\n";
            result.append(String.format(devLine, m_DevInfoName, m_DeviceInfo.getDeviceId()));
            result.append(String.format(vtLine, m_VTypeName, m_ValueType.getValue().name(), m_ValueType.getType().name()));
        }
        return result.toString();
    }


    @Override
    public String getMethodCode() {
        StringBuilder result = new StringBuilder(40);
        // Both variables are declared as null and are assigned only by the lines from getInitCode.
        if (isCorrectlyConfigured()) {
            result.append("def ").append(m_DevInfoName).append(" = null\n");
            result.append("def ").append(m_VTypeName).append(" = null\n");
        }
        return result.toString();
    }


    @Override
    public void finish() {
        //Nichts
    }


    @Override
    public String getPinCode(Pin pin, String pinName) {
        // Built whether or not the part is configured; with a default of 2.5 the result is
        // "(Float.isNaN(v) ? Float.valueOf(2.5) : v)" with v being the getValue call, which
        // therefore appears twice.
        String value = String.format("getValue(%s, %s)", m_DevInfoName, m_VTypeName);
        String ret;
        if (Double.isNaN(m_DefaultValue.doubleValue())) {
            ret = value;
        } else {
            ret = String.format("(Float.isNaN(%1$s) ? Float.valueOf(%2$s) : %1$s)", value, String.valueOf(m_DefaultValue));
        }
        return ret;

    }


    @Override
    public List<RequestedValue> getRequestedValues() {
        List<RequestedValue> result;
        if (isCorrectlyConfigured()) {
            RequestedValue reqValue = new RequestedValue();
            reqValue.deviceInformation = m_DevInfoName;
            reqValue.valueType = m_VTypeName;
            // Tells the consumer whether a default covers a missing value, that is, whether the
            // default is not NaN.
            reqValue.defaultValueSet = !Double.isNaN(m_DefaultValue.doubleValue());
            
            result = Collections.singletonList(reqValue);
        } else {
            result = Collections.emptyList();
        }
        return result;
    }


    @Override
    public void convertDeviceId(Map<Integer, Integer> devIds) {
        // devIds maps old to new IDs; an unmapped ID clears the device information but keeps the
        // old ID, so the config string still holds it and validate reports that no device is set.
        Integer newDevId = devIds.get(m_DeviceID);
        if (newDevId != null) {
            m_DeviceID = newDevId.intValue();
            m_DeviceInfo = m_Manager.getDevice(newDevId);
        } else {
            m_DeviceInfo = null;
        }
        
    }
    
    
    private boolean isCorrectlyConfigured() {
        // Also requires a non-zero register number; if any check fails, init code, method code and
        // requested values are all empty.
        return m_DeviceInfo != null && m_ValueType != null && m_ValueType.getRegisterNumber() != 0;
    }
    
}
