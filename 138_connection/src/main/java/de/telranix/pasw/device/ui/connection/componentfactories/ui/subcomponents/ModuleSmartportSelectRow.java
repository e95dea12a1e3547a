/*
 * Builds the smartport module row: a caption label and a SetElementEditor of IDeviceModule at the
 * DEVICE_MODULE_SMARTPORT_SELECTION position, without a description label. It edits the same
 * element type as ModuleSelectRow but has its own position, component names and Bundle caption.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import javax.swing.JLabel;

/**
 * Row Which displays a smartport label and it's editor for selecting the
 * smartport module
 */
public class ModuleSmartportSelectRow extends SetElementRow<IDeviceModule> {
    private static final int POSITION = RowEnumeration.DEVICE_MODULE_SMARTPORT_SELECTION.getRowPosition();
    private final JLabel m_LabelSmartport;

    public ModuleSmartportSelectRow() {
        // The private constructor receives the factory-made label so it can pass it to
        // SetElementRow and also keep it in m_LabelSmartport for updateLanguage.
        this(POSITION, createLabel(), createEditor());
    }

    private ModuleSmartportSelectRow(int position, JLabel caption, SetElementEditor<IDeviceModule> spieeSelect) {
        super(position, caption, null, spieeSelect);

        m_LabelSmartport = caption;
    }

    private static JLabel createLabel() {
        JLabel label = new JLabel();
        label.setName("lbSmartPortSelect");
        return label;
    }

    private static SetElementEditor<IDeviceModule> createEditor() {
        SetElementEditor<IDeviceModule> seeDeviceModule = new SetElementEditor<IDeviceModule>();
        seeDeviceModule.setName("seeSmartPortSelect");
        return seeDeviceModule;
    }

    @Override
    public void updateLanguage() {
        m_LabelSmartport.setText(Bundle.Device_Connection_SmartPort());
    }

}
