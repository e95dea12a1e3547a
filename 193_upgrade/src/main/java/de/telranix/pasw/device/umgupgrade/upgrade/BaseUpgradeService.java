package de.telranix.pasw.device.umgupgrade.upgrade;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImageHeader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.EChangeLogType;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageDescription;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.image.PositionComparator;
import de.telranix.pasw.device.umgupgrade.upgrade.image.UpgradeFileInfo;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.ImageMapLoader;
import de.telranix.pasw.device.umgupgrade.upgrade.imagecache.UpgradeFileInfoLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Funktionalität zum Update der Firmware  
 * 
 */
public abstract class BaseUpgradeService extends BaseService implements IUpgradeService {

    //! Pfad zur Update-Datei
    private String                             m_UpgradeFilePath    = null;

    //! Upgrade Info Objekt
    private UpgradeFileInfo                    m_UpgradeFileInfo    = null;

    //! Set aller Update Items, die zum Update ausgewählt sind
    private final Set< EUpgradeItem >          m_UpdateItems        = EnumSet.noneOf(EUpgradeItem.class);

    //! Cache für Image Map
    private final LoadingCache< String, ImageMapUMG >   m_ImageMapCache;
    
    //! Cache für Upgrade Informationen
    private final LoadingCache< String, UpgradeFileInfo > m_FirmwareInfoCache;
    
    /**
     * Konstruktor
     * 
     * @param device    Referenz auf das aktuelle Gerät
     */
    public BaseUpgradeService(   IDevice                                device,
                                 LoadingCache< String, ImageMapUMG >    imageMapCache,
                                 LoadingCache< String, UpgradeFileInfo > firmwareInfoCache) {
        // Both caches are keyed by the absolute path of the upgrade file; setUpgradeFile reads the
        // info cache and createImageMap reads the image map cache with the same key.
        super(device);
        m_FirmwareInfoCache = firmwareInfoCache;
        m_ImageMapCache = imageMapCache;
    }

    /**
     * Erzeugt den Cache, der für das Ermitteln und Anlegen der ImageMap verwendet wird
     * 
     * @param imgFileList   Liste der Image Definitionen
     * @return Ggf. neu angelegter Cache
     */
    protected static LoadingCache< String, ImageMapUMG > createImageMapCache( Collection< IImagefileType > imgFileList) {
        // Keeps at most 100 maps, each dropped 10 minutes after its last access; a file changed on
        // disk under the same path is served from the cache until its entry expires.
        CacheBuilder< Object, Object > imgMapCacheBuilder = CacheBuilder.newBuilder();
        imgMapCacheBuilder.maximumSize( 100);
        imgMapCacheBuilder.expireAfterAccess( 10, TimeUnit.MINUTES);
        ImageMapLoader imgMapCacheLoader = new ImageMapLoader( imgFileList);
        return imgMapCacheBuilder.build( imgMapCacheLoader);
    }

    /**
     * Erzeugt den Cache, der für das Ermitteln und Anlegen der FirmwareInfo verwendet wird
     * 
     * @param fwInfoCacheLoader   Loader für die Upgrade Informationen
     * @return Ggf. neu angelegter Cache
     */
    protected static LoadingCache< String, UpgradeFileInfo > createFirmwareInfoCache( UpgradeFileInfoLoader fwInfoCacheLoader) {
        // Same limits as the image map cache: 100 entries, expiring 10 minutes after the last
        // access.
        CacheBuilder< Object, Object > fwInfoCacheBuilder = CacheBuilder.newBuilder();
        fwInfoCacheBuilder.maximumSize( 100);
        fwInfoCacheBuilder.expireAfterAccess( 10, TimeUnit.MINUTES);
        return fwInfoCacheBuilder.build( fwInfoCacheLoader);
    }
    
    /**
     * Liefert das Objekt mit Informationen zum Update
     * 
     * @return Referenz auf Objekt mit Informationen
     */
    protected UpgradeFileInfo getUpgradeFileInfo() {
        return m_UpgradeFileInfo;
    }

    /**
     * Liefert, ob ein Downgrade erlaubt ist: jeder Wert der System-Property "PASW.AllowDownGrade"
     * schaltet die Prüfung der Firmware-Version ab.
     *
     * @return true, wenn ein Downgrade erlaubt ist
     */
    protected boolean isDownGradeEnabled() {
        return System.getProperty("PASW.AllowDownGrade") != null;
    }

    /** {@inheritDoc }
     */
    @Override
    public boolean acceptsUpgrade(File upgradeFile) throws IOException  {
        // Side effect: this becomes the current upgrade file even when false is returned, so later
        // calls refer to it.
        setUpgradeFile( upgradeFile);
        return containsUpgrade();
    }
    
    /**
     * Zeigt an, ob ein Firmwareupgrade vorhanden ist
     * 
     * @return  true, wenn das Firmwareupdate vorhanden ist
     */
    private boolean containsUpgrade() {
        // No info means no file has been loaded yet, which counts as no firmware.
        return ( null == m_UpgradeFileInfo)
                            ? false
                            : m_UpgradeFileInfo.hasFirmware();
    }

    /** {@inheritDoc }
     */
    @Override
    public boolean isSupporting(EUpgradeItem upgradeItem) {
        boolean result;
        // Firmware is always supported, homepage only if the subclass says so, and any other item
        // never; a null item throws NullPointerException.
        switch( upgradeItem) {
            case FIRMWARE:
                result = true;
                break;
            case HOMEPAGE:
                result = supportsHomepageUpgrade();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Unterstützt das Gerät ein Upgrade der Homepage
     * 
     * @return  true, wenn Homepage-Update unterstützt wird
     */
    public abstract boolean supportsHomepageUpgrade();
    
    /** {@inheritDoc }
     */
    @Override
    public boolean contains(EUpgradeItem upgradeItem) {
        boolean result;
        switch( upgradeItem) {
            case FIRMWARE:
                result = containsUpgrade();
                break;
            case HOMEPAGE:
                result = containsHomepage();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
    
    /** 
     * Prüft, ob die Homepage in der aktuellen UpgradeDatei enthalten ist
     * 
     * @return  true, wenn Homepage-Update enthalten ist
     */
    protected abstract boolean containsHomepage();

    /** {@inheritDoc }
     */
    @Override
    public void selectUpgradeItem(EUpgradeItem upgradeItem, boolean state) {
        // EnumSet ignores duplicate adds and removes of absent items; a null item throws
        // NullPointerException.
        if( state)
            m_UpdateItems.add( upgradeItem);
        else
            m_UpdateItems.remove( upgradeItem);
    }

    /** {@inheritDoc }
     */
    @Override
    public boolean isUpdate(EUpgradeItem upgradeItem) {
        return( m_UpdateItems.contains( upgradeItem));
    }
    
    /** {@inheritDoc }
     */
    @Override
    public boolean hasGeneralTermsText( EUpgradeItem upgradeItem) {
        // Requires a loaded upgrade file, since m_UpgradeFileInfo is dereferenced without a null
        // check; the same holds for getGeneralTermsText.
        return( m_UpgradeFileInfo.getUpgradeGTCInfo().hasGeneralTermsText( de.telranix.pasw.device.upgrade.EUpgradeItem.valueOf( upgradeItem.name())));
    }

    /** {@inheritDoc }
     */
    @Override
    public String getGeneralTermsText( EUpgradeItem upgradeItem, Locale locale) {
        return( m_UpgradeFileInfo.getUpgradeGTCInfo().getGTCText( de.telranix.pasw.device.upgrade.EUpgradeItem.valueOf( upgradeItem.name()), locale));
    }

    /** {@inheritDoc }
     */
    @Override
    public void setUpgradeFile( File upgradeFile) throws IOException {
        // The path is stored before the lookup, so if loading fails it keeps the new path while
        // m_UpgradeFileInfo keeps the previous value. A null file is looked up under an empty
        // path.
        m_UpgradeFilePath = ( null == upgradeFile) ? "" : upgradeFile.getAbsolutePath();
        try {
            m_UpgradeFileInfo = m_FirmwareInfoCache.get( m_UpgradeFilePath);
        } catch( ExecutionException ex) {
            // The loader's IOException is rethrown unwrapped so callers see the original error;
            // any other cause is wrapped in a new IOException.
            if( ex.getCause() instanceof IOException) 
                throw (IOException)ex.getCause();
            else 
                throw new IOException( ex.getCause());
        }
    }

    /** {@inheritDoc }
     */
    @Override
    public String getVersionInformation() {
        // For example, version 4.1 with an unknown date gives "4.1 (…)" with the bundle's
        // date-not-available text inside the parentheses.
        return ( null == m_UpgradeFileInfo)
                    ? Bundle.Device_UpgradeFile_InfoNotAvail()
                    : String.format( "%s (%s)", 
                                     createDisplayVersionString( m_UpgradeFileInfo.getFirmwareVersion()),
                                     createDisplayDateString( m_UpgradeFileInfo.getFirmwareDate()));
    }

    /** {@inheritDoc }
     */
    @Override
    public String getChangelog(Locale locale) {
        StringBuilder result = new StringBuilder();
        String changeLogDE = getChangeLogInt( EChangeLogType.CHANGELOGDE);
        String changeLogEN = getChangeLogInt( EChangeLogType.CHANGELOGEN);
        // Only "de" and "de_DE" select German; since Locale.equals also compares the country,
        // "de_AT" gets the English changelog.
        result.append(( Locale.GERMANY.equals( locale) || Locale.GERMAN.equals( locale))
                        ? changeLogDE
                        : changeLogEN);
        if( m_UpgradeFileInfo != null) {
            if( m_UpgradeFileInfo.hasImages()) {
                result.append( "\n");
                result.append( "-------------------------");
                result.append( "");
                Collection< ImageDescription > imageDescriptions = m_UpgradeFileInfo.getImageDescriptions();
                // The images are copied into a new list so sorting never reorders the collection
                // held by the file info.
                List< ImageDescription > images = new ArrayList<>( imageDescriptions.size());
                images.addAll( imageDescriptions);
                Collections.sort( images, new PositionComparator());
                for( ImageDescription imagedesc : images)  {
                    result.append( "\n");
                    IImageHeader imageHeader = imagedesc.getImageHeader();
                    IImagefileType imageFileType = imagedesc.getImageFileType();
                    // Each line reads "description : version (date)"; an unknown version or date
                    // is replaced by its not-available text.
                    String versionString = createDisplayVersionString(( imageHeader.isVersionKnown())
                                                        ? imageHeader.getVersionString()
                                                        : null);
                    String fwDateString  = createDisplayDateString( imageHeader.getDateString());
                    result.append( String.format("%s : %s (%s)", 
                                                 imageFileType.getImageDescription(),
                                                 versionString,
                                                 fwDateString));
                }
            }
        }
        return result.toString();
    }

    /**
     * Erzeugt den String für die Anzeige im Changelog
     * 
     * @param versionString Version
     * @return aufbereiteter String
     */
    private String createDisplayVersionString(String versionString) {
        return( versionString == null)
                            ? Bundle.Device_UpgradeFile_VersionInfoNotAvail()
                            : versionString;
    }

    /**
     * Erzeugt den String für die Anzeige im Changelog
     * 
     * @param dateString    String mit Datum
     * @return aufbereiteter String
     */
    private String createDisplayDateString(String dateString) {
        return( dateString == null)  
                            ? Bundle.Device_UpgradeFile_FirmwareDateInfoNotAvail()
                            : dateString;
    }

    /**
     * Ermittelt den Änderungstext gemäß übergebenem Typ 
     * 
     * @param changeLogType Typ des Änderungstext, der ermittelt werden soll
     * @return Änderungstext
     */
    private String getChangeLogInt(EChangeLogType changeLogType) {
        // Without file info both changelogs are empty, so getChangelog then returns an empty
        // string.
        return ( null == m_UpgradeFileInfo)
                            ? ""
                            : m_UpgradeFileInfo.getChangeLog( changeLogType);
    }

    /**
     * Funktion zum Anlegen der ImageMap 
     * 
     * @return  Referenz auf ImageMap, die aus den Updatedaten generiert wird
     * @throws java.io.IOException  Wenn die UpdateDateien nicht gelesen werden können
     * @throws de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException wenn beim Lesen der Datendateien ein Fehler auftritt
     */
    protected ImageMapUMG createImageMap() throws IOException, UpdateDataException {
        // Uses the path from the last setUpgradeFile call. IOException and UpdateDataException are
        // rethrown unwrapped; any other cause is wrapped in IOException.
        ImageMapUMG imageMap = null;
        try {
            imageMap = m_ImageMapCache.get( m_UpgradeFilePath);
        } catch( ExecutionException ex) {
            if( ex.getCause() instanceof IOException) 
                 throw (IOException)ex.getCause();
            else if( ex.getCause() instanceof UpdateDataException) 
                throw (UpdateDataException)ex.getCause();
            else 
                throw new IOException( ex.getCause());
        }
        return imageMap;
    }

}
