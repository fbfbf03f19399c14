/*
 * Reads one or more chosen result text files, scores each test, and shows the results as tabs
 * inside host panels passed in by the caller. Each tab holds an HTML table, charts, and print and
 * save buttons. The constructor runs jbInit, which builds the tab pane and progress bar and opens
 * a multi-select file dialog; startAlgo then runs run() on a new thread. run() hands off to the
 * inner Algorithmus, which parses each file into shared per-subtest arrays, computes sums, a total
 * score and a percentile rank, and creates a KarteiKarte tab per subtest or per file. KarteiKarte
 * reads those same fields, so one file's parsing and tab building finish before the next file
 * overwrites them.
 */
package Auswertung;

import Methoden.FileManagement;
import Methoden.ImageManagement;
import Methoden.ImagePreview;
import Methoden.MyColorDemo;
import Methoden.printManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class AuswertenDemo extends JFrame implements Runnable{
	private static final long serialVersionUID = 1328690874975884273L;

	String ausgabefile;
	String Ergebnisse;
	String KarteiName,filelist;
	String fileSaveName;                          // Speichern der Ergebnisse
	String testform,username;
	String tab;
	/**
	 * HTML blocks with the person's data, built by KarteiKarte: PbText is the narrow layout for
	 * the total tab and PbTextProfil the two-column layout for the profile tab.
	 */
	String PbText,PbTextProfil;
	
	/**
	 * as is the number of subtests in the current file, nFile is the index of the file being
	 * parsed, and faultyFile is the index of the most recent file that failed, or -1 while none
	 * has.
	 */
	int t, azm, as, nFile, faultyFile = -1;
	/**
	 * Recomputed for every file: GEOdichotom and ZVTdichotom are the rounded points of those two
	 * subtests, and gesamtScore is the total that indexes the norm table.
	 */
	int ZVTdichotom, GEOdichotom, gesamtScore;
	
	/**
	 * HG is the caller's host panel and innerLayer shows either the wait box kleinerKasten or the
	 * tab pane; jPanel and panelResult are replaced by each new KarteiKarte.
	 */
	JPanel HG, innerLayer, jPanel,panelResult,kleinerKasten;
	JTabbedPane jTabbedPane;
	/**
	 * description supplies the percentile norms under the key [PrNorm<testform>]; log collects
	 * errors in a settings folder under the user's default directory.
	 */
	FileManagement ergebnisFile, description = new FileManagement("beschreibungDemo.txt"), log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()+"/.teddy-pc-demo/einstellungen/log.txt");
	/**
	 * Files chosen in the dialog; stays null when the dialog is cancelled, and then
	 * Algorithmus.run does nothing.
	 */
	File[] sf = null;
	File fileSave;																				// Speichern der Ergebnisse
	
	/**
	 * Worker that does the parsing and tab creation when run() is executed.
	 */
	private Algorithmus algorithmus;
	private JProgressBar progress;
	
	JButton buttonPrint, buttonSaveImage;
	/**
	 * Cleared by any failed parse or display step for the current file, and reset to true at the
	 * start of each file.
	 */
	boolean fileOK = true;
	
	/**
	 * A screen width of exactly 800 selects the smaller panel, scroll and image sizes throughout
	 * the class.
	 */
	DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
	
	/**
	 * Item count per subtest, indexed from 1; ls[0] is never assigned by parsing and stays 0.
	 */
	int ls[] = new int[15];//Anzahl der Items/ Subtest
	String subtest[] = new String[10];
	/**
	 * All per-item arrays are indexed [subtest][item], both from 1, so they hold at most 9
	 * subtests with 9 items each.
	 */
	Double datenLatenz[][] = new Double[10][10];//Arrays zur Berechnung der Ergebnisse
	
	/**
	 * SubtestNamen[testform][l]: element 0 is a grade label, so subtest number l from the file
	 * lines up with element l.
	 */
	String SubtestNamen[][] = new String[4][10];//Namen der Subtests
	String SubtestNamenX[] = new String[10]; 
	String SubtestErgebnisse[] = new String[10];
	String SubtestErgebnisse2[] = new String[10];
	/**
	 * Indexed by test form, with ";" between subtests and "|" between items; only index 1 is
	 * filled in jbInit.
	 */
	String aufgabenKlasse[] = new String[4];//1.Kl. + 2.Kl. + 3.Kl.;//Anzahl und Aufgabenstellung der Aufgaben
	Double datenKorrekt[][] = new Double[10][10];
	String datenEingabe[][] = new String[10][10];
	String aufgabe[][] = new String[10][10];
	/**
	 * Per-subtest totals of latency, correct, wrong and missing answers, used by the bar and pie
	 * charts.
	 */
	Double UTlatenz[] = new Double[10];
	Double UTkorrekt[] = new Double[10];
	Double UTfalsch[] = new Double[10], UTmissing[] = new Double[10];
	/**
	 * Per-subtest score: the sum of non-zero correctness values, with the last subtest rescaled
	 * when it is ZVT.
	 */
	Double SigmaUT[] = new Double[10];
	
	/**
	 * Chart coordinates read from the description file under xKoo<testform> and yKoo<testform>,
	 * stored from index 1.
	 */
	int xKoordinaten[] = new int[50];
	int yKoordinaten[] = new int[50];
	
	/**
	 * One row per file index nFile; the 25 rows cover the at most 23 files that are accepted.
	 */
	profilAnalyseDemo profilAnalyseMehrfach[] = new profilAnalyseDemo[25];
	/**
	 * Percentile table indexed by total score from 1 to itemTotal, which is at most 42.
	 */
	Double Normen[] = new Double[44];
	int xKoordinatenPA[][] = new int[25][10];
	int yKoordinatenPA[][] = new int[25][10];
	Double SigmaUTPA[][] = new Double[25][10];
	/**
	 * Percentile read from Normen for the current gesamtScore.
	 */
	double prozentRang;
	
	/**
	 * jbInit runs during construction, so the file dialog opens before the constructor returns;
	 * any exception from it is printed and swallowed.
	 */
	public AuswertenDemo (int t, int azm, JPanel HG, JPanel innerLayer){
		this.t = t;
		this.azm = azm;
		this.HG = HG;
		this.innerLayer = innerLayer;
		try {
			jbInit();
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Fills task texts and subtest names and creates the tab pane and progress bar. It then opens
	 * a modal multi-select dialog. On approval the host shows the wait box; on cancel the host is
	 * cleared. Parsing only starts when startAlgo is called.
	 */
	public void jbInit () throws Exception{		
		// After splitting on ";" and then on "|", aufgabe[f][g] holds the display text of item g
		// in subtest f.
		aufgabenKlasse[1] =new String("12 - 4 = <strong>?</strong>|x + x = <strong>?</strong>|x - x = <strong>?</strong>|x + x = <strong>?</strong>|x + x = <strong>?</strong>"
				+"|x + x = <strong>?</strong>|x - x = <strong>?</strong>|x + x = <strong>?</strong>| x - x = <strong>?</strong>;3 + 5 + 2 + 1 = <strong>?</strong>|x - x - x - x = <strong>?</strong>"
				+ "|x + x - x - x = <strong>?</strong>|x - x + x + x = <strong>?</strong>;7 + 4 = <strong>?</strong>|x \u2013 x = <strong>?</strong>|x \u2013 x = <strong>?</strong>|x + x = <strong>?</strong>;"
				+"14 - 3 <strong>?</strong> 12|x <strong>?</strong> x - x|x + x <strong>?</strong> x|x <strong>?</strong> x + x|x - x <strong>?</strong> x|x <strong>?</strong> x + x;2 Bananen"
				+"|x xxxxxxx|x xxxxxxxx|x xxxxxx|x xxxxxxxxxxxx|x xxxxxx|x xxxxxxxx|x xxxxxxxxx|x xxxxxxxxxxxxxxx;"
				+"Zahlenstrahl: 4|Zahlenstrahl: x|Zahlenstrahl: x|Zahlenstrahl: x;[8 + 4] Fische"
				+"|[x - x] xxxxxxx|[x - x] xxxxxx|[x - x + x] xxxxxxxxxxx;Verbinde die <br>Zahlen 1-10|Verbinde die <br>Zahlen 1-20;");
		// Each list starts with a header label and ends with ZVT.
		SubtestNamen[1] = new String[] {"1. Klasse","Addition/ Subtraktion","Kettenaufgaben","Kopfrechnen","Relationen","Simultanerfassung","Zahlenstrahl","Sachaufgaben","ZVT"};
		SubtestNamen[2] = new String[] {"2. Klasse","Vorgänger","Addition/ Subtr.","Multi./ Divi.","Kopfrechnen","Reihenbildung","Geometrie","Zahlenstrahl","Sachaufgaben","ZVT"};
		SubtestNamen[3] = new String[] {"3. Klasse","Addition/ Subtr.","Multiplikation/ Division","Reihenbildung","Spiegelung","Zahlenstrahl","Umgang mit Geld","Sachaufgaben","ZVT"};

		innerLayer.setBackground(Color.WHITE); //nichts zu sehen
		
		// The tab pane is created while the Windows look and feel is active and the Plastic one is
		// restored afterwards; if a switch fails, the pane is created under the current look and
		// feel and the error is logged.
		try {
			UIManager.setLookAndFeel("com.jgoodies.looks.windows.WindowsLookAndFeel");
			jTabbedPane = new JTabbedPane();
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel"); // Oberflaechengestaltung
		} catch (Exception ex1) {
			jTabbedPane = new JTabbedPane();
			log.writeExp("Fehler beim Wechsel des LaF (jTabbedPane), ", ex1);
		}
	    jTabbedPane.setTabPlacement(JTabbedPane.TOP);
	    
	    JLabel waitText = new JLabel("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Die Daten werden eingelesen."+
			" Haben Sie bitte einen Moment Geduld.</p></html>", new ImageIcon("images/auswerten/wait.png"), SwingConstants.CENTER);
	    waitText.setPreferredSize(new Dimension(250, 80));
	    
	    kleinerKasten = new JPanel(new GridBagLayout());
	    kleinerKasten.setBackground(new MyColorDemo("").getMyColor());
	    kleinerKasten.setBorder(new LineBorder(Color.lightGray, 1));
	    
	    // Same look-and-feel switch as for the tab pane, here for the progress bar.
	    try {
			UIManager.setLookAndFeel("com.jgoodies.looks.windows.WindowsLookAndFeel");
			progress = new JProgressBar();
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel"); // Oberflaechengestaltung
		} catch (Exception ex2) {
			progress = new JProgressBar();
			log.writeExp("Fehler beim Wechsel des LaF (progressBar), ", ex2);
		}
		algorithmus = new Algorithmus();
	    
		setIconImage( Toolkit.getDefaultToolkit().getImage("images/menu/auswerten.gif")); //Symbol links von "File" einfügen
	    		    
		JFileChooser fcOpen = null;
    
	    // Only .txt files are shown, starting in the result folder under the default directory;
	    // several files may be selected.
	    fcOpen = new JFileChooser();
	    ExampleFileFilter filterOpen = new ExampleFileFilter();
	    filterOpen.addExtension("txt");
	    filterOpen.setDescription("txt-Files");
	    fcOpen.setFileFilter(filterOpen);
	    fcOpen.setCurrentDirectory(new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString()+"/.teddy-pc-demo/ergebnis"));// geoeffnetes Verzeichnis
	    fcOpen.setMultiSelectionEnabled(true); //multiple Files markierbar 
	
	        // Anzeigen
	    int resultOpen = fcOpen.showOpenDialog(this);
	    // Cleared here and set per file by Algorithmus.run; run() uses a non-null value as the
	    // sign that some file was read.
	    ergebnisFile = null;
	    
	    
	    // The showOpenDialog call above blocks until the user closes the dialog.
	    if (resultOpen == JFileChooser.APPROVE_OPTION) {
	    	try{
	    		// An exception here is ignored and leaves sf null.
	    		sf = fcOpen.getSelectedFiles();
	    	}
	    	catch (Exception e){}
	    	// Wait box: text in row 0 and progress bar in row 1, shown until run() removes it.
	    	innerLayer.removeAll();
	    	HG.removeAll();
	    	kleinerKasten.add(waitText, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(50, 50, 20, 50), 0, 0));
	    	kleinerKasten.add(progress, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 50, 50, 50), 0, 0));
	    	innerLayer.add(kleinerKasten, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		    HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		    HG.updateUI();
	    } else {
	    	// On cancel the host is emptied; a later run() only adds the empty innerLayer back.
	    	innerLayer.removeAll();
	    	HG.removeAll();
	    	HG.updateUI();
	    }
	    
	    
	}
    
	/**
	 * Each call starts a fresh thread on run(); tab and chart components are then built on that
	 * thread.
	 */
	public void startAlgo(){
	    Thread algorithmusThread = new Thread(this);
	    algorithmusThread.start();
	   }
    
	/**
	 * Sets the worker's interrupted flag; run() resets it to false at each start.
	 */
	protected void stopAlgo(){
	    algorithmus.setInterrupted(true);
	   }
	    
	/**
	 * This runs on the thread started by startAlgo. The tabs are shown if the last file parsed
	 * cleanly or several files were read; a file recorded in faultyFile is logged and reported.
	 */
	public void run(){
	    // Clears any earlier stop request before a new pass.
	    algorithmus.setInterrupted(false);
	    algorithmus.run(progress);
	    // The wait box is removed whether parsing succeeded or not.
	    innerLayer.remove(kleinerKasten);
	    // fileOK reflects only the last file, so with several files the tabs are shown even if one
	    // failed; for example, 3 files with a bad last one still show tabs. With more than 23
	    // files the worker stopped early and no tabs are added. A null sf is never reached here
	    // because ergebnisFile is still null.
	    if (ergebnisFile != null && (fileOK || sf.length > 1) && sf.length <= 23) {
	    	innerLayer.add(jTabbedPane);
	    }
	    // faultyFile keeps only the latest failing index, so a single file is reported and its
	    // absolute path is logged.
	    if (faultyFile >= 0 && sf.length <= 23){
	    	FileManagement aus = new FileManagement(sf[faultyFile].getName());
	    	log.writeFileN(sf[faultyFile].getAbsoluteFile() + "\n\n");
	    	String message = new String("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Fehlerhaftes Datenformat."
	    			+ "<br>Die Daten der Datei " + "\"" + aus.getFileNameAbs() + "\"" + "<br>" + "sind fehlerhaft und können nicht eingelesen werden.</p><br></html>");
	    	
	    	JOptionPane.showMessageDialog(this, message, "Fehlerhaftes Datenformat", JOptionPane.ERROR_MESSAGE);
	    }
	    // innerLayer is added back to the host whether or not the tabs were added.
	    HG.add(innerLayer, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    HG.updateUI();
	   }
    
	/**
	 * Holds the progress bar for one pass and a stop flag. Its run writes all parse results into
	 * the outer class's fields.
	 */
	class Algorithmus{
		private JProgressBar status;
		private boolean interrupted=false;
 
	    public Algorithmus(){ 
	    }
	    
	    public boolean isInterrupted(){
	    	return this.interrupted;
	    }
	    
	    public void setInterrupted(boolean interrupt){
	        this.interrupted=interrupt;
	    }
	    
	    /**
	     * Progress maximum is the file count when several files are chosen, since the bar advances
	     * per file, or 9 for a single file, since it advances per subtest tab.
	     */
	    public void run(JProgressBar progress){
	    	this.status=progress;
	    	progress.setMinimum(0);
	    	if (sf != null){
		    	if (sf.length > 1){
		    		progress.setMaximum(sf.length);
		    	} else {
		    		progress.setMaximum(9);
		    	}
		    	// nFile is the outer field, so KarteiKarte reads the current file index from it.
		    	for (nFile = 0; nFile < sf.length; nFile++){
		    		ergebnisFile = new FileManagement(sf[nFile].getPath());
		    		// Every file starts as valid.
		    		fileOK = true;
		    		if (sf.length > 1){
		    			// Reports the index before the file is read, so 3 files give values 0, 1
		    			// and 2 of a maximum of 3.
		    			setValue(nFile);
		    		}
			        if (ergebnisFile != null) {	
			        	try{		       
			        		// The first "¥" token is the person block and the second the results.
			        		// A file with fewer than two tokens, or of a test form without tasks
			        		// and norms here, ends up in the handler below and is marked faulty.
			        		StringTokenizer PersoErgebnisse = new StringTokenizer (ergebnisFile.openFile(), "¥");
			        		
			        		@SuppressWarnings("unused")
							String Persodaten = new String (PersoErgebnisse.nextToken());
			        		// This local shadows the field of the same name.
			        		String Ergebnisse = new String (PersoErgebnisse.nextToken());
			        		// testform is parsed as a number to index SubtestNamen and
			        		// aufgabenKlasse, and is used as text in the norm and coordinate keys.
			        		testform = ergebnisFile.getParameter("[testform]");
			        		username = ergebnisFile.getParameter("[username]");
				        
			        		// Results alternate name and data tokens, so 18 tokens give as = 9
			        		// subtests.
			        		StringTokenizer Subtests = new StringTokenizer (Ergebnisse,"|");
					        as = Math.round((Subtests.countTokens())/2);
					        
					        // For each subtest, the name token comes first, then its item data.
					        for (int l = 1; l<=as; l++){
					        	SubtestNamenX[l] = new String (Subtests.nextToken().trim());
					        	SubtestErgebnisse[l] = new String (Subtests.nextToken());
					        	// The count is one less than the token count, so the last "¦"
					        	// token is not treated as an item: "a¦b¦c" gives ls = 2 and reads
					        	// only a and b.
					        	StringTokenizer ItemSort = new StringTokenizer(SubtestErgebnisse[l],"¦");
					        	ls[l]=ItemSort.countTokens()-1;
					        	for (int z = 1; z<=ls[l];z++){
					        		SubtestErgebnisse2[z] = new String (ItemSort.nextToken());
					        	}
					        	for (int k = 1; k<=ls[l];k++){	        		
					        		// Each item is tab-separated into latency, input and
					        		// correctness.
					        		StringTokenizer ItemErgebnisse = new StringTokenizer(SubtestErgebnisse2[k],"\t");
					        		// Defaults are set first, so a NumberFormatException leaves
					        		// zeros or an empty input for the unparsed fields and only
					        		// marks the file faulty. A missing token throws
					        		// NoSuchElementException, which reaches the file-level handler
					        		// instead.
					        		datenLatenz[l][k] = new Double(0);
					        		datenEingabe[l][k] = new String("");
					        		datenKorrekt[l][k] = new Double(0);
					        		try{
						        		datenLatenz[l][k] = new Double (ItemErgebnisse.nextToken());
						        		datenEingabe[l][k] = new String (ItemErgebnisse.nextToken());
						        		datenKorrekt[l][k] = new Double (ItemErgebnisse.nextToken());
					        		} catch (NumberFormatException nfe) {
					        			fileOK = false;
					        			log.writeExp("Auswerten, fehlerhafte Daten, ", nfe);
					        		}
					        	}
					        }
		        
					        // Only subtests 1 to as-1 are counted here, so the last parsed subtest
					        // gets no chart totals.
					        for (int b = 1; b<= as-1; b++){
					        	UTkorrekt[b]=new Double (0);
					        	UTfalsch[b]=new Double (0);
					        	UTmissing[b]=new Double (0);
					        	UTlatenz[b]=new Double (0);

					        	for (int x=1; x <= ls[b]; x++){	
					    	   		// The correctness value itself is added, so a partial value
					    	   		// such as 0.5 counts as half a correct answer.
					    	   		if (!(datenKorrekt [b][x].equals (new Double (0)))){	    	
					    			   UTkorrekt[b]=new Double (UTkorrekt[b].doubleValue()+datenKorrekt [b][x].doubleValue());
					    	   		}
					    	   		// An item counts as wrong unless it scored exactly 1 or was
					    	   		// unanswered; it adds 1 minus its value, so 0.5 adds 0.5 to
					    	   		// both the correct and the wrong total.
					    	   		if (((datenKorrekt[b][x].equals(new Double(1))) ? false : true) & ((datenEingabe[b][x].equals("-1")) ? false : true)) { //Der Proband hat eine Antwortkategorie gegeben und liegt damit falsch.
					        			UTfalsch[b]=new Double (UTfalsch[b].doubleValue()+ (1 - datenKorrekt [b][x].doubleValue()));//Es werden die richtigen und die falschen Antworten gezählt (fuer die Balkendiagramme)
					        		}
					        		// An input of "-1" marks an unanswered item.
					        		if (datenEingabe[b][x].equals("-1")){
				    			   		UTmissing[b] = new Double (UTmissing[b].doubleValue()+1);
				    	   			}
					        		UTlatenz [b]=new Double (UTlatenz[b].doubleValue()+datenLatenz [b][x].doubleValue());
					        	}				        	
					        }

							// For the Geometrie subtest each non-zero value is rounded into
							// GEOdichotom, while SigmaUT keeps the exact sum: values 0.4 and 0.6
							// give GEOdichotom 1 and SigmaUT 1.0.
							GEOdichotom=0;//Summierung der Matrizen-Ergebnisse gemaess ihrer dichotomen Lösungen
							for (int b = 1; b <= as; b ++){
								SigmaUT[b]= new Double (0);
								for (int x=1;x<=ls[b];x++){
									if (!(datenKorrekt [b][x].equals (new Double (0)))){
									if (SubtestNamen [new Integer(testform).intValue()][b].equals ("Geometrie")){
											GEOdichotom += (int) Math.round (datenKorrekt [b][x].doubleValue());
											SigmaUT [b] = (SigmaUT [b] + datenKorrekt [b][x]);
									}
									else 
										SigmaUT [b] = new Double (SigmaUT [b].doubleValue()+datenKorrekt [b][x].doubleValue());
							   }
							  }							
							}
							try{
								// When the last subtest is ZVT, its sum is rescaled to 5 points:
								// divided by 28 for form 1 and by 38 for forms 2 and 3, so 19 on
								// form 2 becomes 2.5. A NullPointerException here zeroes that sum
								// and marks the file faulty.
								if (testform.equals("1") && SubtestNamen [1][as].equals ("ZVT")){
									SigmaUT[as]=new Double(SigmaUT[as].doubleValue()/28*5);
								} else if (testform.equals("2") && SubtestNamen [2][as].equals ("ZVT")) {
							//fuer TF2: Ermittlung des dichotomen Wertes für den ZVT, der sich aus den Ergebnissen der Quadrate und der Zahlen zusammensetzt (38 Items gesamt mit Matrizentest)
									SigmaUT [as] = new Double(SigmaUT [as].doubleValue()/38*5);
								} else if (testform.equals("3") && SubtestNamen [3][as].equals ("ZVT")) {
							//fuer TF3
									SigmaUT [as] = new Double(SigmaUT [as].doubleValue()/38*5);
								}
						
							} catch(NullPointerException npe){
								SigmaUT[as] = new Double(0);
							log.writeExp("Fehlerhaftes Datenformat, ", npe);
							fileOK = false;
							}
							// For each subtest, form 2's Geometrie adds GEOdichotom, ZVT adds
							// ZVTdichotom, and every other subtest adds its sum truncated to an
							// int, so 3.7 adds 3.
							int maxMatrizen01=19;
							gesamtScore=0;
							for(int b = 1; b <= as; b++){
						      if (testform.equals("2") & SubtestNamen [2][b].equals ("Geometrie")){
						      gesamtScore += GEOdichotom;
							  }
						      else if (SubtestNamen [new Integer(testform).intValue()][b].equals ("ZVT")){
						    	  if(testform.equals("1")){
						    		  maxMatrizen01=9;
						    	  }
						    	  try{
						    		  // Each of the two ZVT items scores a point once it reaches
						    		  // at least half its maximum (9 or 19 on form 1, 19 and 19
						    		  // otherwise): on form 2, values 12 and 8 give round(0.63) +
						    		  // round(0.42) = 1.
						    		  ZVTdichotom = ((int)Math.round ((datenKorrekt [as][1].doubleValue())/(maxMatrizen01)) + (int)Math.round ((datenKorrekt [as][2].doubleValue())/19));
						    	  } catch (NullPointerException npe){
						    		  log.writeExp("Der Untertest ZVT wurde nicht korrekt aufgezeichnet ", npe);
						    		  ZVTdichotom = 0;
						    	  }
						    	  gesamtScore += ZVTdichotom;
						      } else {
							  gesamtScore += (int)SigmaUT[b].doubleValue();	
						      }
						  } 
							// Forms 1 and 2 read 42 norm values and form 3 reads 38; a total above
							// that is capped.
							int itemTotal = 42;
							if (testform.equals("3")){
								itemTotal = 38;
							}
						 		        
							// Norms are whitespace-separated; fewer than itemTotal tokens throw
							// NoSuchElementException and the file is marked faulty.
							StringTokenizer PrNormen = new StringTokenizer (description.getParameter(new String("[PrNorm" + testform + "]")));
					
							for (int Norm=1; Norm <= itemTotal; Norm++){
								Normen [Norm] = new Double(PrNormen.nextToken());
							}
							// A total of 45 on form 3 is capped to 38, and a total of 0 uses
							// Normen[1] because the table starts at index 1.
							if (gesamtScore > itemTotal){
									gesamtScore = itemTotal;
							}
							if (gesamtScore != 0 ){
								prozentRang = Normen[gesamtScore];
							}
							else prozentRang = Normen[1];
								FileManagement normen = new FileManagement ("beschreibungDemo.txt");
			
							// Coordinates are tab-separated and the count comes from the x list; a
							// shorter y list makes nextToken throw and the file is marked faulty.
							StringTokenizer normenST1 = new StringTokenizer(normen.getParameter(new String("xKoo"+ testform)),"\t");
							StringTokenizer normenST2 = new StringTokenizer(normen.getParameter(new String("yKoo"+ testform)),"\t");
							
							int ixKooMax = normenST1.countTokens();
							// A number that can't be parsed is only logged, keeping the
							// coordinates read so far without marking the file faulty.
							try{
								for (int ixKoo=1; ixKoo <= ixKooMax; ixKoo++){
									xKoordinaten[ixKoo]=new Integer(normenST1.nextToken());
									yKoordinaten[ixKoo]=new Integer(normenST2.nextToken());
								}
							} catch (NumberFormatException nfe) {
								log.writeExp("Klassenstufe konnte nicht eingelesen werden, ", nfe);
							}
							int f;
							try{
								// Splits the task texts for this form into aufgabe, subtests by
								// ";" and items by "|".
								StringTokenizer aufgabeST = new StringTokenizer(aufgabenKlasse[(Integer.valueOf(testform))],";");
								int auf = aufgabeST.countTokens();
								for (f=1;f<=auf;f++){
									StringTokenizer aufgabeST2 = new StringTokenizer(aufgabeST.nextToken(),"|");
									int auf2 = aufgabeST2.countTokens();
									int g;
									for (g = 1; g <= auf2; g++){
										aufgabe[f][g] = new String (aufgabeST2.nextToken());
									}
								}
							} catch (NumberFormatException nfe) {
								log.writeExp("Die Klassenstufe konnte nicht ausgewertet werden, ", nfe);
							}
							
							// With more than 23 files a message is shown, the loop stops with
							// break, and no later file is read. Otherwise each file gets one
							// profile tab named "PA" plus its 1-based number, so the third file
							// gets "PA3".
							if (sf.length != 1){
								if(sf.length > 23){
									String message = new String("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Mehr als 23 Ergebnisdateien können"+
											"<br>nicht gleichzeitig dargestellt werden.</p></html>");
									JOptionPane.showMessageDialog(AuswertenDemo.this, message, "Zu viele Ergebnisdateien", JOptionPane.ERROR_MESSAGE);
									fileOK = false;
									break;
								} else {
									new KarteiKarte("PA" + String.valueOf(nFile+1), 0, 1); // PA : Profilanalyse fuer jede Kartei / Person
								}
							}
	
							else{
							 // With a single file, each subtest gets its own tab and advances the
							 // bar toward 9; the profile and total tabs follow.
							 for (int m=1; m <= as;m++){// fuer alle Subtests
								 try{
									 // The last argument selects the tab kind: 0 for a subtest, 1
									 // for the profile analysis, 2 for the overview.
									 new KarteiKarte (SubtestNamen [(Integer.valueOf(testform))][m], m, 0);// Karteikarte fuer jeden Subtest
								 } catch (NumberFormatException nfe) {
									 log.writeExp("Parameter testform konnte nicht ausgelesen werden, ", nfe);
									 fileOK = false;
								 }
								setValue(m);
							 	}
	
								new KarteiKarte ("Profilanalyse", 0, 1);// Karteikarte der Profilanalyse
								new KarteiKarte ("Gesamt", 0, 2);// Karteikarte zur Ausgabe der Gesamergebnisse/ Uebersicht
							}
			        	} catch (NoSuchElementException | NumberFormatException | NullPointerException e){
			        		log.writeExp("Fehler beim Einlesen der Daten", e);
			        		fileOK = false;
			        		faultyFile = nFile;
				        }
			        }
		    	}
		    	// Progress updates queued earlier may still run after this; each keeps its own bar.
		    	status=null; 
	    	}
	    }
	    /**
	     * Copies the current bar into a final local and applies the value on the Swing event
	     * thread; if that bar is null, the NullPointerException is caught and ignored.
	     */
	    private void setValue(final int value) {
	        final JProgressBar bar = status;
	        SwingUtilities.invokeLater(new Runnable() {
	          public void run() { 
	        	  try{
	        		  bar.setValue(value);
	        	  } catch (NullPointerException e) {}
	          }
	        });
	   }
	} 
  
	/**
	 * Each instance adds one tab to the shared tab pane and fills it from the outer fields of the
	 * current file. Mode 0 shows subtest m's item table with line and bar charts, mode 1 shows the
	 * profile analysis of file nFile, and mode 2 shows the overview with pie, line and bar charts.
	 */
	public class KarteiKarte {
		public KarteiKarte(String KarteiName, int m, int Auswertung1) {
			
			// Name, school, class and tester are cut to 24 characters; a value that is 24
			// characters or shorter is shown whole.
			int usernameEnd = 24;
			int schulnameEnd = 24;
			int schulklasseEnd = 24;
			int testleiterEnd = 24;
			
			jPanel = new JPanel(new GridBagLayout());
			jPanel.setBackground((new MyColorDemo("[farbe1]")).getMyColor());
			panelResult = new JPanel(new GridBagLayout());
			panelResult.setBackground((new MyColorDemo("[farbe1]")).getMyColor()); //Der jPanel faerbt sich nun in der im Menue angegebenen Farbe
			
			// Tab size depends on whether the screen is 800 pixels wide.
			if (dm.getWidth() == 800) {
				jPanel.setPreferredSize(new Dimension(790, 550));
			} else {
				jPanel.setPreferredSize(new Dimension(850, 650));
			}
			// The tab is added before its content, so a faulty file still leaves an empty tab.
			jTabbedPane.addTab(KarteiName, jPanel);
    	    String htmlCode = null;
			String htmlCode2 = null;
			// Any exception while building the person blocks is logged and marks the file faulty,
			// so the tab gets no content later.
			try{
				htmlCode = new String ("<html>" +
						"<table width='588px' cellspacing='0' cellpadding='1' border='0' style='font-family:Verdana, Arial;' valign='top'>" +
						"<tr>" +
						"<td>");
			
			
				// Persodaten
				
				if (ergebnisFile.getParameter("[username]").length() <= 24){
					usernameEnd = ergebnisFile.getParameter("[username]").length();
				}
				if (ergebnisFile.getParameter("[schulname]").length() <= 24){
					schulnameEnd = ergebnisFile.getParameter("[schulname]").length();
				}
				if (ergebnisFile.getParameter("[schulklasse]").length() <= 24){
					schulklasseEnd = ergebnisFile.getParameter("[schulklasse]").length();
				}
				if (ergebnisFile.getParameter("[testleiter]").length() <= 24){
					testleiterEnd = ergebnisFile.getParameter("[testleiter]").length();
				}
				
				// The age keeps the text before its last "." and turns the remaining dots into
				// ";", so "8.3.12" shows as "8;3".
				htmlCode2 = new String ("<table width='210px' border='0' cellspacing='0' cellpadding='1'"+
										"style='font-family:Verdana, Arial; vertical-align:top; font-size:9px;'>" +
										"<tr><td width='85px'><strong>Testversion</strong></td>" +
										"<td width='105px'>TeDDy-PC " + testform + "+</td></tr>" +
										"<tr><td><strong>Name</strong></td>" +
										"<td>" + ergebnisFile.getParameter("[username]").substring(0, usernameEnd) + "</td></tr>" +
										"<tr><td><strong>Geschlecht</strong></td><td>" + ergebnisFile.getParameter("[geschlecht]") + "</td></tr>" +
										"<tr><td><strong>Geburtsdatum</strong></td><td>" + ergebnisFile.getParameter("[geburtsdatum]") + "</td></tr>" +
										"<tr><td><strong>Testdatum</strong></td><td>" + ergebnisFile.getParameter("[testdatum]") + "</td></tr>" +
										"<tr><td><strong>Alter</strong></td><td>" +
										ergebnisFile.getParameter("[testalter]").substring(0,(ergebnisFile.getParameter("[testalter]")).lastIndexOf(".")).replace(".",";")+ "</td></tr>" +
										"<tr><td><strong>Schulname</strong></td><td>" + ergebnisFile.getParameter("[schulname]").substring(0, schulnameEnd) + "</td></tr>"+
										"<tr><td><strong>Schulklasse</strong></td><td>" + ergebnisFile.getParameter("[schulklasse]").substring(0,schulklasseEnd)+ "</td></tr>" +
										"<tr><td><strong>Testleiter</strong></td><td>" + ergebnisFile.getParameter("[testleiter]").substring(0,testleiterEnd) + "</td></tr>" +
										"</table>");
				
				// Person block alone, used as the label of the overview tab.
				PbText = new String(  htmlCode + htmlCode2 + 
									  "</td>"+
								      "</tr></table></html>");
				
				// Two-column person block, used as the label of the profile tab on screens wider
				// than 800.
				PbTextProfil = new String ( htmlCode + 
						"<table width='588px' border='0' cellspacing='0' cellpadding='1'"+
						"style='font-family:Verdana, Arial; vertical-align:top; font-size:9px;'>" +
						"<tr>" +
						"<td width='93px'><strong>Testversion</strong></td>" +
						"<td width='201px'>TeDDy-PC " + testform + "+</td>" +
						"<td width='93px'><strong>Alter</strong></td><td width='201px'>" +
						ergebnisFile.getParameter("[testalter]").substring(0,(ergebnisFile.getParameter("[testalter]")).lastIndexOf(".")).replace(".",";")+ "</td></tr>" +
						"<tr><td><strong>Name</strong></td>" +
						"<td>" + ergebnisFile.getParameter("[username]").substring(0, usernameEnd) + "</td>" +
						"<td><strong>Schulname</strong></td><td>" + ergebnisFile.getParameter("[schulname]").substring(0, schulnameEnd) + "</td></tr>" +
						"<tr><td><strong>Geschlecht</strong></td><td>" + ergebnisFile.getParameter("[geschlecht]") + "</td>" +
						"<td><strong>Schulklasse</strong></td><td>" + ergebnisFile.getParameter("[schulklasse]").substring(0,schulklasseEnd)+ "</td></tr>" +
						"<tr><td><strong>Geburtsdatum</strong></td><td>" + ergebnisFile.getParameter("[geburtsdatum]") + "</td>" +
						"<td><strong>Testleiter</strong></td><td>" + ergebnisFile.getParameter("[testleiter]").substring(0, testleiterEnd)+ "</td></tr>" +
						"<tr><td><strong>Testdatum</strong></td><td>" + ergebnisFile.getParameter("[testdatum]")  + "</td>" +
						"<td>&nbsp;</td><td>&nbsp;</td></tr>" +
						"</table>"+
						"</td></tr>" +
						"</table>" +
				"</html>");
				
				//Ergebnisse
				htmlCode = new String ( htmlCode + htmlCode2 + 
										"</td><td>" +
										"<table width='350px' border='0' cellspacing='0' cellpadding='0'"+
										" style='font-size:9px'>" +
										"<tr style='background-color:#FFFFFF' align='center'>" +
										"<td>Nr</td>" +
										"<td align='left'>Aufgabe</td>" +
										"<td>Eingabe</td>" +
										"<td>richtig?</td>" +
										"<td>Latenz [sec]</td></tr>"	);
			
			
			} catch (Exception exception){
				// Reached also when a person field lacks a "." or is missing.
				log.writeExp( "Die Persodaten konnten nicht ausgelesen werden, ", exception);
				fileOK = false;
			}
			String korrekt = null;
			// For profile and overview tabs m is 0 and ls[0] is 0, so no item rows are built.
			for (int a = 1; a <= ls [m]; a++){
	    	   	tab = new String ("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		   		// Image paths in the HTML are absolute file URLs based on the working directory.
		   		String url = new String("file:///"+ new File(System.getProperty("user.dir")));
		   		// Latency is divided by 1000 and rounded half up to one decimal: 1234 becomes 1.2
		   		// and 1250 becomes 1.3.
		   		BigDecimal myDec=new BigDecimal(datenLatenz[m][a].doubleValue()/1000);
		   		myDec=myDec.setScale(1, BigDecimal.ROUND_HALF_UP);
				
		   		String bgcolor;
		   		// Rows alternate background, with even item numbers white.
		   		if (a%2 == 0){
		   			bgcolor = "FFFFFF";		
		   		} else {
		   			bgcolor = "F3F3F3";
		   		}
	    	   	korrekt = "";
	    	   	try{  	   			   		
	    	   		// Checked in order: a value of 1 gets a full tick; the form-specific full ZVT
	    	   		// values 9 or 19 also get a full tick; 0 gets a cross; any other value gets a
	    	   		// light tick. For example, form 2 with m = 9 shows a full tick for 19 and a
	    	   		// light tick for 7. A failure is logged and leaves the icon name empty.
	    	   		if (m <= 8 && datenKorrekt[m][a].equals(new Double(1))){
	    	   			korrekt = "haekchen";
	    	   		} else if (testform.equals("1") && m == 8 && datenKorrekt[m][a].equals(new Double(9))){
	    	   			korrekt = "haekchen";
	    	   		} else if (testform.equals("1") && m == 8 && a == 2 && datenKorrekt[8][2].equals(new Double(19))){
	    	   			korrekt = "haekchen";
	    	   		} else if (testform.equals("2") && m == 9 && datenKorrekt[9][a].equals(new Double(19))){
	    	   			korrekt = "haekchen";
	    	   		} else if (testform.equals("3") && m == 8 && datenKorrekt[8][a].equals(new Double(19))){
	    	   			korrekt = "haekchen";
					} else if(datenKorrekt[m][a].equals(new Double(0))){
						korrekt = "kreuz";
					} else {
						korrekt = "haekchenLight";
					}
				} catch (Exception npe) { log.writeExp("Test unvollständig bzw. Ergebnisdatei fehlerhaft\n" +
										"-->" + " " + sf[nFile], npe);}
					// An unanswered item shows the missing icon, and its stored input is replaced
					// by "keine" in the shared array. A null input throws out of this constructor
					// to the file-level handler.
					if (datenEingabe[m][a].trim().equals("-1")){
						korrekt = "missing";
						datenEingabe[m][a] = "keine";
					}

	    	
				// Angle brackets in the input are escaped, so stored input shows as text rather
				// than markup.
				htmlCode = new String ( htmlCode + 
							"<tr style='background-color:#" + bgcolor + "'>" +
							"<td align='center' width='50px'>" + a + "</td>" +
							"<td align='left'   width='105px'>" + aufgabe[m][a] + "</td>" +
							"<td align='right'  width='75px'>" + datenEingabe[m][a].trim().replaceAll("<","&lt;").replaceAll(">","&gt;") + tab +"</td>" +
							"<td align='center' width='40px'><img src='" + url + "/images/auswerten/" + korrekt + ".gif' width='20' height='20'></td>" +
							"<td align='right'  width='80px'>" + myDec + tab + "</td>"); 
		   	}
	    	// The note matches the at-least-half rule used for these two subtests in the total
	    	// score.
	    	if ((KarteiName.equals("ZVT"))|(KarteiName.equals("Geometrie"))){
	    		htmlCode = new String ( htmlCode + "</tr>" +
					"<td colspan='5' style='padding-left:20px; font-size:8px'><br><strong>Anmerkung:</strong> Aufgaben dieses Untertests gehen in die Berechnung<br>" +
					"des Gesamtwerts als richtig gelöst ein, sobald sie mindestens zur<br>" +
					"Hälfte gelöst wurden.</td>");
	    	}	
	    	htmlCode = new String (htmlCode + "</tr>" +
						"</table>" +
						"</td></tr>" +
						"</table>" +
				"</html>");

	    	// Shows the assembled HTML read-only.
	    	JEditorPane htmlPane = new JEditorPane("text/html", htmlCode);
	    	htmlPane.setEditable(false);
	    	htmlPane.setBackground((new MyColorDemo("[farbe1]")).getMyColor());
		
	    	JScrollPane jsp = new JScrollPane(htmlPane);	
	    	jsp.setBorder(null);
			
	    	if (dm.getWidth() == 800){
	    		jsp.setPreferredSize(new Dimension(770,240));
	    	} else {
	    		jsp.setPreferredSize(new Dimension(790,250));
	    	}

	    	// The print action paints the selected tab into an image and crops it to the
	    	// screen-dependent size. It shrinks the image to 80 percent, shows it in a temporary
	    	// frame, prints that frame, then disposes it.
	    	JButton buttonPrint = new JButton("    Drucken", new ImageIcon("images/menu/drucken.gif"));
    		buttonPrint.setPreferredSize(new Dimension(130,30));
	    	ActionListener buttonPrintListener = new ActionListener(){
    	 		public void actionPerformed(ActionEvent e){
    	 			BufferedImage image = new BufferedImage(jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).getWidth(),
    	 													jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).getHeight(),
    	 													BufferedImage.TYPE_INT_RGB);
    	 			Graphics g = image.createGraphics();      
    	 			jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).paint(g);
    	 			if (dm.getWidth() == 800){
	    	 			image = image.getSubimage(0,2,780,500);
	    	 		} else {
	    	 			image = image.getSubimage(0,2,840,590);
	    	 		}
	 				BufferedImage smaller = ImageManagement.shrink(image, 0.8);
	 				JFrame frameX = new JFrame("Print-Dummy");
	 				frameX.getContentPane().add(new JLabel(new ImageIcon(smaller)));
	 				frameX.pack();
	 				frameX.setVisible(true);
    	    		
    	    		// The frame is packed and shown first, so the label has a laid-out size when
    	    		// it is printed.
    	    		printManagement.printComponent(frameX);
    	    		frameX.dispose();
    	 		}
    	    };
    	    buttonPrint.addActionListener(buttonPrintListener);
			
			// The save action captures the selected tab like the print action but keeps full size,
			// then asks for a PNG file name.
			JButton buttonSaveImage = new JButton("    Speichern", new ImageIcon("images/menu/anonym.gif"));
    		buttonSaveImage.setPreferredSize(new Dimension(130,30));
			ActionListener buttonImageSaveListener = new ActionListener(){
    			public void actionPerformed(ActionEvent e) {
	    			BufferedImage image = new BufferedImage(jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).getWidth(),
    	 													jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).getHeight(),
    	 													BufferedImage.TYPE_INT_RGB);
    	 			Graphics g = image.createGraphics();      
    	 			jTabbedPane.getComponent(jTabbedPane.getSelectedIndex()).paint(g);
	    	 		if (dm.getWidth() == 800){
	    	 			image = image.getSubimage(0,2,780,500);
	    	 		} else {
	    	 			image = image.getSubimage(0,2,840,590);
	    	 		}
					JFileChooser fcSave = null;
					fcSave = new JFileChooser();
					fcSave.setCurrentDirectory(new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString()+"/.teddy-pc-demo/ergebnis"));
					fcSave.setAccessory(new ImagePreview(fcSave));
					fcSave.setFileFilter(new FileFilter(){  
						public boolean accept(File fileSave) {
							if(fileSave.isDirectory() || fileSave.getName().toLowerCase().endsWith(".png")){
							return true;
							}
							return false;
						}
						public String getDescription() {
							return "PNG-Files (*.png)";
						}
					});
					int resultSave = fcSave.showSaveDialog(AuswertenDemo.this);

					if (resultSave == JFileChooser.APPROVE_OPTION) {
						File fileSaveChoosen = fcSave.getSelectedFile();
						
						// A name without .png is lowercased and its last extension replaced:
						// "Bericht.jpg" becomes "bericht.png" and "Profil" becomes "profil.png",
						// placed in the chooser's current directory.
						if (!fileSaveChoosen.getName().toLowerCase().endsWith(".png")){
							int pointIndex = fileSaveChoosen.getName().toLowerCase().lastIndexOf(".");
							if (pointIndex == -1) pointIndex = fileSaveChoosen.getName().length();
							fileSaveName = new String (fileSaveChoosen.getName().toLowerCase().substring(0, pointIndex) + ".png");
							fileSave = new File (fcSave.getCurrentDirectory() + "/" + fileSaveName);
						} else {
							fileSave = fileSaveChoosen;
						}
						// If the user declines overwriting, the file still exists and the write
						// below is skipped; the same happens if the delete fails.
						if (fileSave.exists()){
							int resultOverwrite = JOptionPane.showConfirmDialog(null,
	                	            "Die Datei existiert bereits.\nWollen Sie die Datei wirklich überschreiben?",
	                	            "Überschreiben?", 
	                	            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("images/auswerten/attention.gif"));
							if (resultOverwrite == JOptionPane.YES_OPTION){
								fileSave.delete();
							}
						}
						
						// Writing only happens when no file of that name exists at this point.
						if (!fileSave.exists()){
							try {
								ImageIO.write(image, "png", fileSave);
							}
							catch(IOException ioex){
								log.writeExp("Fehler beim Abspeichern der Profilanalyse, ",ioex);
							} 
						}
					}	
    			}
	    	};
	    	buttonSaveImage.addActionListener(buttonImageSaveListener);
			
	 	 	// Adds the charts for the tab kind to panelResult.
	 	 	switch(Auswertung1){
	 	 		case 0:
	 	 			// Mode 0: line and bar charts for subtest m among as subtests.
	 	 			new LineChartDemo(SubtestNamen [(Integer.valueOf(testform))], datenLatenz, ls, m, as, panelResult, username, Integer.valueOf(testform));
				   
	 	 			new BarChartDemo(SubtestNamen[(Integer.valueOf(testform))], UTkorrekt, UTfalsch, UTmissing, ls, m, as, panelResult, username, Integer.valueOf(testform));
	 	 			break;
	 	 		case 1:
	 	 			// Mode 1: copies slots 0 to 9 of the current coordinates and sums into row
	 	 			// nFile, then sets SigmaUT to null; the next file's parse sets slots 1 to as
	 	 			// again.
	 	 			for (int a=0; a < 10 ; a++){
	 	 				xKoordinatenPA [nFile][a] = xKoordinaten[a];
	 	 				yKoordinatenPA [nFile][a] = yKoordinaten[a];
	 	 				SigmaUTPA [nFile][a]=SigmaUT[a];
	 	 				SigmaUT[a]=null;
	 	 			}
			
	 	 			// Each file's profile panel is kept in its own slot, so tabs of several files
	 	 			// stay separate.
	 	 			profilAnalyseMehrfach[nFile] = new profilAnalyseDemo (nFile, testform, SubtestNamen, gesamtScore, xKoordinatenPA, yKoordinatenPA, SigmaUTPA, prozentRang, fileOK);
			
	 	 			// On an 800-wide screen the profile sits in row 0; otherwise it sits in row 1
	 	 			// with a top inset of 90.
	 	 			if (dm.getWidth() == 800){
	 	 				panelResult.setPreferredSize(new Dimension(770,500));
	 	 				panelResult.add(profilAnalyseMehrfach[nFile], 
	 	 						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	 	 								,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	 	 			} else {
	 	 				panelResult.setPreferredSize(new Dimension(800, 570));
	 	 				panelResult.add(profilAnalyseMehrfach[nFile], 
	 	 						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(90, 0, 0, 0), 0, 0));
	 	 			}
	 	 			break;
	 	 		case 2:
	 	 			try{
	 	 				// Mode 2: a pie chart of latency sums over as-1 subtests, plus line and
	 	 				// bar charts using the tab pane's currently selected index as the subtest
	 	 				// position.
	 	 				new PieChart(SubtestNamen [(Integer.valueOf(testform))], UTlatenz, (as-1), panelResult);
				
	 	 				new LineChartDemo(SubtestNamen [(Integer.valueOf(testform))], datenLatenz, ls, jTabbedPane.getSelectedIndex(), as-1, panelResult, username, Integer.valueOf(testform));
	 	 				new BarChartDemo(SubtestNamen[(Integer.valueOf(testform))], UTkorrekt, UTfalsch, UTmissing, ls, jTabbedPane.getSelectedIndex(), as-1, panelResult, username, Integer.valueOf(testform));
	 	 			} catch (NumberFormatException nfe) {
	 	 				log.writeExp("Fehler beim Einlesen der Daten und Zeichnen der Diagramme, ", nfe);
	 	 			}
	 	 	}
	 	 	
			 	// Content is only added for a valid file; the item table is added in every mode
			 	// and then removed again for modes 1 and 2.
			 	if (fileOK){
			 		panelResult.add(jsp,
				 		new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				    		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			 		// The profile tab shows its person label only on screens wider than 800.
			 		if (Auswertung1==1){
				 		panelResult.remove(jsp);
				 		
				 		if (dm.getWidth() > 800){
				 			JLabel LabelPbTextProfil = new JLabel(PbTextProfil); 
							jPanel.add(LabelPbTextProfil, 
								    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
								    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 17, 0, 0), 0, 0));
				 		}
			 		} else if (Auswertung1==2){
			 			// The overview tab always shows its person label, with a left inset of 17
			 			// except on 800-wide screens.
			 			panelResult.remove(jsp);
			 			if (dm.getWidth() == 800) {
				 			JLabel LabelPbTextGesamt = new JLabel(PbText);
				 			jPanel.add(LabelPbTextGesamt, 
				 				    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				 				    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
			 			} else {
			 				JLabel LabelPbTextGesamt = new JLabel(PbText);
				 			jPanel.add(LabelPbTextGesamt, 
				 				    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				 				    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 17, 0, 0), 0, 0));
			 			}
			 		}
			 		// Buttons share row 1, with print at the lower left and save at the lower
			 		// right.
			 		jPanel.add(panelResult, 
					 		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
			 		jPanel.add(buttonPrint, 
				    		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				    		,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
			 		jPanel.add(buttonSaveImage, 
				    		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				    		,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
			 	} else {
			 		// Records the file so run() reports it after all files are processed.
			 		faultyFile = nFile;
			 		log.writeFileN("Fehler beim Auslesen der Ergebnisdaten. " + sf[nFile].getName());
			 	}
		}
		
		
	}
	
}
