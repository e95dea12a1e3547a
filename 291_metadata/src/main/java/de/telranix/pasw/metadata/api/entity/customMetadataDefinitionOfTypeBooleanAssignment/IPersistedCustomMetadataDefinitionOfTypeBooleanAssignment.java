package de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Persisted assignment of CustomMetadataDefinition of type boolean.
 */
public interface IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment extends IAbstractPersistedEntity {

    /**
     * Id of the linked metadata definition.<br>
     * <br>
     * @return Returns customMetadataDefinitionOfTypeBooleanId.
     */
    public String customMetadataDefinitionOfTypeBooleanId();
    
    /**
     * {@link EAssignObjectType} - The type of the object.<br>
     * <br>
     * @return Returns the {@link EAssignObjectType}.
     */
    public EAssignObjectType assignObjectType();
    
    /**
     * Id of the assigned object.<br>
     * <br>
     * @return the objectId.
     */
    public String assignObjectId();
    
    /**
     * Value of the CustomMetadata. One of three possible.<br>
     * <br>
     * One of:
     * <ul>
     * <li>null</li>
     * <li>true</li>
     * <li>false</li>
     * </ul>
     * <br>
     * @return Returns the value.
     */
    public Boolean value();
}
