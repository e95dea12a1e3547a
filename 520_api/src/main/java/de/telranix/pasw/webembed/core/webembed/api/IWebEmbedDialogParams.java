package de.telranix.pasw.webembed.core.webembed.api;

import java.awt.Dimension;
import java.awt.Image;

import org.immutables.value.Value;

/**
 * Parameters for showing a web embed in a dialog.
 */
@Value.Immutable
@Value.Style(//
		// Abstract types have "I" prefix, Implementation classes are "*"
		typeAbstract = "I*", typeImmutable = "*"//
)
public interface IWebEmbedDialogParams {

	IWebEmbedParams webEmbedParams();

	@Value.Default
	default Dimension preferredSize() {
		// Used when the builder gets no size: 1150 wide by 925 high.
		return new Dimension(1150, 925);
	}

	String dialogTitle();

	Image icon();
}
