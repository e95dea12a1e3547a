/*
 * Builds group nodes for the harmonic value named by the folder's "Value" attribute and for the
 * values that HarmonicHelper.convertHarmonics derives from it. Each candidate is wrapped in a
 * ValueNodeFactory and kept only if that factory reports nodes. The listed total-harmonic values
 * are kept only when "HarmonicsAll" is in the include set; the derived values are not checked
 * against it. setup must be called before createKeys.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.HarmonicHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Diese Klasse dient der Generierung von Nodes zu Harmonischen.
 * 
 */
public class HarmonicValuesCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;
    private Set<String> m_InclDsplTypes;

    
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;

        // A null include set becomes empty, so acceptValue then rejects every total-harmonic
        // value.
        if (inclDsplTypes ==null)
            m_InclDsplTypes = Collections.emptySet();
        else
            m_InclDsplTypes = new HashSet<String>(inclDsplTypes);
    }

    
    public boolean willCreateNodes() {

        boolean result =false;

        // Before setup both fields are null, so the answer is false.
        if ((m_File !=null) && (m_Creator !=null)) {

            String valueName =(String)m_File.getAttribute("Value");
            // Values.valueOf throws if the attribute is null or does not name a constant.
            Values value =Values.valueOf(valueName);

            if (acceptValue(value)) {

                Node[] nodes =m_Creator.generateNodes(value);
                result =nodes.length >0;
            }

            // The derived values are only checked when the base value produced no nodes. The first
            // derived factory that reports nodes ends the search.
            if (!result) {

                for (Values myValue : HarmonicHelper.convertHarmonics(value)) {

                    AbstractNodeFactory.ValueNodeFactory factory =new AbstractNodeFactory.ValueNodeFactory(myValue, m_Creator);

                    if (factory.willCreateNodes()) {
                        result =true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    
    protected boolean createKeys(List<Node> toPopulate) {

        String valueName =(String)m_File.getAttribute("Value");
        Values value =Values.valueOf(valueName);

        // For example, Harmonics_U with the include set {"HarmonicsAll"} produces its own group
        // first, then the derived groups. Without "HarmonicsAll", only the derived groups appear.
        if (acceptValue(value)) {

            AbstractNodeFactory.ValueNodeFactory factory =new AbstractNodeFactory.ValueNodeFactory(value, m_Creator);

            if (factory.willCreateNodes()) {

                // Passing true to Children.create fills the group asynchronously. The label comes
                // from the translation, and the name from the constant.
                AbstractNode node =new AbstractValueTreeNode(Children.create(factory, true));
                node.setDisplayName(value.getTranslation());
                node.setName(value.name());

                toPopulate.add(node);
            }
        }

        // These derived groups are added regardless of the include set, in the order
        // convertHarmonics returns them.
        for (Values myValue : HarmonicHelper.convertHarmonics(value)) {

            AbstractNodeFactory.ValueNodeFactory factory =new AbstractNodeFactory.ValueNodeFactory(myValue, m_Creator);

            if (factory.willCreateNodes()) {

                AbstractNode node =new AbstractValueTreeNode(Children.create(factory, true));
                node.setDisplayName(myValue.getTranslation());
                node.setName(myValue.name());

                toPopulate.add(node);
            }
        }

        return true;
    }


    /**
     * überprüft ob der Parameter-Wert einen Auswahl-Wert darstellt,
     * der akzeptiert wird. Die Gesamt-Harmonischen werden nur akzeptiert,
     * wenn "HarmonicsAll" zu den eingeschlossenen Anzeige-Typen gehört.
     * 
     * @param value Auswahl-Wert aus dem aktuellen Verzeichnis
     * @return <code>true</code> wenn der Auswahl-Wert akzeptiert werden soll,
     *         <code>false</code> sonst
     */
    private boolean acceptValue(Values value) {

        boolean result =true;
        
        // Values not listed in the cases reach default and are accepted as they are.
        switch (value) {

            case Harmonics_I:
            case Harmonics_I_rel:
            case Harmonics_U:
            case Harmonics_U_rel:
            case Harmonics_P:
            case Harmonics_Q:
            case interHarmonics_I:
            case interHarmonics_I_rel:
            case interHarmonics_U:
            case interHarmonics_U_rel:
                
                result =(m_InclDsplTypes !=null) && m_InclDsplTypes.contains("HarmonicsAll");
                break;
                
            default:
                break;
        }
        
        return result;
    }
    
    
    @Override
    public AbstractNodeFactory createInstance() {
        return new HarmonicValuesCreator();
    }
}
