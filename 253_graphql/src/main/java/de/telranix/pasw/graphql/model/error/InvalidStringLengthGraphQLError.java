/*
 * Builds a GraphQL error for a string that exceeds its allowed length, taking the field name and
 * limit once and putting them into the message text. It reports no source locations and no error
 * type.
 */
package de.telranix.pasw.graphql.model.error;

import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

public class InvalidStringLengthGraphQLError implements GraphQLError {

    private final String m_Field;
    
    private final Integer m_MaxStringLength;

    public InvalidStringLengthGraphQLError(String field, Integer maxStringLength) {
        this.m_Field = field;
        this.m_MaxStringLength = maxStringLength;
    }

    @Override
    public String getMessage() {
        // For field "name" and limit 50 this yields "The string for the field name is limited to
        // 50 characters"; a null limit throws here because of toString.
        return "The string for the field " + this.m_Field + " is limited to " + this.m_MaxStringLength.toString() + " characters";
    }

    @Override
    public List<SourceLocation> getLocations() {
        return null;
    }

    @Override
    public ErrorType getErrorType() {
        return null;
    }

}
