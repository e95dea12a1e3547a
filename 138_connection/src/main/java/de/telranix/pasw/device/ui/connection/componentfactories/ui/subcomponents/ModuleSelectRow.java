/*
 * Builds the row for choosing a device module: a caption label and a SetElementEditor of
 * IDeviceModule, placed at the DEVICE_MODULE_SELECTION position with no description label. Both
 * components come from static factories and go to SetElementRow, and the label is also kept for
 * updateLanguage.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import javax.swing.JLabel;

/**
 * Row Which displays a label and it's editor for selecting the device module
 */
public class ModuleSelectRow extends SetElementRow<IDeviceModule> {
    private static final int POSITION = RowEnumeration.DEVICE_MODULE_SELECTION.getRowPosition();
    private final JLabel m_LabelCommport;

    public ModuleSelectRow() {
        this(POSITION, createLabel(), createEditor());
    }

    private ModuleSelectRow(int position, JLabel caption, SetElementEditor<IDeviceModule> spieeSelect) {
        super(position, caption, null, spieeSelect);

        // Kept so updateLanguage can retitle this caption after a language change without fetching
        // it from the superclass.
        m_LabelCommport = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbModuleSelect");
        return label;
    }

    private static SetElementEditor<IDeviceModule> createEditor() {
        SetElementEditor<IDeviceModule> seeDeviceModule = new SetElementEditor<IDeviceModule>();
        seeDeviceModule.setName("seeModuleSelect");
        return seeDeviceModule;
    }

    @Override
    public void updateLanguage() {
        m_LabelCommport.setText(Bundle.Device_Connection_DeviceModule());
    }

}
