package de.telranix.pasw.demo;

import java.io.IOException;

/**
 * Exception is thrown when the demo configuration cannot be read correctly.
 */
public class DemoProviderException extends IOException
{
    /**
     * Extends IOException, so callers that declare only IOException also pass configuration errors
     * on.
     */
    public DemoProviderException(String message)
    {
        super(message);
    }
}
