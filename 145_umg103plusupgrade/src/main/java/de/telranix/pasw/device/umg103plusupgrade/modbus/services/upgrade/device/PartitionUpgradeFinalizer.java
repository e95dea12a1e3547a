/*
 * Carries out the single closing step that a partition upgrade declares, so the new partition
 * takes effect. finalizeUpgrade reads the finalization parameters and branches on their action
 * type. DO_RESET passes the RestartParameter to a new ResetDevice, which restarts the device over
 * Modbus and polls until it reports the expected state. DO_WAIT blocks for the declared time
 * through TimeWait. Missing parameters, or any other action type, leave the device untouched.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IPartitionUpgradeFinalizationParameters;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeFinalizationType;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.RestartParameter;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeFinalReset;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeFinalWait;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
import de.telranix.pasw.tasks.Task;

import java.util.Optional;
import java.util.logging.Logger;

/**
 * Klasse führt die Finalisierungsaktion für ein festgelegtes PartitionUpgradeParams-Objekt aus,
 * die notwendig ist, damit die Partition nach dem Upgrade gültig wird.
 *
 */
public class PartitionUpgradeFinalizer {

    /**
     * The Modbus service and device name are used only on the reset path, and the partition type
     * only feeds log text.
     */
    private final String m_DeviceName;
    private final IModbusService m_ModbusService;
    private final UpgradeTargetPartitionSpecifier m_PartitionType;
    private final PartitionUpgradeParams m_UpgradeParams;
    private final UpgradeLog m_UpgradeLog;

    /**
     * Konstruktor
     *
     * @param deviceName
     * @param modbusService
     * @param partitionType
     * @param upgradeParams
     * @param upgradeLog
     */
    public PartitionUpgradeFinalizer(String deviceName,
                                     IModbusService modbusService,
                                     UpgradeTargetPartitionSpecifier partitionType,
                                     PartitionUpgradeParams upgradeParams,
                                     UpgradeLog upgradeLog) {
        m_DeviceName = deviceName;
        m_ModbusService = modbusService;
        m_PartitionType = partitionType;
        m_UpgradeParams = upgradeParams;
        m_UpgradeLog = upgradeLog;
    }

    /**
     * Führt die Finalisierungsaktion aus, wie im PartitionUpgradeParams-Objekt beschrieben.
     *
     * @param task
     * @throws InterruptedException
     * @throws ResetException
     */
    public void finalizeUpgrade(Task task) throws InterruptedException, ResetException {

        IPartitionUpgradeFinalizationParameters finalizationParameters = m_UpgradeParams.getFinalizationParameters();
        // A null parameters object gives a null type, so both enum comparisons below fail and the
        // method returns without acting.
        PartitionUpgradeFinalizationType actionType =
                Optional.ofNullable(finalizationParameters).map(IPartitionUpgradeFinalizationParameters::getActionType).orElse(null);

        if (PartitionUpgradeFinalizationType.DO_RESET.equals(actionType)) {
            // The cast relies on DO_RESET parameters being PartitionUpgradeFinalReset instances; a
            // null restart parameter skips the reset without an error.
            RestartParameter restartParameter = findRestartParameter(finalizationParameters);
            if (restartParameter != null) {
                restartDevice(task, restartParameter);
            }
        } else if (PartitionUpgradeFinalizationType.DO_WAIT.equals(actionType)) {
            // The cast relies in the same way on DO_WAIT parameters being
            // PartitionUpgradeFinalWait; a value of 2000, for example, blocks the calling thread
            // for at least 2000 ms.
            int waitTimeMSecs = ((PartitionUpgradeFinalWait) finalizationParameters).getWaitTimeMSecs();
            String logPrefix = String.format("finalize upgrade of partition '%s' by waiting for %d millisecs'", m_PartitionType.getName(), waitTimeMSecs);
            task.setAction(Bundle.Device_UMG103Plus_RestartDevice());

            // TimeWait keeps sleeping in 50 ms steps through an interrupt and sets the interrupt
            // flag again only afterwards, so this branch never throws InterruptedException.
            new UpgradeLog(m_DeviceName).logInfo( getLogger(), logPrefix );
            (new TimeWait(m_UpgradeLog)).waitMSecs(waitTimeMSecs);
        }
    }

    // findet das RestartParameter in einem festgelegten IPartitionUpgradeFinalizationParameters-Objekt
    private RestartParameter findRestartParameter(IPartitionUpgradeFinalizationParameters finalizationParameters) {
        return ((PartitionUpgradeFinalReset)finalizationParameters).getRestartParameter();
    }

    // startet das Device neu
    private void restartDevice(Task task, RestartParameter restartParameter) throws InterruptedException, ResetException {

        String logPrefix = String.format("finalize upgrade of partition '%s' by switching device to mode '%s'",
                m_PartitionType.getName(), restartParameter.getExpectedState());
        task.setAction(Bundle.Device_UMG103Plus_RestartDevice());

        // The two-argument constructor sets a 45000 ms wait-up limit, which starts after a fixed 5
        // s reboot pause whenever a reset command is sent.
        ResetDevice reset = new ResetDevice(m_ModbusService, m_DeviceName);
        // Probes the device for about 10 s first. It writes the target's command only when the
        // current state is neither the expected one nor a tolerated one, then polls every 50 ms.
        // An unreachable device or a wrong final state raises ResetException.
        reset.restartDeviceAndWait(logPrefix, restartParameter);
    }


    // Logger zurückgeben
    private Logger getLogger() {
       return Logger.getLogger( PartitionUpgradeFinalizer.class.getName() );
    }

}
