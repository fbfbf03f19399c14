package Auswertung;

import Methoden.FileManagement;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

public class AnonymDemo extends JFrame {
	
	private static final long serialVersionUID = -4967430382612363651L;
	
	int t,azm;
	String ausgabefile, Ergebnisse, fileSaveName, testform
	, username, geschlecht, testalter;
	
	JPanel HG;
	JPanel innerLayer;
	
	File[] sf = null;
	
	FileManagement ergebnisFile, exportFile, log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()+
	"/.teddy-pc-demo/einstellungen/log.txt");
	String ls = new String(System.getProperty("line.separator"));
	
	boolean fileOK = true;
	
	public AnonymDemo(int t, int azm, JPanel HG, JPanel innerLayer) {
		
		this.t = t;
		this.azm = azm;
		this.HG = HG;
		this.innerLayer = innerLayer;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void jbInit() throws Exception {
		
		innerLayer.setBackground(Color.WHITE);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage("images/menu/anonym.gif"));
		
		 JFileChooser fcOpen = null;
		  fcOpen = new JFileChooser();
		  ExampleFileFilter filterOpen = new ExampleFileFilter();

		  filterOpen.addExtension("txt");
		  filterOpen.setDescription("txt-Files");
		  fcOpen.setFileFilter(filterOpen);
		  fcOpen.setCurrentDirectory(new File(FileSystemView.getFileSystemView().
				   getDefaultDirectory().toString()+"/.teddy-pc-demo/ergebnis"));
		  fcOpen.setMultiSelectionEnabled(true);
		  int resultOpen = fcOpen.showOpenDialog(this);
		  // Reset to null so that, when the dialog is cancelled, the check after the loop finds
		  // null and shows no success message.
		  ergebnisFile = null;
		  if (resultOpen == JFileChooser.APPROVE_OPTION) {
			  try	{
				  sf = fcOpen.getSelectedFiles();
			  }catch (Exception ex)	{
				  System.out.println("Fehler beim Auslesen der Ergebnisdaten "+ex);
			  }
			
			  innerLayer.removeAll();
			  HG.add(innerLayer, new GridBagConstraints(0,0,1,1,0.0,0.0
			  ,GridBagConstraints.CENTER,GridBagConstraints.NONE,
			  new Insets(0,0,0,0),0,0));
			  HG.updateUI();
		  }else {
			  innerLayer.removeAll();
			  HG.removeAll();
			  HG.updateUI();
		  }
		  
		  // sf stays null after a cancelled dialog, so the loop is skipped.
		  if (sf != null)
			  for (int i=0;i<sf.length;i++) {
				  
				  ergebnisFile = new FileManagement(sf[i].getPath());
				  String url = new String (FileSystemView.getFileSystemView().getDefaultDirectory().
				  toString()+"/.teddy-pc-demo/ergebnis/anonymisiert/"+sf[i].getName()).replace(".txt", "_anonym.txt");
				  exportFile = new FileManagement(url);
				  
				  if (ergebnisFile != null) {
					  try	{
						  StringTokenizer PersoErgebnisse = new StringTokenizer(ergebnisFile.openFile(), "\u00A5");
						  new String (PersoErgebnisse.nextToken());
						  String Ergebnisse = new String (PersoErgebnisse.nextToken());
						  testform = ergebnisFile.getParameter("[testform]");
						  geschlecht = ergebnisFile.getParameter("[geschlecht]");
						  testalter = ergebnisFile.getParameter("[testalter]");
	
						  exportFile.overwriteFile("[testform] "+testform+ls+"[geschlecht] "+geschlecht+ls+
								  "[testalter] "+testalter+ls+"\u00A5"+Ergebnisse);
					  }
					  catch (NoSuchElementException nsee) {
						    String message = new String ("<html>"
								+"<p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>"
								+"Die Daten der angegebenen Datei sind fehlerhaft<br>"
								+"und können nicht eingelesen werden."
								+"</p>"+"</html>");

						    JOptionPane.showMessageDialog(this,message,
						    "Fehlerhafte Daten",
						    JOptionPane.ERROR_MESSAGE);

						    log.writeExp("Fehler beim Anonymisieren, falsche Datei", nsee);
						    System.out.println(nsee);
						    // fileOK is never set back to true, so one bad file suppresses the
						    // success message even when other selected files were written.
						    fileOK = false;
					  }
				  }
			  }//for
		  
		  if (ergebnisFile != null && fileOK) {
			  JOptionPane.showMessageDialog(this,
					  "<html>"
						+"<p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>"
						+"Die Daten wurden erfolgreich anonymisiert und<br>"
						+"in folgendem Unterverzeichnis abgelegt:<br><br>"
						+"../.teddy-pc-demo/ergebnis/anonymisiert"
						+"<br><br>"
						+"</html>",
						"Anonymisierung war erfolgreich",	JOptionPane.INFORMATION_MESSAGE, null);
		  }
	}
}
