package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.ValueType;

import java.util.List;

import org.openide.nodes.Node;

/**
 * Schnittstelle für einen ValueTreeService. Der Dienst dient
 * der Selektion von ValueTypes aus einem Baum von Nodes.
 *
 */
public interface IValueTreeService {

    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     *
     * @param root Root-Node für die Anzeige der aktuellen Verzeichnis-Inhalte
     */
    void showTree(Node root);

    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     * 
     * @param root Root-Node des Baums
     * @param title Titel des Dialogs
     */
    void showTree(Node root, String title);
        
    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     *
     * @param root Root-Node für die Anzeige der aktuellen Verzeichnis-Inhalte
     * @return Selektierter ValueType
     */
    ValueType selectValueType(Node root);

    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     * 
     * @param root Root-Node des Baums
     * @param title Titel des Dialogs
     * @return Selektierter ValueType
     */
    ValueType selectValueType(Node root, String title);

    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     *
     * @param root Root-Node für die Anzeige der aktuellen Verzeichnis-Inhalte
     * @return Liste der selektierten ValueTypes
     */
    List<ValueType> selectValueTypes(Node root);

    /**
     * Zeigt einen Dialog mit dem ValueTypePicker-Baum an.
     * 
     * @param root Root-Node des Baums
     * @param title Titel des Dialogs
     * @return Liste der selektierten ValueTypes
     */
    List<ValueType> selectValueTypes(Node root, String title);
    
}
