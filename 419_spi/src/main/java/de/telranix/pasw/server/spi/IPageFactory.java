package de.telranix.pasw.server.spi;

/**
 * Supplies a web page class that the server mounts under its simple name.
 */
public interface IPageFactory {

    public Class<?> getPage();
}
