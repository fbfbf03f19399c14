package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * STAND-IN for the Windows look and feel of the Windows JDKs, which other JDKs lack.
 * JGoodies' com.jgoodies.looks.windows.WindowsLookAndFeel extends this class. Here it is never
 * supported, so UIManager.setLookAndFeel throws UnsupportedLookAndFeelException and the
 * program's own catch falls back to the current look. On a Windows JDK the real class wins.
 */
public class WindowsLookAndFeel extends BasicLookAndFeel {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Stand-in: the Windows look and feel is not available on this platform";
	}

	public boolean isNativeLookAndFeel() {
		return false;
	}

	public boolean isSupportedLookAndFeel() {
		return false;
	}
}
