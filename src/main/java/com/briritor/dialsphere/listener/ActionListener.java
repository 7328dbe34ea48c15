/*
 * A single callback, execute, taking no arguments and returning nothing.
 */
package com.briritor.dialsphere.listener;

public interface ActionListener {
	void execute();
}
