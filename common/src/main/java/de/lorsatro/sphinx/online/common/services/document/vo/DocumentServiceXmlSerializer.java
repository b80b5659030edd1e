/*
 * Turns document values into XML and back, on top of AbstractXmlSerializer, which is registered
 * with Document and its list wrapper Documents. Collections are supported only when the element
 * class is Document: on output they are wrapped in a Documents instance, and on input they are
 * read as Documents and unwrapped through getList. Any other element class raises
 * IllegalArgumentException. A single Document is wrapped in a JAXBElement named document before
 * the base class writes it.
 */
package de.lorsatro.sphinx.online.common.services.document.vo;

import de.lorsatro.sphinx.online.common.serialize.AbstractXmlSerializer;
import de.lorsatro.sphinx.online.common.vo.Document;

import java.io.Writer;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class DocumentServiceXmlSerializer extends AbstractXmlSerializer
{
    private static final QName QNAME_DOCUMENT = new QName("document");

    public DocumentServiceXmlSerializer()
    {
        super(Document.class, Documents.class);
    }

    @Override
    public <T> List<T> deserializeCollection(String xmlText, Class<T> objectClass)
    {
        if (objectClass == Document.class)
        {
            return (List<T>) deserialize(xmlText, Documents.class).getList();
        }
        throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
    }

    @Override
    public <T> void serializeCollection(Collection<T> collection, Class<T> objectClass, Writer writer)
    {
        if (objectClass == Document.class)
        {
            // This goes through the serialize override below, but a Documents instance is not a
            // Document, so it is not wrapped and is written under its own documents root element.
            serialize(new Documents((Collection<Document>) collection), writer);
            return;
        }
        throw new IllegalArgumentException("unknown class for Collection: " + objectClass.getName());
    }

    @Override
    public void serialize(Object object, Writer out)
    {
        if (object instanceof Document)
        {
            // The wrapper supplies the root element name document explicitly, so the base
            // serializer writes the value under that name.
            object = new JAXBElement<Document>(QNAME_DOCUMENT, Document.class, (Document) object);
        }
        super.serialize(object, out);
    }
}
