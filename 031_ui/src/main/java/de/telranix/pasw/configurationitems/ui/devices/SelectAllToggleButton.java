/*
 * A button that, on each click, sets every checkable direct child of the node supplied at click
 * time to the fixed check state given at construction.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JButton;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.Node;

public class SelectAllToggleButton extends JButton {

    public SelectAllToggleButton(Boolean checkIt, Supplier<Node> nodeSup) {
        // checkIt must not be null, because it is unboxed to choose the label.
        setText(checkIt ? Bundle.Title_Check_All_Devices() : Bundle.Title_Uncheck_All_Devices());

        addActionListener(e -> {
            // The supplier is asked on every click, so the button acts on the current root; deeper
            // descendants are not touched.
            Stream.of(nodeSup.get().getChildren().getNodes())
                    .filter(n -> n instanceof CheckableNode)
                    .forEach(n -> ((CheckableNode) n).setSelected(checkIt));
        });
    }

}
