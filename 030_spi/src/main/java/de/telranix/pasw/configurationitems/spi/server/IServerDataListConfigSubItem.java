/*
 * Describes a config sub-item listing server entries, with one selected server that callers read
 * and set through a getter and setter.
 */
package de.telranix.pasw.configurationitems.spi.server;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.database.server.ServerData;

public interface IServerDataListConfigSubItem extends IConfigSubItemList<ServerDataListItem>
{

   public final static String PROPERTY_SERVERS = "SERVERS";

   ServerData getSelectedServer();

   void setSelectedServer(ServerData serverData);
}
