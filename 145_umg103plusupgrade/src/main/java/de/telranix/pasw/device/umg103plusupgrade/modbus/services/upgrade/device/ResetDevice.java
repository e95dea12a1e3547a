package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IResetDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.RestartParameter;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Implementierung für den UMGD103- und UMGD104-Devices über Modbus-Zugriff.
 */
public class ResetDevice implements IResetDevice {

    // Timing und Polling
    private static final int POLLING_INTERVAL_WAITUP_MS = 50;

    // ModbusAddressen für den Reset
    private static final int MODBUS_REG_WRITE_STATE = 20000;
    /**
     * Writing and reading share register 20000. readDeviceModeInternal addresses it through
     * MODBUS_REG_WRITE_STATE, so both constants must hold the same value.
     */
    private static final int MODBUS_REG_READ_STATE = 20000;

    // Timeout für das Warten auf das Starten nach einem Reset ( in Millisekunden )
    private static final int TIMEOUT_RESETANDWAITUP = 45000;
    /**
     * Fixed pause after a reset command before polling starts: 5 * 1000 = 5000 ms.
     */
    private static final int WAITSECONDSREBOOT = 5;
    private static final int MILLISECS_PER_SEC = 1000;
    private final IModbusService m_ModbusService;
    private final UpgradeLog m_UpgradeLog;
    private final int m_WaitTime;

    /**
     * Limit for the reachability check before any reset. With 1 s pauses between attempts this
     * allows about eleven tries, fewer if each read itself takes long.
     */
    private static final long MAX_INTERVAL_WAIT_FOR_DEVICE_MSECS = 10000;


    /**
     * Konstruktor
     * @param modbusService
     * @param deviceName
     */
    public ResetDevice(IModbusService modbusService, String deviceName) {
        this(modbusService, deviceName, TIMEOUT_RESETANDWAITUP);
    }

    /**
     * Konstruktor
     * @param modbusService
     * @param deviceName
     * @param waitTime
     */
    public ResetDevice(IModbusService modbusService, String deviceName, int waitTime) {
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_ModbusService = modbusService;
        m_WaitTime = waitTime;

    }

    /**
     * Geräte-Reset durchführen und auf das Hochfahren warten.
     *
     * @param logPrefix Prefix für Logmeldungen; darf 'null' sein
     * @param restartParameter Parameter welche Status angefordert sind
     *
     * @throws InterruptedException bei Unterbrechung während des Wartens
     * @throws ResetException bei Abbruch nach vergeblichem Warten auf Device-Zugriff
     *                        oder Neustart des Gerätes in nicht gefordertem Status
     */
    @Override
    public void restartDeviceAndWait(String logPrefix, RestartParameter restartParameter) throws InterruptedException, ResetException {
        // Order matters: the device must answer before a reset command is written, and the result
        // is only accepted once the device reports destState.
        State destState = restartParameter.getExpectedState();

        // Zuerst prüfen, ob das Device erreichbar ist, bevor mit dem Reset gestartet wird...
        State curState;
        try {
            // Only ResetIOException is caught and rewrapped as ResetDeviceStateException. An
            // unknown state value already arrives as ResetDeviceStateException and passes through
            // unchanged.
            curState = getDeviceStateRepeatedWithTimeLimit(logPrefix);
        } catch (ResetIOException exc) {

            logError(String.format("Cannot reset device into state '%s' because device does not seem to respond!", destState), exc);
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();

            throw new ResetDeviceStateException(resMsg, exc);
        }

        // Gerät, wenn es nicht schon in gefordertem State ist, in diesen State versetzen.
        if (!destState.equals(curState)) {

            // A null target means no command is written. The method then only waits for the device
            // to reach destState on its own, without the fixed reconnect pause.
            Target target = restartParameter.getTarget();
            boolean hasRestartCommand = target != null;
            if (hasRestartCommand) {
                // A current state in the tolerated set suppresses the reset command, but the wait
                // for destState below still runs.
                if (!hasValidDeviceState(curState, restartParameter.getToleratedStates())) {
                    // Ziel-Modus ansteuern
                    resetDevice(logPrefix, target);
                }
            }

            // Auf Device-Start warten
            State newState = waitDeviceUp(logPrefix, destState, target != null);
            if (!destState.equals(newState)) {

                logError(String.format("Reset and wait-up failed for device, because reached target %s does not match requested target %s!", newState, destState));
                String resMsg = Bundle.UMG103Plus_UpgradeFailed();

                throw new ResetDeviceStateException(resMsg);
            }
            logMessage(logPrefix, String.format("device is in mode '%s'", destState));
        }
        // Also reached without any Modbus write when the device already reported destState.
        logMessage(logPrefix, "done");
    }

    /**
     * Versucht das Gerät im angegebenen Zeitintervall in 1s-Abständen zu erreichen, dann wird eine
     * Ausnahme erzeugt.
     * Es wird entweder ein Device erreicht oder eine Exception geworfen.
     *
     * @return aktueller Status des Gerätes nach erfolgreichem Zugriff
     */
    private State getDeviceStateRepeatedWithTimeLimit(String logPrefix) throws ResetException {

        // Zeitpunkt des Starts
        long timeStart = System.currentTimeMillis();

        State curState = null;

        boolean breakCond = false;
        do {
            try {

                // false: failed reads during this probing are logged only at debug level, since
                // several are expected before the device answers.
                curState = getDeviceStateInternal(logPrefix, false);
                breakCond = true;
            } catch (ResetIOException exc) {

                // Time is measured from the first attempt and checked only after a failed read. An
                // unknown-state ResetDeviceStateException is not caught and ends the retries at
                // once.
                boolean timeIsElapsed = (System.currentTimeMillis() - timeStart) > MAX_INTERVAL_WAIT_FOR_DEVICE_MSECS;
                if (timeIsElapsed) {
                    throw exc;
                }
            }

            // TimeWait finishes its wait on an interrupt and only restores the flag afterwards, so
            // this retry loop keeps running even if the thread is interrupted.
            if (!breakCond) {
                // kurz warten und nochmal versuchen
                new TimeWait(m_UpgradeLog).waitMSecs(MILLISECS_PER_SEC);
            }
        } while (!breakCond);

        return curState;
    }


    /**
     * Prüft, ob das DeviceState der Gültigkeitsliste entspricht
     *
     * @param curState
     * @param validStates
     */
    private boolean hasValidDeviceState(State curState, Set<State> validStates) {
        return validStates.contains(curState);
    }


    /**
     * Fragt den aktuellen Reset-Status des Gerätes ab.
     *
     * Falls der Abruf nicht erfolgreich ausgeführt werden kann, wird eine Exception
     * {@link ResetIOException} geworfen.
     *
     * @param logPrefix Prefix für Logmeldungen; darf 'null' sein
     * @param logOnErrorAsError falls {@code true}, dann wird ein Fehler auch in der Log-Datei als Error gemeldet, sonst als Debug-Meldung.
     *
     * @return reset-Status als Wert von Enum {@link State}.
     *
     * @throws ResetException wenn Kommunikation scheitert oder unbekannt ReseState gemeldet wird
     *
     */
    private State getDeviceStateInternal(String logPrefix, boolean logOnErrorAsError) throws ResetException {

        logMessage(logPrefix, "check current device mode");

        final ByteBuffer bBuffer = ByteBuffer.allocate(20);
        short value;

        try {
            // DeviceState lesen
            value = readDeviceModeInternal(bBuffer);
        } catch (IOException ioexc) {

            if (logOnErrorAsError) {

                logError( "Getting reset state from device failed!", ioexc );
            } else {

                logDebug( "Getting device's runnimng state returns with exception " + ioexc.getMessage() );
            }

            // Bei einer IOException ist das Gerät aus irgendeinem Grund nicht ansprechbar
            // das ist ein harter Fehler
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
            // Wrapped as ResetIOException so getDeviceStateRepeatedWithTimeLimit retries it. The
            // unknown-state case below is thrown as ResetDeviceStateException and is not retried.
            throw new ResetIOException(resMsg, ioexc);
        }

        // byValue yields null for a register value with no matching State.
        State state = State.byValue(value);
        if (state == null) {

            logError( String.format("Device is in unknown reset state with value '%d'!", value ));
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
            throw new ResetDeviceStateException(resMsg);
        }

        logMessage(logPrefix, String.format("device is in mode '%s'.", state));

        return state;
    }

    /**
     * Fragt den aktuellen Reset-Status des Gerätes ab.
     *
     * Falls der Abruf nicht erfolgreich ausgeführt werden kann, wird eine Exception
     * {@link ResetIOException} geworfen.
     *
     * @param logPrefix Prefix für Logmeldungen; darf 'null' sein
     *
     * @return reset-Status als Wert von Enum {@link State}.
     *
     * @throws ResetException wenn Kommunikation scheitert oder unbekannt ReseState gemeldet wird
     *
     */
    @Override
    public State getDeviceState(String logPrefix) throws ResetException {
        // Public path: a single read whose failures are logged as errors, without retries.
        return getDeviceStateInternal(logPrefix, true);
    }

    private short readDeviceModeInternal(final ByteBuffer bBuffer) throws IOException {

        // The buffer is reused across polls. clear plus limit 2 lets the service fill exactly one
        // 16-bit register.
        bBuffer.clear();
        bBuffer.limit( 2 );

        m_ModbusService.readData((short) MODBUS_REG_WRITE_STATE, bBuffer, null); // ein Register lesen

        // An absolute read at index 0 does not depend on where readData left the position.
        // ByteBuffer's default big-endian order applies.
        return bBuffer.getShort(0);
    }

    /*
     * Sendet das Reset-Kommando für den angegebenen Ziel-Modus an das Gerät.
     *
     * Diese Methode sollte nicht direkt aufgerufen werden, sondern wird als Untermethode in der Methode
     * {@link #restartDeviceAndWait(String, RestartParameter)} verwendet.
     *
     * @param logPrefix Prefix für Logmeldungen; darf 'null' sein
     * @param target Ziel-Modus des Neustarts
     *
     * @throws ResetException
     */
    private void resetDevice(String logPrefix, Target target) throws ResetException {

        // Only two of the 200 bytes are used. flip sets the limit to 2, so exactly one register is
        // written.
        ByteBuffer sendBuffer = ByteBuffer.allocate(200);

        logMessage(logPrefix, String.format("Writing reset command for mode '%s' to device.", target));

        sendBuffer.clear();
        sendBuffer.putShort( target.getCommandCode() );
        sendBuffer.flip();

        try {
            m_ModbusService.sendData((short) MODBUS_REG_WRITE_STATE, sendBuffer, null);
        } catch (IOException exc) {

            logError( String.format("Writing reset command '%s' to device failed!", target), exc );
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
            throw new ResetIOException(resMsg, exc);
        }
    }

    /**
     * Wartet bis das Gerät in der gewünschten Mode gestartet ist.
     *
     * Wartet maximal {@link #m_WaitTime} Milisekunden
     *
     * Diese Methode sollte nicht direkt aufgerufen werden, sondern wird als Untermethode in der Methode
     * {@link #restartDeviceAndWait(String, RestartParameter)} verwendet.
     *
     * @param destState Device-Status, in den das Gerät neu starten soll
     * @param waitForReconnect gibt an, ob vor dem Abfragen eine feste Zeit auf den Neustart gewartet werden soll
     * @param logPrefix Prefix für Logmeldungen; darf 'null' sein
     *
     * @throws InterruptedException
     * @throws ResetException
     */
    private State waitDeviceUp(String logPrefix, State destState, boolean waitForReconnect) throws InterruptedException, ResetException {

        logMessage(logPrefix, String.format("Waiting for device to start up in mode '%s'.", destState));

        // warten bis Gerät wieder erreichbar sein sollte
        if ( waitForReconnect ) {
            // Pause before polling so the first reads don't hit the device while it is still going
            // down.
            waitForReconnect();
        }

        State state = null;
        // The timeout clock starts after the reconnect pause, so the worst case is about 5 s plus
        // the configured wait time.
        long startTime = System.currentTimeMillis();

        final ByteBuffer bBuffer = ByteBuffer.allocate(20);

        boolean stateOK = false ;
        do {

            bBuffer.clear();
            try {
                // A failed read keeps state from the previous pass (null at first). That value
                // never equals destState, so the loop continues until the timeout.
                short value = readDeviceModeInternal(bBuffer);

                // Unlike getDeviceStateInternal, an unknown value becomes null here and polling
                // simply continues.
                state = State.byValue( value );

                logDebug( "device is in State = " + state );
            } catch (IOException ioexc) {
                // Ausnahme bei Reset-Vorgang ist auch i.O., es ist dann halt nur noch time-out zu prüfen
                if (checkForWaitTimeExceedance(startTime)) {

                    logError( String.format("Time out while waiting for device to restart in state '%s'", destState), ioexc );
                    String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                    throw new ResetIOException(resMsg, ioexc);
                }
            }
            stateOK = destState.equals( state );

            // Not yet in destState: fail once the timeout is passed, otherwise sleep 50 ms. Plain
            // Thread.sleep lets an interrupt leave as InterruptedException, unlike TimeWait.
            if (!stateOK) {

                if (checkForWaitTimeExceedance(startTime)) {

                    // entspricht noch nicht dem Requestwert.
                    logError( String.format("Device failed to restart in state '%s'", destState) );
                    String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                    throw new ResetDeviceStateException(resMsg);
                }

                // Wieder ein wenig warten
                Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
            }

        } while (!stateOK);

        return state;
    }


    /**
     * True only when strictly more than m_WaitTime ms have passed since startTime.
     */
    private boolean checkForWaitTimeExceedance(long startTime) {

        // zeitüberschreitung ?
        return ((System.currentTimeMillis() - startTime) > m_WaitTime);
    }

    /**
     * Wartet eine feste Zeitspanne, bis das Gerät nach dem Neustart wieder erreichbar sein sollte.
     */
    private void waitForReconnect() {

        // feste Wartezeit
        long waitMilliSecs = 5000;

        new TimeWait(m_UpgradeLog).waitMSecs(WAITSECONDSREBOOT * MILLISECS_PER_SEC);
    }

    private void logMessage(String logPrefix, String message) {
        // A null prefix logs the message alone, otherwise as "prefix - message".
        m_UpgradeLog.logInfo( Logger.getLogger( ResetDevice.class.getName() ), logPrefix == null ? message : String.format("%s - %s", logPrefix, message) );
    }

    private void logDebug(String message) {
        m_UpgradeLog.logDebug( Logger.getLogger( ResetDevice.class.getName() ), message );
    }

    private void logError(String message) {
        m_UpgradeLog.logError( Logger.getLogger( ResetDevice.class.getName() ), message );
    }

    private void logError(String message, Exception exc) {
        m_UpgradeLog.logError( Logger.getLogger( ResetDevice.class.getName() ), message, exc );
    }
}
