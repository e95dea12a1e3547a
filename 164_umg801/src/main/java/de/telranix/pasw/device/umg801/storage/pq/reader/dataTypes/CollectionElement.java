package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.ElementType;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.PhysicalType;

import java.nio.ByteBuffer;

/**
 * One entry of a collection. It holds either an embedded value (long or double) or a link and size
 * pair, and the fields of the other form stay 0.
 */
public class CollectionElement {

	private final Guid m_type;
	private final ElementType m_elementType;
	private final PhysicalType m_physicalType;
	private final boolean m_isEmbedded;
	private final long m_embeddedValueLong;
	private final double m_embeddedValueDouble;
	private final int m_linkData;
	private final int m_sizeData;

	public CollectionElement(Guid type, ElementType elementType, PhysicalType physicalType, long embeddedValueLong) {
		m_type = type;
		m_elementType = elementType;
		m_physicalType = physicalType;
		m_embeddedValueLong = embeddedValueLong;
		m_embeddedValueDouble = 0;
		m_isEmbedded = true;
		m_linkData = 0;
		m_sizeData = 0;
	}

	public CollectionElement(Guid type, ElementType elementType, PhysicalType physicalType, double embeddedValueDouble) {
		m_type = type;
		m_elementType = elementType;
		m_physicalType = physicalType;
		m_embeddedValueLong = 0;
		m_embeddedValueDouble = embeddedValueDouble;
		m_isEmbedded = true;
		m_linkData = 0;
		m_sizeData = 0;
	}
	
	
	public CollectionElement(Guid type, ElementType elementType, PhysicalType physicalType, int linkData, int sizeData) {
		m_type = type;
		m_elementType = elementType;
		m_physicalType = physicalType;
		m_linkData = linkData;
		m_sizeData = sizeData;
		m_isEmbedded = false;
		m_embeddedValueDouble = 0;
		m_embeddedValueLong = 0;
	}

	public Guid getType() {
		return m_type;
	}

	public ElementType getElementType() {
		return m_elementType;
	}

	public PhysicalType getPhysicalType() {
		return m_physicalType;
	}

	public boolean isIsEmbedded() {
		return m_isEmbedded;
	}

	public long getEmbeddedValueLong() {
		return m_embeddedValueLong;
	}
	
	public double getEmbeddedValueDouble() {
		return m_embeddedValueDouble;
	}

	public int getLinkData() {
		return m_linkData;
	}

	public int getSizeData() {
		return m_sizeData;
	}

	/**
	 * Reads the data for a collection element from the given stream at the current position.
	 * @return a new CollectionElement containing the data
	 */
	public static CollectionElement read(PQDIFStream stream) {
		ByteBuffer buffer = stream.getBuffer();

		// Element identifier GUID 
		// ElementTypeInfo.f_type -- PhysicalElementType 
		// ElementTypeInfo.f_physType -- PhysicalType 
		// In the union, if top-bit via mask of field labeled isEmbedded –-  f_embedded 
		// size = length of data; offset = index of vector. 
		// Conformed data size depends on data type and array size 
		
		Guid type= Guid.readGuid(stream);
		// Element type and physical type take one byte each. The embedded flag and a reserved byte
		// follow, so this header is 20 bytes including the GUID.
		byte b = buffer.get();
		ElementType elementType = ElementType.get(b);
		PhysicalType physType = PhysicalType.get(buffer.get());
						
		// Any nonzero byte counts as embedded.
		boolean isEmbedded = (buffer.get() != 0);
		// Reserved
		buffer.get();
		
		// A linked element stores two 4-byte ints in the 8-byte value slot.
		if(!isEmbedded){
			int linkData = buffer.getInt();
			int sizeData = buffer.getInt();
			return new CollectionElement(type, elementType, physType, linkData, sizeData );
		} else {
			//if physType == "REAL4" then there is a 4 byte field reserved following 
			
			if(physType==PhysicalType.PHYS_TYPE_REAL4){
				// The value slot is always 8 bytes. A 4-byte float is followed by 4 padding bytes,
				// which are skipped so that every element ends 28 bytes after it started.
				int alignmentSize = 4;
				CollectionElement ret  = new CollectionElement(type, elementType, physType, buffer.getFloat() );
				//alignement
				buffer.position(buffer.position()+alignmentSize);
				
				return ret;
			}
			else if(physType==PhysicalType.PHYS_TYPE_REAL8){
				return new CollectionElement(type, elementType, physType, buffer.getDouble() );
			}
			else{
				// Every other physical type is read as an 8-byte long, whatever its own width.
				return new CollectionElement(type, elementType, physType, buffer.getLong() );
			}
		}
	}
	
}
