package de.telranix.pasw.project.jasic.lexer;

public class JasicUtils {

    /**
     * Prefix string for single line comments.
     *
     * @return
     */
    public static String getLineCommentPrefix() {
        // The trailing space is part of the prefix, so comment text follows one space after REM.
        return "REM ";
    }

    /**
     * Returns true if the character can appear as part of a BASIC identifier or
     * keyword.
     */
    public static boolean isIdentifierChar(char c) {
        return Character.isJavaIdentifierPart(c) || c == '$' || c == '_';
    }
}
