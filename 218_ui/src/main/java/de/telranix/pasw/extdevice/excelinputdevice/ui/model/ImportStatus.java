/*
 * Holds the result of an import as a status value, a timestamp and a message, with plain setters
 * and getters and no validation. deepCopy moves these three values from any IImportStatus into a
 * new instance.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatusWritable;

import java.util.Date;

public class ImportStatus implements IImportStatusWritable
{

    private Status m_Status;
    private Date m_Time;
    private String m_Message;


    @Override
    public void setStatus(Status state)
    {
        m_Status = state;
    }

    @Override
    public void setTime(Date time)
    {
        m_Time = time;
    }

    @Override
    public void setMessage(String msg)
    {
        m_Message = msg;
    }

    @Override
    public Status getStatus()
    {
        return m_Status;
    }

    @Override
    public Date getTime()
    {
        return m_Time;
    }

    @Override
    public String getMessage()
    {
        return m_Message;
    }

    /**
     * Creates a new ImportStatus holding src's message, status and time. The Date is stored as
     * src.getTime() returns it, so unless that getter returns a fresh Date, both objects share one
     * mutable Date.
     */
    public static IImportStatusWritable deepCopy(IImportStatus src)
    {
        ImportStatus status = new ImportStatus();
        status.setMessage(src.getMessage());
        status.setStatus(src.getStatus());
        status.setTime(src.getTime());

        return status;
    }

}
