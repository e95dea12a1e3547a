/*
 * Swing panel that edits one detailed field-bus profile: an ordered table of values, a byte order
 * and, when the profile has one, a scale factor. setFieldBusProfile must be called before the
 * panel is used. It stores the device and profile number, takes the list from getCopyValueList
 * into m_Values, wraps profile and list in a table model, and fills the widgets on the event
 * dispatch thread. The move buttons, the remove button and addValueTypes (fed by the drop targets)
 * change only m_Values. After each change the profile recomputes byte positions, the model
 * refreshes and setButtons re-enables the controls. OKAction writes m_Values, the byte order and
 * the cloned scaling back into the profile.
 */
package de.telranix.pasw.device.ui.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedBaseProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValueTreeOptions;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.device.ui.configuration.droptarget.ValuesDropTarget;
import de.telranix.pasw.device.ui.configuration.fieldbusprofileconfiguration.FBProfileDetailedValueTypeTableModel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Implements IValuesDropDrain so the ValuesDropTarget instances on the table and its scroll pane
 * can hand dropped value types to addValueTypes.
 */
public class FieldBusDetailedProfileEditPanel extends JPanel implements ITelranixPanel, ValuesDropTarget.IValuesDropDrain {

	/**
	 * Assertion message for methods that must run on the event dispatch thread; such assertions
	 * are checked only when assertions are enabled.
	 */
	private static final String MSG_EDT_NEEDED = "Must be EDT"; //NO I18N

	private final OKAction m_OKAction = new OKAction();
	/**
	 * -1 means no profile has been set yet; updateLanguageIntern leaves the profile-number label
	 * untouched while it is -1.
	 */
	private int m_ProfileNr = -1;
	private IFieldBusDetailedProfile m_Profile = null;
	/**
	 * The list that every move, remove and add operation changes; it is handed to the profile's
	 * values element only in OKAction.storeSettings.
	 */
	private List<IFieldBusProfileDetailedValue> m_Values = null;
	/**
	 * Clone of the profile's scaling element, edited by deeScaleFactor; null hides the scale
	 * controls and skips writing scaling on OK.
	 */
	private Element<Double> m_Scaling = null;
	/**
	 * Stays null until setFieldBusProfile runs; the move-button handlers and addValueTypes read
	 * it, so they rely on that call coming first.
	 */
	private FBProfileDetailedValueTypeTableModel m_ValueTypeTableModel = null;
	private IDevice m_Device = null;
	/**
	 * Selection and model listeners are held in fields so the same instances are registered with
	 * the table and with each new model.
	 */
	private final ListSelectionListener m_ListSelLstnr = new ListSelectLstnr();
	private final TableModelListener m_TableModelListener = new ValueTableModelListener();

		public FieldBusDetailedProfileEditPanel() {
				initComponents();
				// Drop targets are set on both the scroll pane and the table, so a drop is
				// accepted over the rows and over the pane around them. These first targets have
				// no value checker; setFieldBusProfile replaces them with checked ones.
				scrPaneValuesTable.setDropTarget(new ValuesDropTarget(this, this));
				tblValues.setDropTarget(new ValuesDropTarget(this, this));
				// Rows are four pixels taller than the table's default height.
				tblValues.setRowHeight(tblValues.getRowHeight() + 4);
				tblValues.getSelectionModel().addListSelectionListener(m_ListSelLstnr);
		// Sets the localized add and remove texts now; the profile-number label keeps its
		// placeholder until a profile number is known.
		updateLanguageIntern();
	}

		/**
		 * Creates the widgets and their GroupLayouts. Placeholder texts such as "jButton1" and the
		 * 4x4 placeholder table model are later replaced by updateLanguageIntern and
		 * setSettingsToGUI.
		 */
		private void initComponents() {

				ButtonGroup buttonGroup1 = new ButtonGroup();
				JPanel pnlButtons = new JPanel();
				btnAddValues = new JButton();
				btnRemoveValues = new JButton();
				deeScaleFactor = new DoubleElementEditor();
				btnUp = new JButton();
				btnDown = new JButton();
				btnTenDown = new JButton();
				btnToTop = new JButton();
				btnToEnd = new JButton();
				btnTenUp = new JButton();
				lbScaleFactor = new JLabel();
				JPanel pnlByteOrder = new JPanel();
				rbBigEndian = new JRadioButton();
				rbLittleEndian = new JRadioButton();
				lbValueCounter = new JLabel();
				scrPaneValuesTable = new JScrollPane();
				tblValues = new JTable();
				lbProfileNr = new JLabel();

				setName("Form"); // NOI18N

				pnlButtons.setName("pnlButtons"); // NOI18N

				btnAddValues.setText("jButton1"); // NOI18N
				btnAddValues.setName("btnAddValues"); // NOI18N
				btnAddValues.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnAddValuesActionPerformed(evt);
						}
				});

				btnRemoveValues.setText("jButton2"); // NOI18N
				btnRemoveValues.setName("btnRemoveValues"); // NOI18N
				btnRemoveValues.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnRemoveValuesActionPerformed(evt);
						}
				});

				deeScaleFactor.setName("deeScaleFactor"); // NOI18N

				btnUp.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveOneUp")); // NOI18N
				btnUp.setName("btnUp"); // NOI18N
				btnUp.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnUpActionPerformed(evt);
						}
				});

				btnDown.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveOneDown")); // NOI18N
				btnDown.setName("btnDown"); // NOI18N
				btnDown.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnDownActionPerformed(evt);
						}
				});

				btnTenDown.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveTenDown")); // NOI18N
				btnTenDown.setName("btnTenDown"); // NOI18N
				btnTenDown.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnTenDownActionPerformed(evt);
						}
				});

				btnToTop.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveToTop")); // NOI18N
				btnToTop.setName("btnToTop"); // NOI18N
				btnToTop.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnToTopActionPerformed(evt);
						}
				});

				btnToEnd.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveToBottom")); // NOI18N
				btnToEnd.setName("btnToEnd"); // NOI18N
				btnToEnd.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnToEndActionPerformed(evt);
						}
				});

				btnTenUp.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.MoveTenUp")); // NOI18N
				btnTenUp.setName("btnTenUp"); // NOI18N
				btnTenUp.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
								btnTenUpActionPerformed(evt);
						}
				});

				lbScaleFactor.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.Scaling")); // NOI18N
				lbScaleFactor.setName("lbScaleFactor"); // NOI18N

				pnlByteOrder.setName("pnlByteOrder"); // NOI18N

				// Both radio buttons share one ButtonGroup, so selecting one deselects the other;
				// setSettingsToGUI selects the one that matches the profile.
				buttonGroup1.add(rbBigEndian);
				rbBigEndian.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.ByteOrderBigEndian")); // NOI18N
				rbBigEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				rbBigEndian.setName("rbBigEndian"); // NOI18N

				buttonGroup1.add(rbLittleEndian);
				rbLittleEndian.setText(NbBundle.getMessage(FieldBusDetailedProfileEditPanel.class, "FieldBusProfileEditPanel.ByteOrderLittleEndian")); // NOI18N
				rbLittleEndian.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
				rbLittleEndian.setName("rbLittleEndian"); // NOI18N

				GroupLayout pnlByteOrderLayout = new GroupLayout(pnlByteOrder);
				pnlByteOrder.setLayout(pnlByteOrderLayout);
				pnlByteOrderLayout.setHorizontalGroup(
						pnlByteOrderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlByteOrderLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(pnlByteOrderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(rbBigEndian)
								.addComponent(rbLittleEndian))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
				pnlByteOrderLayout.setVerticalGroup(
						pnlByteOrderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlByteOrderLayout.createSequentialGroup()
								.addContainerGap()
								.addComponent(rbBigEndian)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(rbLittleEndian)
								.addContainerGap(53, Short.MAX_VALUE))
				);

				GroupLayout pnlButtonsLayout = new GroupLayout(pnlButtons);
				pnlButtons.setLayout(pnlButtonsLayout);
				pnlButtonsLayout.setHorizontalGroup(
						pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlButtonsLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(pnlButtonsLayout.createSequentialGroup()
										.addComponent(lbScaleFactor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGap(102, 102, 102))
								.addGroup(GroupLayout.Alignment.TRAILING, pnlButtonsLayout.createSequentialGroup()
										.addGroup(pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(pnlByteOrder, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnToTop, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnTenUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnUp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnTenDown, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnToEnd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnAddValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnRemoveValues, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(deeScaleFactor, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap())))
				);
				pnlButtonsLayout.setVerticalGroup(
						pnlButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(pnlButtonsLayout.createSequentialGroup()
								.addComponent(lbScaleFactor)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(deeScaleFactor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGap(7, 7, 7)
								.addComponent(btnAddValues)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnRemoveValues)
								.addGap(43, 43, 43)
								.addComponent(btnToTop)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnTenUp)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnUp)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnDown)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnTenDown)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnToEnd)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(pnlByteOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

				lbValueCounter.setText("jLabel2"); // NOI18N
				lbValueCounter.setName("lbValueCounter"); // NOI18N

				scrPaneValuesTable.setName("scrPaneValuesTable"); // NOI18N

				// Placeholder model; setSettingsToGUI swaps in m_ValueTypeTableModel.
				tblValues.setModel(new DefaultTableModel(
						new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}},
						new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
				// Cell selection is on; the move handlers use getSelectedRow, which is the lowest
				// selected row index or -1.
				tblValues.setCellSelectionEnabled(true);
				tblValues.setName("tblValues"); // NOI18N
				scrPaneValuesTable.setViewportView(tblValues);

				lbProfileNr.setText("jLabel1"); // NOI18N
				lbProfileNr.setName("lbProfileNr"); // NOI18N

				GroupLayout layout = new GroupLayout(this);
				this.setLayout(layout);
				layout.setHorizontalGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(scrPaneValuesTable, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
								.addGroup(layout.createSequentialGroup()
										.addComponent(lbProfileNr)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbValueCounter)))
								.addComponent(pnlButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				);
				layout.setVerticalGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(lbValueCounter)
										.addComponent(lbProfileNr))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(scrPaneValuesTable, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(pnlButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addContainerGap())
				);
		}

	/**
	 * Moves the selected row to the last position by an offset equal to its distance from the end.
	 * With 5 rows and row 1 selected, offset = 4 - 1 = 3, which lands on row 4. The guard skips
	 * the call when nothing is selected (-1) or the last row is already selected.
	 */
	private void btnToEndActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 0 && selrow < m_ValueTypeTableModel.getRowCount() - 1) {
			int offset = (m_ValueTypeTableModel.getRowCount() - 1) - selrow;
			moveSelectedItem(selrow, offset);
		}
	}

	/**
	 * Moves the selected row to the top with offset -selrow, so row 3 gets -3 and ends at row 0.
	 * Row 0 and no selection are skipped.
	 */
	private void btnToTopActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 1) {
			moveSelectedItem(selrow, -selrow);
		}
	}

	/**
	 * Moves one row down unless nothing is selected or the last row is selected.
	 */
	private void btnDownActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 0 && selrow < m_ValueTypeTableModel.getRowCount() - 1) {
			moveSelectedItem(selrow, 1);
		}
	}

	/**
	 * Moves ten rows up only when at least ten rows lie above; row 12 goes to 2, while row 9 does
	 * not move at all, so there is no partial move.
	 */
	private void btnTenUpActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 10) {
			moveSelectedItem(selrow, -10);
		}
	}

	/**
	 * Moves one row up; row 0 and no selection (-1) are skipped.
	 */
	private void btnUpActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 1) {
			moveSelectedItem(selrow, -1);
		}
	}

	/**
	 * Moves ten rows down only when selrow + 10 is still a valid row. With 15 rows, row 4 moves to
	 * 14, but row 5 fails the guard because 5 < 15 - 10 is false.
	 */
	private void btnTenDownActionPerformed(ActionEvent evt) {
		int selrow = tblValues.getSelectedRow();
		if (selrow >= 0 && selrow < m_ValueTypeTableModel.getRowCount() - 10) {
			moveSelectedItem(selrow, 10);
		}
	}

	/**
	 * Shared by all six move handlers, each of which checks the range first. The value object is
	 * captured before the move because its row index changes. The profile then moves it within
	 * m_Values and recomputes byte positions, the model refreshes, and the row is found again and
	 * reselected. setButtons runs last because the new row may now sit at an edge.
	 */
	private void moveSelectedItem(int selrow, int offset) {
				// The table row index is passed straight to the model, so view rows and model rows
				// must match.
				IFieldBusProfileDetailedValue value = m_ValueTypeTableModel.getProfileValue(selrow);

				// Werte entsprechend verschieben
				m_Profile.moveValue(m_Values, value, offset);

				// Jetzt alle Positionen neu berechnen
				m_Profile.checkBytePositions(m_Values);

				// Tabellendaten anpassen
				m_ValueTypeTableModel.changeValues();

				// Verschobene Zeile selektieren
				for (int i = 0; i < m_ValueTypeTableModel.getRowCount(); i++) {
						// Compares by reference (==), so the row holding exactly the moved object
						// is reselected even if another value is equal to it; if none matches, the
						// selection is left as is.
						if (m_ValueTypeTableModel.getProfileValue(i) == value) {
								tblValues.setRowSelectionInterval(i, i);
								// Selects every column so the whole moved row is highlighted.
								tblValues.setColumnSelectionInterval(0, m_ValueTypeTableModel.getColumnCount() - 1);
								break;
						}
				}

				// Buttons anpassen
				setButtons();

	}

	/**
	 * Removes all selected rows. A running edit is cancelled first, so its pending input is
	 * discarded instead of being applied to a row about to disappear. The values are collected
	 * before the selection is cleared, because clearing empties getSelectedRows and also fires the
	 * selection listener.
	 */
	private void btnRemoveValuesActionPerformed(ActionEvent evt) {
		if (tblValues.getSelectedRowCount() != 0) {

			if (tblValues.isEditing()) {
				// Editor abbrechen
				tblValues.getCellEditor().cancelCellEditing();
			}

			// Ausgewählte Zeilen entfernen
			int selrows[] = tblValues.getSelectedRows();
			// Ausgewählte Werte schnappen
			List<IFieldBusProfileDetailedValue> values = new ArrayList<>(selrows.length);
			// Maps each selected table row to its profile value through the model.
			for (int i = 0; i < selrows.length; i++) {
				values.add(m_ValueTypeTableModel.getProfileValue(selrows[i]));
			}
			// Auswahl löschen
			tblValues.clearSelection();

			// Werte entfernen
			m_Values.removeAll(values);

			// Jetzt alle Positionen neu berechnen
			m_Profile.checkBytePositions(m_Values);

			// Tabellendaten anpassen
			m_ValueTypeTableModel.changeValues();

			// Buttons anpassen
			setButtons();
		}
	}

	/**
	 * Adds no values itself. It opens the value tree for m_Device under the "/ValueTree" config
	 * folder; new rows come in through addValueTypes, which the drop targets feed.
	 */
	private void btnAddValuesActionPerformed(ActionEvent evt) {
		FileObject rootDir = FileUtil.getConfigFile("/ValueTree"); // NOI18N
		ValuesServiceTypeNodeCreator creator = new ValuesServiceTypeNodeCreator(m_Device);
		// Profiles that support a fill byte let the tree also offer an empty-value selection.
		if (m_Profile.supportsFillByte()) {
				creator.setValueTreeOptions(Collections.singleton(ValueTreeOptions.ALLOWS_SELECTION_EMPTY_VALUE));
		}
		ValuesRootNode root = new ValuesRootNode(rootDir, creator);
		// The tree service is looked up in the default NetBeans Lookup at each click.
		IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
		String title = ResourceTool.getResource("FieldBusProfileConfig.ValueTreePanel.Title"); //NO I18N
		vtService.showTree(root, title);
	}

		//////////////////// Local classes
		private class ValueTableModelListener implements TableModelListener {

				/**
				 * Every change to the model, including cell edits and changeValues refreshes,
				 * refreshes the value counter and its limit colour.
				 */
				@Override
				public void tableChanged(TableModelEvent tablemodelevent) {
						checkLimits();
				}
		}

		/**
		 * Reacts only to the final event of a selection gesture. For a single selected row it
		 * rebuilds the format editor, and it always updates the buttons.
		 */
		private class ListSelectLstnr implements ListSelectionListener {

				@Override
				public void valueChanged(ListSelectionEvent lstselevt) {
						/*
						 * Diverse Elemente ein/ausschalten bzgl. Auswahl
						 */
						if (lstselevt.getValueIsAdjusting() == false) { // Verlassen
								// "Selektion-ist-in-Bearbeitung"-Status
								if (tblValues.getSelectedRowCount() == 1) {
										// Uses the table row as an index into m_Values, so the
										// rows must stay in list order.
										int selrow = tblValues.getSelectedRow();
										if (m_Values.get(selrow) != null) {
												// Alle Werteformate holen und in Combobox eintragen
												updateFormatColumn(selrow);
										}
								}
								setButtons();
						}
				}

				/**
				 * One editor serves the whole format column, so it is rebuilt with the selected
				 * row's allowed formats whenever selection settles. If that cell is being edited,
				 * the edit is committed first, the editor swapped, and editing restarted on the
				 * same cell so the combo box shows the new choices.
				 */
				private void updateFormatColumn(int rowindex) {
						// Editor einstellen
						int indexFormatColumn = FBProfileDetailedValueTypeTableModel.getColumnIndexValueFormat();
						TableColumn formatColumn = tblValues.getColumnModel().getColumn(indexFormatColumn);
						boolean isEditingFormatColumn = tblValues.isCellSelected(rowindex, indexFormatColumn) && tblValues.isEditing();
						if (isEditingFormatColumn) {
								// Editor "stoppen"
								tblValues.getCellEditor().stopCellEditing();
						}
						// Combo-box entries follow the iteration order of the set returned by
						// getValueFormats.
						Set<FieldBusValueFormat> valueformats = m_Values.get(rowindex).getValueFormats();
						JComboBox comboBoxFormatEditor = new JComboBox();
						for (FieldBusValueFormat valueformat : valueformats) {
								comboBoxFormatEditor.addItem(valueformat);
						}
						DefaultCellEditor formatEditor = new DefaultCellEditor(comboBoxFormatEditor);
						// Two clicks are needed to open the combo box, so a single click only
						// selects the row.
						formatEditor.setClickCountToStart(2);

						// ... und setzen
						formatColumn.setCellEditor(formatEditor);
						if (isEditingFormatColumn) {
								// Editor jetzt starten
								tblValues.editCellAt(rowindex, indexFormatColumn);
						}
				}
		}

		//////////////////// public methods
		@Override
		public void updateLanguage() {
			// Can be called from any thread; the text update always runs on the event dispatch
			// thread, immediately or queued.
			if (SwingUtilities.isEventDispatchThread()) {
				updateLanguageIntern();
			} else {
				SwingUtilities.invokeLater(this::updateLanguageIntern);
			}
		}

		private void updateLanguageIntern() {
			assert (SwingUtilities.isEventDispatchThread()) : MSG_EDT_NEEDED;
			btnAddValues.setText(ResourceTool.getResource("PASW.AddValues")); //NO I18N
			btnRemoveValues.setText(ResourceTool.getResource("PASW.RemoveValues")); //NO I18N

			// Profilnummer - nur umsetzbar wenn schon bekannt
			if (m_ProfileNr != -1) {
				// Builds the label as resource text, a space and the number, for example
				// "<ProfileNr text> 3" for profile 3.
				String text = String.format("%s %d", ResourceTool.getResource("FieldBusProfileConfig.ProfileNr"), //NO I18N
						m_ProfileNr);
				lbProfileNr.setText(text);
			}
		}

		/**
		 * The dialog title comes from the resource bundle on each call, so it follows the current
		 * language.
		 */
		@Override
		public String getTitle() {
				return ResourceTool.getResource("FieldBusProfileEditPanel.Title"); //NO I18N
		}

		/**
		 * Setzt das Profil aus der IFieldBusDetailedProfileConfiguration auf diesen Dialog
		 */
		public void setFieldBusProfile(IFieldBusDetailedProfileConfiguration profileConf, FieldBusProfileType profiletype, int profileNr, IDevice device) {

				// Order matters: the profile must be fetched before its value list is taken and
				// the model is built on both. Calling this again creates a new model and registers
				// the listener on it, while the old model keeps its listener.
				m_Device = device;
				m_ProfileNr = profileNr;
				m_Profile = profileConf.getProfile(profiletype, profileNr);
				m_Values = m_Profile.getCopyValueList();
				// The model holds the same m_Values object that the handlers change, which is why
				// each change is followed by changeValues.
				m_ValueTypeTableModel = new FBProfileDetailedValueTypeTableModel(m_Profile, m_Values);

				// Don't forget to add the listener
				m_ValueTypeTableModel.addTableModelListener(m_TableModelListener);

				// Replaces the constructor's drop targets with ones that check dropped values
				// through the configuration's value checker.
				scrPaneValuesTable.setDropTarget(new ValuesDropTarget(this, this, profileConf.getValueChecker()));
				tblValues.setDropTarget(new ValuesDropTarget(this, this, profileConf.getValueChecker()));

				// The scaling element is cloned so edits in deeScaleFactor reach the profile only
				// through OKAction. If the profile has no scaling or cloning fails, m_Scaling is
				// null and the scale editor is not attached.
				m_Scaling = cloneScalingEle(Optional.ofNullable(m_Profile).map(IFieldBusDetailedBaseProfile::getScaling).orElse(null));
				if (m_Scaling != null) {
					deeScaleFactor.setElement(m_Scaling);
				}
				// The fields above are set on the calling thread; only the widget updates are
				// moved to the event dispatch thread.
				runInEDT(this::setSettingsToGUI);
		}

		/**
		 * Returns null for a null element and also when clone throws CloneNotSupportedException;
		 * the latter is logged as a warning instead of being passed on.
		 */
		private Element<Double> cloneScalingEle(Element<Double> scalingEle) {
				Element<Double> result;
				if(scalingEle != null) {
					try {
						result = scalingEle.clone();
					} catch (CloneNotSupportedException ex) {
						result = null;
							Logger.getLogger(FieldBusDetailedProfileEditPanel.class.getName() )
									.log(Level.WARNING, "failure cloning element", ex); //NO I18N
					}
				} else {
						result = null;
				}
				return result;
		}

		/**
		 * Must run on the event dispatch thread after setFieldBusProfile has set the fields.
		 */
		private void setSettingsToGUI() {
			assert (SwingUtilities.isEventDispatchThread()) : MSG_EDT_NEEDED;
			String txt = String.format("%s %d", ResourceTool.getResource("FieldBusProfileConfig.ProfileNr"), //NO I18N
					m_ProfileNr);
			lbProfileNr.setText(txt);
			lbScaleFactor.setVisible(m_Scaling != null);
			deeScaleFactor.setVisible(m_Scaling != null);
			// Installing the model rebuilds the column model, so column widths and editors are set
			// only after this line.
			tblValues.setModel(m_ValueTypeTableModel);

			// Werte-Zähler anpassen
			checkLimits();

			// Adjust the width of the column containing the rows
			TableColumnModel columnmodel = tblValues.getColumnModel();
			Font font = tblValues.getFont();
			FontMetrics fontmetrics = tblValues.getFontMetrics(font);
			// Column widths use the width of "888", room for three digits, plus 15 pixels padding;
			// if "888" measures 21 pixels, the row column gets 36 as both preferred and maximum
			// width.
			int stringwidth = fontmetrics.stringWidth("888");
			TableColumn columnRowIndex = columnmodel.getColumn(FBProfileDetailedValueTypeTableModel.getColumnIndexRow());
			columnRowIndex.setMaxWidth(stringwidth + 15);
			columnRowIndex.setPreferredWidth(stringwidth + 15);
			// Now the byte position column
			TableColumn columnIndexByte = columnmodel.getColumn(FBProfileDetailedValueTypeTableModel.getColumnIndexBytePosition());
			// The byte-position column gets the wider of its title (read from column 1) and "888",
			// plus 15 pixels.
			String coltitle = m_ValueTypeTableModel.getColumnName(1);
			int stringwidthIndexByte = Math.max(fontmetrics.stringWidth(coltitle), fontmetrics.stringWidth("888"));
			columnIndexByte.setMaxWidth(stringwidthIndexByte + 15);
			columnIndexByte.setPreferredWidth(stringwidthIndexByte + 15);

			// Editor f. Skalierung einstellen
			int indexScalingColumn = FBProfileDetailedValueTypeTableModel.getColumnIndexScaling();
			TableColumn scalingColumn = columnmodel.getColumn(indexScalingColumn);
			// Scaling cells are edited through a formatted text field that uses the model's double
			// format.
			JFormattedTextField textfield = new JFormattedTextField(m_ValueTypeTableModel.getDoubleFormat());

			scalingColumn.setCellEditor(new DefaultCellEditor(textfield));
			// Selects the first row when rows exist, and columns 0 through the scaling column,
			// before the buttons are updated.
			if (m_ValueTypeTableModel.getRowCount() > 0) {
				tblValues.setRowSelectionInterval(0, 0);
			}
			tblValues.setColumnSelectionInterval(0, indexScalingColumn);
			setButtons();

			// Byteorder
			if (m_Profile.getByteOrder().getValue() == 1) {
				rbLittleEndian.setSelected(true);
			} else {
				rbBigEndian.setSelected(true);
			}
		}

		/**
		 * Always the same OKAction instance created with the panel.
		 */
		public DialogAction getOKAction() {
				return m_OKAction;
		}

		/**
		 * No cancel action exists, so revert runs nothing.
		 */
		public DialogAction getCancelAction() {
				return null;
		}

		public String getHelpID() {
				return null;
		}

		////////////// private methods
		private void checkLimits() {
				if (m_Profile.exceedsLimit(m_Values)) {
						// Foreground from now on in red
						lbValueCounter.setForeground(Color.RED);
						lbValueCounter.setText(String.format("(%s !)", m_Profile.getLimitsString(m_Values)));
				} else {
						// Normal foreground
						lbValueCounter.setForeground(Color.BLACK);
						lbValueCounter.setText(String.format("(%s)", m_Profile.getLimitsString(m_Values)));
				}
		}

		/**
		 * Runs the button update at once on the event dispatch thread, or queues it from other
		 * threads.
		 */
		private void setButtons() {
			runInEDT(this::setButtonsEDTSafe);
		}

		private void setButtonsEDTSafe() {
			assert (SwingUtilities.isEventDispatchThread()) : MSG_EDT_NEEDED;
			// The profile counts as editable only when m_Profile is not null.
			boolean isProfileEditable = Optional.ofNullable(m_Profile).isPresent();
			btnAddValues.setEnabled(isProfileEditable);
			// Remove works for any selection, including several rows.
			btnRemoveValues.setEnabled(tblValues.getSelectedRowCount() > 0);

			// Move buttons are enabled only for a single selected row, with the same bounds as the
			// handlers. With 12 rows and row 10 selected, Up, TenUp, Down and ToEnd are enabled,
			// and TenDown is not because 10 < 2 fails.
			if (tblValues.getSelectedRowCount() == 1 && isProfileEditable) {
				// Aktion je nach Selektion
				int selrow = tblValues.getSelectedRow();
				btnToTop.setEnabled(selrow >= 1);
				btnUp.setEnabled(selrow >= 1);
				btnTenUp.setEnabled(selrow >= 10);
				btnToEnd.setEnabled(selrow < m_ValueTypeTableModel.getRowCount() - 1);
				btnDown.setEnabled(selrow < m_ValueTypeTableModel.getRowCount() - 1);
				btnTenDown.setEnabled(selrow < m_ValueTypeTableModel.getRowCount() - 10);
			} else {
				// Alle Buttons aus
				btnToTop.setEnabled(false);
				btnUp.setEnabled(false);
				btnTenUp.setEnabled(false);
				btnToEnd.setEnabled(false);
				btnDown.setEnabled(false);
				btnTenDown.setEnabled(false);
			}
		}

		/**
		 * Adds one record per non-null value type; all are skipped while no model exists. Byte
		 * positions and the model are refreshed after each append, the new records are collected,
		 * and afterwards every row holding one of them is selected.
		 */
		@Override
		public void addValueTypes(List<ValueType> valueTypes) {
				// Selektion leeren
				tblValues.clearSelection();
				List<IFieldBusProfileDetailedValue> newValuesList = new ArrayList<>(valueTypes.size());
				for (int i = 0; i < valueTypes.size(); i++) {
						ValueType vType = valueTypes.get(i);
						if (vType != null && m_ValueTypeTableModel != null) {
								// Neuen Wert an Liste hängen
								IFieldBusProfileDetailedValue newValue = m_Profile.appendNewValueRecord(m_Values, vType);
								// Jetzt alle Positionen neu berechnen
								m_Profile.checkBytePositions(m_Values);

								// Tabellendaten anpassen
								m_ValueTypeTableModel.changeValues();
								newValuesList.add(newValue);
						}
				}
				// Alle hinzugekommenen Zeilen selektieren
				for (int i = 0; i < tblValues.getRowCount(); i++) {
						// contains compares with equals, so a row whose value equals a new record
						// is selected as well.
						IFieldBusProfileDetailedValue fbvalue = m_ValueTypeTableModel.getProfileValue(i);
						if (newValuesList.contains(fbvalue)) {
								tblValues.addRowSelectionInterval(i, i);
						}
				}

				// Alle Spalten selektieren
				tblValues.setColumnSelectionInterval(0, 4);

				// Buttons anpassen
				setButtons();
		}

		/**
		 * Commits an open cell edit first so the limit check sees the edited values. When the
		 * limit is exceeded it shows an error dialog with the limits text and returns false;
		 * without a profile it returns true.
		 */
		public boolean isInputValid() {
				boolean result = true;
				if (tblValues.isEditing()) {
						// Editor "stoppen"
						tblValues.getCellEditor().stopCellEditing();
				}

				// Prüfung auf max. Anzahl Bytes
				if (m_Profile != null && (m_Profile.exceedsLimit(m_Values) == true)) {
						String msgres = ResourceTool.getResource("FieldBusProfileEditPanel.TooManyBytes"); //NO I18N
						String msg = String.format("%s%n%s", msgres, m_Profile.getLimitsString(m_Values)); //NO I18N
						JOptionPane.showMessageDialog(this, msg, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE); //NO I18N
						result = false;
				}
				return result;
		}

		/**
		 * Runs OKAction, which stores the settings when a profile is set and closes the dialog
		 * with true.
		 */
		void save() {
				if (getOKAction() != null) {
						getOKAction().run();
				}
		}

		/**
		 * Does nothing here, because getCancelAction returns null.
		 */
		void revert() {
				if (getCancelAction() != null) {
						getCancelAction().run();
				}
		}

			/**
			 * Runs the task at once on the event dispatch thread; from any other thread it is
			 * queued with invokeLater.
			 */
			private void runInEDT(Runnable runUpdateGUI) {
					if (SwingUtilities.isEventDispatchThread()) {
							runUpdateGUI.run();
					} else {
							SwingUtilities.invokeLater(runUpdateGUI);
					}
			}

	//////////////// Local classes
				private class OKAction extends DialogAction {

						OKAction() {
						}

						/**
						 * Settings are stored only when a profile was set, but closeDialog(true)
						 * runs either way.
						 */
						@Override
						public void run() {
								if (m_Profile != null) {
									storeSettings(m_Profile);
								}
								closeDialog(true);
						}

						/**
						 * Writes 1 for little endian and -1 otherwise, puts m_Values into the
						 * profile's values element, and copies the edited scale value into the
						 * profile's own scaling element when both exist.
						 */
						private void storeSettings(IFieldBusDetailedProfile targetProfile) {
							Element<Integer> byteOrderEle = targetProfile.getByteOrder();
							if (rbLittleEndian.isSelected()) {
								byteOrderEle.setValue(1);
							} else {
								byteOrderEle.setValue(-1);
							}
							targetProfile.getValues().setValue(m_Values);

							if (m_Scaling != null) {
								Optional.ofNullable(targetProfile.getScaling())
									.ifPresent(ele -> ele.setValue(m_Scaling.getValue())
								);
							}
						}

						/**
						 * Sets the action's display name from the "PASW.OK" resource.
						 */
						public void updateLanguage() {
								putValue(DialogAction.NAME, ResourceTool.getResource("PASW.OK")); //NO I18N
						}
				}
				// Variables declaration - do not modify
				private JButton btnAddValues;
				private JButton btnDown;
				private JButton btnRemoveValues;
				private JButton btnTenDown;
				private JButton btnTenUp;
				private JButton btnToEnd;
				private JButton btnToTop;
				private JButton btnUp;
				/**
				 * Edits m_Scaling and is visible only when that element is not null.
				 */
				private DoubleElementEditor deeScaleFactor;
				private JLabel lbProfileNr;
				private JLabel lbScaleFactor;
				/**
				 * Shows the limits text written by checkLimits.
				 */
				private JLabel lbValueCounter;
				private JRadioButton rbBigEndian;
				private JRadioButton rbLittleEndian;
				private JScrollPane scrPaneValuesTable;
				private JTable tblValues;
				// End of variables declaration
		}
