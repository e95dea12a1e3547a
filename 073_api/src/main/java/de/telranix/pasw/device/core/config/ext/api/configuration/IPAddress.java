package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Speichert eine IP4-Adresse
 */
public class IPAddress implements Cloneable
{
    //----- Konstanten ------------------------------------------------------------------------
    
    private static final int PARTCOUNT_IPV4 = 4;           // 4 Adreßteile bei IPv4
    private static final long MAX_UNSIGNEDINT32 = 4294967295L; // max. vorzeichenlose int32-Zahl = 2^32 - 1
    private static final short MAX_UNSIGNEDINT8 = 255;      // max. vorzeichenlose int8-Zahl = 2^8 - 1
    /**
     * Marker for an empty part. Any negative value fails isAddressPartValid, so an empty part also
     * makes the whole address invalid.
     */
    private static final int EMPTYADDRESSPART   = -1;
    
    // verschachtelte Definition des Pattern für einen IPv4-Adreßteil.
    // "0..255" statt "0..9|1..9|1..99|1..255", weil das Pattern sonst mit "1..999" auch alles
    // mit 4 Stellen anmeckert, weil es mit den ersten 3 Stellen übereinstimmt.
    private static final String PATTERN_IPHOST_SINGLEPART =
            "25[0-5]" +                 // Alternative 1: 250..255
            "|2[0-4][0-9]" +            // Alternative 2: 200..249
            "|1[0-9][0-9]" +            // Alternative 3: 100..199
            "|[ ]*[1-9][0-9][ ]*" +     // Alternative 4: 10..99, Leerzeichen optional
            "|[ ]*[0-9][ ]*" +          // Alternative 5: 0..9, Leerzeichen optional
            "|[ ]*";                    // nix: Leerstring erlaubt
    // analog zu oben, jedoch OHNE Leerstring als gültiges Pattern:
    private static final String PATTERN_IPHOST_SINGLEPART_WITHOUT_EMPTY_STRING =
            "25[0-5]" +                 // Alternative 1: 250..255
            "|2[0-4][0-9]" +            // Alternative 2: 200..249
            "|1[0-9][0-9]" +            // Alternative 3: 100..199
            "|[ ]*[1-9][0-9][ ]*" +     // Alternative 4: 10..99, Leerzeichen optional
            "|[ ]*[0-9][ ]*";           // Alternative 5: 0..9, Leerzeichen optional
    
    //----- Attribute -------------------------------------------------------------------------
    
    private short[] m_IPAddress = null;  // beachte: short-Wertebereich (-2^15 .. +(2^15 - 1)); wir brauchen
                                         // aber nur den positiven Bereich, um Bytes aufzunehmen
                                         // (2^8 - 1)
    
    //----- Methoden --------------------------------------------------------------------------
    
    /**
     * Konstruktor
     */
    public IPAddress()
    {
        // A new address has four empty parts and stays invalid until set.
        m_IPAddress = new short[PARTCOUNT_IPV4];
        
        Arrays.fill(m_IPAddress, (short)EMPTYADDRESSPART);
    }
    
    /**
     * Setzt die IP-Adresse.
     * @param ipaddress das Array mit den IP-Adreßteilen
     */
    private void setIPAddress(short[] ipaddress)
    {
        // Stores a copy, so later changes to the caller's array do not reach this object. With
        // null, display and address strings are empty and getIPAddress returns null.
        m_IPAddress = ipaddress == null ? null : 
                      Arrays.copyOf(ipaddress, ipaddress.length);
    }
    
    /**
     * toString, mit Beschreibungstext.
     * @return toString, mit Beschreibungstext.
     */
    @Override
    public String toString()
    {
        return getDisplayString();
    }

    /**
     * Liefert die IP-Adresse als String für Anzeigen in Textfeldern.
     * @return die IP-Adresse als String für Anzeigen in Textfeldern.
     */
    public String getDisplayString()
    {
        StringBuilder sbuild = new StringBuilder(100);
        
        if (m_IPAddress != null && m_IPAddress.length > 0)
        {
            for (int i = 0; i < m_IPAddress.length; ++i)
            {
                if (!isAddressPartValid(i))
                {
                    // An empty or out-of-range part keeps its column as three blanks.
                    sbuild.append("   ");
                }
                else if (m_IPAddress[i] < 10)
                {
                    sbuild.append(String.format("  %d",m_IPAddress[i] ));
                }
                else if (m_IPAddress[i] < 100)
                {
                    sbuild.append(String.format(" %d",m_IPAddress[i] ));
                }
                else // 100..255:
                {
                    sbuild.append(String.format("%d",m_IPAddress[i]));
                }
                
                if (i < (m_IPAddress.length - 1))
                {
                    sbuild.append(".");                    
                }
            }
        }

        
        return sbuild.toString();
    }
    
    /**
     * A part is valid only in 0..255; -1 (empty) and anything above 255 fail.
     */
    private boolean isAddressPartValid(int index)
    {
        // TODO: eigentlich sollte man nach netId und hostId unterscheiden ...
        return (m_IPAddress[index] >= 0) && (m_IPAddress[index] <= MAX_UNSIGNEDINT8);
    }
    
    /**
     * Liefert die IP-Adresse als String, mit Punkten zwischen den Adreßteilen.
     * @return die IP-Adresse als String, mit Punkten zwischen den Adreßteilen.
     */
    public String getAddressString()
    {
        StringBuilder sbuild = new StringBuilder(100);
        
        if (isValid())
        {
            for (int i = 0; i < m_IPAddress.length; ++i)
            {
                if (!isAddressPartValid(i))
                {
                    sbuild.append("");
                }
                else
                {
                    sbuild.append(String.format("%d",m_IPAddress[i]));
                }
                if (i < (m_IPAddress.length - 1))
                {
                    sbuild.append(".");                    
                }
            }
        }
        
        return sbuild.toString();
    }
    
    /**
     * Liefert das Array mit den einzelnen IP-Adreßteilen.
     * @return das Array mit den einzelnen IP-Adreßteilen.
     */
    public short[] getIPAddress()
    {
        // Returns a copy so callers cannot alter this object; invalid addresses give null.
        return isValid() ? Arrays.copyOf(m_IPAddress, m_IPAddress.length) : null;
    }
    
    /**
     * Liefert, ob die IP-Adresse gültig ist.
     * @return true, wenn die IP-Adresse gültig ist.
     */
    public boolean isValid()
    {
        boolean result;
        
        // Needs exactly four parts, each in 0..255. An array of any other length is never valid.
        if (m_IPAddress == null || m_IPAddress.length != PARTCOUNT_IPV4)
        {
            result = false;
        }
        else
        {
            boolean resultTemp = true;
            
            for (int i = 0; i < m_IPAddress.length; ++i)
            {
                if (!isAddressPartValid(i))
                {
                    resultTemp = false;
                    break;
                }
            }
            
            result = resultTemp;
        }
        
        return result;
    }
    
    /**
     * Überprüft die Gültigkeit einer IP-Adresse.
     * @param address IP-Adresse (als String, mit Punkten zwischen den 4 Adreßteilen)
     * @return IPAddress-Objekt mit gültiger IP-Adresse, oder null im Fehlerfall.
     */
    public static IPAddress checkaddress(String address)
    {
        // Regex aus pattern mit den entsprechenden Codierungen:
        // \\A(...)\\.(...)... --> Beginn: IP-Adreß-Pattern | IP-Adreß-Pattern ...
        // \\z --> Ende
        // ( --> Bildung einer Gruppe
        // ) --> Ende der Gruppe
        // \\. --> ('\\' ist Escape).: Punkt zwischen den Adreßteilen
        String patterntext = String.format("\\A(%1$s)\\.(%1$s)\\.(%1$s)\\.(%1$s)\\z",
                                           PATTERN_IPHOST_SINGLEPART);
        
        // Blank parts are accepted and stored as EMPTYADDRESSPART, so a non-null result can still
        // fail isValid.
        return checkedIpAddressOrNull(address, patterntext);
    }
    
    
    /**
     * Überprüft die Gültigkeit einer IP-Adresse.
     * @param address IP-Adresse (als String, mit Punkten zwischen den 4 Adreßteilen)
     * @return IPAddress-Objekt mit gültiger IP-Adresse, oder null im Fehlerfall.
     */    
    public static IPAddress checkaddressDontAllowEmptyParts(String address)
    {
        // Regex aus pattern mit den entsprechenden Codierungen:
        // \\A(...)\\.(...)... --> Beginn: IP-Adreß-Pattern | IP-Adreß-Pattern ...
        // \\z --> Ende
        // ( --> Bildung einer Gruppe
        // ) --> Ende der Gruppe
        // \\. --> ('\\' ist Escape).: Punkt zwischen den Adreßteilen
        String patterntext =
                String.format("\\A(%1$s)\\.(%1$s)\\.(%1$s)\\.(%1$s)\\z",
                              PATTERN_IPHOST_SINGLEPART_WITHOUT_EMPTY_STRING);

        // Every part must hold a number. Surrounding blanks are allowed only around one- and
        // two-digit parts.
        return checkedIpAddressOrNull(address, patterntext);
    }

    // private -> wird nur von den beiden public-Methoden aufgerufen ...
    private static IPAddress checkedIpAddressOrNull(String address, String patterntext) 
    {
        Pattern pat = Pattern.compile(patterntext, Pattern.CASE_INSENSITIVE);
        // A null address throws NullPointerException here instead of returning null.
        Matcher matcher = pat.matcher(address);
        IPAddress result;
        
        // \A and \z anchor the whole input, so find() only succeeds on a full match. Groups 1 to 4
        // hold the parts.
        if (matcher.find())
        {
            // korrekte IP-Adreßform bereits gefunden:
            result = new IPAddress();
            short[] shortarray = new short[PARTCOUNT_IPV4];
            
            // Einzelteile in short-Array legen:
            for (int i = 0; i < shortarray.length; ++i)
            {
                // Trimming removes the optional blanks. parseShort cannot fail afterwards, since
                // the pattern only admits 0..255.
                String addrPart = matcher.group(i + 1).trim();      // Leerzeichen entfernen
                shortarray[i] = addrPart.isEmpty() ? (short) EMPTYADDRESSPART
                                                   : Short.parseShort(addrPart);
            }
            result.setIPAddress(shortarray);
        }
        else
        {
            // Abbruch: Adresse nicht korrekt:
            result = null;
        }
        return result;
    }
    
    /**
     * Konstruktor
     * @param ipaddress die IP-Adresse als short-Array aus 4 Zahlen.
     * @return das Objekt.
     */
    public static IPAddress createIPAddress(short[] ipaddress)
    {
        IPAddress result = new IPAddress();
        // The array is copied without any length or range check; isValid decides later whether it
        // is an address.
        result.setIPAddress(ipaddress);
        return result;
    }
    
    /**
     * Konstruktor
     * @param ipBuf die IP-Adresse als ByteBuffer mit 4 Bytes.
     * @return das Objekt.
     */
    public static IPAddress createIPAddress(ByteBuffer ipBuf)
    {
        short[] iparray = new short[PARTCOUNT_IPV4];
        
        for (int i = 0; i < iparray.length; ++i)
        {
            // Reads four bytes from the buffer's position and advances it. & 0xFF maps signed
            // bytes to 0..255, e.g. -64 becomes 192. Fewer than four remaining bytes throws
            // BufferUnderflowException.
            iparray[i] = (short)(ipBuf.get() & 0xFF);
        }

        return createIPAddress(iparray);
    }

    /**
     * Konstruktor
     * @param ipAddrAsInt die IP-Adresse als 32-Bit-Wert.
     * @return das Objekt.
     */
    public static IPAddress createIPAddress(long ipAddrAsInt)
    {
        IPAddress result;
        
        // Only 0..2^32-1 is accepted; anything else returns null.
        if (ipAddrAsInt < 0 || ipAddrAsInt > MAX_UNSIGNEDINT32)
        {
            result = null;
        }
        else
        {
            ByteBuffer ipBuf = ByteBuffer.allocate(4);
            // ByteBuffer is big-endian by default, so the high byte becomes the first part:
            // 3232235781 (0xC0A80105) gives 192.168.1.5.
            ipBuf.putInt((int)ipAddrAsInt);
            // Resets the position to 0 so the four bytes are read back from the start.
            ipBuf.flip();

            result = createIPAddress(ipBuf);
        }
        
        return result;
    }
    
    /**
     * Liefert die IP-Adresse als 32-Bitwert.
     * @param ipAddr IP-Adresse, die umgewandelt werden soll.
     * @return die IP-Adresse als 32-Bitwert.
     */
    public static long ipAddressAsInt(final IPAddress ipAddr)
    {
        long result;
        
        // A null or invalid address maps to 0, the same result as 0.0.0.0.
        if (ipAddr == null || !ipAddr.isValid())
        {
            result = 0;
        }
        else
        {
            short[] ipArray = ipAddr.getIPAddress();
            ByteBuffer ipBuf = ByteBuffer.allocate(ipArray.length);
            
            for (int i = 0; i < ipArray.length; ++i)
            {
                ipBuf.put((byte)ipArray[i]);
            }
            
            ipBuf.flip();
            result = ((long)ipBuf.getInt()) & 0xFFFFFFFFL;
        }
        
        return result;
    }
 
    @Override
    public boolean equals(Object obj)
    {
        boolean result;
        
        if (obj == this)
        {
            result = true;
        }
        else if (obj == null)
        {
            result = false;
        }
        else
        {
            result = getClass() == obj.getClass();
            
            if (result)
            {
                IPAddress other = (IPAddress)obj;
                
                // Compares through getIPAddress, which gives null for every invalid address, so
                // any two invalid addresses are equal here.
                result = Arrays.equals(this.getIPAddress(), other.getIPAddress());
            }
        }
        
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        final IPAddress result = (IPAddress)super.clone();
        
        result.setIPAddress(this.m_IPAddress);
        
        return result;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        
        hash = 59 * hash + Arrays.hashCode(this.getIPAddress());
        
        return hash;
    }
 
}
