package de.telranix.pasw.configuration;

/**
 * Example: <br/>
 * <code>
 * public class YourClass implements IElementContentDisplayer {
 * public String getIDString(){
 * //return your ID
 * return "2";
 * }
 * <p>
 * public String getDisplayString(){
 * //return the text to show, for example in a tree
 * return "v2";
 * }
 * }
 * </code>
 */
public interface IElementContentDisplayer {

    /**
     * Identifier of the shown content, kept apart from the text returned by getDisplayString.
     */
    public String getIDString();

    public String getDisplayString();
}
