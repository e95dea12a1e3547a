package de.telranix.pasw.programming;

import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * A program made of parts and shown in a graph scene. Listeners hear name and part changes under
 * the constants below.
 */
public interface IProgram {
    static final String PROP_PROGRAMNAME = "programName";
    static final String PROP_PARTS          = "parts";

    List<ProgramValidationError> preValidate(IProgramPart part);

    void add(IProgramPart part);
    void remove(IProgramPart part);
    List<IProgramPart> getParts();
    List<ProgramValidationError> validate();

    boolean supportsProgrammingType(ProgramType type);

    void setGraphScene(ProgramGraphScene scene);

    String getName();
    void setName(String name);

    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
}
