/*
 * Captures log records from the mail library's logger and from a caller-given logger namespace
 * into an in-memory ring of the last 1000 formatted lines. getLog returns those lines as one
 * newline-joined text. The constructor installs one capturing handler per logger and detaches both
 * loggers from their parent handlers, so these records reach only the buffer. setDebug switches
 * only the mail library logger between all records and warnings-and-above; the namespace logger
 * keeps whatever level it already has.
 */
package de.telranix.pasw.mailing.impl.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.apache.commons.collections.Buffer;
import org.apache.commons.collections.BufferUtils;
import org.apache.commons.collections.buffer.CircularFifoBuffer;
import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;

public class LogAdapter {
    public static final int MAX_LOG_LINES = 1000;
    /**
     * Format: yyyy-MM-dd'T'HH:mm:ss.SSS:
     */
    private final SimpleDateFormat m_SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS:", Locale.getDefault());
    /**
     * When full, the circular buffer drops its oldest line for each new one; the synchronized
     * wrapper lets several logging threads add at the same time.
     */
    private final Buffer m_LogBuffer = BufferUtils.synchronizedBuffer(new CircularFifoBuffer(MAX_LOG_LINES));
    private final Logger m_Logger;

    public LogAdapter(String logNamespace) {
        // This is the logger that setDebug later adjusts; its level is set right after its handler
        // is attached, so by default only warnings and above are kept.
        m_Logger = Logger.getLogger("com.sun.mail");
        addLogListener(m_Logger);
        setDebug(false);
        addLogListener(Logger.getLogger(logNamespace));
    }

    private void addLogListener(Logger logger) throws SecurityException {
        // Stops the records from also going to the root logger's console handlers.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {

            private final SimpleFormatter m_SimpleFormat = new SimpleFormatter();

            @Override
            public Formatter getFormatter() {
                return m_SimpleFormat;
            }

            @Override
            public void publish(LogRecord record) {

                String time;
                // SimpleDateFormat is not thread-safe and handlers may be called from many
                // threads, so formatting locks the shared instance.
                synchronized (m_SimpleDateFormat) {
                    time = m_SimpleDateFormat.format(new Date());
                }
                String ex = "";
                if (record.getThrown() != null) {
                    try {
                        StringWriter sw = new StringWriter();
                        try (PrintWriter pw = new PrintWriter(sw)) {
                            record.getThrown().printStackTrace(pw);
                        }
                        // The stack trace goes on lines after the message, so one buffer entry can
                        // span several lines of the joined log.
                        ex = "\n" + sw.toString();
                    } catch (Exception exxx) {
                        Exceptions.printStackTrace(exxx);
                    }
                }
                String formatMessage;
                if (m_SimpleFormat != null) {
                    // formatMessage fills in parameters such as {0} from the record, as in the
                    // "Enqueue mail {0}" calls.
                    formatMessage = m_SimpleFormat.formatMessage(record);
                } else {
                    formatMessage = record.getMessage();
                }
                // The timestamp pattern already ends in a colon, so each line reads time, an empty
                // field, logger name, level and message, e.g. "<time>::com.sun.mail:WARNING:text".
                m_LogBuffer.add(String.format("%s:%s:%s:%s%s", time, record.getLoggerName(), record.getLevel().getName(), formatMessage, ex));
            }

            @Override
            public void flush() {
                // nothing
            }

            @Override
            public void close() throws SecurityException {
                // nothing
            }
        });
    }

    void setDebug(boolean debugLog) {
        m_Logger.setLevel(debugLog ? Level.ALL : Level.WARNING);
    }

    public String getLog() {
        // Joining iterates the buffer, so the lock is held across the whole walk to keep
        // concurrent adds out until the text is built.
        synchronized (m_LogBuffer) {
            return StringUtils.join(m_LogBuffer, "\n");
        }
    }
}
