/*
 * Parses a counted list of elements from the stream into a map keyed by Guid, keeping the list's
 * start position for resolving relative offsets.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class BaseCollection {
	
	protected  int											m_childrenCount	= 0;
	protected  HashMap<Guid,CollectionElement>				m_children		= new HashMap<Guid,CollectionElement>();
	
	protected int											m_startingAddr;
	
	public CollectionElement getChild( Guid type){
		return m_children.get(type);
	}
	
	public int getChildrenCount(){
		return m_childrenCount;
	}
	
	public int getAbsAddr(int relAddr){
		return relAddr + m_startingAddr;
	}
	
	protected void read( PQDIFStream stream ) {
		ByteBuffer buffer = stream.getBuffer();
		// Count of vector elements 
		m_startingAddr = buffer.position();
		m_childrenCount = buffer.getInt();
		
		for(int i=0;i<m_childrenCount;i++){
			CollectionElement ce = CollectionElement.read(stream);

			// A repeated Guid replaces the earlier entry, so the map may hold fewer entries than
			// the count.
			m_children.put(ce.getType(),ce );
		}
		
	
	}

}
