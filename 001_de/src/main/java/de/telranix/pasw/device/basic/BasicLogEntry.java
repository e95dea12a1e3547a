package de.telranix.pasw.device.basic;

/**
 * All three fields are fixed at construction and there are no setters.
 */
public class BasicLogEntry
{
	public enum Type
	{
		/** Denotes an message as status of the device. */
		Status,
		/** Denotes an user message. */
		User,
		/** Denotes an error message as status of the device. */
		Error
	}
	
	private final String m_Message;
	private final long m_Time;
	private final Type m_Type;
	
	public BasicLogEntry(final long time, final String message, final Type type){
		m_Message = message;
		m_Time = time;
		m_Type = type;
	}
	public String getMessage() {
		return m_Message;
	}

	public long getTime() {
		return m_Time;
	}

	public Type getType() {
		return m_Type;
	}
}
