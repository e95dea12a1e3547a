package de.telranix.pasw.device.impl.modbus.clients;

/**
 * Callback interface for logic to release a client, when saved in the
 * {@link AbstractModbusBaseClient} to ensure thread safety when implementing
 * this releasing mechanism.
 *
 */
public interface IClientReleaseHandler
{
    /**
     * Call back which shall try to detach actual client from the
     * {@link AbstractModbusBaseClient}.
     *
     * @param  connString  ConnectionString to test.
     * @return true == The release handler releases it's client.
     *         false == The clients doesn't belong to the releasing
     *                   handler. Try another one.
     */
    boolean releaseClient(String connString);
}
