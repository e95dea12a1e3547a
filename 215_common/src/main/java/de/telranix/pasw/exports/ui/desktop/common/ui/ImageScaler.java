package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.reporting.core.api.IReportSizeManager;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;

public class ImageScaler {

    /**
     * The target box is 60% of the default small width and 35% of its height. With the 1270x700
     * size from ReportSizeManager, that is about 762x245.
     */
    public static Image getScaledImage(Image preview) {
        IReportSizeManager reportSizeManager = Lookup.getDefault().lookup(IReportSizeManager.class);
        Dimension defaultSmallSize = reportSizeManager.getDefaultSmallSize(); 
            
        double scaleThreashold = 0.60;
        double heightDiv = 0.35;

        double scaledWidth = defaultSmallSize.getWidth() * scaleThreashold;
        double scaledHeight = defaultSmallSize.getHeight() * heightDiv;

        Dimension targetForMaxSize = new Dimension();
        targetForMaxSize.setSize(scaledWidth, scaledHeight);

        // ImageIcon is used only to read the pixel width and height of the preview.
        Dimension maxSize = getScaledDimension(new ImageIcon(preview), targetForMaxSize);

        // The aspect ratio is kept because both sides come from getScaledDimension.
        return preview.getScaledInstance(maxSize.width, maxSize.height, Image.SCALE_DEFAULT);
    }

    /**
     * Returns the scaled dimension with the given bounding box
     *
     */
    private static Dimension getScaledDimension(ImageIcon img, Dimension boundary) {

        // Fits the image inside the boundary while keeping the aspect ratio, and never enlarges
        // it. Integer division truncates. Example: 1000x500 into 762x245 first gives 762x381, then
        // 490x245.
        int original_width = img.getIconWidth();
        int original_height = img.getIconHeight();
        int bound_width = boundary.width;
        int bound_height = boundary.height;
        int new_width = original_width;
        int new_height = original_height;

        // first check if we need to scale width
        if (original_width > bound_width) {  //scale width to fit
            new_width = bound_width;         //scale height to maintain aspect ratio
            new_height = (new_width * original_height) / original_width;
        }

        // then check if we need to scale even with the new height
        if (new_height > bound_height) {    //scale height to fit instead
            new_height = bound_height;      //scale width to maintain aspect ratio
            new_width = (new_height * original_width) / original_height;
        }

        return new Dimension(new_width, new_height);
    }
}
