package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IDeviceStateProvider;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist.IProcessListKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist.ImmutableIProcessListKey;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.partitionlist.TransferListBuilder;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

/** Bereitstellung der Upgrade Transfer-Liste für UMGD103 und UMGD104; 
 *
 *  Für die UMGD103- Variante wird in Abhängigkeit von den in der Gerätedeklaration angegebenen Parametern
 *  das Transferlisten-Kürzel erzeugt.
 *
 */
public class TransferListSupplierBaseDevice implements ITransferListSupplier {

    private static final Logger LOG = Logger.getLogger(TransferListSupplierBaseDevice.class.getName());

    /**
     * Feste Transferlisten
     */
    private static final Map<IProcessListKey, List<IStageDefinitions>> TRANSFERLIST = TransferListBuilder.buildTransferLists();

    /**
     * Only used to read the current device state; this class issues no reset through it.
     */
    private final IDeviceStateProvider m_Reset;  // liefert den aktuellen Gerätestatus
    private final boolean m_IsSWT;
    private final boolean m_IsMID;
    private final UpgradeLog m_UpgradeLog;
    private final String m_LogPrefix;                    /* Logprefix */

    /**
     * Konstruktor; Zusatzflags IsSWT und IsMID werden mit {@code false} belegt.
     *
     * @param deviceStateProvider
     * @param upgradeLog
     * @param logPrefix
     */
    public TransferListSupplierBaseDevice(IDeviceStateProvider deviceStateProvider,
                                          UpgradeLog upgradeLog,
                                          String logPrefix) {
        // Both flags are false, so only lists keyed with isSWT=false and isMID=false can be found.
        this(deviceStateProvider, false, false, upgradeLog, logPrefix);
    }

    /**
     * Konstruktor
     *
     * @param deviceStateProvider
     * @param isSWT
     * @param isMID
     * @param upgradeLog
     * @param logPrefix
     */
    public TransferListSupplierBaseDevice(IDeviceStateProvider deviceStateProvider,
                                          boolean isSWT,
                                          boolean isMID,
                                          UpgradeLog upgradeLog,
                                          String logPrefix) {
        m_Reset = deviceStateProvider;
        m_IsSWT = isSWT;
        m_IsMID = isMID;
        m_UpgradeLog = upgradeLog;
        m_LogPrefix = logPrefix;
    }

    /**
     * Rückgabe des Aggregation-Typ
     *
     * @return base-Aggregation-Typ
     */
    @Override
    public EAggregationType getAggregationType() {
        return EAggregationType.BASE;
    }

    /**
     * Ermittelt die Transferliste passend zum aktuellen Gerätestatus.
     *
     * @return Transferliste oder leeres Optional
     * @throws IOException wenn der Gerätestatus nicht gelesen werden kann
     */
    @Override
    public Optional<List<IStageDefinitions>> buildTransferList() throws IOException {

        State state;

        // ResetException is converted to IOException to fit the interface signature; the cause is
        // kept.
        try {
            // De-facto Status des Device lesen
            state = m_Reset.getDeviceState(m_LogPrefix);

        } catch (ResetException ex) {

            logError("Getting reset state of device failed!", ex);
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
            throw new IOException(resMsg, ex);
        }

        // Empty Optional when the provider returns null or when no list is registered for the key,
        // because map.get returns null and Optional.map turns that into empty.
        return Optional.ofNullable(state)
                .map(this::buildKeyForMap)  /*  --> Baut IProcessListKey; das als Schlüssel für TransferList-Map kommt. */
                .map(TRANSFERLIST::get);    /*  --> Hole daraus die eigentliche TransferList. */
    }

    /**
     * Ermittlung des Schlüssels für die Transferliste auf Basis des übergebenen Gerätestatus
     *
     * 
     * @param deviceState
     * @return Schlüssel für die Transferlisten-Map
     */
    public IProcessListKey buildKeyForMap(State deviceState) {

        // The key holds the state together with both flags, so the same state with other flags
        // selects a different list in the shared static TRANSFERLIST, built once at class load.
        return ImmutableIProcessListKey.builder().state(deviceState).isSWT(m_IsSWT).isMID(m_IsMID).build();
    }
    
    
    private void logError(String errMessage, Exception exc) {
        m_UpgradeLog.logError( LOG, errMessage, exc );
    }
}
