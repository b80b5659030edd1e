/*
 * Wraps a collection of NodeGroupSpec for JAXB under the root element nodegroups. With access type
 * NONE, only the annotated getList is bound, so each entry is written as a nodegroup element. The
 * list field itself is defined in XmlList.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.xml.XmlList;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "nodegroups")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace = "http://www.sphinx-open.com/ns/soo/core")
public class NodeGroupSpecs extends XmlList<NodeGroupSpec> {

    public NodeGroupSpecs() {
        super();
    }

    public NodeGroupSpecs(Collection<NodeGroupSpec> list) {
        super(list);
    }

    @Override
    @XmlElement(name = "nodegroup")
    public Collection<NodeGroupSpec> getList() {
        return list;
    }

}
