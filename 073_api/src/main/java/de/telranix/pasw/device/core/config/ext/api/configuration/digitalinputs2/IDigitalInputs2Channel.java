/*
 * Declares a configuration channel as selected values, each held in an Element, with a Set of
 * candidate values beside them: two input sources, an EmaxSetPoint and an Energymeter, plus two
 * Boolean elements that have no set. needsSecondInputSource and getTitleInput2Source report
 * whether the second source applies and how it is titled.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitalinputs2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.EmaxSetPoint;
import de.telranix.pasw.device.core.config.ext.api.configuration.Energymeter;

import java.util.Set;

public interface IDigitalInputs2Channel extends IConfigurationItem {
    public final static String PROPERTY_INPUTSOURCE = "PROPERTY_INPUTSOURCE"; //NOI18N
    public final static String PROPERTY_INPUTSOURCE2 = "PROPERTY_INPUTSOURCE2"; //NOI18N
    public final static String PROPERTY_EMAXSETPOINT = "PROPERTY_EMAXSETPOINT"; //NOI18N
    public final static String PROPERTY_ENERGYMETER = "PROPERTY_ENERGYMETER"; //NOI18N
    public final static String PROPERTY_RESETEMAX = "PROPERTY_RESETEMAX"; //NOI18N
    /**
     * The value differs from the constant's name, so compare against the constant rather than a
     * literal built from its name.
     */
    public final static String PROPERTY_CLOCKSYNCHRO = "PROPERTY_SYNCHRONIZECLOCK"; //NOI18N

    public Set<IInputSource> getInputSources();
    public Element<IInputSource> getInputSource();
    public boolean needsSecondInputSource();
    public String getTitleInput2Source();
    public Set<IInputSource> getInput2Sources();
    public Element<IInputSource> getInput2Source();
    public Element<EmaxSetPoint> getEmaxSetpoint();
    public Set<EmaxSetPoint> getEmaxSetpoints();
    public Element<Energymeter> getEnergyMeter();
    public Set<Energymeter> getEnergyMeters();
    public Element<Boolean> getEmaxReset();
    public Element<Boolean> getClockSynchro();
}
