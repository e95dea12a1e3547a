/*
 * A JTable that shows and edits one record-independent values config through a
 * RecordValueTableModel and colours its cells through a shared RecordConfigCellColorSetter. It
 * shows a row's failure message as a tooltip and frames the whole table in the failure or changed
 * colour of the value list element. setRecordConfig and closeConfig each replace the model and
 * recompute the border. The border is recomputed only at those two calls, not on later list
 * changes.
 */
package de.telranix.pasw.device.ui.configuration.recordindependentvalues.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Eine Tabelle zur Anzeige und Editierung einer ValueList-Konfiguration.
 *
 */
public class ValueListTable extends JTable {

    /**
     * Kept only to recompute the border; it is null after closeConfig.
     */
    private IRecordIndependentValuesConfig m_RecConfig = null;
    private RecordValueTableModel m_RecConfigModel = null;

    /**
     * A single instance shared by all column renderers; setTableModel repoints it so the colours
     * follow the current model.
     */
    private final RecordConfigCellColorSetter m_ColorSetter = new RecordConfigCellColorSetter();



    public ValueListTable() {}


    public void setRecordConfig(IRecordIndependentValuesConfig config) {
        m_RecConfig = config;
        setTableModel(new RecordValueTableModel(config));

        // Für alle Spalten den Zell-Renderer eintragen.
        final TableColumnModel bnColumnModel = getColumnModel();

        // Renderers are installed after the model is set because, by default, setModel lets JTable
        // rebuild its columns from the new model, which would discard renderers set earlier.
        for (int i = 0; i < getColumnCount(); i++) {
            final TableColumn formatColumn = bnColumnModel.getColumn(i);

            formatColumn.setCellRenderer(new RecordConfigCellRenderer(m_ColorSetter));
        }

        showValueListState();
    }


    /**
     * Setzt das übergebene TableModel über setModel und setzt interne Instanzvariablen.
     *
     * @param tableModel
     */
    private void setTableModel(RecordValueTableModel tableModel) {
        // The model reference, the JTable model and the colour setter are updated together, so
        // tooltips, cells and colours all read the same config.
        m_RecConfigModel = tableModel;
        setModel(m_RecConfigModel);
        m_ColorSetter.setTableModel(m_RecConfigModel);
    }


    public void closeConfig() {
        m_RecConfig = null;
        // A model over null reports no rows, and with m_RecConfig null the border is removed.
        setTableModel(new RecordValueTableModel(null));
        showValueListState();
    }


    @Override
    public String getToolTipText(MouseEvent event) {
        final String tip;

        if (m_RecConfigModel != null) {
            final Point p = event.getPoint();
            // rowAtPoint yields -1 below the last row, which the model turns into an empty result,
            // so no tooltip shows there.
            final int rowIndex = rowAtPoint(p);

            tip = m_RecConfigModel.getRecordValueEle(rowIndex).map(this::getElementFailure).orElse(null);
        } else {
            tip = null;
        }

        return tip;
    }


    private String getElementFailure(Element<IRecordValue> ele) {
        // Returns null for elements without a failure, which turns the tooltip off.
        return ele.hasFailure() ? ele.getFailureMessage() : null;
    }


    /**
     * Zeichnet einen Border um die ValueList, der die Elementstatus anzeigt (standard, changed, failure).
     */
    private void showValueListState() {
        // Border, der um die ValueList gemalt wird.
        final Border border = findTableBorderColor(m_RecConfig).map(color -> BorderFactory.createLineBorder(color)).orElse(null);

        // A null border removes the frame left by a previous state.
        setBorder(border);
    }


    public Optional<Color> findTableBorderColor(IRecordIndependentValuesConfig recCfg) {

        // Empty when the config is null or when the list element has neither a failure nor a
        // change, because a null from findBorderColor empties the Optional.
        return
            Optional.ofNullable(recCfg).
                    map(IRecordIndependentValuesConfig::getRecordValueList).
                    map(this::findBorderColor);
    }


    private Color findBorderColor(Element<List<Element<IRecordValue>>> ele) {
        final Color border;

        // Failure is tested first, so an element that has both failed and changed is framed in the
        // failure colour.
        if (ele.hasFailure()) {// 1st -> NOK -> Rahmen in Fehlerfarbe

            border = RecordConfigGUITool.getEleFailureColor();
        } else if (ele.hasChanged()) { // 2nd -> OK und geändert -> Farbe passend
            // zum Änderungsstatus.

            border = RecordConfigGUITool.getEleChangedColor();
        } else { // 3rd -> OK und unverändert, dann kein Rahmen.

            border = null;
        }

        return border;
    }
}
