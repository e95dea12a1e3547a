/*
 * Kinds of server instance, held in ServerData's type field.
 */
package de.telranix.pasw.database.server;

public enum ServerTypeEnum  {
  GridVisDesktop, GridVisService, GridVisServer
}
