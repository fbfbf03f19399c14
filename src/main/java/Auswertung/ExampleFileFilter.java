/*
 * File-chooser filter: directories always pass, and files pass only when the lowercased text after
 * the last dot matches an added extension, which is stored lowercased.
 */
package Auswertung;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter fuer den FileChooser: zeigt Ordner und Dateien mit einer der hinzugefuegten Endungen
 */
public class ExampleFileFilter extends FileFilter {

	ArrayList<String> endungen = new ArrayList<String>();
	String beschreibung = "";

	public void addExtension(String extension) {
		endungen.add(extension.toLowerCase());
	}

	public void setDescription(String description) {
		beschreibung = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		int punkt = name.lastIndexOf('.');
		// punkt > 0 rejects names whose only dot is the first character, such as ".png".
		return punkt > 0 && endungen.contains(name.substring(punkt + 1));
	}

	public String getDescription() {
		return beschreibung;
	}
}
