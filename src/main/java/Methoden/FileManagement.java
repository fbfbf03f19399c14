package Methoden;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one file path. Every method reopens the file by that path.
 */
public class FileManagement 
{
	String fileName;
	String rueckgabetext;
	int[] rueckgabeint = new int[3];
	String ls = new String(System.getProperty("line.separator"));
	
	
	/** Methode zum Öffnen, Bearbeiten und Schliessen von Dateien (Textformat, delimiter Row: line.separator) */
	public FileManagement(String fileName)
	{
		this.fileName = fileName;
	} //Constructor
	
	/** Methode zum Öffnen einer Datei */
	public String openFile()
	  {
	    try
	    {
		    File Datei = new File(fileName);
		    FileReader in = new FileReader(Datei);
		    // charsRead trims the string to the chars actually read. On failure the error text
		    // itself is returned as content.
		    int size = (int)Datei.length();
		    int charsRead = 0;
		    char[] data = new char[size];
		    while(in.ready()){ charsRead += in.read(data, charsRead, size - charsRead);}
		    in.close();
		    String text = new String(data, 0, charsRead);
		    return text;
	    }
	    catch(IOException ioe)
			{
	  		writeExp("Fehler beim oeffnen der Datei " + fileName, ioe);
	  		return "Fehler beim oeffnen der Datei " + fileName;
			}
	  }
	
	public String getFileNameAbs()
	{
		return fileName;
	}

	public String getFileName()
	{
		// Only the platform separator counts. Without one, lastIndexOf gives -1 and the whole name
		// is returned.
		return fileName.substring(fileName.lastIndexOf(File.separator) +1, fileName.length()); 
	}
	
	/** Schreiben in die im Constructor übergebene Datei. Bei nicht vorhandener Datei:
	 * Output-Stream erzeugt Datei automatisch.
	 * Das, was an FileWriter übergeben wird, wird (wie ein String) addiert (concatenate).* */
	public void writeFile(String ergebnisString)
	{		
		try
			{
				FileWriter fw = new FileWriter(fileName, true);
				BufferedWriter bf = new BufferedWriter (fw);				
				fw.write(ergebnisString);				
				bf.flush();				
				bf.close();
				fw.close();
			}
			
			catch(FileNotFoundException fnfe)
			{
				writeExp("Fehler beim Schreiben in die txt-Datei " + fileName, fnfe);
			}
	  	catch(IOException ioe)
			{
	  		writeExp("Fehler beim Schreiben in die txt-Datei " + fileName, ioe);
			}
	}	
	
	/** Methode schreibt Daten UND einen Zeilenumbruch &quot;ls&quot; in die Datei fileName */
	public void writeFileN(Object object) 
	{		
	  try
			{
	  		FileWriter fw = new FileWriter(fileName, true);
				fw.write(object + ls);
	  		fw.close();
			}

	  	catch(FileNotFoundException fnfe)
			{
				// Not through writeExp: it writes to this same file and would fail again.
				System.out.println("Fehler beim Schreiben in die txt-Datei " + fileName + " " + fnfe);
			}
			catch(IOException ioe){}
	}
	
	/** Methode macht für eine übergebene Exception in der Datei fileName einen Eintrag.
	 * Da einige Exceptions u.U. nicht angezeigt werden sollen, wird sie nur in die Logdatei mitgeschrieben */
	public void writeExp(String comment, Exception e)
	{
		// The message line starts with "\n", so each entry is preceded by a blank line. Each stack
		// frame goes on its own line.
		StackTraceElement[] stackTrace = e.getStackTrace();
	  writeFileN("\n" + comment + " " + e + ":");  	    	  		
		for (int i=0; i < stackTrace.length; i++)  		
		 {
			 writeFileN(stackTrace[i].getClassName() + "." + stackTrace[i].getMethodName() + "() in " 
					 				+ stackTrace[i].getFileName() + ", line " + stackTrace[i].getLineNumber() );
		 }
	} 
	
	//Dateimethoden
	
	/** Prueft, ob die Datei vorhanden ist, die im Constructor übergeben wurde. */
	public boolean existFile()
	{	
		boolean existent;
		File Datei = new File(fileName);
		if (Datei.exists()) {existent=true;}
		else {existent=false;}		
		return existent;
	}

	/** Loescht eine Datei, falls vorhanden */
	public void deleteFile()
	{		
		File Datei = new File(fileName);
		if (Datei.exists()) {Datei.delete();}
		//Aktion fehlgeschlagen
		else {
					System.out.println("Die Datei " + fileName + " kann nicht geloescht werden, da nicht vorhanden");
		}		
	}
	
	//ueberschreibt die Datei
	public void overwriteFile(Object object)
	{
	  try
			{
				// The append is followed by opening with append=false, which truncates. The file
				// therefore ends up holding only object.
				FileWriter fw = new FileWriter(fileName, true);			
				fw.write("XXX");			
				fw.close();
			}
			
	  	catch(FileNotFoundException fnfe)
			{
				writeExp("Fehler beim Loeschen des Inhalts der Datei " + fileName, fnfe);
			}
			catch(IOException ioe){}

		try
		{
			//Arbeitet gegen Inhalt der Datei
			FileWriter fw = new FileWriter(fileName, false);
			// A null object is written as "null".
			fw.write("" + object);
		  fw.close();
		}
		
		catch(FileNotFoundException fnfe)
		{
			writeExp("Fehler beim Schreiben in die txt-Datei " + fileName, fnfe);
		}
		  	catch(IOException ioe){}
		}
	
	public String dateFile()
		{
			File Datei = new File(fileName);
			// Formatted as dd.MM.yyyy. For a missing file the fixed text below is returned
			// instead.
			Date dtDate = new Date(Datei.lastModified());
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			String nowDate = sdf.format(dtDate);		    
			if (Datei.exists()) {return nowDate;}
			//Aktion fehlgeschlagen
			else {System.out.println("Das Datum der Datei " + fileName + " kann nicht ermittelt werden, da nicht vorhanden");
					  return "Oktober 2008";}
		}
	
	/** Legt einen String fest, der genau einem Parameter in der cfg-Datei entspricht.
	 * Parameter[] sind im Aufbau der cfg-Datei durch eckige Klammern gekennzeichnet.
	 * Die Formatierung von Text, Ganzzahlen u.a. erfolgt noch nicht. */
	public String getParameter(String Parameter)
	{
		// The value starts one char after the first occurrence of Parameter and ends before the
		// next line separator, or at the end of the text on a last line without one.
		try
	  {
			String gesamttext = (new String(openFile()));
			//hier die Ausnahme Datei ist vorhanden, aber Parameter nicht
			if (openFile().indexOf(Parameter) == -1) 
	  	{
				System.out.println("Parameter " + Parameter + " konnte aus der Datei " + fileName + " nicht ausgelesen werden.");
				// The value "keine Angabe" marks a missing parameter.
				rueckgabetext = "keine Angabe"; //vorher kein Text -> egal, da Fehlermeldung
	  	}
			else
			{
					int charsBegin = openFile().indexOf(Parameter) + Parameter.length() +1 ;
		    	//wenn nur bis String-Ende, dann nur charsBegin
		    	int charsEnd = (openFile().indexOf(ls,charsBegin));
		    	if (charsEnd == -1) charsEnd = gesamttext.length();
		    	rueckgabetext = gesamttext.substring(charsBegin,charsEnd);
			} 
	  }			
		catch(StringIndexOutOfBoundsException sioobe) 
		{
	  	writeExp("Fehler beim oeffnen der cfg-Datei " + fileName + " ", sioobe);
	  	rueckgabetext = "";
		}
		return rueckgabetext;
	}
	
	
  /** Setzt bei einem Parameter in der cfg-Datei den String-Rückgabewert auf Ersetzung.
	 * Parameter[] sind im Aufbau der cfg-Datei durch eckige Klammern gekennzeichnet */
	public void setParameter(String Parameter, String Ersetzung)
	{
			String gesamttext = null;
			try
			{
				gesamttext = (new String(openFile()));
				//hier die Ausnahme Datei ist vorhanden, aber Parameter nicht
				// Without the parameter, e.g. when the file cannot be read, the file stays as it is.
				if (openFile().indexOf(Parameter) == -1) 
					{ System.out.println("Parameter " + Parameter + " konnte aus der Datei " + fileName + " nicht gesetzt werden."); return;}
			
				//------Anfang Ersetzen des alten Parameters-----------
				//Annahme: Parameter[alt], der ersetzt werden soll, lautet anders als Ersetzung
				String regex = new String("\\["+ Pattern.quote(Parameter) + "\\]" + Pattern.quote(getParameter(Parameter)));
				// "\\[" yields a literal "[". quoteReplacement keeps "$" and "\" in Ersetzung
				// literal.
				String replacement = new String("\\["+ Parameter + "\\] "+ Matcher.quoteReplacement(String.valueOf(Ersetzung)));
	      String ersetzText = gesamttext.replaceAll(regex, replacement); //1 Leerzeichen
	      //------Ende Ersetzen des alten Parameters-------------
	      
	      //jetzt Löschen -> Rückschreiben
	      overwriteFile(ersetzText);
			}			
			catch(StringIndexOutOfBoundsException sioobe) 
			{writeExp("Fehler beim oeffnen/ Schreiben der/ in die cfg-Datei " + fileName + ": ", sioobe);}
	}
	
  /** Methode baut int-Array aus den RGB-Werten der betreffenden Datei auf und gibt
	 * das Array zurück */
	public int[] getRGB(String FarbParameter)
	{
		// Returns null when the parameter is missing, the values are malformed or no line end
		// follows.
		try
			{
				String gesamttext = (new String(openFile()));			
				//hier die Ausnahme Datei ist vorhanden, aber Parameter nicht
				if (openFile().indexOf(FarbParameter) == -1) 
		  	{
					System.out.println("Farbparameter " + FarbParameter + " konnte aus der Datei " + fileName + " nicht ausgelesen werden.");
					return null;
		  	}
				else
				{
			  	int charsBegin=openFile().indexOf(FarbParameter) + FarbParameter.length()+1;
			  	//Anfang schneiden, bis zur neuen Zeile nach der cfg-Datei
					int charsEnde=openFile().indexOf(ls,charsBegin);					
					String Farbanweisung = gesamttext.substring(charsBegin,charsEnde);
					try
					{
						// Each char of the string is a separate delimiter.
						// "java.awt.Color[r=12,g=34,b=56]" thus leaves the tokens 12, 34 and 56.
						StringTokenizer RGB= new StringTokenizer(Farbanweisung, "java.awt.Color[r=,]gb");
						this.rueckgabeint[0] = new Integer(RGB.nextToken());
						this.rueckgabeint[1] = new Integer(RGB.nextToken());
						this.rueckgabeint[2] = new Integer(RGB.nextToken());
					}
					//falls nicht alle 3 RGB-Werte definiert sind:
					catch(NumberFormatException nfe)
					{
						writeExp("In der cfg-Datei " + fileName + " sind keine RGB-Werte angegeben, ", nfe);
						return null;
					}
					catch(NoSuchElementException nsee)
					{
						writeExp("Der Aufbau der cfg-Datei " + fileName + " ist fehlerhaft, ", nsee);
						return null;
					}
				}
			}
			//falls nach dem Parameter kein Zeilenende folgt:
			catch(StringIndexOutOfBoundsException sioobe) 
			{
	    	writeExp("Fehler beim oeffnen der cfg-Datei " + fileName + ", ", sioobe);
	    	return null;
			}
		// The same array is returned on every call, so later calls overwrite earlier results.
		return rueckgabeint;
	}
  
}
