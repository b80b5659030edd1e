package de.lorsatro.sphinx.online.common.vo;

import de.lorsatro.sphinx.online.common.ValueSupport;

/**
 * General enumeration that should be used when marking states with importance.
 */
public enum Importance {
	Low(ValueSupport.makeRGB(200, 200, 255)),
	Normal(ValueSupport.makeRGB(255, 255, 255)),
	High(ValueSupport.makeRGB(255, 200, 200));
	
	/**
	 * Each color is computed once when the enum initializes, and getColorRGB returns that int.
	 */
	private int colorRGB;
	private Importance(int colorRGB) {
		this.colorRGB = colorRGB;
	}

	public int getColorRGB() {
		return colorRGB;
	}

	
}
