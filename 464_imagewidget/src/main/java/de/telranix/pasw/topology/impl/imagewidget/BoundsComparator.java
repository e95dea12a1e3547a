package de.telranix.pasw.topology.impl.imagewidget;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sortiert eine Liste von richtig gesetzten Bounds, damit sie nach unten hin
 * aufgebaut werden kann. mit null als obere und untere Bounds werden die ans Ende.
 */
public class BoundsComparator implements Comparator<IImageItemController>, Serializable {
    /**
     * Orders by lower bound, then by upper bound, treating null bounds as infinities. Items with
     * neither bound go after all bounded ones.
     */
    @Override
    public int compare(IImageItemController t, IImageItemController t1) {
        float tLower1 = t.getTransformedLower();
        float tLower2 = t1.getTransformedLower();
        
        float tUpper1 = t.getTransformedUpper();
        float tUpper2 = t1.getTransformedUpper();
        
        int res;
        
        // This checks the raw bounds, because the transformed values of such an item are only -INF
        // and +INF.
        if (t.getLower() == null && t.getUpper() == null)
            res = (t1.getLower() == null && t1.getUpper() == null) ? 0 : 1;
        else if (t1.getLower() == null && t1.getUpper() == null)
            res = -1;
        else if (tLower1 == tLower2) {
            if (tUpper1 == tUpper2)
                res = 0;
            else if (tUpper1 < tUpper2)
                res = -1;
            else
                res = 1;
        } else if (tLower1 < tLower2)
            res = -1;
        else
            res = 1;
        
        return res;
    }
}
