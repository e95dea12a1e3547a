/*
 * Adds a UTC timestamp in front of each record written by the NetBeans startup log handler.
 * register walks the root logger's handlers, finds the NetBeans wrapper by its class name, and
 * reads its delegate field by reflection. It then swaps that StreamHandler's formatter for
 * NbFormatterWrapper, which prefixes the time and leaves the rest to the old formatter.
 */
package de.telranix.pasw.tools;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class LogHandler {

    private LogHandler() {
    }

    /**
     * Wraps the formatter of the NetBeans root log handler so that every
     * record is prefixed with a UTC timestamp.
     */
    public static void register() {
        final Logger globalLogger = Logger.getLogger("");
        final Handler[] handlers = globalLogger.getHandlers();
        for (final Handler handler : handlers) {
            Class<? extends Handler> aClass = handler.getClass();
            // The handler is matched by its class name string, so handlers of any other type are
            // left untouched.
            if ("org.netbeans.core.startup.TopLogging$NonClose".equals(aClass.getName())) {
                Field[] fields = aClass.getDeclaredFields();
                for (final Field field : fields) {
                    if ("delegate".equals(field.getName())) {
                        delegate(field, handler);
                    }
                }
            }
        }
    }

    private static void delegate(final Field field, final Handler handler) throws SecurityException {
        try {
            // Access is forced so the field can be read whatever its modifier, and the reflection
            // errors caught below are ignored and leave the formatter as it was.
            field.setAccessible(true);
            final Object posStreamHandler = field.get(handler);
            if (posStreamHandler instanceof StreamHandler) {
                final StreamHandler streamHandler = (StreamHandler) posStreamHandler;
                // This check keeps a second register call from wrapping the wrapper, which would
                // print the timestamp twice.
                if (!(streamHandler.getFormatter() instanceof NbFormatterWrapper)) {
                    streamHandler.setFormatter(new NbFormatterWrapper(streamHandler.getFormatter()));
                }
            }
        } catch (IllegalArgumentException | IllegalAccessException e) {
        }
    }

    private final static class NbFormatterWrapper extends Formatter {

        private final SimpleDateFormat m_SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS:", Locale.getDefault());

        private final Formatter m_Org;

        public NbFormatterWrapper(final Formatter org) {
            this.m_Org = org;
            this.m_SimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public String getTail(final Handler h) {
            return m_Org.getTail(h);
        }

        @Override
        public String getHead(final Handler h) {
            return m_Org.getHead(h);
        }

        @Override
        public synchronized String formatMessage(final LogRecord record) {
            return m_Org.formatMessage(record);
        }

        @Override
        public String format(final LogRecord record) {
            // With the pattern above, a record stamped at millisecond 0 gives the prefix
            // 1970-01-01T00:00:00.000: followed directly by the original formatted text, while
            // head and tail stay as the old formatter makes them.
            final String time = m_SimpleDateFormat.format(new Date(record.getMillis()));
            return time + m_Org.format(record);
        }
    }

}
