package de.telranix.pasw.project.ui.device.ui.deviceconfig.tools;

import java.util.Optional;

/**
 * Wrapper for {@linkplain Throwable} when extracting Message to show errors to the user
 * 
 * Hilfsklasse um die Exception Message für verschiedene Exceptions zu standardisieren.
 */
public final class ExceptionMessageUtil {

     private ExceptionMessageUtil() {
     }
     
    /**
     * Extracting Message out of Throwable
     *
     * @param excOpt Optional containing the Throwable
     * @return Optional contains String object with localized Exception message or message
     */
    public static Optional<String> extractMessage(final Optional<Throwable> excOpt) {

        //die lokalisierte Message hat Vorrang, sonst die einfache Message
        final Optional<String> localizedMessage = excOpt
                .map(Throwable::getLocalizedMessage);
        final Optional<String> message = excOpt
                .map(Throwable::getMessage);

        // Returns empty when excOpt is empty or both messages are null. A null localized message
        // falls back to getMessage.
        return Optional.ofNullable(localizedMessage.orElse(message.orElse(null)));
    }
}
