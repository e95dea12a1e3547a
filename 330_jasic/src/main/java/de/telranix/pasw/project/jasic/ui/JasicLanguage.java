/*
 * Language configuration for the text/jasic MIME type with the preferred file extension "jas".
 * Only the display name, the line comment prefix and the identifier character test are supplied,
 * and the last two are delegated to JasicUtils. Lexer, parser, code completion, structure scanning
 * and hints all return null or false, so none of these features are provided through this
 * configuration.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.project.jasic.lexer.JasicUtils;

import org.netbeans.api.lexer.Language;
import org.netbeans.modules.csl.api.CodeCompletionHandler;
import org.netbeans.modules.csl.api.HintsProvider;
import org.netbeans.modules.csl.api.StructureScanner;
import org.netbeans.modules.csl.spi.DefaultLanguageConfig;
import org.netbeans.modules.parsing.spi.Parser;

public class JasicLanguage extends DefaultLanguageConfig
{
    public static final String MIME_TYPE = "text/jasic"; // NOI18N
    
    @Override
    public String getDisplayName() 
    {
        return "Jasic";
    }

    @Override
    public String getPreferredExtension() {
        return "jas";
    }

    @Override
    public CodeCompletionHandler getCompletionHandler() {
        return null;
    }

    @Override
    public Language getLexerLanguage() {
        return null;
    }

    @Override
    public Parser getParser() {
        return null;
    }

    @Override
    public StructureScanner getStructureScanner() {
        return null;
    }

    @Override
    public boolean hasStructureScanner() {
        return false;
    }

    @Override
    public String getLineCommentPrefix() {
        // Delegated so that toggling comments uses the same prefix as the rest of the Jasic lexer
        // utilities.
        return JasicUtils.getLineCommentPrefix();
    }

    @Override
    public boolean isIdentifierChar(char c) {
        // Decides which characters count as part of an identifier, for example when words are
        // selected or matched in the editor.
        return JasicUtils.isIdentifierChar(c);
    }
    
    @Override
    public HintsProvider getHintsProvider() {
        return null;
    }

    @Override
    public boolean hasHintsProvider() {
        // Reports false to match the null hints provider above.
        return false;
    }

}
