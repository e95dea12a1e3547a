package de.telranix.pasw.server.spi;

/**
 * Supplies the URL path of the stylesheet that every server page includes.
 */
public interface ICommonCssProvider {

    /**
     * @return the path of the common css, including the context path of its war
     */
    public String getCssPath();
}
