/*
 * Adds a User object to the device record. The copy constructor takes every non-null device field
 * through updateFrom and leaves user null until setUser is called.
 */
package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.aaa.common.vo.core.User;

public class MobileDeviceAndUser extends MobileDevice {

	private static final long serialVersionUID = 5753158756459270144L;

	private User user;
	
	public MobileDeviceAndUser() {
	}
	
	public MobileDeviceAndUser(MobileDevice mobileDevice) {
		super();
		this.updateFrom(mobileDevice);
	}
	
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
}
