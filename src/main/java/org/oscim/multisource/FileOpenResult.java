package org.oscim.multisource;

public class FileOpenResult {

	/**
	 * Shared instance; MapCatalog compares open results against it with ==.
	 */
	public static final FileOpenResult SUCCESS = new FileOpenResult();

	private final boolean success;
	private final String errorMessage;

	/**
	 * Create a new unsuccessful FileOpenResult with error message.
	 * 
	 * @param errorMessage
	 *            the error message (must not be null).
	 */
	public FileOpenResult(String errorMessage) {
		if (errorMessage == null) {
			throw new IllegalArgumentException("error message must not be null");
		}
		this.success = false;
		this.errorMessage = errorMessage;
	}

	/**
	 * Create a new successful FileOpenResult.
	 */
	public FileOpenResult() {
		this.success = true;
		// A successful result always carries a null error message.
		this.errorMessage = null;
	}

	/**
	 * @return an error message or null, if the file could be opened successfully.
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * @return true if the file could be opened successfully, false otherwise.
	 */
	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public String toString() {
		return "FileOpenResult [success=" + this.success + ", errorMessage=" + this.errorMessage + "]";
	}
}
