/*
 * Holds a program listing as text, either generated from a scene and its program or supplied by
 * the user. The generating constructor writes one part line per part and one connection line per
 * edge, in the same "rem P" and "rem C" format that the parse and paste runners read. equals and
 * hashCode compare the origin flag and the text content, so two generated listings of the same
 * graph are equal.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.util.HashMap;
import java.util.Map;

public class ComponentsBasicText {
    /**
     * True only for text given through the String constructor; a generated and a user text with
     * the same content are not equal.
     */
    private final boolean m_UserText;
    private final StringBuilder m_Text;

    public ComponentsBasicText(ProgramGraphScene pgs, BasicProgram program) {
        m_UserText = false;
        int index = 0;
        StringBuilder text = new StringBuilder("");
        final Map<IProgramPart, String> names = new HashMap<IProgramPart, String>();
        for (IProgramPart part : program.getParts()) {
            // Ids come from a running hex counter: index 0 gives "id0000" and index 26 gives
            // "id001a".
            final String name = String.format("id%04x", index++);
            final IProgramPart parent = part.getParent();
            names.put(part, name);
            // A parent that has not been named yet maps to null, and StringBuilder.append writes a
            // null String as "null", the same marker used for no parent; parents therefore need to
            // come before their children in getParts.
            final String parentname = parent == null ? "null" : names.get(parent);
            text.append("rem P ");
            text.append(name);
            text.append('|');
            text.append(parentname);
            text.append('|');
            text.append(part.getUniqueName());
            text.append('|');
            text.append(part.getConfigString());
            text.append('\n');
        }
        for (Edge edge : pgs.getEdges()) {
            final Pin source = edge.getSourcePin();
            final Pin target = edge.getTargetPin();

            // Pin owners outside program.getParts() have no id and are written as "null".
            final String sourcepartname = names.get(source.getPart());
            final String targetpartname = names.get(target.getPart());

            text.append("rem C ");
            // The format is "sourceId:pinName|targetId:pinName", e.g. "id0000:out|id0001:in".
            text.append(String.format("%s:%s|%s:%s\n", sourcepartname, source.getName(), targetpartname, target.getName()));

        }

        m_Text = text;
    }

    public ComponentsBasicText(String text) {
        m_UserText = true;
        if (text == null) {
            // A null text is stored as empty text, so m_Text is never null after either
            // constructor.
            text = "";
        }
        m_Text = new StringBuilder(text);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ComponentsBasicText other = (ComponentsBasicText) obj;
        if (this.m_UserText != other.m_UserText) {
            return false;
        }
        // StringBuilder does not override equals, so the contents are compared through toString.
        if (this.m_Text != other.m_Text && (this.m_Text == null || !this.m_Text.toString().equals(other.m_Text.toString()))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 83 * hash + (this.m_UserText ? 1 : 0);
        // Uses the text's String hash, which matches the content comparison in equals.
        hash = 83 * hash + (this.m_Text != null ? this.m_Text.toString().hashCode() : 0);
        return hash;
    }

}
