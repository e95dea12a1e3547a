/*
 * Holds an IPv4 address as four shorts, each 0 to 255 or -1 for a blank part. Instances come from
 * text through checkaddress, from a short array, from four buffer bytes or from an unsigned 32-bit
 * number, and ipAddressAsInt turns them back into a number. isValid gates getIPAddress and
 * getAddressString, which give null or an empty string when any part is blank. getDisplayString
 * instead pads every part to three characters. equals and hashCode compare the getIPAddress
 * copies, so any two invalid addresses are equal.
 */
package de.telranix.pasw.device.configuration;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IPAddress implements Cloneable {
	
	//only IPv4 is supported
    private static final int PARTCOUNT_IPV4 = 4;
    
    private static final long MAX_UNSIGNEDINT32 = 4_294_967_295L;
    private static final short MAX_UNSIGNEDINT8 = 255;
    /**
     * Blank-part marker; it lies outside 0-255, so isAddressPartValid rejects it.
     */
    private static final int EMPTYADDRESSPART = -1;
    //significant chars for IPv4: 0-9 . 
    private static final String PATTERN_IPHOST_SINGLEPART = "25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[ ]*[1-9][0-9][ ]*|[ ]*[0-9][ ]*|[ ]*";
    
    private short[] m_IPAddress = null;
    
    /**
     * Starts with all parts blank, so a new instance is invalid until parts are set.
     */
    public IPAddress() {
        m_IPAddress = new short[PARTCOUNT_IPV4];
        Arrays.fill(m_IPAddress, (short)EMPTYADDRESSPART );
    }
    
    /**
     * Stores a copy so later changes to the caller's array don't reach this instance; lengths
     * other than four are kept but fail isValid.
     */
    private void setIPAddress(final short[] ipaddress) {
        m_IPAddress = ( ipaddress == null ) ? null : Arrays.copyOf(ipaddress, ipaddress.length);
    }
    
    @Override
    public String toString() {
        return getDisplayString();
    }
    
    public String getDisplayString() {
        StringBuilder sbuild = new StringBuilder(100);
        if( m_IPAddress != null && m_IPAddress.length > 0 ) {
            for( int i = 0; i < m_IPAddress.length; i++ ) {
                // Blank or out-of-range parts print as three spaces so each part stays three
                // characters wide; parts 192,168,1,5 give "192.168.  1.  5".
                if( isAddressPartValid(i) == false ) {
                    sbuild.append("   ");
                }
                else if( m_IPAddress[i] < 10 ) {
                    //2 leading whitespace + 1 decimal
                    sbuild.append( String.format("  %d", m_IPAddress[i]) );
                }
                else if( m_IPAddress[i] < 100 ) {
                    //1 leading whitespace + 2 decimal
                    sbuild.append( String.format(" %d", m_IPAddress[i]) );
                }
                else {
                    //no whitespace + 3 decimal
                    sbuild.append( String.format("%d", m_IPAddress[i]) );
                }
                
                if( i < m_IPAddress.length - 1 ) {
                    sbuild.append(".");
                }
            }
        }
        return sbuild.toString();
    }
    
    private boolean isAddressPartValid(final int index) {
    	return (m_IPAddress[index] >= 0 && m_IPAddress[index] <= MAX_UNSIGNEDINT8);
    }
    
    public String getAddressString() {
        StringBuilder sbuild = new StringBuilder(100);
        if( this.isValid() == true ) {
        	for(int i = 0; i < m_IPAddress.length; ++i) {
        		if( isAddressPartValid(i) ) {
        			sbuild.append( String.format("%d", m_IPAddress[i]) );        			
        		}
        		else {
        			sbuild.append("");
        		}
        		
        		if( i < m_IPAddress.length - 1 ) {
                    sbuild.append(".");
                }
        	}
        }
        return sbuild.toString();
    }
    
    public short[] getIPAddress() {
        return this.isValid() ? Arrays.copyOf(m_IPAddress, m_IPAddress.length) : null;
    }
    
    public boolean isValid() {
    	boolean result;
    	if (m_IPAddress != null && m_IPAddress.length == PARTCOUNT_IPV4) {
    		boolean resultTemp = true;
	    	for(int i = 0; i < m_IPAddress.length; ++i) {
	    		resultTemp = isAddressPartValid(i);
	    		if(resultTemp == false) {
	    			break;
	    		}
	    	}
	    	result = resultTemp;
    	}
    	else {
    		result = false;
    	}
    	return result;
    }
    
    public static IPAddress checkaddress(final String address) {
        // \A and \z anchor the four dotted groups to the whole input, so extra text or a fifth
        // part makes find fail and null is returned.
        final String patterntext = String.format("\\A(%1$s)\\.(%1$s)\\.(%1$s)\\.(%1$s)\\z", PATTERN_IPHOST_SINGLEPART);
        final Pattern pat = Pattern.compile(patterntext, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pat.matcher(address);
        final IPAddress result;
        if( matcher.find() ) {
            result = new IPAddress();
            final short[] shortarray = new short[PARTCOUNT_IPV4];
            
            for(int i=0; i<shortarray.length; ++i) {
            	// Trimming drops the spaces the pattern allows; a blank group becomes the marker,
            	// so " 10. .0.1" parses but is not valid.
            	final String addrPart = matcher.group(i+1).trim();
            	shortarray[i] =  (addrPart.isEmpty()) ? (short)EMPTYADDRESSPART : Short.parseShort(addrPart);
            }
            result.setIPAddress(shortarray);
        }
        else {
            result = null;
        }
        return result;
    }
    
    public static IPAddress createIPAddress(final short[] ipaddress) {
        final IPAddress result = new IPAddress();
        result.setIPAddress(ipaddress);
        return result;
    }
    
    public static IPAddress createIPAddress(ByteBuffer ipBuf) {
    	final short[] iparray = new short[PARTCOUNT_IPV4];
    	for(int i=0; i< iparray.length; ++i) {
    		// Masking with 0xff turns signed bytes back into 0-255, so byte -1 becomes 255; each
    		// get advances the buffer's position.
    		iparray[i] = (short)(ipBuf.get() & 0xff);
    	}
    	return createIPAddress(iparray);
    }
    
    public static IPAddress createIPAddress(final long ipAddrAsInt) {
    	final IPAddress result;
    	// Only 0 to 4294967295 is accepted; the int cast keeps the low 32 bits and the buffer's
    	// big-endian default puts the top byte first, so 3232235777 gives 192.168.1.1.
    	if(ipAddrAsInt >= 0 && ipAddrAsInt <= MAX_UNSIGNEDINT32 ) {
    		final ByteBuffer ipBuf = ByteBuffer.allocate(PARTCOUNT_IPV4);
    		ipBuf.putInt((int)ipAddrAsInt);
    		// flip rewinds to position zero so the reads start at the first byte written.
    		ipBuf.flip();
    		result = createIPAddress(ipBuf);
    	}
    	else {
    		result = null;
    	}
    	return result;
    	
    }
    
    public static long ipAddressAsInt(final IPAddress ipAddr) {
    	final long result;
    	// Null and invalid addresses both give 0, the same as 0.0.0.0.
    	if(ipAddr == null || !ipAddr.isValid()) {
    		result = 0;
    	}
    	else {
    		final short[] ipArray = ipAddr.getIPAddress();
    		final ByteBuffer ipBuf = ByteBuffer.allocate(ipArray.length);

			for(int i=0; i<ipArray.length; ++i) {
				ipBuf.put((byte)ipArray[i]);
			}
    			
			ipBuf.flip();
			result = ipBuf.getInt() & 0xffffffffL;
    	}
    	return result;
    }
    
    @Override
    public boolean equals(final Object obj) {
    	boolean result;
    	if( obj == this ) {
    		//same instance
    		result = true;
    	}
    	else if(obj == null) {
    		result = false;
    	}
    	else {
    		// Exact class match, so a subclass instance is never equal to a plain IPAddress.
    		result = getClass() == obj.getClass();
    	}
    	
    	//fields of this class
    	if(result) {
    		final IPAddress other = (IPAddress)obj;
    		result = (Arrays.equals(getIPAddress(), other.getIPAddress()));
    	}
    	return result;
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException {
        final IPAddress result = (IPAddress)super.clone();
        // super.clone shares the array; setIPAddress gives the clone its own copy.
        result.setIPAddress(m_IPAddress);
        return result;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Arrays.hashCode gives 0 for the null that getIPAddress returns for invalid addresses.
        hash = 59 * hash + Arrays.hashCode(getIPAddress());
        return hash;
    }
}
