package de.telranix.pasw.device.jasic.filetransfer;

/**
 * objects with this interface have some work to do between a sent and an
 * 'before transmit' event
 *
 */
public interface IInterFileTransmissionHandler {

    /**
     * gets called before anything is transmitted
     */
    public void doBeforeFileTransmission();

    /**
     * gets called after anything has been transmitted
     */
    public void doAfterFileTransmission();

}
