/*
 * Adds a UTC timestamp prefix to NetBeans log output. register scans the root logger's handlers
 * for the NetBeans startup wrapper class and reads its private delegate field by reflection. If
 * that delegate is a StreamHandler, its formatter is replaced with an NbFormatterWrapper around
 * the existing one. The wrapper passes head, tail and message formatting through unchanged and
 * only prefixes each formatted record.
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

    public static void register() {
        Logger globalLogger = Logger.getLogger("");
        for (Handler handler : globalLogger.getHandlers()) {
            Class<? extends Handler> handlerClass = handler.getClass();
            // Only the NetBeans startup handler is matched, by class name; every other root
            // handler keeps its formatter.
            if ("org.netbeans.core.startup.TopLogging$NonClose".equals(handlerClass.getName())) {
                for (Field field : handlerClass.getDeclaredFields()) {
                    if ("delegate".equals(field.getName())) {
                        delegate(field, handler);
                    }
                }
            }
        }
    }

    private static void delegate(Field field, Handler handler) throws SecurityException {
        try {
            field.setAccessible(true);
            Object posStreamHandler = field.get(handler);
            if (posStreamHandler instanceof StreamHandler) {
                StreamHandler streamHandler = (StreamHandler) posStreamHandler;
                // Skipping a formatter that is already wrapped keeps a second register call from
                // adding a second timestamp.
                if (!(streamHandler.getFormatter() instanceof NbFormatterWrapper)) {
                    streamHandler.setFormatter(new NbFormatterWrapper(streamHandler.getFormatter()));
                }
            }
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        }
    }

    private static final class NbFormatterWrapper extends Formatter {

        /**
         * The pattern gives a year-first date, a literal T, the time with milliseconds and a
         * trailing colon. The constructor sets the time zone to UTC.
         */
        private final SimpleDateFormat m_SimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS:", Locale.getDefault());
        private final Formatter m_Org;

        public NbFormatterWrapper(Formatter org) {
            m_Org = org;
            m_SimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public String getTail(Handler h) {
            return m_Org.getTail(h);
        }

        @Override
        public String getHead(Handler h) {
            return m_Org.getHead(h);
        }

        @Override
        public synchronized String formatMessage(LogRecord record) {
            return m_Org.formatMessage(record);
        }

        @Override
        public String format(LogRecord record) {
            String time = m_SimpleDateFormat.format(new Date(record.getMillis()));
            // The prefix is joined directly to the original output, with no space after the colon.
            return time + m_Org.format(record);
        }
    }
}
