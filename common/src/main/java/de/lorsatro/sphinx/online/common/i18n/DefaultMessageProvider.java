/*
 * Resolves messages by asking the parent provider first and, when it returns null, falling back to
 * the default message. A non-null key makes the default text go through MessageFormat when it
 * contains a brace, e.g. "Hello {0}" with args ["x"] gives "Hello x". A null key returns the
 * default text unformatted.
 */
package de.lorsatro.sphinx.online.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;

public class DefaultMessageProvider implements IMessageProvider {

   private IMessageProvider parentMessageProvider;

   @Override
   public String getMessage(String key, Object[] args, String defaultMessage, Locale locale) {
      if (parentMessageProvider != null) {
         String message = parentMessageProvider.getMessage(key, args, defaultMessage, locale);
         if (message != null)
            return message;
      }
      // A null key skips formatting, so braces in the default message are returned as written.
      if (key == null)
         return defaultMessage;

      // now do a simple format with given message and args
      if (defaultMessage != null && defaultMessage.indexOf("{") != -1) {
         // An unmatched brace makes MessageFormat throw IllegalArgumentException, and apostrophes
         // in the text act as quote characters.
         MessageFormat messageFormat = (locale != null) ? new MessageFormat(defaultMessage, locale) : new MessageFormat(defaultMessage);
         StringBuffer result = new StringBuffer();
         messageFormat.format(args, result, null);
         defaultMessage = result.toString();
      }
      return defaultMessage;
   }

   @Override
   public void setParentMessageProvider(IMessageProvider parentMessageProvider) {
      this.parentMessageProvider = parentMessageProvider;
   }

   @Override
   public IMessageProvider getParentMessageProvider() {
      return parentMessageProvider;
   }
}
