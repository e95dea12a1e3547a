package de.telranix.pasw.project.devices.propdetails.fx.image;

/**
 * Base of the labeled images of the device property cells. The text is also the string form, so
 * cells that only show text (e.g. when filtering or copying a table row) show the label.
 */
public abstract class AbstractLabeledImage implements ILabeledImage {

    @Override
    public String toString() {
        return getText();
    }
}
