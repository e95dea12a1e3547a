package de.telranix.pasw.programmingbase.jasic;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.basic.IBasicCreator;
import de.telranix.pasw.programming.tools.ProgramPartComparator;

import java.util.ArrayList;
import java.util.Collections;

/** Class to create Basic for most of the {@link IGroupingProgramPart}s.
 *  Built to inherit from this to provide the needed functionality like getting the inner
 *  childs Basic.
 * 
 * This class sorts the childs with the {@link ProgramPartComparator}.
 * It provides methods to get the basic and globals from the inner childs
 * for easier implementation. It does not call them by itself, so you enable/disable
 * the inner parts yourself.
 */
public abstract class AbstractGroupBasicCreator implements IBasicCreator {
    
    /**
     * The variable creator
     */
    private IVariableCreator m_VariableCreator = null;
    /**
     * The GroupProgramPart.
     */
    private final IGroupingProgramPart m_GPart;
    
    /**
     * Array list with the inner childs.
     */
    private final ArrayList<IProgramPart> m_SortedChilds;

    
    /**
     * Creates new AbstractGroupBasicCreator for the given Part.
     * 
     * @param gPart The grouping part.
     */
    public AbstractGroupBasicCreator(final IGroupingProgramPart gPart) {
        
        // The sorted list starts empty; prepare fills it and finish empties it.
        this.m_GPart = gPart;
        this.m_SortedChilds = new ArrayList<>(0);
    }

    /**
     * Sorts the childs, prepares their creators and updates the variables.
     */
    @Override
    public void prepare() {
    
        // Appends to the existing contents, so every prepare must be followed by finish before the
        // next prepare, or the children appear twice.
        this.m_SortedChilds.ensureCapacity(this.m_GPart.getChildParts().size());
        
        this.m_SortedChilds.addAll(this.m_GPart.getChildParts());
        
        //Sort childs
        Collections.sort(this.m_SortedChilds, new ProgramPartComparator());
        
        
        // Children are prepared in the group's own order, not the sorted order. Every child must
        // provide an IBasicCreator in its lookup.
        for (final IProgramPart child : this.m_GPart.getChildParts()) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            creator.prepare();
        }
        
        // Runs after all children are prepared, so subclasses can read their variables.
        this.updateVariables();
        
    }

    /**
     * Finishes the creators of the childs and clears the sorted childs.
     */
    @Override
    public void finish() {
    
        // Walks the sorted list, so only children added by prepare are finished.
        for (final IProgramPart child : this.m_SortedChilds) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            creator.finish();
        }
        
        this.m_SortedChilds.clear();
        // Releases the storage grown in prepare until the next run.
        this.m_SortedChilds.trimToSize();
        
    }

    /**
     * Gathers all Globals from the childs in the correct sort order.
     * @return The Globals.
     */
    @Override
    public String getGlobalsBasic() {
        
        final StringBuilder builder = new StringBuilder(1024);
        
        // Returns an empty string before prepare and after finish. Empty pieces are skipped, and
        // every other piece ends with a newline: "A", "", "B" give "A\nB\n".
        for (final IProgramPart child : this.m_SortedChilds) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            
            final String global = creator.getGlobalsBasic();
            
            if (!global.isEmpty()) {
                builder.append(global);
                builder.append('\n');
            }
        }
        
        return builder.toString();
    }

    
    /**
     * Gathers the timer code from all childs in the correct sortorder.
     * @param lastcyclelengthVar The name of the variable containing it.
     * @return The timer code.
     */
    @Override
    public String getTimerCode(final String lastcyclelengthVar) {
        
        final StringBuilder builder = new StringBuilder(1024);
        
        // Same joining rule as getGlobalsBasic, with the variable name handed to every child.
        for (final IProgramPart child : this.m_SortedChilds) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            
            
            final String timercode = creator.getTimerCode(lastcyclelengthVar);
            
            if (!timercode.isEmpty()) {
                builder.append(timercode);
                builder.append('\n');
            }
        }
        
        return builder.toString();
    }
    
    /**
     * Check the descendants and set the created 
     * variables to them.
     */    
    protected abstract void updateVariables();
   

    /**
     * Gets the inner Basic code.
     * Is not used in this class so you can enable/disable the expression.
     * @return The inner basic code.
     */
    protected String getInnerBasic() {
        // Same joining rule as getGlobalsBasic, built from each child's getBasic in sorted order.
        final StringBuilder builder = new StringBuilder(1024);
        
        for (final IProgramPart child : this.m_SortedChilds) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            
            final String basic = creator.getBasic();
            
            if (!basic.isEmpty()) {
                builder.append(basic);
                builder.append('\n');
            }
        }
        
        return builder.toString();
    }
    
    /**
     * Gets the setup Basic from the inner childs.
     * Is not used in this class so you can enable/disable the expression.
     * @return The inner setup Basic.
     */
    protected String getInnerSetupBasic() {
        // Same joining rule as getGlobalsBasic, built from each child's getSetupBasic in sorted
        // order.
        final StringBuilder builder = new StringBuilder(1024);
        
        for (final IProgramPart child : this.m_SortedChilds) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            
            final String global = creator.getSetupBasic();
            
            if (!global.isEmpty()) {
                builder.append(global);
                builder.append('\n');
            }
        }
        
        return builder.toString();
    }
    

    /**
     * Sets the variable creator to this class and all inner childs.
     * @param varCreator The varCreator.
     */
    @Override
    public void setVariableCreator(final IVariableCreator varCreator) {
        
        // Uses the group's child list rather than the sorted one, so it reaches the children even
        // before prepare.
        for (final IProgramPart child: this.m_GPart.getChildParts()) {
            
            final IBasicCreator creator = child.getLookup().lookup(IBasicCreator.class);
            creator.setVariableCreator(varCreator);
        }
        
        this.m_VariableCreator = varCreator;
        
    }

    /**
     * Gets the VariableCreator.
     * @return The IVariable creator.
     */
    protected IVariableCreator getVariableCreator() {
        return this.m_VariableCreator;
    }
}
