/*
 * Shows communication log entries in a table and lets the user trim, clear and inspect them, and
 * pick the communication log level. Entries arrive through addLog, which may be called off the
 * Swing thread and hands each entry to the event thread before it reaches
 * CommunicationLogTableModel. That model's column classes select the time, exception and details
 * renderers. The constructor restores panel size, column widths and level index from the user
 * configuration, and OKAction writes the same keys back before closing the dialog and detaching
 * the panel from the appender. The level combo box indexes into LOG_LEVEL, so its entries must
 * stay in that order.
 */
package de.telranix.pasw.application.ui.log;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.log.ICommunicationInfo;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Level;

/**
 * This panel is used for showing datas from log to ui. Have a look at
 * {@link JTable}
 * 
 */
public class CommunicationLogPanel extends JPanel implements ITelranixPanel, ListSelectionListener
{
	/**
	 * User configuration keys; the constructor reads them and OKAction writes them, so both sides
	 * must use the same names.
	 */
	private static final String PROPERTIE_PANEL_LEVEL = "CommunicationLogPanel.Level";
	private static final String PROPERTIE_PANEL_WIDTH = "CommunicationLogPanel.PanelWidth";
	private static final String PROPERTIE_PANEL_HEIGHT = "CommunicationLogPanel.PanelHeight";
	/**
	 * Formatted with the column index, so column 2 is stored under
	 * CommunicationLogPanel.PanelRowWidth_2.
	 */
	private static final String PROPERTIE_PANEL_ROW_WIDTH = "CommunicationLogPanel.PanelRowWidth_%d";
	/**
	 * Indexed by the combo box selection; updateLanguage adds the labels in the same order, so the
	 * default index 3 maps to INFO.
	 */
	private static final Level LOG_LEVEL[] = new Level[] { Level.FATAL, Level.ERROR, Level.WARN,
			Level.INFO, Level.DEBUG };

	/**
	 * Rows are added only on the event thread through addLog, and are trimmed by the line spinner
	 * and the clear button.
	 */
	private final CommunicationLogTableModel m_TableModel = new CommunicationLogTableModel();
	private final OKAction m_OKAction = new OKAction();

	public CommunicationLogPanel()
	{
		// initComponents must run first because updateLanguage sets text on the components it
		// creates and replaces the combo box model.
		initComponents();
		updateLanguage();
		// Replaces the placeholder model from initComponents; the renderers below are looked up by
		// the column classes this model reports: Long for time, Exception for column 3 and
		// ICommunicationInfo for the details column.
		tblLog.setModel(m_TableModel);
		tblLog.getSelectionModel().addListSelectionListener(this);
		tblLog.setDefaultRenderer(Long.class, new LogTimeCellRenderer());
		tblLog.setDefaultRenderer(ICommunicationInfo.class, new CommunicationInfoCellRenderer());
		tblLog.setDefaultRenderer(Exception.class, new ExceptionCellRenderer());

		// -- Fenster gr??e setzen
		Configuration configuration = Global.getUserConfiguration();
		// Falls back to 500 by 500 when no size has been stored yet.
		int width = configuration.getInt(PROPERTIE_PANEL_WIDTH, 500);
		int height = configuration.getInt(PROPERTIE_PANEL_HEIGHT, 500);
		Dimension d = getPreferredSize();
		d.setSize(width, height);
		setPreferredSize(d);
		revalidate();

		// -- Spaltenbreite setzen
		TableColumnModel tcm = tblLog.getColumnModel();
		for (int c = 0; c < tcm.getColumnCount(); c++)
		{
			// Applies the stored width for each column index, or 75 when none is stored.
			tcm.getColumn(c).setPreferredWidth(configuration.getInt(String.format(PROPERTIE_PANEL_ROW_WIDTH, c), 75));
		}

		// -- Log-Level
		int level = configuration.getInt(PROPERTIE_PANEL_LEVEL, 3);
		// The stored index must lie between 0 and 4, since setSelectedIndex rejects other values;
		// when it differs from the current selection, the item listener fires and applies the
		// matching LOG_LEVEL entry.
		cobLevel.setSelectedIndex(level);

	}

	/**
	 * Can be called from any logging thread; the row is added later on the event thread so the
	 * table model is only changed there, and the final parameters are captured by the runnable.
	 */
	public void addLog(final long time, final Level level, final CommunicationLogMessage ci, final Throwable exception)
	{
		// -- add data to tablemodel from AWT EDT
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				m_TableModel.addLog(time, level, ci, exception);
			}
		});
	}

	/**
	 * Checks whether a log entry shall be displayed; currently all entries
	 * are accepted.
	 * 
	 * @param level
	 *            level of the log entry
	 * @param log
	 *            the communication log message
	 * @return always true
	 */
	public boolean accept(Level level, CommunicationLogMessage log)
	{
		// The appender calls this before addLog, so returning true lets every message through to
		// the table.
		return true;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	private void initComponents()
	{

		JScrollPane jScrollPane1 = new JScrollPane();
		tblLog = new JTable();
		JPanel jPanel1 = new JPanel();
		btnShowDetails = new JButton();
		cobLevel = new JComboBox();
		lbLevel = new JLabel();
		spLogSize = new JSpinner();
		lbLoglines = new JLabel();
		btnClear = new JButton();

		// Designer placeholder data; the constructor swaps in the real table model.
		tblLog.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, { null, null, null, null }, }, new String[] {
				"Title 1", "Title 2", "Title 3", "Title 4" }));
		jScrollPane1.setViewportView(tblLog);

		btnShowDetails.setText("Show Details");
		// Stays disabled until valueChanged sees a selected row that has details.
		btnShowDetails.setEnabled(false);

		// Placeholder items; updateLanguage replaces this model with the five level labels.
		cobLevel.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		cobLevel.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				cobLevelItemStateChanged(evt);
			}
		});

		lbLevel.setText("Level");

		// Starts at 100 lines, matching the table model's default limit, and allows 10 to 10000 in
		// steps of 10.
		spLogSize.setModel(new SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(10), Integer.valueOf(10000),
				Integer.valueOf(10)));
		spLogSize.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent evt)
			{
				spLogSizeStateChanged(evt);
			}
		});

		lbLoglines.setText("Lines");

		btnClear.setText("Clear Log");
		btnClear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnClearActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel1Layout
										.createSequentialGroup()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(GroupLayout.Alignment.TRAILING)
														.addComponent(spLogSize, GroupLayout.Alignment.LEADING, -1,
																102, Short.MAX_VALUE)
														.addComponent(lbLoglines, GroupLayout.Alignment.LEADING, -1,
																102, Short.MAX_VALUE)
														.addComponent(cobLevel, GroupLayout.Alignment.LEADING, 0, 102,
																Short.MAX_VALUE)
														.addComponent(lbLevel, GroupLayout.Alignment.LEADING, -1, 102,
																Short.MAX_VALUE)
														.addComponent(btnClear, GroupLayout.Alignment.LEADING, -1, 102,
																Short.MAX_VALUE)
														.addComponent(btnShowDetails, -1, 102, Short.MAX_VALUE))
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addComponent(btnClear)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnShowDetails)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbLevel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cobLevel, -2, -1, -2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbLoglines)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(spLogSize, -2, -1, -2)
										.addContainerGap(202, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout
				.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addComponent(jScrollPane1, -1, 223, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jPanel1, -2, -1, -2)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, -1, -1, Short.MAX_VALUE).addComponent(jScrollPane1, -1, 360, Short.MAX_VALUE));
	}

	/**
	 * Only SELECTED is handled because a selection change also fires DESELECTED for the previous
	 * item; the index picks the level, so index 1 sets ERROR.
	 */
	private void cobLevelItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED)
		{
			int level = cobLevel.getSelectedIndex();
			LoggingConfig.setupCommunicationLogLevel(LOG_LEVEL[level]);
		}
	}

	private void spLogSizeStateChanged(ChangeEvent evt)
	{
		int ll = ((Number) spLogSize.getValue()).intValue();
		// Lowering the limit drops the oldest rows at once, so 250 rows with a new limit of 100
		// leaves the newest 100.
		m_TableModel.setlogSize(ll);
	}

	/**
	 * Clears by setting the limit to zero, which removes every row, then restores it; with a limit
	 * of 100 and 37 rows, the table ends empty with the limit still 100.
	 */
	private void btnClearActionPerformed(ActionEvent evt)
	{
		int ll = m_TableModel.getLogSize();
		m_TableModel.setlogSize(0);
		m_TableModel.setlogSize(ll);
	}

	public void updateLanguage()
	{
		lbLoglines.setText(ResourceTool.getResource("CommunicationLogPanel.Lines"));
		spLogSize.setToolTipText(ResourceTool.getResource("CommunicationLogPanel.Lines.Tooltip"));
		// A new action is created so its label is read again in the current language.
		btnShowDetails.setAction(new OpenDetailDialogAction());
		btnClear.setText(ResourceTool.getResource("CommunicationLogPanel.ClearLog"));

		// The new model starts with its first entry selected, so a level index chosen earlier is
		// not carried over; the entry order must match LOG_LEVEL.
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(ResourceTool.getResource("LogLevel.Fatal"));
		model.addElement(ResourceTool.getResource("LogLevel.Error"));
		model.addElement(ResourceTool.getResource("LogLevel.Warning"));
		model.addElement(ResourceTool.getResource("LogLevel.Info"));
		model.addElement(ResourceTool.getResource("LogLevel.Debug"));
		cobLevel.setModel(model);
		m_TableModel.updateLanguage();
	}

	public String getTitle()
	{
		return ResourceTool.getResource("CommunicationLogPanel.Title");
	}

	public DialogAction getOKAction()
	{
		return m_OKAction;
	}

	public DialogAction getCancelAction()
	{
		return REMOVE_BUTTON_ACTION;
	}

	public String getHelpID()
	{
		return null;
	}

	/**
	 * Action, um Details Dialog zu ??ffnen
	 * 
	 */
	public class OpenDetailDialogAction extends TelranixAction
	{

		public OpenDetailDialogAction()
		{
			updateLanguage();
		}

		@Override
		public void updateLanguage()
		{
			putValue(NAME, ResourceTool.getResource("PASW.Details") + "...");
		}

		@Override
		public void run()
		{
			CommunicationDetailPanel dp = new CommunicationDetailPanel();
			// No sorter is installed, so the selected view row is also the model row; with no
			// selection nothing opens.
			int row = tblLog.getSelectedRow();
			if (row >= 0)
			{
				// Column 4 holds the value of CommunicationLogMessage.getCommunication() stored by
				// the table model's addLog.
				ICommunicationInfo ci = (ICommunicationInfo) tblLog.getModel().getValueAt(row, 4);
				dp.setDetail(ci);
				TelranixDialog d = new TelranixDialog(CommunicationLogPanel.this, true, dp);
				d.setVisible(true);
			}
		}

	}

	public class OKAction extends DialogAction
	{

		@Override
		public void run()
		{
			Configuration config = Global.getUserConfiguration();
			// Saves the current size rather than the preferred size, so the panel comes back at
			// the size the user left it.
			config.setProperty(PROPERTIE_PANEL_WIDTH, getWidth());
			config.setProperty(PROPERTIE_PANEL_HEIGHT, getHeight());

			TableColumnModel tcm = tblLog.getColumnModel();
			for (int c = 0; c < tcm.getColumnCount(); c++)
			{
				TableColumn tc = tcm.getColumn(c);
				// Stores the actual width of each column, which the constructor later applies as
				// the preferred width.
				config.setProperty(String.format(PROPERTIE_PANEL_ROW_WIDTH, c), tc.getWidth());
			}
			config.setProperty(PROPERTIE_PANEL_LEVEL, cobLevel.getSelectedIndex());

			// Properties are written before the dialog closes and before the log level is set up
			// again.
			Global.saveUserProperties();
			closeDialog(true);
			LoggingConfig.setupCommunicationLogLevel();
			// Drops the appender's reference, so later messages no longer reach this panel and the
			// appender's getPanel builds a new panel on the next request.
			LoggingConfig.getCommunicationAppender().closePanel();
		}

		@Override
		public void updateLanguage()
		{
		}

	}

	/**
	 * Enables the details button only for a selected row whose column 4 value is not null.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		int row = tblLog.getSelectedRow();
		boolean b = true;
		if (row < 0)
		{
			b = false;
		}
		else
		{
			Object ci = tblLog.getModel().getValueAt(row, 4);
			if (ci == null)
			{
				b = false;
			}
		}
		btnShowDetails.setEnabled(b);
	}

	// Variables declaration - do not modify
	private javax.swing.JButton btnClear;
	private javax.swing.JButton btnShowDetails;
	private javax.swing.JComboBox cobLevel;
	private javax.swing.JLabel lbLevel;
	private javax.swing.JLabel lbLoglines;
	private javax.swing.JSpinner spLogSize;
	private javax.swing.JTable tblLog;
	// End of variables declaration

}
