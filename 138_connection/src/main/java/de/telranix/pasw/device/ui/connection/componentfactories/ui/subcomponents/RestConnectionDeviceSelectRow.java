/*
 * Builds a REST device selection row with a caption label and a TextElementEditor for a String
 * element, passed directly to StringElementRow with null for the other two slots. It takes the
 * DEVICE_SELECT_CRITERIA position, the same one RestConnectionDeviceSelectCriteriaRow uses, and
 * updateLanguage sets its caption through getCaptionLabel.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.JLabel;

public class RestConnectionDeviceSelectRow extends StringElementRow {
    private static final int POSITION = RowEnumeration.DEVICE_SELECT_CRITERIA.getRowPosition();

    public RestConnectionDeviceSelectRow() {
        super(POSITION, createLabel(), null, createEditor(), null);
    }

    private static JLabel createLabel() {
        JLabel labelCaption = new JLabel();
        labelCaption.setName("lbDeviceSelect");
        return labelCaption;
    }

    private static TextElementEditor createEditor() {
        TextElementEditor teeDeviceSelect = new TextElementEditor();
        teeDeviceSelect.setName("seeDeviceSelect");
        return teeDeviceSelect;
    }

    @Override
    public void updateLanguage() {
        getCaptionLabel().setText(Bundle.Device_RestClientConnection_DeviceSelection());
    }
}
