package de.telranix.pasw.programming.virtual;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.programming.IProgramPart;

/**
 * How to create a program part for the virtual devices.
 */
public interface IVisualPartCreator {

    /**
     * A shared creator keeps generated variable names unique across the program's parts.
     */
    IProgramPart createPart(IDevice device, VariableCreator creator);
}
