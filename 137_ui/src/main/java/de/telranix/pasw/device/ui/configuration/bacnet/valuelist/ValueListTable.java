package de.telranix.pasw.device.ui.configuration.bacnet.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigCellColorSetter;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigCellRenderer;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ValueListConfigGUITool;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Tabelle, die die Konfigurationswerte anzeigt. 
 * Nicht nur die Konfiguration sollte angezeigt werden, sondern auch ob sich etwas geändert hat. Auch eine Rückmeldung sollte stattfinden, ob die Konfiguration gültig ist.
 */
public class ValueListTable extends JTable {
    private IBacnetExtConfig m_BNConfig = null;
    private BacnetValueConfigModel m_BNConfigModel = null;
    private final ConfigCellColorSetter m_ColorSetter = new ConfigCellColorSetter();

    /**
     * Setzt die Konfiguration mit der gearbeitet werden soll.
     *
     * @param bnConfig die BACnet-Konfiguration
     */
    public void setBacnetConfig(IBacnetExtConfig bnConfig) {
        m_BNConfig = bnConfig;
        // The model must be set before renderers are attached: setModel rebuilds the columns and
        // would drop renderers set earlier.
        setTableModel();
        TableColumnModel bnColumnModel = getColumnModel();
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn formatColumn = bnColumnModel.getColumn(i);

            // The COV column gets a checkbox-style renderer; all others share the plain renderer,
            // both using the same color setter.
            if (Boolean.class.isAssignableFrom(m_BNConfigModel.getColumnClass(i))) {
                formatColumn.setCellRenderer(new BacnetConfigBooleanCellRenderer(m_ColorSetter));
            } else {
                formatColumn.setCellRenderer(new ConfigCellRenderer(m_ColorSetter));
            }

            if (Float.class.isAssignableFrom(m_BNConfigModel.getColumnClass(i))) {
                JFormattedTextField textfield = new JFormattedTextField(m_BNConfigModel.getDoubleFormat());
                formatColumn.setCellEditor(new DefaultCellEditor(textfield));
            }
        }
        // Evaluated when a config is set or closed. A failure color takes precedence over the changed
        // color, and no border means neither applies.
        showValueListState();
    }

    /**
     * Wird aufgerufen um dem TableModel die Konfiguration mitzugeben.
     */
    private void setTableModel() {
        m_BNConfigModel = new BacnetValueConfigModel(m_BNConfig);
        setModel(m_BNConfigModel);
        // The color setter must follow the current model, or cell colors would be taken from the
        // old one.
        m_ColorSetter.setTableModel(m_BNConfigModel);
    }

    /**
     * Schließt die Konfiguration in der Tabelle. Das Tabellenmodell wird ohne Konfiguration neu erstellt.
     */
    public void closeConfig() {
        m_BNConfig = null;
        // A model without a config has no rows; the old model can be collected because its
        // listener is weak.
        setTableModel();
        showValueListState();
    }

    /**
     * Hier wird festgelegt, was in der Tabelle als Tooltip angezeigt werden soll. Es werden hier die Ausprägungen der jeweiligen Reihe, die im Fehlerfall gegeben sind, eingefügt.
     *
     * @param event
     * @return String
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        final String tip;
        if (m_BNConfigModel != null) {
            Point p = event.getPoint();
            int rowIndex = rowAtPoint(p);
            Element<IBacnetItem> bnValueEle = m_BNConfigModel.getBacnetValueEle(rowIndex);
            // A null tip shows no tooltip, so only rows with a failure get one.
            tip = bnValueEle != null && bnValueEle.hasFailure() ? bnValueEle.getFailureMessage() : null;
        } else {
            tip = null;
        }
        return tip;
    }

    private void showValueListState() {
        Element<List<Element<IBacnetItem>>> valueListEle = m_BNConfig == null ? null : m_BNConfig.getBacnetValues();
        if (valueListEle != null && valueListEle.hasFailure()) {
            Color borderColor = ValueListConfigGUITool.getEleFailureColor();
            setBorder(BorderFactory.createLineBorder(borderColor));
        } else if (valueListEle != null && valueListEle.hasChanged()) {
            Color borderColor = ValueListConfigGUITool.getEleChangedColor();
            setBorder(BorderFactory.createLineBorder(borderColor));
        } else {
            setBorder(null);
        }
    }
}
