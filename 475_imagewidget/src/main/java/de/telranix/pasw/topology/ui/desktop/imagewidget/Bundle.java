/*
 * Each static method returns one localized text by looking up a key with NbBundle.getMessage for
 * Bundle.class, so the texts come from the Bundle resource in this package. A missing key fails at
 * call time with a MissingResourceException, not at compile time. Most method names equal their
 * key. Where a key contains a dot, the method name uses an underscore instead, as in
 * InputDescriptor_Text for the key InputDescriptor.Text. Keys that already contain underscores
 * keep them.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget;

import org.openide.util.NbBundle;

class Bundle {

    static String AddImageBtn() {
        return NbBundle.getMessage(Bundle.class, "AddImageBtn");
    }

    static String AddImages() {
        return NbBundle.getMessage(Bundle.class, "AddImages");
    }

    static String BorderTitle4ImagesWindow() {
        return NbBundle.getMessage(Bundle.class, "BorderTitle4ImagesWindow");
    }

    static String ButtonTextAbort() {
        return NbBundle.getMessage(Bundle.class, "ButtonTextAbort");
    }

    static String ButtonTextOverwrite() {
        return NbBundle.getMessage(Bundle.class, "ButtonTextOverwrite");
    }

    static String ButtonTextRename() {
        return NbBundle.getMessage(Bundle.class, "ButtonTextRename");
    }

    static String ErrFileExists() {
        return NbBundle.getMessage(Bundle.class, "ErrFileExists");
    }

    static String ErrIllegalChars() {
        return NbBundle.getMessage(Bundle.class, "ErrIllegalChars");
    }

    static String ErrNoNameEntered() {
        return NbBundle.getMessage(Bundle.class, "ErrNoNameEntered");
    }

    static String ErrorLoadingImage() {
        return NbBundle.getMessage(Bundle.class, "ErrorLoadingImage");
    }

    static String FileExistsTitle() {
        return NbBundle.getMessage(Bundle.class, "FileExistsTitle");
    }

    static String ImageAlreadyExists() {
        return NbBundle.getMessage(Bundle.class, "ImageAlreadyExists");
    }

    /**
     * The argument fills the first placeholder of the message pattern, and callers pass the image
     * count. For example, an argument of 3 puts 3 into the pattern behind
     * ImageItemListEditor.NumberOfImagesSelected.
     */
    static String ImageItemListEditor_NumberOfImagesSelected(Object numberOfImages) {
        return NbBundle.getMessage(Bundle.class, "ImageItemListEditor.NumberOfImagesSelected", numberOfImages);
    }

    static String InputDescriptor_Text() {
        return NbBundle.getMessage(Bundle.class, "InputDescriptor.Text");
    }

    static String InputDescriptor_Title() {
        return NbBundle.getMessage(Bundle.class, "InputDescriptor.Title");
    }

    static String LoadPictures() {
        return NbBundle.getMessage(Bundle.class, "LoadPictures");
    }

    static String OnlineImage_Error_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineImage_Error_Description");
    }

    static String OnlineImage_Error_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineImage_Error_Title");
    }

    static String OnlineImage_Images_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineImage_Images_Description");
    }

    static String OnlineImage_Images_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineImage_Images_Title");
    }

    static String SheetDisplayNameImage() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameImage");
    }

    static String SheetDisplayNameImageDescription() {
        return NbBundle.getMessage(Bundle.class, "SheetDisplayNameImageDescription");
    }

    static String Title() {
        return NbBundle.getMessage(Bundle.class, "Title");
    }

    /**
     * The private constructor means the class only offers its static accessors and is never
     * instantiated.
     */
    private Bundle() {
    }
}
