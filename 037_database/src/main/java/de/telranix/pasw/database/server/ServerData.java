package de.telranix.pasw.database.server;

/**
 * Metadata of one server. Id, type and address are fixed, while the name and the heartbeat may
 * change.
 */
public class ServerData {

  // The last heart beat of the server
  private long m_HeartBeat = System.currentTimeMillis();
  // The server name
  private String m_Name;
  // The server type
  private final ServerTypeEnum m_Type;
  // The network adress of the server
  private final String m_Adress;
  // The id to identify a server
  private final int m_ServerId;

  /**
   * Create server meta data for a server, using the current time as heart beat
   * @param serverId
   * @param name
   * @param type
   * @param adress
   */
  public ServerData(int serverId, String name, ServerTypeEnum type, String adress) {
    // The heartbeat is taken at construction time, in milliseconds since the epoch.
    this(serverId, name, type, adress, System.currentTimeMillis());
  }

  /**
   * heartbeat is in milliseconds since the epoch, as from System.currentTimeMillis. It replaces
   * the value the field initializer set.
   */
  public ServerData(int serverId, String name, ServerTypeEnum type, String adress, long heartbeat) {
    m_ServerId = serverId;
    m_Name = name;
    m_Type = type;
    m_Adress = adress;
    m_HeartBeat = heartbeat;
  }

  /**
   * Get the servername
   * @return non-null
   */
  public String getName() {
    return m_Name;
  }

  /**
   * Set the new servername
   * @param name non-null
   */
  public void setName(String name) {
    m_Name = name;
  }

  /**
   * Get the type for this server name
   * @return non-null
   */
  public ServerTypeEnum getType() {
    return m_Type;
  }

  /**
   * Get the network adress of this server
   * @return non-null
   */
  public String getAdress() {
    return m_Adress;
  }

  /**
   * Get the server id to identify a server.
   * @return the id to indentify a server
   */
  public int getServerId() {
    return m_ServerId;
  }

  /**
   * Get the last heart beat from the server
   * @return the time of the last heart beat
   * @see System#currentTimeMillis()
   */
  public long getHeartBeat() {
    return m_HeartBeat;
  }

  /**
   * Set the last heartbeat from a server see {@link #getHeartBeat}
   * @param heartBeat the time of the heart beat, see {@link #getHeartBeat}
   */
  public void setHeartBeat(long heartBeat) {
    // Nothing is checked here, so an older timestamp replaces a newer one.
    m_HeartBeat = heartBeat;
  }
}
