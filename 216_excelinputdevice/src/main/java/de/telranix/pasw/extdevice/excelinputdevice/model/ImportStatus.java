/*
 * Mutable holder for an import outcome: a status, the time it was set and a message.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatusWritable;

import java.util.Date;

public class ImportStatus implements IImportStatusWritable {

	private IImportStatus.Status m_Status;
	private Date m_Time;
	private String m_Message;

	/**
	 * All three fields start null, and getters return them unchanged, so readers must handle a
	 * status that was never set.
	 */
	public ImportStatus() {
	}

	@Override
	public void setStatus(Status state) {
		m_Status = state;
	}

	@Override
	public void setTime(Date time) {
		m_Time = time;
	}

	@Override
	public void setMessage(String msg) {
		m_Message = msg;
	}

	@Override
	public Status getStatus() {
		return m_Status;
	}

	@Override
	public Date getTime() {
		return m_Time;
	}

	@Override
	public String getMessage() {
		return m_Message;
	}
}
