/*
 * Parses a version string such as "1.2-beta" into integer parts and an optional qualifier, and
 * orders versions: first by how many numeric parts they have, then part by part, then by
 * qualifier.
 */
package de.telranix.pasw.securitycommon;

public class GridvisVersion implements Comparable<GridvisVersion>
{
    private int[] versionNumbers;
    private String versionText;
    private String qualifier = null;

    public GridvisVersion(String versionIn) throws IllegalArgumentException
    {
        versionText = versionIn;
        try
        {
            String version;
            // Only the first minus splits the text: "1.2-rc-1" gives the qualifier "-rc-1" (minus
            // sign included) and the numbers {1, 2}.
            int indexOfMinus = versionText.indexOf("-");
            if (indexOfMinus != -1)
            {
                qualifier = versionText.substring(indexOfMinus);
                version = versionText.substring(0, indexOfMinus);
            }
            else
            {
                version = versionText;
            }
            String[] parts = version.split("\\.");
            versionNumbers = new int[parts.length];
            for (int i = 0; i < parts.length; i++)
            {
                versionNumbers[i] = Integer.parseInt(parts[i]);
            }
        }
        catch (Exception e)
        {
            // Null input, an empty string and non-numeric parts such as "1.x" all end here,
            // wrapped as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
    
    public String getText()
    {
        return versionText;
    }
    
    public String getQualifier()
    {
        return qualifier;
    }
    
    @Override
    public int compareTo(GridvisVersion o)
    {
        // Fewer parts sort first, so "1.2" comes before "1.2.0" whatever the values.
        if (this.versionNumbers.length != o.versionNumbers.length) 
        {
            return new Integer(this.versionNumbers.length).compareTo(o.versionNumbers.length);
        }
        for (int i = 0; i < this.versionNumbers.length; i++)
        {
            // Between versions with the same number of parts, higher numbers sort first: 1.3
            // compared with 1.2 gives -1.
            if (this.versionNumbers[i] > o.versionNumbers[i])
            {
                return -1;
            }
            if (this.versionNumbers[i] < o.versionNumbers[i])
            {
                return 1;
            }
        }
        String thisQualifier = getQualifier();
        String otherQualifier = o.getQualifier();
        if (thisQualifier != null && otherQualifier != null) 
        {
            // Qualifiers compare in reverse string order.
            return otherQualifier.compareTo(thisQualifier);
        }
        // With equal numbers, a version that has a qualifier sorts before one that has none.
        if (thisQualifier != null)
        {
            return -1;
        }
        if (otherQualifier != null)
        {
            return 1;
        }
        return 0;    
    }
}
