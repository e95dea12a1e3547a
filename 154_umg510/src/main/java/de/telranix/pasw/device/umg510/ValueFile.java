package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.valuereader.DoubleReader;
import de.telranix.pasw.device.umg510.valuereader.EventReader;
import de.telranix.pasw.device.umg510.valuereader.TransientValueReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads one recording file from the device: a fixed header checked by an additive checksum, then a
 * reader chosen by file type.
 */
public class ValueFile {

  public enum Problems {
    WrongChecksum, WrongHeaderChecksum, WrongFileSize, HistogrammFileOnDevice, TimesInFuture, InconsistentTimeInformation
  }
  private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");
  // Dateityp
  private static final int FT_REC = 0x1;
  private static final int FT_HIST = 0x2;
  private static final int FT_TRNS = 0x3;
  private static final int FT_EVNT = 0x4;

  // Flags
  private static final int FT_FLAG_AVG = 0x1;
  private static final int FT_FLAG_MIN = 0x2;
  private static final int FT_FLAG_MAX = 0x4;
  private static final int FT_FLAG_RMS = 0x8;
  private static final int FT_FLAG_ALL = 0xf;

  /**
   * Größe des Dateikopfes
   */
  public static final int HEADER_SIZE = 1144;
  /**
   * Startwert für die Prüfsumme des Dateikopfes
   */
  private static final int REC_CKS = 0x23F481AB;

  private final ReadableByteChannel m_ByteChannel;
  private final IStorageValues m_Storage;
  private final IDevice m_Device;

  /**
   * Readers add problems through setProblem; nothing here clears them.
   */
  private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);

  /**
   * Aufzeichnungsbezeichnung
   */
  private String m_RecName;
  /**
   * Interner Dateiname
   */
  private String m_InternalName;
  /**
   * Dateityp
   */
  private int m_Type;
  /**
   * Flag Bitfeld, von diesem nur 4 definiert
   */
  private int m_Flags;
  /**
   * Zeitbasis
   */
  private int m_TimeBase;
  /**
   * Laufzeit der Aufzeichnung
   */
  private int m_RunTime;
  /**
   * Absoluter Startzeitpunkt der Aufzeichnung
   */
  private long m_StartTime;
  /**
   * Absoluter Endzeitpunkt der Aufzeichnung
   */
  private long m_EndTime;
  /**
   * Startwert für die Prüfsummenberechnung der einzelnen Werteblöcke
   */
  private int m_CheckBase;
  /**
   * Liste mit den Werten für die Aufzeichnung
   */
  private final List<ValueType> m_Values = new ArrayList<ValueType>();

  /**
   * Erzeugt eine neues Dateiobjekt mit den angegebenen Werten
   *
   * @param stream Stream von dem gelesen werden soll
   * @param storage Collector für die gelesenen Daten
   * @param device Gerätereferenz
   */
  public ValueFile(InputStream stream, IStorageValues storage, IDevice device) {
    m_Storage = storage;
    m_Device = device;
    m_ByteChannel = Channels.newChannel(stream);
  }

  /**
   * Liest die Datei komplett ein<br>
   * Hier wird nur der Header der Datei gelesen und die Prüfsumme überprüft, alle weiteren Aktionen
   * sind Aufzeichnungstypabhängig.
   *
   * @throws IOException bei Lesefehlern
   */
  public void parseFile() throws IOException {
    if (readHeader()) {
      readValues();
    }
  }

  /**
   * Liest den Datei-Header
   *
   * @return <code>true</code> wenn die Prüfsumme der Header-Daten korrekt war
   * @throws IOException bei Lesefehlern
   */
  private boolean readHeader() throws IOException {
    ByteBuffer buf;
    byte[] temp;
    boolean valid = true;
    int calcChecksum = REC_CKS;

    buf = ByteBuffer.allocate(HEADER_SIZE);
    while (buf.hasRemaining() && m_ByteChannel.read(buf) >= 0) {
    }
    buf.flip();
    // Bezeichnung lesen
    temp = new byte[16];
    buf.get(temp);
    // trim also strips NUL padding, because it removes every char up to U+0020.
    m_RecName = new String(temp).trim();
    // Interner Name
    temp = new byte[40];
    buf.get(temp);
    m_InternalName = new String(temp, Device.DEVICE_CHARSET).trim();
    // uid, wird nicht genutzt
    temp = new byte[16];
    buf.get(temp);
    // Typedefinition
    temp = new byte[1024];
    buf.get(temp);
    // Werte parsen
    parseTypeDef(temp);
    // Werte übernehmen
    m_Type = buf.getInt();
    m_Flags = buf.getInt();
    m_TimeBase = buf.getInt();
    m_RunTime = buf.getInt();
    // Die Zeiten im Header werden nicht ausgewertet, sie werden später vom Leser gesetzt
    buf.getInt();
    buf.getInt();
    buf.getInt();
    // These extremes remain when no reader runs, as for histogram or unknown types. Otherwise
    // readValues replaces them.
    m_StartTime = Long.MAX_VALUE;
    m_EndTime = Long.MIN_VALUE;
    buf.getInt();
    int chksum = buf.getInt();
    // uuid
    buf.getInt();
    // header_rd_start
    buf.getInt();
    // header_lnk
    buf.getInt();
    // Checksumme über den Header berechnen
    buf.flip();
    // 282 ints are 1128 bytes, exactly the words before the stored checksum field. The checksum
    // and the last three ints are not summed.
    for (int i = 0; i < 282; i++) {
      // Int addition wraps, so the sum is taken modulo 2^32. ByteBuffer reads big-endian by
      // default.
      calcChecksum += buf.getInt();
    }

    if (calcChecksum != chksum) {
      valid = false;
      setProblem(Problems.WrongHeaderChecksum);
      // Checksumme des Dateiheaders ist nicht korrekt:
      String msg = ResourceTool.getResource("StorageService.FileWrongHeaderChecksum");
      msg = String.format(msg, m_InternalName);
      COMM_LOG.warn(new CommunicationLogMessage(m_Device, msg, null));
    } else {
      // Basis für die Datenprüfsumme aufbauen
      m_CheckBase = 0;
      // The internal name is encoded, zero-padded to 40 bytes and summed as 10 big-endian ints.
      ByteBuffer bb = ByteBuffer.allocate(40);
      bb.put(Device.DEVICE_CHARSET.encode(m_InternalName));
      while (bb.hasRemaining()) {
        bb.put((byte) 0);
      }
      bb.flip();
      while (bb.hasRemaining()) {
        m_CheckBase += bb.getInt();
      }
    }
    return valid;
  }

  /**
   * Prüft die Prüfsumme des aktuellen Blockes (Zeitstempel + Aufzeichnungswerte)
   *
   * @param nByBuf der {@link ByteBuffer} mit den Daten des gesamten Blockes, die letzten 4 Bytes
   * sind dabei die Prüfsumme
   * @return <code>true</code> falls die Prüfsumme korrekt war
   */
  public boolean checkItem(ByteBuffer nByBuf) {
    int iRead;
    int iSum;
    boolean bRet = true;
    // Puffer in den Lesemodus schalten:
    nByBuf.flip();
    iSum = m_CheckBase;
    // The last int is the stored sum. For a 24-byte block, 5 ints are added to m_CheckBase and
    // compared with the 6th. Trailing bytes beyond a multiple of 4 are ignored.
    iRead = nByBuf.remaining() / 4 - 1;
    for (int i = 0; i < iRead; i++) {
      iSum += nByBuf.getInt();
    }
    // Checksummenvergleich mit der Summe im Datenblock
    if (iSum != nByBuf.getInt()) {
      bRet = false;
    }
    if (!bRet) {
      String msg = ResourceTool.getResource("StorageService.FileWrongItemChecksum");
      msg = String.format(msg, m_InternalName);
      // Prüfsummenfehler
      COMM_LOG.warn(new CommunicationLogMessage(m_Device, msg, null));
    }
    return bRet;
  }

  public long getEndTime() {
    return m_EndTime;
  }

  public int getFlags() {
    return m_Flags;
  }

  public String getInternalName() {
    return m_InternalName;
  }

  public String getRecordingName() {
    return m_RecName;
  }

  public int getRuntime() {
    return m_RunTime;
  }

  public long getStartTime() {
    return m_StartTime;
  }

  public int getTimeBase() {
    return m_TimeBase;
  }

  public int getType() {
    return m_Type;
  }

  public boolean isSample() {
    // True only when none of the four defined flag bits is set; higher bits do not matter.
    return (getFlags() & FT_FLAG_ALL) == 0;
  }

  public boolean isMin() {
    return (getFlags() & FT_FLAG_MIN) == FT_FLAG_MIN;
  }

  public boolean isMax() {
    return (getFlags() & FT_FLAG_MAX) == FT_FLAG_MAX;
  }

  public boolean isAvg() {
    return (getFlags() & FT_FLAG_AVG) == FT_FLAG_AVG;
  }

  public boolean isRMS() {
    return (getFlags() & FT_FLAG_RMS) == FT_FLAG_RMS;
  }

  public Set<Problems> getProblems() {
    return m_Problems;
  }

  public void setProblem(Problems problemType) {
    m_Problems.add(problemType);
  }

  /**
   * msg is a format string whose single %s receives the internal name.
   */
  public void logWarning(String msg) {
    COMM_LOG.warn(new CommunicationLogMessage(m_Device, String.format(msg, m_InternalName), null));
  }

  /**
   * Wandelt den Bytepuffer mit den Typedefinitionen in Values um
   *
   * @param byTypeDef Puffer mit den Typedefinitionen
   */
  private void parseTypeDef(byte[] byTypeDef) {
    String typeDef = new String(byTypeDef).trim();
    // Only the text before the first ';' is used. Each comma-separated entry may resolve to
    // several value types, appended in order.
    String types[] = typeDef.split(";")[0].split(",");

    IValueNameResolverService resolver = m_Device.getService(
            IValueNameResolverService.class);
    for (String type : types) {
      Collection<ValueType> values = resolver.parseValues(type);
      m_Values.addAll(values);
    }
    resolver.closeService();
  }

  /**
   * Ermittelt den entsprechenden Leser für die Aufzeichnung und liest diese
   *
   * @throws IOException bei dauerhaften Lesefehlern
   */
  private void readValues() throws IOException {
    IValueReader reader;

    reader = createReader();
    if (reader != null) {
      reader.read(m_ByteChannel);
      m_StartTime = reader.getStartTime();
      m_EndTime = reader.getEndTime();
    }

    // Closed even when no reader exists for the file type.
    m_ByteChannel.close();
  }

  /**
   * Erzeugt einen geeigneten Leser für die Aufzeichnung<br>
   * Je nach Aufzeichnungstyp wird ein anderer Leser erzeugt, für Histogrammdateien und unbekannte
   * Typen gibt es keinen Leser.
   *
   * @return Passender Leser oder <code>null</code>
   */
  private IValueReader createReader() {
    IValueReader reader = null;

    // Types other than the four known ones yield null without recording a problem.
    switch (m_Type) {
      case FT_EVNT:
        reader = new EventReader(this, m_Storage);
        break;

      case FT_HIST:
        // Histogrammdateien können nicht direkt aus dem Gerät geladen werden.
        reader = null;
        setProblem(Problems.HistogrammFileOnDevice);
        break;

      case FT_REC:
        reader = new DoubleReader(this, m_Storage, m_Values);
        break;

      case FT_TRNS:
        reader = new TransientValueReader(this, m_Storage);
        break;
    }
    return reader;
  }

  /**
   * Grundlegende Methoden die alle Leser implementieren müssen
   */
  public interface IValueReader {

    /**
     * Liefert den absoluten Startzeitpunkt der Aufzeichnung
     */
    long getStartTime();

    /**
     * Liefert den absoluten Endzeitpunkt der Aufzeichnung
     */
    long getEndTime();

    /**
     * Liest die Aufzeichnung aus dem übergebenen Channel
     *
     * @param bc Byte-Channel aus dem gelesen werden soll
     * @throws IOException bei dauerhaften Lesefehlern
     */
    void read(ReadableByteChannel bc) throws IOException;
  }
}
