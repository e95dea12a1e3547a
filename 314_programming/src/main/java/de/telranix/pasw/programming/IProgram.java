package de.telranix.pasw.programming;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.beans.PropertyChangeListener;
import java.util.List;

import org.netbeans.api.visual.action.AcceptProvider;

/**
 * A program made of parts. Listeners hear name and part changes under the constants below.
 */
public interface IProgram extends AcceptProvider {
    static final String PROP_PROGRAMNAME = "programName";
    static final String PROP_PARTS          = "parts";

    List<ProgramValidationError> preValidate(IProgramPart part);

    void add(IProgramPart part);
    void remove(IProgramPart part);
    List<IProgramPart> getParts();
    List<ProgramValidationError> validate();

    boolean supportsProgrammingType(ProgramType type);

    /**
     * @return the program language of this program
     */
    ProgramType getType();

    /**
     * @return the resolver for device data the parts of this program use (may be null)
     */
    IInformationResolver getInformationResolver();

    /**
     * Creates a new part for this program from the given part (e.g. one of the part palette).
     *
     * @throws UnsupportedLanguageException if the part can not be used in this program language
     * @throws NotLicensedException if the part is not licensed
     */
    IProgramPart createNewPart(IProgramPart part) throws UnsupportedLanguageException, NotLicensedException;

    String getName();
    void setName(String name);

    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
}
