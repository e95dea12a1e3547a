package de.telranix.pasw.tm.impl.common.exc;

/**
 * This exception is thrown if config is needed to decode an object, field or parameter.
 *
 */
public class MissingConfigException extends RuntimeException 
{
    /**
     * Instantiates a new missing config exception.
     *
     * @param message the message
     */
    public MissingConfigException(String message)
    {
        // Unchecked, so it can leave decoding code that declares no checked exceptions.
        super(message);
    }

    /**
     * Instantiates a new missing config exception.
     *
     * @param cause the cause
     */
    public MissingConfigException(Throwable cause)
    {
        super(cause);
    }
}
