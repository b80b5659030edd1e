/*
 * Orders strings naturally by cutting both into alternating runs of digits and non-digits and
 * comparing them run by run. Two digit runs compare by numeric value and any other pair by plain
 * String order. The first run that differs decides the result.
 */
package de.lorsatro.sphinx.online.common.utils;

import java.util.Comparator;

/**
 * Natural order of strings: runs of digits compare by their numeric value, so "node2" comes before "node10".
 */
public class AlphanumComparator implements Comparator<String>
{
    @Override
    public int compare(String s1, String s2)
    {
        if (s1 == null || s2 == null)
        {
            // Null sorts before any string, and two nulls are equal.
            return (s1 == null) ? ((s2 == null) ? 0 : -1) : 1;
        }
        int i1 = 0;
        int i2 = 0;
        while (i1 < s1.length() && i2 < s2.length())
        {
            int end1 = chunkEnd(s1, i1);
            int end2 = chunkEnd(s2, i2);
            String chunk1 = s1.substring(i1, end1);
            String chunk2 = s2.substring(i2, end2);
            int result;
            if (Character.isDigit(chunk1.charAt(0)) && Character.isDigit(chunk2.charAt(0)))
            {
                // compare numerically without overflow: strip leading zeros, then longer is larger
                String n1 = chunk1.replaceFirst("^0+(?=.)", "");
                // The lookahead keeps the last digit, so "000" becomes "0" rather than empty.
                String n2 = chunk2.replaceFirst("^0+(?=.)", "");
                // Example "node2" against "node10": the "node" runs are equal, then "2" is shorter
                // than "10", so the result is negative.
                result = (n1.length() != n2.length()) ? n1.length() - n2.length() : n1.compareTo(n2);
            }
            else
            {
                result = chunk1.compareTo(chunk2);
            }
            if (result != 0)
            {
                return result;
            }
            i1 = end1;
            i2 = end2;
        }
        if (i1 < s1.length() || i2 < s2.length())
        {
            return (i1 < s1.length()) ? 1 : -1;
        }
        // Reached only when every run matched, as with "a01" and "a1"; plain String order breaks
        // the tie, so only identical strings give 0.
        return s1.compareTo(s2);
    }

    /**
     * Returns the index just past the run of same-kind characters that begins at start; start must
     * be a valid index, so a run is at least one character long.
     */
    private static int chunkEnd(String s, int start)
    {
        boolean digit = Character.isDigit(s.charAt(start));
        int end = start + 1;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digit)
        {
            end++;
        }
        return end;
    }
}
