package de.telranix.pasw.pasw.logback.filter;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import java.io.IOException;

/**
 * Denies events that carry no ThrowableProxy, as well as events whose throwable or any cause is an
 * IOException. All other events get NEUTRAL.
 */
public class IOExceptionFilter extends Filter<ILoggingEvent> {

    @Override
    public FilterReply decide(ILoggingEvent iLoggingEvent) {
        IThrowableProxy throwableProxy = iLoggingEvent.getThrowableProxy();
        // instanceof is false for null, so events logged without an exception are denied too.
        if(!(throwableProxy instanceof ThrowableProxy)){
            return FilterReply.DENY;
        }
        
        Throwable throwable = getThrowableFromProxy(throwableProxy);
        
        if (isThrowableOrCauseAnIOException(throwable)) {
            return FilterReply.DENY;
        }
        
        return FilterReply.NEUTRAL;
    }

    private Throwable getThrowableFromProxy(IThrowableProxy throwableProxy) {
        ThrowableProxy throwableProxyImpl = (ThrowableProxy) throwableProxy;
        return throwableProxyImpl.getThrowable();
    }

    /**
     * Checks if an exception is an instance of IOException or if cause of the exception is an instance of IOException.
     * @param throwable Exception class
     * @return true, if Exception or cause is IOException
     */
    private boolean isThrowableOrCauseAnIOException(Throwable throwable) {
        // Walks the cause chain until an IOException (or a subclass) is found or the cause is
        // null.
        if (throwable instanceof IOException) {
            return true;
        } else {
            if (throwable != null) {
                return isThrowableOrCauseAnIOException(throwable.getCause());
            }
        }
        return false;
    }
}
