/*
 * Wraps one non-null server record as a list item whose id is its numeric server id and whose icon
 * is chosen from the server type. Equality, hashing and ordering all rest on the server id alone,
 * so two items built from different records that share an id count as equal.
 */
package de.telranix.pasw.configurationitems.spi.server;

import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.database.server.ServerData;

import java.util.Objects;

import javax.swing.ImageIcon;

import org.apache.commons.lang.Validate;
import org.openide.util.ImageUtilities;

public class ServerDataListItem implements IListItem
{

   /**
    * Icons are loaded once per class and shared by every item.
    */
   private final static ImageIcon DESKTOP_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/configurationitems/spi/images/desktop.png", true);
   private final static ImageIcon SERVER_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/configurationitems/spi/images/server.png", true);
   private final ServerData m_ServerData;

   public ServerDataListItem(ServerData serverData)
   {
      Validate.notNull(serverData);
      m_ServerData = serverData;
   }

   public ServerData getServerData()
   {
      return m_ServerData;
   }

   @Override
   public String getID()
   {
      return String.format("%d", m_ServerData.getServerId());
   }

   @Override
   public String getDisplayName()
   {
      return m_ServerData.getName();
   }

   @Override
   public ImageIcon getImageIcon()
   {
      final ImageIcon ret;

      // Only the desktop type gets the desktop icon; the two server types share one icon, and any
      // other type yields null.
      switch (m_ServerData.getType())
      {
         case GridVisDesktop:
            ret = DESKTOP_IMAGE;
            break;
         case GridVisServer:
         case GridVisService:
            ret = SERVER_IMAGE;
            break;
         default:
            ret = null;
      }

      return ret;
   }

   @Override
   public int compareTo(Object obj)
   {
      // Stays -1 for null or an object of another class, so this item sorts before them; otherwise
      // ids parsed back from getID compare as numbers, so ids 7 and 12 give a negative result.
      int result = -1;

      if (this == obj)
      {
         result = 0;
      }
      else if (obj != null && getClass() == obj.getClass())
      {
         final ServerDataListItem item = (ServerDataListItem) obj;
         final Integer thisId = Integer.parseInt(getID());
         final int otherId = Integer.parseInt(item.getID());
         result = thisId.compareTo(otherId);
      }

      return result;
   }

   @Override
   public int hashCode()
   {
      int hash = 5;
      // For an id hashing to 3, this gives 89*5+3 = 448.
      hash = 89 * hash + Objects.hashCode(m_ServerData.getServerId());
      return hash;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (obj == null)
      {
         return false;
      }
      if (getClass() != obj.getClass())
      {
         return false;
      }
      final ServerDataListItem other = (ServerDataListItem) obj;
      if (!Objects.equals(m_ServerData.getServerId(), other.m_ServerData.getServerId()))
      {
         return false;
      }
      return true;
   }

}
