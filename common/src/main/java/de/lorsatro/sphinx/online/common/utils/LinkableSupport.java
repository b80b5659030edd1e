/*
 * Keeps links between ILinkable objects inside the source object's own map, which is mutated
 * directly through getLinks. Each key is the target's type and uuid joined by ":", and each value
 * is a link type. Every method builds the key through makeLink, so adding, removing and lookup
 * agree on the format, and getUuidsForLinkableType can split keys back into uuids by their type
 * prefix.
 */
package de.lorsatro.sphinx.online.common.utils;

import de.lorsatro.sphinx.online.common.ILinkable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Support class for ILinkable instances.
 */
public abstract class LinkableSupport {
    public static boolean addLink(final ILinkable from, final ILinkable to) {
        final Map<String, String> links = from.getLinks();
        // put replaces any existing type with the default; the result is true when the link was
        // new or had another type (e.g. "custom"), and false when it was already default.
        final String previous = links.put(makeLink(to), ILinkable.LINK_TYPE_DEFAULT);
        return !StringUtils.equals(previous, ILinkable.LINK_TYPE_DEFAULT);
    }

    public static boolean removeLink(final ILinkable from, final ILinkable to) {
        final Map<String, String> links = from.getLinks();
        final String previous = links.remove(makeLink(to));
        // True only when the key existed with a non-null value.
        return previous != null;
    }

    protected static String makeLink(final ILinkable to) {
        return to.getLinkableType() + ":" + to.getUuid();
    }

    public static boolean isLinked(final ILinkable from, final ILinkable to) {
        return from.getLinks().containsKey(makeLink(to));
    }

    public static String getLinkOrNull(final ILinkable from, final ILinkable to) {
        return from.getLinks().get(makeLink(to));
    }

    /**
     * Returns all UUIDs of a certain linkable type
     */
    public static Set<String> getUuidsForLinkableType(final ILinkable linkable, final String linkableType) {
        // Only keys that start with the type and ":" count; the rest of each key is returned as a
        // uuid, and the link types are ignored.
        final String prefix = linkableType + ":";
        final Set<String> result = new HashSet<>();
        for (final Map.Entry<String, String> entry : linkable.getLinks().entrySet()) {
            final String link = entry.getKey();
            if (link.startsWith(prefix)) {
                result.add(link.substring(prefix.length()));
            }
        }
        return result;
    }
}
