/*
 * Checked exception MBusMaster throws when the serial port cannot be opened; the two-argument
 * constructor keeps the underlying IOException as its cause.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster;

public class CommportNotAvailException extends Exception
{

    private static final long serialVersionUID = 1L;


    public CommportNotAvailException()
    {
    }


    public CommportNotAvailException(final String msg)
    {
        super(msg);
    }


    public CommportNotAvailException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
