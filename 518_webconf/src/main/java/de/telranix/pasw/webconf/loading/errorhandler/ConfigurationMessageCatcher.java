/*
 * Runs an operation against a configuration service while a temporary listener records the first
 * message that carries an exception. If such a message arrived, the operation's result is
 * discarded and a WebconfRuntimeException is thrown instead, holding that exception and a user
 * message built by ExceptionLaunderer.
 */
package de.telranix.pasw.webconf.loading.errorhandler;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.webconf.session.WebconfRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * To catch error messages in device configurations on a per configuration basis.
 */
public class ConfigurationMessageCatcher {

    public static <T> T doCatch(IConfigurationService confService, Function<IConfigurationService, T> errorProneOperation) {
        // Atomic holders are used because the listener lambda cannot assign local variables.
        AtomicBoolean isError = new AtomicBoolean(false);
        AtomicReference<Throwable> exception = new AtomicReference<>();
        AtomicReference<String> errMsg = new AtomicReference<>("");

        MessageListener listener = (Message msg) -> {
            // Only the first message with an exception is recorded, because later ones find
            // exception already set.
            if (msg.getException() != null && exception.get() == null) {
                errMsg.set(msg.getMessage());
                exception.set(msg.getException());
                isError.set(true);
            }
        };
        confService.addMessageListener(listener);
        T ret;
        try {
            ret = errorProneOperation.apply(confService);
        } finally {
            // Removing the listener in finally means it never stays registered, even when the
            // operation throws and that exception propagates unchanged.
            confService.removeMessageListener(listener);
        }
        if (isError.get()) {
            throw new WebconfRuntimeException("method call failed", exception.get(), ExceptionLaunderer.getUserMessage(exception.get()));
        } else {
            return ret;
        }

    }
}
