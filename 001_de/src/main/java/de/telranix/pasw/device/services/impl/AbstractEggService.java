package de.telranix.pasw.device.services.impl;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.egg.xml.DescriptionType;
import de.telranix.pasw.device.egg.xml.EggDocument;
import de.telranix.pasw.device.egg.xml.EggDocument.Egg;
import de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files;
import de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage;
import de.telranix.pasw.device.egg.xml.NameType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IEggService;
import de.telranix.pasw.device.services.IFileService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public abstract class AbstractEggService extends BaseService implements IEggService
{
  /**
   * Message for the IllegalStateException that the getters throw before an egg file has been
   * accepted.
   */
  private static final String EGGFILE_NOT_SET_I18N = Bundle.EggService_AppFileNotSet();

  private static final Log LOG =
          LogFactory.getLog( AbstractEggService.class );

  /**
   * Both maps are keyed by a Locale built from each element's lang attribute; readEggFile clears
   * and refills them on every parse.
   */
  private final Map<Locale, String> m_NameMap =
          new HashMap<Locale, String>();
  private final Map<Locale, String> m_DescMap =
          new HashMap<Locale, String>();
  /**
   * Non-null only after acceptEgg opened the zip without error; the getters treat it as the
   * accepted flag, and install reopens this file.
   */
  private File m_EggFile = null;
  private String m_InternalName;
  private int m_JasicCount;

  /**
   * Program slot numbers; install takes one per .jas entry, in zip entry order.
   */
  private List<Integer> m_Tasks;
  /**
   * Last parsed egg.xml; install adds the copied file names to it before serializing it into
   * egg.js.
   */
  private EggDocument m_EggDocument;

  public AbstractEggService( IDevice device )
  {
    super( device );
  }

  /**
   * Returns the result of the last egg.xml entry parsed, which is true only for version "1.0", and
   * false when the zip has no such entry.
   */
  public boolean acceptEgg( File eggFile ) throws IOException
  {
    // Cleared first so that a failure in the ZipFile constructor leaves no previously accepted egg
    // usable.
    m_EggFile = null;

    boolean result = false;
    final ZipFile zipFile = new ZipFile( eggFile );
    // Set before parsing and kept even when the version check yields false, so the getters then
    // work on that document.
    m_EggFile = eggFile;

    try
    {
      final Enumeration<? extends ZipEntry> enumt = zipFile.entries();

      while ( enumt.hasMoreElements() )
      {
        final ZipEntry entry = enumt.nextElement();

        // Only this exact top-level name matches; every matching entry is parsed, and the last one
        // decides the result and cached state.
        if ( "egg.xml".equals( entry.getName() ) )
        {
          final InputStream iStream = zipFile.getInputStream( entry );

          try
          {
            result = readEggFile( iStream );
          }
          finally
          {
            iStream.close();
          }
        }
      }
    }
    catch ( XmlException xmlex )
    {
      // Clearing the file marks the egg as not accepted; the XML error is rethrown wrapped in an
      // IOException.
      m_EggFile = null;
      result = false;
      throw new IOException( xmlex );
    }
    catch ( IOException ioex )
    {
      m_EggFile = null;
      result = false;
      throw ioex;
    }
    finally
    {
      zipFile.close();
    }

    return result;
  }

  public String getInternalName() throws IllegalStateException
  {
    if ( m_EggFile == null )
    {
      throwEggFileNotSetEx();
    }
    return m_InternalName;
  }

  private void throwEggFileNotSetEx() throws IllegalStateException
  {
    throw new IllegalStateException( EGGFILE_NOT_SET_I18N );
  }

  public String getDescription( Locale locale ) throws IllegalStateException
  {
    if ( m_EggFile == null )
    {
      throwEggFileNotSetEx();
    }

    // Falls back to English when the locale has no entry. Lookup needs an equal Locale: a "de"
    // entry is stored as new Locale("de"), so Locale.GERMANY (de_DE) misses it and gets the
    // English text, or null if there is none.
    String result = m_DescMap.get( locale );
    if ( result == null )
    {
      result = m_DescMap.get( Locale.ENGLISH );
    }

    return result;
  }

  public int getJasicsCount() throws IllegalStateException
  {
    if ( m_EggFile == null )
    {
      throwEggFileNotSetEx();
    }

    return m_JasicCount;
  }

  public String getName( Locale locale ) throws IllegalStateException
  {
    if ( m_EggFile == null )
    {
      throwEggFileNotSetEx();
    }

    // Same fallback as getDescription: exact locale first, then English, otherwise null.
    String result = m_NameMap.get( locale );
    if ( result == null )
    {
      result = m_NameMap.get( Locale.ENGLISH );
    }

    return result;
  }

  /**
   * The list must hold at least as many slots as the zip has .jas entries under jasic/, or the
   * iterator in setJasicFile throws NoSuchElementException.
   */
  public void setJasicTasks( final List<Integer> tasks )
  {
    m_Tasks = tasks;
  }

  public void install() throws IOException, IllegalStateException
  {
    final IFileService fileService =
            getDevice().getService( IFileService.class );
    final IBasicService basicService =
            getDevice().getService( IBasicService.class );

    // The Files element is created if absent so that setHTMLFile can record each copied path in
    // the document that is serialized afterwards.
    Files files = m_EggDocument.getEgg().getFiles();
    if ( files == null )
    {
      files = m_EggDocument.getEgg().addNewFiles();
    }

    final Egg.Jasic jasic = m_EggDocument.getEgg().getJasic();

    try
    {
      final ZipFile zipFile = new ZipFile( m_EggFile );

      try
      {
        // One iterator is shared by all entries, so each .jas entry takes the next slot in the
        // order the zip lists its entries.
        final Iterator<Integer> jasicIter = m_Tasks.iterator();

        final Enumeration<? extends ZipEntry> enumt = zipFile.entries();

        while ( enumt.hasMoreElements() )
        {
          final ZipEntry entry = enumt.nextElement();
          final String fileName = entry.getName();

          // Every entry is offered to both handlers; their prefixes html/ and jasic/ exclude each
          // other, so at most one acts.
          setHTMLFile( fileName, zipFile, entry, fileService, files );

          setJasicFile( fileName, jasicIter, jasic, zipFile, entry,
                        basicService );
        }
      }
      finally
      {
        zipFile.close();
      }

      // Serialized only after the copy loop, so the entry includes the file names added while
      // copying.
      final String eggEntry = prepareEggEntry();

      final StringBuilder eggBuilderOld =
              new StringBuilder( readEggFile( fileService ) );
      final StringBuilder eggBuilderNew =
              new StringBuilder( eggBuilderOld.toString() );

      final String regExPattern =
              String
              .format(
              "(^\\s*/\\* EGG[^\\n]*?<internalname>%s</internalname>.*?\\*/.*?)\\/\\*",
              Pattern.quote( m_EggDocument.getEgg().getInternalname() ) );
      final Pattern pattern =
              Pattern.compile( regExPattern, Pattern.MULTILINE
                                             | Pattern.DOTALL );
      final Matcher matcher = pattern.matcher( eggBuilderOld );
      boolean bEggReplaced = false;
      int OffsetCorrection = 0;
      // The first match is replaced by the new entry and any later match is deleted. Match
      // positions refer to the unchanged old text, and OffsetCorrection shifts them into the
      // edited copy. Example: a match at 10..50 replaced by a 30-char entry gives a correction of
      // -10, so a later match at 80..100 is deleted at 70..90 and the correction becomes -30.
      while ( matcher.find() )
      {
        if ( bEggReplaced )
        {
          eggBuilderNew.delete( matcher.start( 1 ) + OffsetCorrection,
                                matcher.end( 1 ) + OffsetCorrection );
          OffsetCorrection += matcher.start( 1 ) - matcher.end( 1 );
        }
        else
        {
          eggBuilderNew.delete( matcher.start( 1 ) + OffsetCorrection,
                                matcher.end( 1 ) + OffsetCorrection );
          eggBuilderNew.insert( matcher.start( 1 ) + OffsetCorrection,
                                eggEntry );
          OffsetCorrection +=
                  matcher.start( 1 ) - matcher.end( 1 ) + eggEntry.length();
          bEggReplaced = true;
        }
      }

      if ( !bEggReplaced )
      {
        int indexOf = eggBuilderNew.indexOf( "/*END*/" );
        eggBuilderNew.insert( indexOf, eggEntry );
      }

      saveEggFile( fileService, eggBuilderNew.toString() );
    }
    finally
    {
      // Both services are closed whether the install succeeded or failed.
      basicService.closeService();
      fileService.closeService();
    }
  }

  private void setHTMLFile( final String fileName, final ZipFile zipFile,
                            final ZipEntry entry, final IFileService fileService,
                            Files files ) throws IOException
  {
    // The prefix test is case-insensitive, but the entry name is used unchanged as the target
    // path. The length check skips the bare "html/" directory entry itself.
    if ( ( fileName.toLowerCase( Locale.getDefault() ).startsWith(
            "html/" ) )
         && ( fileName.length() > 5 ) )
    {
      if ( entry.isDirectory() )
      {
        fileService.createDirectory( "/", fileName );
      }
      else
      {
        // Each copied file is recorded in the document so that the egg.js entry lists it.
        files.addFile( fileName );
        final InputStream iStream = zipFile.getInputStream( entry );
        fileService.putFileStream( "/", fileName, iStream );
        iStream.close();
      }
    }
  }

  private void setJasicFile( final String fileName,
                             final Iterator<Integer> jasicIter,
                             final Egg.Jasic jasic,
                             final ZipFile zipFile, final ZipEntry entry,
                             final IBasicService basicService ) throws IOException
  {
    // The prefix test ignores case, but the ".jas" suffix must be lowercase. Slot 3, for example,
    // is recorded as file "prg3" in the jasic element.
    if ( ( fileName.toLowerCase( Locale.getDefault() ).startsWith(
            "jasic/" ) )
         && ( fileName.endsWith( ".jas" ) ) )
    {
      final int task = jasicIter.next();
      jasic.addFile( "prg" + task );
      final InputStream iStream = zipFile.getInputStream( entry );
      final ByteBuffer buffer = loadInByteBuffer( iStream, entry );

      basicService.setProgramm( task, buffer );
    }
  }

  public List<Egg> getInstalledEggs() throws IOException
  {
    final List<Egg> result = new ArrayList<Egg>( 10 );
    final IFileService fileService =
            getDevice().getService( IFileService.class );

    try
    {
      final String readEggFile = readEggFile( fileService );
      final Pattern pattern = Pattern.compile( "/\\* EGG: (.*)\\*/" );
      final Matcher matcher = pattern.matcher( readEggFile );


      while ( matcher.find() )
      {
        try
        {
          final String desc = matcher.group( 1 );
          final XmlOptions options = new XmlOptions();
          options.setLoadStripWhitespace().setLoadTrimTextBuffer();
          final EggDocument eggDocument = EggDocument.Factory.parse( desc, options );
          final Egg egg = eggDocument.getEgg();
          result.add( egg );
        }
        catch ( XmlException ex )
        {
          // A block that does not parse is logged and skipped, so the other eggs are still
          // returned.
          LOG.error( "", ex );
        }
      }
    }
    finally
    {
      fileService.closeService();
    }
    return result;
  }

  public void removeEgg( Egg egg ) throws IOException
  {
    throw new UnsupportedOperationException( "Not supported yet." );
  }

  private ByteBuffer loadInByteBuffer( final InputStream iStream,
                                       final ZipEntry entry ) throws IOException
  {
    // The buffer is sized from the entry's declared size. ZipEntry.getSize returns -1 when that
    // size is unknown, and allocateDirect then throws IllegalArgumentException.
    final ReadableByteChannel channel = Channels.newChannel( iStream );

    final ByteBuffer inBuffer =
            ByteBuffer.allocateDirect( ( int ) entry.getSize() );

    try
    {
      int readStatus = 0;
      // Reads until the buffer is full or the stream ends; flip then leaves position 0 and the
      // limit at the number of bytes read.
      while ( ( readStatus >= 0 ) && inBuffer.hasRemaining() )
      {
        readStatus = channel.read( inBuffer );
      }
    }
    finally
    {
      channel.close();
    }
    inBuffer.flip();
    return inBuffer;
  }

  private static String escapeJs( final String value )
  {
    // Backslashes are escaped first so that the backslashes added for quotes are not doubled: a"b\
    // becomes a\"b\\. Null passes through unchanged.
    return value == null ? null
           : value.replace( "\\", "\\\\" ).replace( "\"", "\\\"" );
  }

  private static String getSingleEggEntry( final Homepage homepage,
                                           final String additionalEntry,
                                           final Map<Locale, String> nameMap )
  {
    // Titles start from the egg's names, and a homepage title for the same locale overrides the
    // name. Keys are "title" plus the upper-cased language, e.g. "titleDE"; HashMap order makes
    // the key order vary.
    final Map<Locale, String> titleMap =
            new HashMap<Locale, String>( nameMap );

    for ( NameType desc : homepage.getTitleArray() )
    {
      final Locale locale = new Locale( desc.getLang() );
      titleMap.put( locale, desc.getStringValue() );
    }

    final StringBuilder titleBuilder = new StringBuilder( 100 );

    for ( Map.Entry<Locale, String> entry : titleMap.entrySet() )
    {
      final Locale lok = entry.getKey();
      titleBuilder.append( "\t\"title" );
      titleBuilder.append( lok.getLanguage().toUpperCase() );
      titleBuilder.append( "\":\"" );
      // Newlines become spaces before escaping so each JS string literal stays on one line.
      titleBuilder.append( escapeJs( entry.getValue().replace( '\n', ' ' ) ) );
      titleBuilder.append( "\",\n" );
    }

    final StringBuilder additionalEntryStrBuilder = new StringBuilder( 100 );
    additionalEntryStrBuilder.append( additionalEntry );
    if ( homepage.getId() != null )
    {
      additionalEntryStrBuilder.append( "\t\"id\":\"" );
      additionalEntryStrBuilder.append( homepage.getId().getStringValue() );
      additionalEntryStrBuilder.append( "\",\n" );
    }

    // additionalEntry (the entries array for the first homepage, empty otherwise) and the optional
    // id come first. menu1eb is the parent menu, and menu2eb is menuord printed as an integer.
    return
            String.format(
            "{\n %s\t\"menu1eb\":\"%s\",\n"
            + "\t\"menu2eb\":\"%d\",\n"
            + "%s"
            + "\t\"href\":\"%s\",\n"
            + "\t\"target\":\"%s\"\n"
            + "}",
            additionalEntryStrBuilder.toString(), homepage.getParentmenu(),
            homepage.getMenuord().intValue(), titleBuilder.toString(),
            escapeJs( homepage.getHref() ), homepage.getTarget() );
  }

  private String prepareEggEntry() throws IOException
  {
    final StringWriter sWriter = new StringWriter();
    final XmlOptions options = new XmlOptions();
    // The XML is saved into a StringWriter and embedded in a single-line comment, which
    // getInstalledEggs matches line by line.
    options.remove( "SAVE_PRETTY_PRINT" );

    m_EggDocument.save( sWriter, options );

    return getDescriptionFromEgg( sWriter.getBuffer().toString(),
                                  m_EggDocument, m_NameMap );
  }

  private void saveEggFile( IFileService fileService, String egg ) throws
          IOException
  {
    // Establish conformity to ISO 8859-1
    final StringBuilder eggIsoCompa = new StringBuilder( 100 );
    for ( int i = 0; i < egg.length(); ++i )
    {
      final int iCodePoint = egg.charAt( i );
      if ( iCodePoint > 0xFF )
      {
        eggIsoCompa.append( "\\u" );
        eggIsoCompa.append( String.format( "%04x", iCodePoint ) );        
      }
      else
      {
        eggIsoCompa.append( egg.charAt( i ) );
      }
    }    
    
    final String fileName = "/html/egg.js";

    final Charset cset = Charset.forName( "ISO-8859-1" );

    final ByteBuffer eggBuffer = cset.encode( eggIsoCompa.toString() );

    final byte[] eggBytes = new byte[eggBuffer.limit()];

    eggBuffer.get( eggBytes );

    final InputStream ins = new ByteArrayInputStream( eggBytes );
    fileService.putFileStream( "", "/html/egg.js", ins );
    ins.close();
  }

  private String readEggFile( IFileService fileService ) throws IOException
  {
    // Stays empty when the file is missing or has size zero, so the method then returns an empty
    // string.
    ByteBuffer result = ByteBuffer.allocate( 0 );

    final String fileName = String.format( "/html/egg.js" );

    final FileInformation prgfi =
            fileService.getFileInformation( fileName );
    if ( ( prgfi != null ) && ( ( int ) prgfi.getSize() > 0 ) )
    {
      final int size = ( int ) prgfi.getSize();
      result = ByteBuffer.allocateDirect( size );

      final InputStream iStream = fileService.getFileStream( fileName );
      final ReadableByteChannel channel = Channels.newChannel( iStream );


      try
      {
        int readStatus = 0;
        // Fills the buffer sized from the reported file size, or stops early at end of stream.
        while ( ( readStatus >= 0 ) && result.hasRemaining() )
        {
          readStatus = channel.read( result );
        }
      }
      finally
      {
        channel.close();
      }
    }

    result.flip();

    final Charset cset = Charset.forName( "ISO-8859-1" );

    return cset.decode( result ).toString();
  }

  private boolean readEggFile( final InputStream iStream ) throws XmlException,
          IOException
  {
    final XmlOptions options = new XmlOptions();
    options.setLoadStripWhitespace().setLoadTrimTextBuffer();
    m_EggDocument = EggDocument.Factory.parse( iStream, options );

    final Egg egg = m_EggDocument.getEgg();
    // Only the exact version "1.0" is accepted, but all cached fields are refreshed even when the
    // version differs.
    final boolean result = "1.0".equals( egg.getVersion() );
    m_InternalName = egg.getInternalname();
    m_DescMap.clear();
    m_NameMap.clear();


    // When two entries share a lang attribute, the later one overwrites the earlier.
    for ( DescriptionType desc : egg.getDescriptionArray() )
    {
      final Locale locale = new Locale( desc.getLang() );
      m_DescMap.put( locale, desc.getStringValue() );
    }

    for ( NameType desc : egg.getNameArray() )
    {
      final Locale locale = new Locale( desc.getLang() );
      m_NameMap.put( locale, desc.getStringValue() );
    }

    // Number of file elements under jasic, or 0 when the egg has no jasic element.
    m_JasicCount = egg.getJasic() != null ? egg.getJasic().sizeOfFileArray() : 0;

    return result;
  }

  protected static String getDescriptionFromEgg( final String origXML,
                                                 final EggDocument eggDocument,
                                                 final Map<Locale, String> nameMap )
  {
    final StringBuilder eggEntry = new StringBuilder( 100 );
    eggEntry.append( String.format( "/* EGG: %s*/\n", origXML ) );
    final Homepage[] homepages = eggDocument.getEgg().getHomepageArray();

    final StringBuilder entries = new StringBuilder( 100 );
    // Starts at index 1 because homepage 0 becomes the outer object; commas go between items but
    // not after the last one.
    for ( int i = 1; i < homepages.length; ++i )
    {
      entries.append( getSingleEggEntry( homepages[i], "", nameMap ) );
      if ( i < homepages.length - 1 )
      {
        entries.append( ",\n" );
      }
    }

    final StringBuilder additionalDesc = new StringBuilder( 100 );
    for ( DescriptionType description : eggDocument.getEgg().
            getDescriptionArray() )
    {
      additionalDesc.append( "\t\"desc" );
      additionalDesc.append( description.getLang().toUpperCase() );
      additionalDesc.append( "\":\"" );
      additionalDesc.append( escapeJs( description.getStringValue() ) );
      additionalDesc.append( "\",\n" );
    }

    if ( homepages.length > 0 )
    {

      final String entriesJson =
              String.format( "    \"entries\":[\n"
                             + "%s],\n"
                             + " \"version\":\"%s\",\n"
                             + "%s",
                             entries.toString(),
                             eggDocument.getEgg().getVersion(),
                             additionalDesc.toString() );
      eggEntry.append( getSingleEggEntry( homepages[0], entriesJson,
                                          nameMap ) );
      eggEntry.append( ",\n" );
    }

    return eggEntry.toString();
  }
}
