/*
 * Builds the REST device select criteria row: a caption label and a SetElementEditor of
 * IRestIdentItem at the DEVICE_SELECT_CRITERIA position, without a description label. Because
 * updateLanguage reads the caption back through getCaptionLabel, the components go straight to
 * SetElementRow and no private constructor or field is needed.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem;

import javax.swing.JLabel;

public class RestConnectionDeviceSelectCriteriaRow extends SetElementRow<IRestIdentItem> {
    private static final int POSITION = RowEnumeration.DEVICE_SELECT_CRITERIA.getRowPosition();

    public RestConnectionDeviceSelectCriteriaRow() {
        super(POSITION, createLabel(), null, createEditor());
    }

    private static JLabel createLabel() {
        JLabel labelCaption = new JLabel();
        labelCaption.setName("lbDeviceSelectCriteria");
        return labelCaption;
    }

    private static SetElementEditor<IRestIdentItem> createEditor() {
        SetElementEditor<IRestIdentItem> seeDeviceIdentItem = new SetElementEditor<>();
        seeDeviceIdentItem.setName("seeDeviceSelectCriteria");
        return seeDeviceIdentItem;
    }

    @Override
    public void updateLanguage() {
        getCaptionLabel().setText(Bundle.Device_RestClientConnection_DeviceSelectCriteria());
    }
}
