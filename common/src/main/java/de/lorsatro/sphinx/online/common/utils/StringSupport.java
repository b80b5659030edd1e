package de.lorsatro.sphinx.online.common.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public abstract class StringSupport
{
    /**
     * Optional sign, then digits with an optional fraction or a fraction with a leading dot, then
     * an optional exponent; e.g. "abc -1.5e3 x" yields "-1.5e3".
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+(?:\\.\\d*)?|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /**
     * Parses a number written with the given separators, e.g. "1.234,5" with '.' and ',' gives 1234.5.
     *
     * @param thousands thousands separator to be skipped, null if none
     * @param decimal decimal separator, null for '.'
     * @throws NumberFormatException if the string is no number
     */
    public static double parseDouble(String value, Character thousands, Character decimal)
    {
        // value must not be null; trim() throws a NullPointerException otherwise.
        String s = value.trim();
        if (thousands != null)
        {
            // Thousands separators must go before the decimal one is replaced: "1.234,5" becomes
            // "1234,5", then "1234.5". In the other order it would become "12345".
            s = StringUtils.remove(s, thousands.charValue());
        }
        if (decimal != null)
        {
            s = s.replace(decimal.charValue(), '.');
        }
        return Double.parseDouble(s);
    }

    /**
     * @return the first number (decimal point '.') found in a string that may hold other text as well, null if none
     */
    public static Double parseDoubleTolerantly(String value)
    {
        if (value == null)
        {
            return null;
        }
        Matcher matcher = NUMBER.matcher(value);
        // Every match is valid Double syntax, so valueOf cannot fail here; a huge exponent gives
        // Infinity.
        return matcher.find() ? Double.valueOf(matcher.group()) : null;
    }

    /**
     * @return the (relative or absolute) path resolved against the base URL
     */
    public static URL mergeURIs(URL base, String path) throws MalformedURLException
    {
        return new URL(base, path);
    }

    public static boolean isNotBlank(String value)
    {
        return StringUtils.isNotBlank(value);
    }
}
