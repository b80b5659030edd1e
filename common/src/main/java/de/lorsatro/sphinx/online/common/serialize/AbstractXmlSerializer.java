/*
 * Provides JAXB-based XML reading and writing for the classes passed to the constructor. One
 * context, marshaller and unmarshaller are built once and shared by all calls, and each use is
 * locked on that object. Reading goes through a SAX reader with external entities disabled and
 * unwraps the resulting JAXBElement. Binding failures are rethrown unchecked, and malformed XML is
 * reported as IllegalArgumentException. Subclasses supply the collection methods and may use the
 * protected getters.
 */
package de.lorsatro.sphinx.online.common.serialize;

import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Simple helper class, which contains some methods that most serializers need, like as setup.
 * 
 * 
 */
public abstract class AbstractXmlSerializer extends AbstractSerializer {
   private JAXBContext jaxbContext;

   private Marshaller marshaller;

   private Unmarshaller unmarshaller;

   /**
    * Any JAXBException while building the context is wrapped in a RuntimeException, so a subclass
    * constructor fails at once on classes JAXB cannot bind.
    */
   protected AbstractXmlSerializer(Class<?>... classes)
   {
      try
      {
         jaxbContext = JAXBContext.newInstance(classes);
         marshaller = jaxbContext.createMarshaller();
         // Output is indented across lines, so serialized strings contain line breaks.
         marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
         unmarshaller = jaxbContext.createUnmarshaller();
      }
      catch (JAXBException e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * Wraps the input into a source whose parser does not resolve external entities.
    */
   private static SAXSource createSafeSource(InputSource input) {
      try {
         SAXParserFactory factory = SAXParserFactory.newInstance();
         // Namespace awareness is needed because JAXB matches elements by qualified name, and the
         // factory default is off.
         factory.setNamespaceAware(true);
         // With both external entity kinds disabled, the parser does not load files or URLs
         // referenced from a DOCTYPE.
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         return new SAXSource(factory.newSAXParser().getXMLReader(), input);
      }
      catch (ParserConfigurationException | SAXException e) {
         throw new RuntimeException(e);
      }
   }

   @Override
   public <T> T deserialize(String serialized, Class<T> objectClass) {
      try {
         JAXBElement<T> element;
         // Unmarshallers are not safe for concurrent use, so all reads share this lock;
         // unmarshalling by declared type binds the root element even when its name differs from
         // the class's.
         synchronized (unmarshaller) {
            element = unmarshaller.unmarshal(createSafeSource(new InputSource(new StringReader(serialized))), objectClass);
         }
         return element.getValue();
      }
      catch (final JAXBException e) {
         // A malformed document arrives as a JAXBException caused by SAXParseException, which lets
         // callers tell bad input apart from other binding failures.
         if (e.getCause() instanceof SAXParseException) {
            throw new IllegalArgumentException(e);
         }
         throw new RuntimeException(e);
      }
   }

   /**
    * Unlike the string variant, this reads bytes, so the parser takes the encoding from the XML
    * declaration.
    */
   public <T> T deserialize(InputStream serialized, Class<T> objectClass) {
      try {
         JAXBElement<T> element;
         synchronized (unmarshaller) {
            element = unmarshaller.unmarshal(createSafeSource(new InputSource(serialized)), objectClass);
         }
         return element.getValue();
      }
      catch (final JAXBException e) {
         if (e.getCause() instanceof SAXParseException) {
            throw new IllegalArgumentException(e);
         }
         throw new RuntimeException(e);
      }
   }

   @Override
   public void serialize(Object object, Writer writer) {
      try {
         // The marshaller is not safe for concurrent use either, so writes share one lock while
         // streaming to the caller's writer.
         synchronized (marshaller) {
            marshaller.marshal(object, writer);
         }
      }
      catch (JAXBException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * @return the jaxbContext
    */
   protected JAXBContext getJaxbContext() {
      return this.jaxbContext;
   }

   /**
    * @return the marshaller
    */
   protected Marshaller getMarshaller() {
      return this.marshaller;
   }

   /**
    * @return the unmarshaller
    */
   protected Unmarshaller getUnmarshaller() {
      return this.unmarshaller;
   }

}
