package de.telranix.pasw.reporterror.spi;

import java.util.List;

/**
 * This is a factory interface at the spi level.
 */
public interface IErrorInfoProvider {

    /**
     * May return several entries, for example one per file, or an empty list.
     */
    public List<IErrorInfo> create();
}
