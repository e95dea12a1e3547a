/*
 * Holds one immutable log record: a time value, message text and Status, User or Error category,
 * set once by the constructor.
 */
package de.telranix.pasw.device;

public class BasicLogEntry
{
  private final String m_Message;
  private final long m_Time;
  private final Type m_Type;
  public enum Type
  {
    Status,
    User,
    Error
  }

  /**
   * Arguments are stored unchecked, so a null message or type passes through.
   */
  public BasicLogEntry(long time, String message, Type type)
  {
    m_Message = message;
    m_Time = time;
    m_Type = type;
  }

  public String getMessage()
  {
    return m_Message;
  }

  public long getTime()
  {
    return m_Time;
  }

  public Type getType()
  {
    return m_Type;
  }
}
