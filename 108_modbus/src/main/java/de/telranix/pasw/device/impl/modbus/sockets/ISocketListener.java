package de.telranix.pasw.device.impl.modbus.sockets;

import java.io.IOException;

/**
 * If a send or receive hook throws, the UDP transfer is aborted and the socket is closed.
 */
public interface ISocketListener {

    void onOpenSocket(); //openning socket

    void onCloseSocket(); // closing socket

    void onSendRequest() throws IOException;  //before send package

    void onReceiveResponse() throws IOException;  //before receive package
}
