package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

/**
 * Exception that is thrown when the behavior of the Cloud API is not what was expected.
 */
public class UnexpectedCloudApiBehaviorException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare it; the constructors mirror those of
     * RuntimeException.
     */
    public UnexpectedCloudApiBehaviorException()
    {
        super();
    }

    public UnexpectedCloudApiBehaviorException(String message)
    {
        super(message);
    }

    public UnexpectedCloudApiBehaviorException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UnexpectedCloudApiBehaviorException(Throwable cause)
    {
        super(cause);
    }
}
