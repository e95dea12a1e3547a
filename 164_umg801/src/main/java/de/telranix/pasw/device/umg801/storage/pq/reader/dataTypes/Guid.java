/*
 * Value type for a 16-byte identifier split into one int, two short and one long field, read from
 * the stream and usable as a map key or in ordered comparisons.
 */
package de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes;

import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;

import java.nio.ByteBuffer;

public class Guid implements Comparable<Guid> {
	
	
	private final int	m_data1;
	private final short	m_data2;
	private final short	m_data3;
	private final long	m_data4;
	
	
	public Guid(int data1, short data2, short data3, long data4){
		m_data1=data1;
		m_data2=data2;
		m_data3=data3;
		m_data4=data4;
	}
	
	/**
	 * Fills the third and fourth fields with fixed values, so Guids made this way differ only in
	 * their first two fields.
	 */
	public Guid(int data1, short data2) {
		m_data1 = data1;
		m_data2 = data2;
		m_data3 = 4559;
		m_data4 = -6669779613754816099L;
	}

	public int getData1(){
		return m_data1;
	}
	
	public short getData2(){
		return m_data2;
	}
	
	public short getData3(){
		return m_data3;
	}
	
	public long getData4(){
		return m_data4;
	}
	
	 @Override
	 public int compareTo(Guid o) {
		 int result = 1;
		 
		 if(o!=null){
			 result=Integer.compare(m_data1, o.getData1());
			 if(result!=0){
				 return result;
			 }
	         
			 result=m_data2-o.getData2(); 
			 if(result!=0){
				 return result;
			 }
			 
			 result=m_data3-o.getData3(); 
			 if(result!=0){
				 return result;
			 }
			 
			 result=Long.compare(m_data4, o.getData4()); 
			 if(result!=0){
				 return result;
			 }
		 }
	     return result;
	 }
	 
	 @Override
	 public int hashCode() {
	     int hash = 7;
	     hash = 29 * hash + m_data1;
	     hash = 29 * hash + m_data2;
	     hash = 29 * hash + m_data3;
	     hash = 29 * hash + (int) (m_data4 ^ (m_data4 >>> 32));
	     return hash;
	 }


	 @Override
	 public boolean equals(Object obj) {
	     if (this == obj) {
	         return true;
	     }
	     if (obj == null) {
	         return false;
	     }
	     final Guid other = (Guid) obj;

	     if (m_data1 != other.m_data1) {
	         return false;
	     }
	     if (m_data2 != other.m_data2) {
	         return false;
	     }
	     if (m_data3 != other.m_data3) {
	         return false;
	     }
	     if (m_data4 != other.m_data4) {
	         return false;
	     }
	     return true;
	 }
	 
	 public boolean isZero(){
		 return m_data1 == 0 && m_data2 == 0 && m_data3 == 0 && m_data4 == 0;
	 }
	
	/**
	 * Reads 4+2+2+8 = 16 bytes in that order; with nothing left in the buffer it returns an
	 * all-zero Guid without moving the position, which isZero detects.
	 */
	public static Guid readGuid(PQDIFStream stream) {
		
		
		ByteBuffer buffer =stream.getBuffer();
		int data1 = 0;
		short data2 = 0;
		short data3 = 0;
		long data4 = 0;

		
		if(buffer.hasRemaining()){
			data1=buffer.getInt();
			data2=buffer.getShort();
			data3=buffer.getShort();
			data4=buffer.getLong();
		}
		return new Guid(data1,data2,data3,data4);
	}
	
	@Override
	     public String toString()
	     {
	         return "Guid{" + "m_data1=" + m_data1 + ", m_data2=" + m_data2 + ", m_data3=" + m_data3 + ", m_data4=" + m_data4 + '}';
	     }
	 
	 /**
	  * Gives each field in hex, comma separated, for logging.
	  */
	 public String toHexString(){
		 return Integer.toHexString(m_data1)+", "+Integer.toHexString(m_data2)+", "+Integer.toHexString(m_data3)+", "+Long.toHexString(m_data4);
	 }
}
