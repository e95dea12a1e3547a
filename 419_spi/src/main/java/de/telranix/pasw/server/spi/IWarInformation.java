package de.telranix.pasw.server.spi;

/**
 * Short description of a web application.
 */
public interface IWarInformation {

    public String getInfo();
}
