// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.xml;

import de.lorsatro.aaa.common.vo.core.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "users")
@XmlAccessorType(XmlAccessType.NONE)
public class Users {

    private final List<User> list = new ArrayList<>();

    public Users() {
    }

    public Users(Collection<?> list) {
        for (Object element : list) {
            this.list.add((User) element);
        }
    }

    @XmlElement(name = "user")
    public List<User> getList() {
        return list;
    }
}
