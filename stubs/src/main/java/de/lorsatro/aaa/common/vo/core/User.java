// Stand-in for the maker's AAA library (de.lorsatro.aaa), which can't be had; only what this product uses.
package de.lorsatro.aaa.common.vo.core;

import de.lorsatro.aaa.common.vo.IDomainSpecific;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user")
public class User implements Serializable, IDomainSpecific {

    private static final long serialVersionUID = 1L;

    private String domainName;

    private String logonName;

    private String password;

    public User() {
    }

    public User(String domainName, String logonName) {
        this.domainName = domainName;
        this.logonName = logonName;
    }

    public User(User user) {
        this.domainName = user.domainName;
        this.logonName = user.logonName;
        this.password = user.password;
    }

    @Override
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getLogonName() {
        return logonName;
    }

    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
