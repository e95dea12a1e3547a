package de.telranix.pasw.device.jasic.modbus.filetransfer.api;

import de.telranix.pasw.device.jasic.modbus.ModbusFileTransferException;

import java.io.IOException;

/**
 * Interface das jede Filetransferservice implementieren muss
 */
public interface IFileTransferExecutor {

    /**
     * Session zum Geraet starten
     *
     * @throws IOException
     */
    void login() throws IOException, ModbusFileTransferException;

    /**
     * Session zum Geraet beenden
     *
     * @throws IOException
     */
    void logout() throws IOException, ModbusFileTransferException;

    /**
     * Kommando zum Geraet senden
     *
     * @param command
     * @throws IOException
     */
    void execCommand(final String command) throws IOException, ModbusFileTransferException;

}
