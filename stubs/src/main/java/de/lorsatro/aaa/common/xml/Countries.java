// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.xml;

import de.lorsatro.aaa.common.vo.crm.Country;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "countries")
@XmlAccessorType(XmlAccessType.NONE)
public class Countries {

    private final List<Country> list = new ArrayList<>();

    public Countries() {
    }

    public Countries(Collection<?> list) {
        for (Object element : list) {
            this.list.add((Country) element);
        }
    }

    @XmlElement(name = "country")
    public List<Country> getList() {
        return list;
    }
}
