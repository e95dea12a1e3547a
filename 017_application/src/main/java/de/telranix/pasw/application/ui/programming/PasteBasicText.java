/*
 * Serializes a program part and all its nested child parts into text lines starting with rem, plus
 * the connections among them. Each part gets a short id in depth-first order and a "rem P" line
 * with its parent's id, unique name and config string. Every scene edge whose two ends both lie
 * inside that subtree is then written as a "rem C" line joining two id:pin pairs. The text is
 * built once in the constructor and read through getText.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasteBasicText {
    private String m_Text = null;

    public PasteBasicText(ProgramGraphScene scene, IProgramPart part) {
        int count = 0;
        StringBuilder sb = new StringBuilder();
        Map<IProgramPart, String> map = new HashMap<IProgramPart, String>();
        createPasteBasicText(sb, part, map, count);
        Collection<Edge> edges = (Collection<Edge>) (Collection) scene.getEdges();
        for(Edge edge:edges) {
            Pin source = edge.getSourcePin();
            Pin target   = edge.getTargetPin();
            String sid = map.get(source.getPart());
            String tid = map.get(target.getPart());
            // Edges touching any part outside the copied subtree are skipped, because such a part
            // has no id in the map.
            if(sid != null && tid != null) {
                sb.append("rem C ");
                sb.append(String.format("%s:%s|%s:%s\n", sid, source.getName(), tid, target.getName()));
            }
        }
        m_Text = sb.toString();
    }

    public String getText() {
        return m_Text;
    }

    boolean isEmpty() {
        boolean result = false;
        if((m_Text == null) || (m_Text.isEmpty())) {
            result = true;
        }
        return result;
    }

    private int createPasteBasicText(StringBuilder sb, IProgramPart part, Map<IProgramPart, String> map, int count) {
        // Ids are the count in four hex digits, so the root is id0000 and the 27th part is id001a;
        // the post-increment gives this part the old value and passes the next value on.
        String id = String.format("id%04x", count++);
        IProgramPart parent = part.getParent();
        String parentID;
        map.put(part, id);
        if(parent == null) {
            parentID = "null";
        } else {
            // A parent is mapped before its children are visited, so children find its id; the
            // root's parent, if any, is not in the map and is appended as the text null.
            parentID = map.get(parent);
        }
        sb.append("rem P ");
        sb.append(id);
        sb.append('|');
        sb.append(parentID);
        sb.append('|');
        sb.append(part.getUniqueName());
        sb.append('|');
        sb.append(part.getConfigString());
        sb.append('\n');

        if(part instanceof IGroupingProgramPart) {
            List<IProgramPart> children = (List<IProgramPart>) (List) ((IGroupingProgramPart)part).getChildParts();
            for(IProgramPart child:children) {
                count = createPasteBasicText(sb, child, map, count);

            }
        }
        // Returning the advanced counter lets later siblings continue after all the ids used by
        // the previous child's subtree.
        return count;
    }
}
