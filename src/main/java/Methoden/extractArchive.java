package Methoden;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Entpackt ein zip-Archiv (samt Ordnern) in ein Zielverzeichnis
 */
public class extractArchive {

	public extractArchive(File archive, File destDir) {
		// Fehler werden nur ausgegeben, das Programm startet trotzdem weiter
		try {
			ZipFile zipFile = new ZipFile(archive);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File ziel = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					ziel.mkdirs();
				} else {
					ziel.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					OutputStream out = new FileOutputStream(ziel);
					in.transferTo(out);
					out.close();
					in.close();
				}
			}//end while
			zipFile.close();
		}//end try
		catch (IOException ioe) {
			System.err.println("Das Archiv " + archive + " konnte nicht entpackt werden " + ioe);
		}//end catch
	}//end constructor
}//end class
