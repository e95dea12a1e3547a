package de.telranix.pasw.application.ui.log;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.log.ICommunicationInfo;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Level;

/**
 * 
 * Model for table showing logs. Have a look at {@link CommunicationLogPanel}
 * 
 */
public class CommunicationLogTableModel extends DefaultTableModel
{
	/**
	 * Maximum number of log lines
	 */
	private int m_LogSize = 100;

	public CommunicationLogTableModel()
	{
		addColumn("Time");
		addColumn("Level");
		addColumn("Message");
		addColumn("Exception");
		addColumn("Details");
		updateLanguage();
	}

	/**
	 * set maximum possible log lines
	 * 
	 * @param log_size
	 */
	public void setlogSize(int log_size)
	{
		m_LogSize = log_size;
		// The oldest rows are at index 0 and are removed until the row count fits. A limit of 0
		// empties the table.
		while (getRowCount() > m_LogSize)
		{
			removeRow(0);
		}
	}

	/**
	 * @return maximum possible log lines
	 */
	public int getLogSize()
	{
		return m_LogSize;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Column 2 keeps the default class. The classes chosen here select the renderers
		// registered in CommunicationLogPanel.
		Class<?> cls = super.getColumnClass(columnIndex);
		switch (columnIndex)
		{
		case 0:
			cls = Long.class;
			break;
		case 1:
			cls = Level.class;
			break;
		case 3:
			cls = Exception.class;
			break;
		case 4:
			cls = ICommunicationInfo.class;
			break;

		}
		return cls;
	}

	/**
	 * Stellt einen Eintrag in das Buffer, da es verwendet, wenn ein neuer log
	 * eintritt
	 * 
	 * @param time
	 * @param level
	 * @param ci
	 * @param exception
	 */
	public void addLog(final long time, final Level level, final CommunicationLogMessage ci, final Throwable exception)
	{
		// -- creates a new row and add it to table
		Object[] row = new Object[] { Long.valueOf(time), level, ci, exception, ci.getCommunication() };

		// -- drop oldest rows so the table does not exceed the maximum
		while (getRowCount() > 0 && getRowCount() >= m_LogSize)
		{
			removeRow(0);
		}
		addRow(row);
	}

	/**
	 * Aktualisiert die ??bersetzung
	 */
	void updateLanguage()
	{
		setColumnIdentifiers(new String[] { ResourceTool.getResource("CommunicationLogTableModel.Time"),
				ResourceTool.getResource("CommunicationLogTableModel.Level"),
				ResourceTool.getResource("CommunicationLogTableModel.Message"),
				ResourceTool.getResource("CommunicationLogTableModel.Exception"),
				ResourceTool.getResource("CommunicationLogTableModel.Details") });
	}

}
