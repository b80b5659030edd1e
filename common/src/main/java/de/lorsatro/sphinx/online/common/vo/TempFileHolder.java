package de.lorsatro.sphinx.online.common.vo;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so changing that value breaks reading back instances
 * serialized before the change.
 */
public class TempFileHolder implements Serializable {
	private static final long serialVersionUID = -1668159783698430881L;

	public enum DispositionType {
		/**
		 * With the content-disposition <i>attachment</i> the file dialog should appear and the user
		 * should see a file dialog, including a file name prefilled with the <code>fileName</code> value.
		 */
		ATTACHMENT("attachment"),
		/**
		 * With the content-disposition <i>inline</i> no file dialog will appear and most
		 * likely the selected file will be opened in an external application or in a new tab, inside
		 * the same browser window.
		 */
		INLINE("inline");

		/**
		 * The label is the literal content-disposition value, e.g. "attachment".
		 */
		private String label;

		private DispositionType(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}
	}

	private String fileName;

	private String absoluteTempFileName;

	/**
	 * INLINE is the default for the no-arg and two-arg constructors.
	 */
	private DispositionType dispostionType = DispositionType.INLINE;

	public TempFileHolder(String fileName, String absoluteTempFileName) {
		this(fileName, absoluteTempFileName, null);
	}

	/**
	 * A <code>null</code> disposition type keeps the default {@link DispositionType#INLINE}.
	 */
	public TempFileHolder(String fileName, String absoluteTempFileName, DispositionType dispositionType) {
		this.fileName = fileName;
		this.absoluteTempFileName = absoluteTempFileName;
		if (dispositionType != null) {
			this.dispostionType = dispositionType;
		}
	}

	/**
	 * empty c'tor
	 */
	public TempFileHolder() {
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAbsoluteTempFileName() {
		return absoluteTempFileName;
	}

	public void setAbsoluteTempFileName(String absoluteTempFileName) {
		this.absoluteTempFileName = absoluteTempFileName;
	}

	public DispositionType getDispostionType() {
		return dispostionType;
	}

	/**
	 * Unlike the constructor, this stores null as given, so the getter may return null afterwards.
	 */
	public void setDispostionType(DispositionType dispostionType) {
		this.dispostionType = dispostionType;
	}

}
