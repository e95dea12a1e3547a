/*
 * Adds a factory that reads a collection at the stream's current position, and logs each child
 * Guid in hex at FINE level, in the map's unspecified order.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.util.logging.Logger;

public class PQDIF_Collection extends BaseCollection{

	
	public static PQDIF_Collection readFromStream( PQDIFStream stream ){
		PQDIF_Collection pcoll = new PQDIF_Collection();
		pcoll.read(stream);
		
		return pcoll;
	}
	
	public void printChildrenGUID(){
		
		for(Guid g : m_children.keySet()){
			Logger.getLogger(PQDIF_Collection.class.getName()).fine(g.toHexString());
		}
		
	}
}
