package de.telranix.pasw.database.server;

/**
 * Provides the information of the running instance
 */
public interface IExecutingInstance {
  /**
   * Returns the server data of the instance this code runs in.
   */
  public ServerData getExecutingInstance();
}
