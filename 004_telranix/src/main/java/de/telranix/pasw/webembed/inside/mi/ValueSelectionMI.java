/*
 * Transfer object, bound through JAXB property accessors, that describes the value a sheet imports
 * into. It holds either a user-defined value (name, unit, calculation definition) or a reference
 * to an existing value (persisted id plus display text), as chosen by the userDefined flag.
 * objToTransfObj reads the sheet info into a new instance, and transfObjToObj writes an instance
 * back onto the sheet info. The reference case resolves ids through the project found in the
 * device information's lookup.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;
import de.telranix.pasw.extdevice.excelinputdevice.model.CalcModeUIModel;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Inner transfer object for selecting a value.
 *
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueSelectionMI {

    /**
     * Name, unit and definition are used only in the user-defined case. Because access is by
     * property, renaming a getter or setter changes the bound name.
     */
    private String m_Name;
    private String m_Unit;
    private CalcModeUIModel m_Definition;
    /**
     * Persisted id of an existing value, used only when userDefined is false.
     */
    private String m_IValue;
    /**
     * Display text filled only by objToTransfObj. transfObjToObj never reads it.
     */
    private String m_IValueText;
    /**
     * Defaults to false, so a posted object without the flag is treated as a reference to an
     * existing value.
     */
    private boolean m_UserDefined = false;

    /**
     * @return the m_UserDefined
     */
    public boolean isUserDefined() {
        return m_UserDefined;
    }

    /**
     * @param isUserDefined the m_UserDefined to set
     */
    public void setUserDefined(boolean isUserDefined) {
        this.m_UserDefined = isUserDefined;
    }

    /**
     * @return the m_IValueText
     */
    public String getiValueText() {
        return m_IValueText;
    }

    /**
     * @param iValueText the m_IValueText to set
     */
    public void setiValueText(String iValueText) {
        this.m_IValueText = iValueText;
    }

    /**
     * @return the m_Name
     */
    public String getName() {
        return m_Name;
    }

    /**
     * @param name the m_Name to set
     */
    public void setName(String name) {
        this.m_Name = name;
    }

    /**
     * @return the m_Unit
     */
    public String getUnit() {
        return m_Unit;
    }

    /**
     * @param unit the m_Unit to set
     */
    public void setUnit(String unit) {
        this.m_Unit = unit;
    }

    /**
     * @return the m_Definition
     */
    public CalcModeUIModel getDefinition() {
        return m_Definition;
    }

    /**
     * @param definition the m_Definition to set
     */
    public void setDefinition(CalcModeUIModel definition) {
        this.m_Definition = definition;
    }

    /**
     * @return the m_IValue
     */
    public String getiValue() {
        return m_IValue;
    }

    /**
     * @param iValue the m_IValue to set
     */
    public void setiValue(String iValue) {
        this.m_IValue = iValue;
    }

    /**
     * Returns an instance with all fields unset when the sheet has no value. A UserDefinedValue
     * yields its name, its symbol as the unit (empty string when absent) and the calc mode, if
     * present. Any other value yields its persisted id and its default-formatted name.
     */
    static ValueSelectionMI objToTransfObj(ISheetInfoWritable sheetInfo, DeviceInformation deviceInformation) {
        final ValueSelectionMI valSelection = new ValueSelectionMI();
        sheetInfo.getValue().ifPresent(iValue -> {
            if (iValue instanceof UserDefinedValue) {
                final UserDefinedValue userDefinedValue = (UserDefinedValue) iValue;
                valSelection.setUserDefined(true);
                valSelection.setName(userDefinedValue.getName());
                valSelection.setUnit(iValue.getSymbol().orElse(""));
                sheetInfo.getCalcMode().ifPresent(cm -> valSelection.setDefinition(cm));
            } else {
                final IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
                // The device information's lookup must hold a Project, and that project's lookup
                // must hold the formatter factory. Otherwise a NullPointerException follows.
                final Lookup projectLookup = deviceInformation.getLookup().lookup(Project.class).getLookup();
                final IValueNameFormatterFactory valueNameFormatterFactory = projectLookup.lookup(IValueNameFormatterFactory.class);
                final IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();

                valSelection.setUserDefined(false);
                valSelection.setiValue(valuePersistence.getValueId(iValue, projectLookup));
                valSelection.setiValueText(forValueTypeDefault.format(iValue));
            }
        });
        return valSelection;
    }

    /**
     * The user-defined case dereferences getDefinition(), so a definition is required there. A
     * null unit is stored as the empty string. The definition's energy calc mode and averaging
     * mode go into the value, and the same definition is also stored as the sheet's calc mode.
     */
    static void transfObjToObj(ValueSelectionMI src, ISheetInfoWritable sheetInfo, DeviceInformation deviceInformation) {
        if (src.isUserDefined()) {
            final IGlobalValueFactory globalValueFactory = Lookup.getDefault().lookup(IGlobalValueFactory.class);
            // The value is created through the global value factory from the device and the given
            // name, and is then wrapped as a UserDefinedValue.
            final IValue createWithoutDevice = globalValueFactory.create(deviceInformation.getDevice(), src.getName());
            sheetInfo.setValue(
                    new UserDefinedValue(createWithoutDevice,
                            src.getName(),
                            Optional.ofNullable(src.getUnit()).orElse(""),
                            src.getDefinition().getEnergyCalcMode(),
                            src.getDefinition().getAveragingMode()));
            sheetInfo.setCalcMode(Optional.of(src.getDefinition()));
        } else {
            final IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
            try {
                // The id is resolved against a fixed lookup that contains only the project's
                // MasterDataProvider.
                final IValue byValueId = valuePersistence.getByValueId(src.getiValue(),
                        Lookups.fixed(deviceInformation.getLookup().lookup(Project.class)
                                .getLookup().
                                lookup(MasterDataProvider.class)));
                sheetInfo.setValue(byValueId);
            } catch (UnmarshalException ex) {
                // On failure the message is logged and the selection is rejected.
                Logger.getLogger(ValueSelectionMI.class.getName()).log(Level.WARNING, "UnmarshalException: {0}", ex.getMessage());
                // Rethrown as IllegalArgumentException carrying the unresolved id, so the sheet's
                // value stays unchanged.
                throw new IllegalArgumentException("Value id cannot be resolved: " + src.getiValue(), ex);
            }
        }
    }

    @Override
    public String toString() {
        return "ValueSelectionMI(m_Name=" + m_Name + ", m_Unit=" + m_Unit + ", m_Definition=" + m_Definition
                + ", m_IValue=" + m_IValue + ", m_IValueText=" + m_IValueText + ", m_UserDefined=" + m_UserDefined + ")";
    }
}
