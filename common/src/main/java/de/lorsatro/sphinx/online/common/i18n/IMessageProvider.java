package de.lorsatro.sphinx.online.common.i18n;

import java.util.Locale;

/**
 * a message provider has to return the resolved message for given key, locale and args.
 * Also args have to be processed (formatted).
 */
public interface IMessageProvider {

   /**
    * returns the resolved message. If no message is found for key, the default message has to be processed (i.e. formatted) and
    * returned
    * 
    * @param key
    *           the message key
    * @param args
    *           the argument objects for parameters
    * @param defaultMessage
    *           the default message
    * @param locale
    *           the locale to be used for localization
    * @return the resolved message
    */
   String getMessage(String key, Object[] args, String defaultMessage, Locale locale);

   /**
    * sets the parent message provider. If no message can be found by this provider, the parent provider can be asked for
    * message
    * 
    * @param messageProvider
    *           the parent message provider
    */
   void setParentMessageProvider(IMessageProvider messageProvider);

   /**
    * returns the parent message provider.
    * 
    * @see #setParentMessageProvider(IMessageProvider)
    */
   IMessageProvider getParentMessageProvider();
}
