package de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.ui.configuration.ConfigElementCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Cell renderer for the value table of a detailed fieldbus profile: colors a cell by the state of
 * its element and shows the cells disabled when the profile cannot be edited.
 */
public class FBProfileDetailedValueCellRenderer extends ConfigElementCellRenderer {

    private final IFieldBusDetailedProfile2 m_Profile;

    public FBProfileDetailedValueCellRenderer(IFieldBusDetailedProfile2 profile) {
        m_Profile = profile;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setEnabled(m_Profile.isEditable());
        return this;
    }

    @Override
    protected Element<?> getElement(TableModel model, int row, int column) {
        return model instanceof FBProfileDetailedValueTypeTableModel2
                ? ((FBProfileDetailedValueTypeTableModel2) model).getElementFromCell(row, column) : null;
    }
}
