/*
 * Message record tied to a server id, with a time, type, text and status. Every field is set only
 * in the constructors and nothing changes it afterwards. The short constructor builds a fresh
 * message, and the full one takes every value, including the id and status.
 */
package de.telranix.pasw.database.server;

/**
 * A server message is the server identifier with the relevant informations to identify a server and has a text message
 */
public class ServerMessage {

  /**
   * The constructor always overwrites this initial New with its status argument, so a null
   * argument leaves the status null.
   */
  private MessageStatus m_Status = MessageStatus.New;
  private final long m_MessageId;
  private final long m_ServerId;
  private final long m_Time;
  private final MessageType m_Type;
  private final String m_Text;

  /**
   * Delegates with message id -1 and status New.
   */
  public ServerMessage(long serverId, long time, MessageType type, String text) {
    this(-1L, serverId, time, type, text, MessageStatus.New);
  }

  public ServerMessage(long messageId, long serverId, long time, MessageType type, String text, MessageStatus status) {
    this.m_ServerId = serverId;
    this.m_Time = time;
    this.m_Type = type;
    this.m_Text = text;
    m_Status = status;
    m_MessageId = messageId;
  }

  public long getServerId() {
    return m_ServerId;
  }

  public long getTime() {
    return m_Time;
  }

  public MessageType getType() {
    return m_Type;
  }

  public String getMessage() {
    return m_Text;
  }

  public MessageStatus getStatus() {
    return m_Status;
  }

  public long getMessageId() {
    return m_MessageId;
  }
}
