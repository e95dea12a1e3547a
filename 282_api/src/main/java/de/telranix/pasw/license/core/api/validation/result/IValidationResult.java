package de.telranix.pasw.license.core.api.validation.result;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;

import java.util.Set;

/**
 * interface that represents a result of validation
 *
 */
public interface IValidationResult {
    

    /**
     * concatenates this result with another result of the same type.
     * Mutates this instance: result == this.concat(other)
     * 
     * @param other
     * @return the mutated result
     */
    public IValidationResult concat(IValidationResult other);
    
    
    /**
     * Adds the given item to the current result. Implementations must manipulate
     * the current result! 
     * 
     * @param item the item to add to the result.
     * @return the mutated result containing the new item.
     */
    public IValidationResult addMessage(IValidationMessage item);
    
    
    /**
     * Gets all messages in the result!
     * 
     * @return The list of messages. Might be empty if there is no message in
     * the result!
     */
    public Set<IValidationMessage> getMessages();

    /**
     * determines if this result is OK or not!
     */
    public boolean isOK();
}
