/*
 * Checked exception that logs its message at the given level to the logger named className as soon
 * as it is constructed, even if it is never thrown.
 */
package com.norvatia.pii;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PIIException extends Exception{
	
	private static final long serialVersionUID = 1L;
	private String msg;
	
	public PIIException(String msg, String className, Level level) {
		super(msg);
		this.msg=msg;
		Logger.getLogger(className).log(level, msg);
	}

	@Override
	public String getLocalizedMessage() {
		return msg;
	}

}
