package de.telranix.pasw.programming.virtual;

import de.telranix.pasw.programming.Pin;

import java.util.Set;

/**
 * Supplies the generated code fragments of a program part.
 */
public interface IVisualCodeCreator {

    /**
     * Every part's prepare runs before any part's fragments are read.
     */
    void prepare();

    Set<String> getImports();

    String getInitCode();

    String getMethodCode();

    void finish();

    String getPinCode(Pin pin, String pinName);
}
