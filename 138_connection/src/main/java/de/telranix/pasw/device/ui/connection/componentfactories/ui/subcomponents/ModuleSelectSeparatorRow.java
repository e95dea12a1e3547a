/*
 * Creates a heading separator row at the DEVICE_MODULE_SEPARATOR position, with Void as its value
 * type because it edits no element. The heading text comes from Bundle once in the constructor and
 * again in each updateLanguage call.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents;

import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;
import de.telranix.pasw.device.ui.connection.separatorComponent.BaseSeparator;

public class ModuleSelectSeparatorRow extends ComponentRow<Void> {
    private static final int POSITION = RowEnumeration.DEVICE_MODULE_SEPARATOR.getRowPosition();
    private final BaseSeparator m_Separator;

    public ModuleSelectSeparatorRow() {
        this(POSITION, new BaseSeparator(Bundle.ConnectionSettings_HeaderModuleSettings()));
    }

    private ModuleSelectSeparatorRow(int position, BaseSeparator separator) {
        super(position, separator);

        m_Separator = separator;
    }

    @Override
    public void updateLanguage() {
        m_Separator.setText(Bundle.ConnectionSettings_HeaderModuleSettings());
    }

    @Override
    public void closeConfig() {
    }
}
