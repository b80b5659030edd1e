/*
 * Maps each physical quantity to the uppercase name of its unit and the short symbol shown for it.
 * The constructor stores both, and the two getters return them unchanged. valueOf looks up the
 * constant name, such as "Length", not the unit name "METRE".
 */
package de.lorsatro.sphinx.online.common;

public enum PhysicalQuantity
{
	/**
	 * Constants are in alphabetical order, and inserting one shifts the ordinal of every later
	 * constant. The escapes used are superscript two, superscript three and capital omega.
	 */
	Acceleration("METRES_PER_SQUARE_SECOND", "m/s\u00b2"),
	AmountOfSubstance("MOLE", "mol"),
	Angle("RADIAN", "rad"),
	Area("SQUARE_METRE", "m\u00b2"),
	CatalyticActivity("KATAL", "kat"),
	ElectricCapacitance("FARAD", "F"),
	ElectricCharge("COULOMB", "C"),
	ElectricConductance("SIEMENS", "S"),
	ElectricCurrent("AMPERE", "A"),
	ElectricInductance("HENRY", "H"),
	ElectricPotential("VOLT", "V"),
	ElectricResistance("OHM", "\u03a9"),
	Energy("JOULE", "J"),
	Force("NEWTON", "N"),
	Frequency("HERTZ", "Hz"),
	Illuminance("LUX", "lx"),
	Length("METRE", "m"),
	LuminousFlux("LUMEN", "lm"),
	LuminousIntensity("CANDELA", "cd"),
	MagneticFlux("WEBER", "Wb"),
	MagneticFluxDensity("TESLA", "T"),
	MagnetomotiveForce("AMPERE_TURN", "At"),
	Mass("KILOGRAM", "kg"),
	Power("WATT", "W"),
	Pressure("PASCAL", "Pa"),
	RadiationDoseAbsorbed("GRAY", "Gy"),
	RadiationDoseEffective("SIEVERT", "Sv"),
	Radioactivity("BECQUEREL", "Bq"),
	SolidAngle("STERADIAN", "sr"),
	Speed("METRES_PER_SECOND", "m/s"),
	Temperature("KELVIN", "K"),
	Time("SECOND", "s"),
	Volume("CUBIC_METRE", "m\u00b3");

	private String unit;
	private String symbol;

	PhysicalQuantity(String unit, String symbol)
	{
		this.unit = unit;
		this.symbol = symbol;
	}

	public String getUnit()
	{
		return unit;
	}

	public String getSymbol()
	{
		return symbol;
	}
}
