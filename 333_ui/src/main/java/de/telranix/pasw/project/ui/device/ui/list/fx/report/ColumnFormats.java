package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import java.util.List;

import javafx.scene.control.TableColumn;

/**
 * <p>
 * Holds the table columns whose cells are formatted in a special way. <br>
 * For example: <li>Make all Cells Bold in some columns, <li>Left Align other columns etc.</p>
 *
 */
public class ColumnFormats {

	private final List<TableColumn> m_BoldCols;
	private final List<TableColumn> m_LeftAlignedCols;
	private final List<TableColumn> m_RightAlignedCols;

	/**
	 * The lists are stored as given, not copied. DeviceListExporter checks them with contains for
	 * every cell, so they must hold the same column objects that are exported, and a null list
	 * fails as soon as it is consulted.
	 */
	public ColumnFormats(List<TableColumn> boldFormatted, List<TableColumn> leftAligned, List<TableColumn> rightAligned) {
		m_BoldCols = boldFormatted;
		m_LeftAlignedCols = leftAligned;
		m_RightAlignedCols = rightAligned;
	}

	public List<TableColumn> getBoldCols() {
		return m_BoldCols;
	}

	public List<TableColumn> getLeftAlignedCols() {
		return m_LeftAlignedCols;
	}

	public List<TableColumn> getRightAlignedCols() {
		return m_RightAlignedCols;
	}

}
