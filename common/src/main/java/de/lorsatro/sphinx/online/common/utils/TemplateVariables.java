package de.lorsatro.sphinx.online.common.utils;

import de.lorsatro.sphinx.online.common.vo.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves variables <code>${name}</code> and <code>${name:argument}</code> (e.g. <code>${adapter_loc}</code>,
 * <code>${project_loc:X}</code>) in templates.
 */
public abstract class TemplateVariables
{
    /**
     * Supplies the values of the variables that a local {@link Context} does not know.
     */
    public interface IValueProvider
    {
        /**
         * @param argument the part after ':', null if none
         * @return the value, null if the variable is unknown
         */
        String getValue(String name, String argument);
    }

    /**
     * Resolves nothing, so only the local context is used and unknown variables stay in the text.
     */
    public static final IValueProvider EMPTY_VALUE_PROVIDER = (name, argument) -> null;

    /**
     * Group 1 is the name up to ':' or '}', group 2 the optional argument: "${project_loc:X}"
     * gives "project_loc" and "X". "${a:}" gives an empty argument, not null.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?\\}");

    /**
     * Replaces each variable by its value from the local context (key: the text between the braces) or else from the
     * value provider; a variable that neither knows stays as it is.
     *
     * @param context may be null
     */
    public static String resolveTemplate(String template, IValueProvider valueProvider, Context context)
    {
        if (template == null)
        {
            return null;
        }
        Matcher matcher = VARIABLE.matcher(template);
        StringBuilder sb = new StringBuilder();
        // One pass only: inserted values are not scanned again, so variables inside a value stay
        // unresolved.
        while (matcher.find())
        {
            String name = matcher.group(1);
            String argument = matcher.group(2);
            // The context key is exactly the text between the braces, with the argument if there
            // is one.
            String value = (context != null) ? context.getString((argument == null) ? name : name + ":" + argument) : null;
            if (value == null)
            {
                // valueProvider must not be null whenever the context lacks the variable; pass
                // EMPTY_VALUE_PROVIDER instead.
                value = valueProvider.getValue(name, argument);
            }
            // quoteReplacement keeps '$' and '\' in values literal; appendReplacement would read
            // them as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement((value != null) ? value : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
