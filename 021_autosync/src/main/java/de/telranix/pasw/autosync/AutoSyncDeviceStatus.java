/*
 * Supplies a narrow device-status column that shows each device's auto-sync state from
 * DeviceConfig. getStatus gives a cell value, getStatusText a readable label and getTooltip an
 * HTML summary. Each one first looks up the device's schedule, and a missing schedule means
 * auto-sync is not set up for that device. When DeviceConfig holds a last error for the device,
 * the error takes the place of the schedule name. The cells and the header each get a new
 * AutoSyncStatusTableCellRenderer.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.ui.AutoSyncStatusTableCellRenderer;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.TableCellRenderer;

public class AutoSyncDeviceStatus implements IDeviceStatus<String>
{
	/**
	 * One two-column HTML table row, and each use consumes two %s arguments: a label and a value.
	 */
	public static final String STRING_ROW = "  <tr><td>%s</td><td>%s</td></tr>";
	/**
	 * The template is a title line plus two rows, so String.format needs six arguments: the plan
	 * label and name, then the next-run pair and the last-run pair.
	 */
	private static final String TOOLTIP_TEMPLATE = "<html>%s: <b>%s</b><br><table>" + STRING_ROW + STRING_ROW + "</table>";

	/**
	 * This is the normal template with an extra error row, so it takes eight arguments.
	 */
	private static final String ERROR_TOOLTIP_TEMPLATE = "<html>%s: <b>%s</b><br><table>" + STRING_ROW + STRING_ROW + STRING_ROW + "</table>";

	/**
	 * Both getMinWidth and getMaxWidth return this value, so the column is pinned at 16 and can
	 * neither grow nor shrink.
	 */
	private static final Integer MIN_MAX_WIDTH = Integer.valueOf(16);
	private final DeviceConfig m_DeviceConfig;

	public AutoSyncDeviceStatus(DeviceConfig deviceConfig)
	{
		this.m_DeviceConfig = deviceConfig;
	}

	@Override
	public String getStatus(int device)
	{
		// The result stays null when the device has no schedule.
		String retval = null;
		Schedule schedule = m_DeviceConfig.getSchedule(device);
		if (schedule != null)
		{
			String lastError = m_DeviceConfig.getLastError(device);
			if (lastError == null)
			{
				// The first character tells the states apart: a leading space for a working
				// schedule, and 'E' for an error.
				retval = " " + schedule.getName();
			}
			else
			{
				// The error text follows the marker, so a last error of "Timeout" yields
				// "ETimeout".
				retval = "E" + lastError;
			}
		}
		return retval;
	}

	public String getStatusText(int device)
	{
		String retval = null;
		Schedule schedule = m_DeviceConfig.getSchedule(device);
		if (schedule != null)
		{
			String lastError = m_DeviceConfig.getLastError(device);
			if (lastError == null)
			{
				retval = " " + schedule.getName();
			}
			else
			{
				// Unlike getStatus, this returns only the fixed word and leaves out the error
				// text.
				retval = "Error";
			}
		}
		return retval;
	}

	public TableCellRenderer getCellRenderer()
	{
		return new AutoSyncStatusTableCellRenderer();
	}

	public TableCellRenderer getHeaderCellRenderer()
	{
		return new AutoSyncStatusTableCellRenderer();
	}

	@Override
	public String getHeaderValue()
	{
		return " ";
	}

	public String getTooltip(int device)
	{
		String retval = null;
		Schedule schedule = m_DeviceConfig.getSchedule(device);
		if (schedule == null)
		{
			retval = ResourceTool.getResource("AutoSyncDeviceStatus.NotConfigured");
		}
		else
		{
			String lastError = m_DeviceConfig.getLastError(device);
			Date nextRunDate = m_DeviceConfig.getNextSync(device);
			Date lastRunDate = m_DeviceConfig.getLastSync(device);
			// A new formatter is created on each call and set to Global.getDisplayTimeZone, so
			// both sync dates are shown in that zone.
			DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			format.setTimeZone(Global.getDisplayTimeZone());
			// "--" is the placeholder when DeviceConfig has no next or last sync date for the
			// device.
			String nextRun = "--";
			String lastRun = "--";
			if (nextRunDate != null)
			{
				nextRun = format.format(nextRunDate);
			}
			if (lastRunDate != null)
			{
				lastRun = format.format(lastRunDate);
			}

			if (lastError == null)
			{
				retval = String.format(TOOLTIP_TEMPLATE,//
						ResourceTool.getResource("TimePlan.TimePlan"), schedule.getName(),//
						ResourceTool.getResource("TimePlan.NextRun"), nextRun, //
						ResourceTool.getResource("TimePlan.LastRun"), lastRun);
			}
			else
			{
				// The argument order must match the template, with the error pair placed between
				// the plan title and the run rows.
				retval = String.format(ERROR_TOOLTIP_TEMPLATE,//
						ResourceTool.getResource("TimePlan.TimePlan"), schedule.getName(),//
						ResourceTool.getResource("TimePlan.Error"), lastError,//
						ResourceTool.getResource("TimePlan.NextRun"), nextRun, //
						ResourceTool.getResource("TimePlan.LastRun"), lastRun);
			}
		}
		return retval;
	}

	public Integer getMaxWidth()
	{
		return MIN_MAX_WIDTH;
	}

	public Integer getMinWidth()
	{
		return MIN_MAX_WIDTH;
	}

	/**
	 * Nothing needs refreshing, because every text is fetched from ResourceTool on each call.
	 */
	public void updateLanguage()
	{
	}
}
