/*
 * A JTable that shows a config's SNMP trap value list. setSnmpConfig builds a new
 * SnmpValueConfigModel, installs the float editor and the renderers that use that model's number
 * format, and sets a border from the list element's state. closeConfig swaps in a model over no
 * config. The shared ConfigCellColorSetter is pointed at each new model, so the renderers color
 * cells from that model's row elements. Tooltips show the failure message of the row under the
 * mouse.
 */
package de.telranix.pasw.device.ui.configuration.snmp.valuelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigCellColorSetter;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigCellRenderer;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ConfigFloatCellRenderer;
import de.telranix.pasw.device.ui.configuration.valuelisttable.FloatFieldCell;
import de.telranix.pasw.device.ui.configuration.valuelisttable.FloatFieldCellEditor;
import de.telranix.pasw.device.ui.configuration.valuelisttable.IConfigTableModel;
import de.telranix.pasw.device.ui.configuration.valuelisttable.ValueListConfigGUITool;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public class ValueListTable extends JTable {

	private ISnmpConfig m_SnmpConfig = null;
	private IConfigTableModel<ISnmpTrapValue> m_ConfigTableModel = null;
	private final ConfigCellColorSetter m_ColorSetter = new ConfigCellColorSetter();

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		FontMetrics fontMetrics = getFontMetrics(getFont());
		// Row height is the font's full line height plus 5 pixels. For example, a max ascent of
		// 12, leading of 2 and max descent of 4 give 23.
		int rowHeightTemp = fontMetrics.getMaxAscent() + fontMetrics.getLeading() + fontMetrics.getMaxDescent();
		setRowHeight(rowHeightTemp + 5);
	}

	public void setSnmpConfig(ISnmpConfig snmpConfig) {
		m_SnmpConfig = snmpConfig;
		setTableModel();
		// The format is read only after setTableModel has run, because it comes from the new
		// model.
		NumberFormat doubleFormat = m_ConfigTableModel.getDoubleFormat();
		FloatFieldCell textfield = new FloatFieldCell(this, doubleFormat);
		// The Float.class and String.class keys match the column classes from ETrapValueColumn.
		// The limit columns therefore get the float editor and renderer, and the value type column
		// gets the plain renderer.
		setDefaultEditor(Float.class, new FloatFieldCellEditor(textfield, doubleFormat));
		setDefaultRenderer(Float.class, new ConfigFloatCellRenderer(m_ColorSetter, doubleFormat));
		setDefaultRenderer(String.class, new ConfigCellRenderer(m_ColorSetter));
		showValueListState();
	}

	private void setTableModel() {
		m_ConfigTableModel = new SnmpValueConfigModel(m_SnmpConfig);
		setModel(m_ConfigTableModel);
		m_ColorSetter.setTableModel(m_ConfigTableModel);
	}

	public void closeConfig() {
		m_SnmpConfig = null;
		// A model over a null config has no rows. The editors and renderers from the last
		// setSnmpConfig stay installed.
		setTableModel();
		showValueListState();
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		String tip;
		// The model is still null until a config or closeConfig has installed one.
		if (m_ConfigTableModel != null) {
			Point p = event.getPoint();
			int rowIndex = rowAtPoint(p);
			// Outside any row, rowAtPoint gives -1, getRowElement returns null, and no tooltip is
			// shown.
			Element<ISnmpTrapValue> snmpValueEle = m_ConfigTableModel.getRowElement(rowIndex);
			tip = snmpValueEle != null && snmpValueEle.hasFailure() ? snmpValueEle.getFailureMessage() : null;
		} else {
			tip = null;
		}
		return tip;
	}

	private void showValueListState() {
		Element<ISnmpTrapValueList> valueListEle = m_SnmpConfig == null ? null : m_SnmpConfig.getSnmpTrapValues();
		// A failure takes precedence over a change. With neither, or with no list element, the
		// border is removed.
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
