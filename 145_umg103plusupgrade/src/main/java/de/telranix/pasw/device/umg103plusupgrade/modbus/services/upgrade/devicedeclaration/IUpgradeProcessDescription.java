package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.util.Set;

/**
 * Per-device description of the upgrade: which aggregation types are mandatory, their transfer
 * lists and addresses, and whether and how to restart.
 */
public interface IUpgradeProcessDescription
{
    /**
     * @return {@link EAggregationType} aller Images, die beim Upgrade beachtet werden.
     */
    public Set<EAggregationType> getMandatoryImageTargets();

    /**
     * Eine Progress/State Partition bei Upgrade
     * historischer Modbus Namen: Päckchen/Stage/Image/...
     */
    public IFiletype getFileType();

    /**
     * Sammlung der Modbus-Informationen zu allen Transfer-Listen einer Partition
     * historischer Modbus Namen: Päckchen/Stage
     *
     * @return Sammlung aller Informationen über Modbusadressen für alle Imagefiletypen
     */
    public IUpgradeParamsCollection getUpgradeParamsCollection();

    /**
     * @param aggrType angeforderter {@link EAggregationType}
     * @return eine Beschreibung der Transferliste, welche alle Imagefiletypen im angefordertem {@link EAggregationType} transferiert
     */
    public ITransferListSupplier getTransferListSupplier(final EAggregationType aggrType, final IDeviceStateProvider deviceStateProv,
                    final ImageVersions imageVersions, final UpgradeLog upgradeLog, final String deviceId) throws IOException;

    /**
     * Wenn false zurückgegeben wird, wird ein Restart übersprungen
     *
     * @return ob für den {@link EAggregationType} überhaupt ein Restart durchgeführt wird
     */
    public boolean needRestartAfterUpdate(final EAggregationType aggrType);

    /**
     * Restart Parameter, das device startet neu.
     *
     * @return Ziel und erwarteter Zustand des Neustarts
     */
    public default RestartParameter getRestartParameter(final EAggregationType aggrType)
    {
        // The default restarts into APP, expects the state APP reports, and tolerates no other
        // states. Override this for aggregation types that end in a different target.
        return new RestartParameter(Target.APP, Target.APP.getState());
    }

}
