/*
 * Base class for all parts: it provides empty BASIC globals, empty timer code and an empty finish.
 * It holds the variable creator, and it reruns updateVariables both when a creator is set and in
 * prepare, so the variable names are rebuilt before code is generated.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.BaseProgramPart;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.basic.IBasicCreator;
import de.telranix.pasw.programming.basic.IBasicPartCreator;

import java.util.Set;

/**
 * AbstractPart ist die Basisklasse für alle Bausteine
 *
 */
public abstract class AbstractPart
        extends BaseProgramPart
        implements IBasicPartCreator, IBasicCreator {

    /**
     * Der VariableCreator
     */
    private IVariableCreator m_VariableCreator = null;

    /**
     * Constructor
     *
     * @param types Menge der Bausteintypen
     */
    public AbstractPart(Set<PartType> types) {
        super(types);
    }

    @Override
    public String getGlobalsBasic() {
        // An empty string means the part adds no global BASIC code.
        return "";
    }

    @Override
    public String getTimerCode(String lastcyclelengthVar) {
        return "";
    }

    @Override
    public void setVariableCreator(IVariableCreator varCreator) {
        // The creator is stored before updateVariables runs, so variable creation can reach it
        // through getVariableCreator.
        this.m_VariableCreator = varCreator;
        updateVariables();
    }

    /**
     * Liefert die VariableCreator
     *
     * @return VariableCreator
     */
    protected IVariableCreator getVariableCreator() {
        return this.m_VariableCreator;
    }

    @Override
    public void prepare() {
        // Rebuilds the variables, so each preparation starts with names from the current creator.
        updateVariables();
    }

    @Override
    public void finish() {
    }

}
