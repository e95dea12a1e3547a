/*
 * Holds the ids of a boolean custom metadata definition and of the object it points at, and
 * reports them as a GraphQL error saying that assignment already exists.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation;

import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class CustomMetadataDefinitionOfTypeBooleanAlreadyAssignedGraphQLError implements GraphQLError
{
    private final String m_definitionId;
    private final EAssignObjectType m_assignObjectType;
    private final String m_assignObjectId;

    /**
     * Stores the values without checks, so a null argument shows up as the text null in the
     * message.
     */
    public CustomMetadataDefinitionOfTypeBooleanAlreadyAssignedGraphQLError(String defintionId, EAssignObjectType assignObjectType,
            String assignObjectId)
    {
        this.m_definitionId = defintionId;
        this.m_assignObjectType = assignObjectType;
        this.m_assignObjectId = assignObjectId;

    }

    @Override
    public String getMessage()
    {
        // With definition id d1 and object id o7, the message ends with the assign type's text, a
        // slash and o7, all inside single quotes.
        return "The CustomMetadataDefinitionOfTypeBoolean with the id '" + this.m_definitionId + "' is already assigned to the object '"
                + this.m_assignObjectType + "/" + this.m_assignObjectId + "'.";
    }

    @Override
    public List<SourceLocation> getLocations()
    {
        return null;
    }

    @Override
    public ErrorType getErrorType()
    {
        return null;
    }
}
