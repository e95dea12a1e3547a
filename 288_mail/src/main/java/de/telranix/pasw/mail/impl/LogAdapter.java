/*
 * Captures log records from two loggers into an in-memory ring buffer of timestamped text lines,
 * which getLog joins into one string. The constructor attaches the same kind of handler to the
 * logger named "com.sun.mail" and to a caller-given namespace logger. It also detaches both from
 * their parent handlers, so their records go only to this buffer. setDebug switches only the
 * "com.sun.mail" logger between ALL and WARNING.
 */
package de.telranix.pasw.mail.impl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.collections.Buffer;
import org.apache.commons.collections.BufferUtils;
import org.apache.commons.collections.buffer.CircularFifoBuffer;
import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;

public class LogAdapter {

    /**
     * Capacity of the ring buffer: once 1000 lines are held, each new line evicts the oldest.
     */
    public static final int MAX_LOG_LINES = 1000;

    /**
     * SimpleDateFormat is not thread-safe, so publish formats under a lock on this instance.
     */
    private final SimpleDateFormat m_SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS:", Locale.getDefault());

    private final Buffer m_LogBuffer = BufferUtils.synchronizedBuffer(new CircularFifoBuffer(MAX_LOG_LINES));

    private final Logger m_Logger;

    public LogAdapter(String logNamespace) {
        // Kept in a field so setDebug can change this logger's level later; the namespace logger's
        // level is never touched here.
        m_Logger = Logger.getLogger("com.sun.mail");
        this.addLogListener(m_Logger);
        this.setDebug(false);

        this.addLogListener(Logger.getLogger(logNamespace));
    }

    private void addLogListener(Logger logger) throws SecurityException {
        // Records stop reaching parent handlers such as a console handler and are kept only in the
        // buffer.
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String time;
                synchronized (m_SimpleDateFormat) {
                    time = m_SimpleDateFormat.format(new Date());
                }
                String trace = "";
                // Only records carrying a throwable get their stack trace appended, on a new line
                // after the message.
                if (record.getThrown() != null) {
                    try {
                        try (StringWriter sw = new StringWriter(); PrintWriter pw = new PrintWriter(sw)) {
                            record.getThrown().printStackTrace(pw);
                            trace = "\n" + sw.toString();
                        }
                    } catch (Exception e) {
                        Exceptions.printStackTrace(e);
                    }
                }
                // Stores the raw message text; any record parameters are not substituted into it.
                m_LogBuffer.add(String.format("%s:%s:%s:%s%s", time, record.getLoggerName(), record.getLevel().getName(), record.getMessage(), trace));
            }

            @Override
            public void flush() {

            }

            @Override
            public void close() throws SecurityException {

            }
        });
    }

    /**
     * With debug off, records below WARNING from the "com.sun.mail" logger are dropped before they
     * reach the buffer.
     */
    void setDebug(boolean debugLog) {
        m_Logger.setLevel(debugLog ? Level.ALL : Level.WARNING);
    }

    public String getLog() {
        // Joining iterates the buffer, and iterating a synchronized wrapper requires holding its
        // lock so concurrent adds from publish cannot interleave.
        synchronized (m_LogBuffer) {
            return StringUtils.join(m_LogBuffer, "\n");
        }
    }
}
