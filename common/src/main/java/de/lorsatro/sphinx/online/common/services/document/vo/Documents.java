/*
 * JAXB list wrapper that writes and reads a collection of Document as one documents root element
 * in the document namespace, with a document child per entry. Because access type is NONE, only
 * the annotated getList accessor is bound.
 */
package de.lorsatro.sphinx.online.common.services.document.vo;

import de.lorsatro.sphinx.online.common.vo.Document;
import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "documents")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/document")
public class Documents extends XmlList<Document>
{

    /**
     * JAXB needs a no-argument constructor to create the instance while unmarshalling.
     */
    public Documents()
    {
        super();
    }

    public Documents(Collection<Document> list)
    {
        super(list);
    }

    @Override
    @XmlElement(name = "document")
    public Collection<Document> getList()
    {
        // Returns the list field inherited from XmlList.
        return list;
    }
}
