/*
 * Lets an object render itself as text through a given message provider.
 */
package de.lorsatro.sphinx.online.common.i18n;

public interface ILocalizationAware {

   String toLocalizedMessage(IMessageProvider messageProvider);
}
