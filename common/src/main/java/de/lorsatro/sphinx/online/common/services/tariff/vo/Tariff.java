package de.lorsatro.sphinx.online.common.services.tariff.vo;

import java.io.Serializable;

/**
 * A tariff, assigned to domains by a {@link TariffAssignment}.
 */
public class Tariff implements Serializable {
	/**
	 * Fixed so that existing serialized instances still deserialize after changes.
	 */
	private static final long serialVersionUID = -2371956120587340413L;
}
