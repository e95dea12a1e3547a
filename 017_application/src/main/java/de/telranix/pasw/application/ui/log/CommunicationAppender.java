package de.telranix.pasw.application.ui.log;

import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.device.log.CommunicationLogMessage;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 *
 * This {@link AppenderSkeleton appender} stores log data inside an
 * {@link CommunicationLogPanel appender panel}
 * 
 */
public class CommunicationAppender extends AppenderSkeleton
{
	// ======================================================== member
	// variables

	/**
	 * Logs data to a log file
	 */
	private DailyRollingFileAppender m_FileAppender = null;
	/**
	 * The log panel
	 */
	private CommunicationLogPanel m_Panel = null;

	// ============================================================= methods

	protected void append(LoggingEvent event)
	{
		// -- send events to FileAppender
		DailyRollingFileAppender fa = m_FileAppender;
		// The field is read once into a local, so the null check and the call use the same
		// reference even if updateConfiguration replaces or clears it meanwhile.
		if (fa != null)
		{
			fa.doAppend(event);
		}

		// -- store log message if we has one
		Object message = event.getMessage();
		if (message instanceof CommunicationLogMessage)
		{
			CommunicationLogMessage ci = (CommunicationLogMessage) message;
			// The field is copied for the same reason: closePanel may set it to null between the
			// check and addLog.
			CommunicationLogPanel p = m_Panel;
			if (p != null && p.accept(event.getLevel(), ci))
			{
				Throwable throwable = null;
				// The throwable information is null when the event carries no exception, and the
				// panel then receives null.
				if (event.getThrowableInformation() != null)
				{
					throwable = event.getThrowableInformation().getThrowable();
				}
				p.addLog(event.getTimeStamp(), event.getLevel(), ci, throwable);
			}
		}
	}

	public void close()
	{
		DailyRollingFileAppender fa = m_FileAppender;
		if (fa != null)
		{
			fa.close();
		}
	}

	/**
	 * Kein Layout noetig; der Datei-Appender setzt seinen eigenen
	 * {@link PatternLayout}.
	 */
	public boolean requiresLayout()
	{
		return false;
	}

	/**
	 * @return Returns the panel.
	 */
	public synchronized CommunicationLogPanel getPanel()
	{
		// The panel is created on first request. Synchronized, so concurrent callers share one
		// instance.
		if (m_Panel == null)
		{
			m_Panel = new CommunicationLogPanel();
		}
		return m_Panel;
	}

	/**
	 * removes the log panel
	 */
	public synchronized void closePanel()
	{
		m_Panel = null;
	}

	public void updateConfiguration()
	{
		// The current file appender is closed before it is replaced or dropped.
		close();
		// Aktivieren?
		if ("true".equals(LoggingConfig.getConfigValue("Logging.Comm.File.Enabled")))
		{
			m_FileAppender = new DailyRollingFileAppender();
			m_FileAppender.setFile(LoggingConfig.getActualCommunicationLogfile());
			m_FileAppender.setDatePattern("yyyy-MM-dd");
			m_FileAppender.setLayout(new PatternLayout("%d{yyyy-MM-dd HH:mm:ss,SSS} %5p - %m%n"));
			// Level.toLevel falls back to DEBUG for a missing or unknown level name.
			Level l = Level.toLevel(LoggingConfig.getConfigValue("Logging.Comm.File.Level"));
			m_FileAppender.setThreshold(l);
			// This must come last, because the file is opened with the file name, date pattern,
			// layout and threshold set before this call.
			m_FileAppender.activateOptions();
		}
		else
		{
			m_FileAppender = null;
		}
	}
}
