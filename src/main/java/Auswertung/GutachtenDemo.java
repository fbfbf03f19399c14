/*
 * Reads a test result text file chosen by the user and scores each subtest of a grade-level test
 * form. It looks up percentile norms, performance bounds and report texts in beschreibungDemo.txt
 * and writes an HTML report, which is then shown in an editor. The constructor runs jbInit, which
 * fills the per-form subtest tables, shows a file chooser and, on approval, replaces the contents
 * of HG with a wait box holding an indeterminate progress bar. startAlgo then runs run on a new
 * thread, which calls Algorithmus.run, removes the wait box and shows an error dialog if fileOK
 * was cleared. The scoring steps share fields such as as, ls, SigmaUT and the data matrices, each
 * filled before the next step reads it.
 */
package Auswertung;

import Methoden.FileManagement;
import Methoden.ImageManagement;
import Methoden.MyColorDemo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileSystemView;

/**
 * Liest eine Ergebnisdatei ein, wertet sie aus und erstellt daraus ein Gutachten als HTML-Datei
 */

public class GutachtenDemo extends JFrame implements Runnable {
	private static final long serialVersionUID = 7406806058163595979L;
	String ausgabefile;
	String Ergebnisse;
	String KarteiName;
	String reportText;
	String username;
    String tab;
    String textBspAltered;
	/**
	 * Starts as "1" but is replaced by the "[testform]" parameter of the result file; it selects
	 * the row of SubtestNamen and lengthUT and the suffix of every parameter key read from the
	 * description file.
	 */
	String testform = new String("1"); 
	int t, azm,as,ZVTdichotom,GEOdichotom,gesamtScore;
	JPanel HG, innerLayer, panelResult, jPanel, kleinerKasten;
	JFileChooser dateiauswahl;
	File sf, fileSave;
	Dimension dim = new Dimension(930,620);
	private Algorithmus algorithmus;
	private JProgressBar progress;
	boolean fileOK = true;
	DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
	/**
	 * Source of the percentile norms, the lower and upper bounds and the per-subtest report texts,
	 * looked up by keys that end in the test form.
	 */
	FileManagement description = new FileManagement("beschreibungDemo.txt");
	FileManagement log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() + "/.teddy-pc-demo/einstellungen/log.txt");
	FileManagement gutachten;
	FileManagement ergebnisFile;
	/**
	 * Number of items per subtest, indexed from 1 like the other per-subtest arrays.
	 */
	int[] ls = new int[15];
	String[] subtest = new String[15];
	/**
	 * Indexed as [subtest][item], both from 1; datenEingabe and datenKorrekt use the same layout.
	 */
	Double[][] datenLatenz = new Double[15][50];
	int[][] lengthUT = new int [4][10];
	String[][] SubtestNamen = new String[4][10];
	/**
	 * Subtest names as they appear in the result file; they are used as headings in the report,
	 * while SubtestNamen supplies the lookup keys.
	 */
	String[] SubtestNamenX = new String[15];
	String[] SubtestErgebnisse = new String[15];
	/**
	 * Scratch buffer reused for each subtest, holding that subtest's item strings at indices 1 to
	 * ls.
	 */
	String[] SubtestErgebnisse2 = new String[15];
	String[] aufgabenKlasse = new String[4];
	Double[][] datenKorrekt = new Double[15][50];
	String[][] datenEingabe = new String[100][100];
	String[][] aufgabe = new String[10][15];
	Double[] UTlatenz = new Double[15];
	Double[] UTkorrekt = new Double[15]; 
	Double[] UTfalsch = new Double[15];
	Double[] UTmissing = new Double[15]; 
	/**
	 * Points per subtest; index as+1 holds the total score once classification starts.
	 */
	Double[] SigmaUT = new Double[15];
	/**
	 * Lower percentile bounds per subtest, with index as+1 for the total score; PrOG holds the
	 * matching upper bounds.
	 */
	Double[] PrUG = new Double[15];
	Double[] PrOG = new Double[15];
	Double[] Normen = new Double[44];
	int[]xKoordinaten = new int[50];
	int[]yKoordinaten = new int[50]; 
	String[] leistungUT = new String[15];
	double prozentRang;
	
	/**
	 * Stores the counter values and the two host panels, then builds the UI and the file dialog;
	 * any exception from jbInit is only printed, so the object may come back partly set up.
	 */
	public GutachtenDemo(int t, int azm, JPanel HG, JPanel innerLayer){
		this.t = t;
		this.azm = azm;
		this.HG = HG;
		this.innerLayer = innerLayer;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Das eigentliche InitialisierungsPanel
	 * @throws Exception
	 */
	public void jbInit() throws Exception { 
		/**
		 * REM: Untertestnamen und Aufgabenanzahl je Klassenstufe (Index 0 wird nicht verwendet)
		 */
		SubtestNamen[1] = new String[] {"1. Klasse", "A&S", "KA", "KR", "REL", "SUB", "ZS", "SA", "ZVT"};
		// Each row starts with a grade label at index 0, so a subtest's 1-based position in the
		// result file maps directly to its short name.
		SubtestNamen[2] = new String[] {"2. Klasse", "VN", "A&S", "M&D", "KR", "REI", "GEO", "ZS", "SA", "ZVT"};
		SubtestNamen[3] = new String[] {"3. Klasse", "A&S", "M&D", "REI", "SP", "ZS", "UG", "SA", "ZVT"};
		// Item counts per subtest in the same positions as SubtestNamen; the report prints these
		// as the "von" maximum.
		lengthUT[1] = new int [] {0,9,4,4,6,9,4,4,2};
		lengthUT[2] = new int [] {0,4,6,6,6,6,4,4,4,2};
		lengthUT[3] = new int [] {0,6,6,6,6,4,4,4,2};
		innerLayer.setBackground(Color.WHITE);
		// The label combines HTML text and an icon and is shown only while the evaluation thread
		// runs.
		JLabel waitText = new JLabel("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>Die Daten werden eingelesen. Haben "
				+ "Sie bitte einen Moment Geduld."
				+ "</p></html>", new ImageIcon("images/auswerten/wait.png"), 
				SwingConstants.CENTER);
		waitText.setPreferredSize(new Dimension(250,80));

		kleinerKasten = new JPanel(new GridBagLayout());
		kleinerKasten.setBackground(new MyColorDemo("").getMyColor());
		kleinerKasten.setBorder(new LineBorder(Color.lightGray, 1));
		/**
		 * REM: Fortschrittsbalken im Windows-LaF erzeugen
		 */

		try{
			// The progress bar is created while the JGoodies Windows look and feel is active, so
			// it takes that style, and then the Plastic XP look and feel is set again for the rest
			// of the UI.
			UIManager.setLookAndFeel("com.jgoodies.looks.windows.WindowsLookAndFeel");
			progress = new JProgressBar();
			progress.setIndeterminate(true);
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (Exception lafEx)
		{
			// If either look-and-feel switch fails, a bar with the current look and feel is made
			// instead, so progress is never left null for run.
			progress = new JProgressBar();
			progress.setIndeterminate(true);
			log.writeExp("Fehler beim Wechsel des LaF (progressBar), ", lafEx);
		}
		// Created before the dialog opens, so stopAlgo and run always find an instance even when
		// the user cancels.
		algorithmus = new Algorithmus();

		this.setIconImage(Toolkit.getDefaultToolkit().getImage("images/menu/gutachtenErstellen.png"));

		JFileChooser fcOpen = null;
		fcOpen = new JFileChooser();
		

		//Erstellung des erlaubten Dateifilters
		ExampleFileFilter filterOpen = new ExampleFileFilter();
		// Only files ending in .txt are offered; the dialog opens in the default result folder and
		// allows a single selection.
		filterOpen.addExtension("txt");
		filterOpen.setDescription("txt-Files");

		//Zuweisen des Filters zum FileChooser
		fcOpen.setFileFilter(filterOpen);

		//Startverzeichnis des FileChoosers auf den Ergebnisordner setzen
		fcOpen.setCurrentDirectory(new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString()
				+ "/.teddy-pc-demo/ergebnis"));
		
		//Es darf nur eine Datei ausgewählt werden
		fcOpen.setMultiSelectionEnabled(false);

		/**
		 * REM: Dateiauswahl anzeigen und bei Auswahl die Warteanzeige einblenden
		 */
		int resultOpen = fcOpen.showOpenDialog(this);

		// sf is assigned only on approval, so after a cancel it stays null and Algorithmus.run
		// skips all parsing.
		ergebnisFile = null;
		// On approval, the wait box is built inside innerLayer and shown in HG before run starts,
		// so the user sees it during the slow evaluation.
		if (resultOpen == JFileChooser.APPROVE_OPTION){
			try{	
				sf = fcOpen.getSelectedFile();
			}
			catch(Exception ex){			
				System.out.println(ex); 
			}
			
			innerLayer.removeAll();
			HG.removeAll();
			// The label takes row 0 with large insets, and the progress bar below it in row 1 is
			// stretched horizontally.
			kleinerKasten.add(waitText, new GridBagConstraints(	0,						//x
					0,						//y
					1,						//width
					1,						//height
					1.0,					//wx
					1.0,					//wy
					GridBagConstraints.CENTER,		//anchor
					GridBagConstraints.NONE,		//fill
					new Insets(50,50,20,50),	//insets
					0,						//ipadx
			0));					//ipady
			kleinerKasten.add(progress, new GridBagConstraints(	0,
					1,
					1,						//width
					1,						//height
					1.0,					//wx
					1.0,					//wy
					GridBagConstraints.CENTER,		//anchor
					GridBagConstraints.HORIZONTAL,	//fill
					new Insets(0,50,50,50),	//insets
					0,
			0));
			innerLayer.add(kleinerKasten, new GridBagConstraints(	0,						//x
					0,						//y
					1,						//width
					1,						//height
					0.0,					//wx
					0.0,					//wy
					GridBagConstraints.CENTER,		//anchor
					GridBagConstraints.NONE,		//fill
					new Insets(0,0,0,0),	//insets
					0,
			0));
			// HG is emptied first, so innerLayer becomes its only child, centered without
			// stretching.
			HG.add(innerLayer, new GridBagConstraints(	0,	//x
					0,	//y
					1,	//width
					1,	//height
					0.0,	//wx
					0.0,	//wy
					GridBagConstraints.CENTER,	//anchor
					GridBagConstraints.NONE,	//fill
					new Insets(0,0,0,0),	//insets
					0,		//ipadx
			0));		//ipady
			HG.updateUI();
		}else {
			// After a cancel, both panels are cleared, and HG is left empty.
			innerLayer.removeAll();
			HG.removeAll();
			HG.updateUI();
		}

	}
	/**
	 * Runs the whole evaluation on a separate thread so the wait box stays visible; it must be
	 * called after jbInit has set up progress and algorithmus.
	 */
	public void startAlgo()
	{
		(new Thread(this)).start();
	}

	/**
	 * Interrupt the Calculatingthread
	 */
	protected void stopAlgo()
	{
		// Only raises the flag that Algorithmus exposes through isInterrupted; run clears it again
		// at the start of each pass.
		algorithmus.setInterrupted(true);
	}

	/**
	 * runnable
	 */
	public void run()
	{
		// The flag is reset first, so a stop request from an earlier pass does not carry over.
		algorithmus.setInterrupted(false);
		// Blocks this thread until parsing, scoring and report writing are done, and the editor
		// may already have been added to HG.
		algorithmus.run(progress);
		// The wait box is removed in every case, whether or not parsing succeeded.
		innerLayer.remove(kleinerKasten);
		// fileOK is cleared by any parse or format error in Algorithmus.run; sf is always set
		// whenever that happens, so sf.getName is reached only with a file.
		if (!fileOK){
			// Wraps only the bare file name to get its absolute form for the message, while the
			// log gets the full path of the chosen file.
			FileManagement aus = new FileManagement(sf.getName());
			log.writeFileN(sf.getAbsoluteFile() + "\n\n");
			String message = new String("<html><p style='font-size:10px; font-family:Verdana, Arial, SansSerif'>"
					+ 		"Fehlerhaftes Datenformat."
					+ 		"<br>Die Daten der Datei \""
					+		aus.getFileNameAbs() + "\""
					+ 		"<br>sind fehlerhaft und können nicht eingelesen werden."
					+		"</p><br></html>");

			JOptionPane.showMessageDialog (this, message,
					"Fehlerhaftes Datenformat", JOptionPane.ERROR_MESSAGE);		
		}
		// innerLayer, now without the wait box, is added back to HG and the panel is refreshed.
		HG.add(innerLayer, new GridBagConstraints(	0,	//x
				0,	//y
				1,	//width
				1,	//height
				0.0,	//wx
				0.0,	//wy
				GridBagConstraints.CENTER,	//anchor
				GridBagConstraints.NONE,	//fill
				new Insets(0,0,0,0),	//insets
				0,	//ipadx
		0));
		HG.updateUI();
		
	}

	/**
	 * Arbeits-Thread
	 */
	class Algorithmus
	{
		/**
		 * Set by stopAlgo and cleared by GutachtenDemo.run.
		 */
		private boolean interrupted = false;

		public Algorithmus()
		{
		}

		public boolean isInterrupted()
		{
			return this.interrupted;
		}

		public void setInterrupted(boolean interrupt)
		{
			this.interrupted = interrupt;
		}

		/**
		 * Does all the work of one evaluation, in this order: parse the items, sum them per
		 * subtest, compute the total score and percentile, read the plot coordinates and bounds,
		 * save the profile PNG, classify each score, and write the HTML report.
		 */
		public void run(JProgressBar progress)
		{
			// With no selected file, parsing is skipped; fileOK stays true, but the editor is only
			// added when sf is set.
			if (sf!=null) {
				progress.setValue(0);
				/**
				 * REM: Einlesen der Daten aus der ausgewählten Ergebnisdatei
				 */
				ergebnisFile = new FileManagement(sf.getPath());
				if (ergebnisFile!=null) {
					
					try {
						// The file is split at "¥": the first section holds personal data, which
						// is skipped here and read through getParameter, and the second holds the
						// results.
						StringTokenizer PersoErgebnisse = new StringTokenizer(ergebnisFile.openFile(),"¥");
						// persönliche Daten überspringen, sie werden über getParameter gelesen
						PersoErgebnisse.nextToken();
						String Ergebnisse = new String(PersoErgebnisse.nextToken());
						testform = ergebnisFile.getParameter("[testform]");
						username = ergebnisFile.getParameter("[username]");
						// The results alternate between a subtest name and its item data, so as is
						// half the token count, rounded down by integer division; 17 tokens give 8
						// subtests.
						StringTokenizer Subtests = new StringTokenizer(Ergebnisse, "|");
						as = Math.round(Subtests.countTokens()/2);
						// Subtests are numbered from 1, matching the grade label at index 0 of
						// SubtestNamen.
						for (int l = 1; l<=as; l++){
							SubtestNamenX[l] = new String(Subtests.nextToken().trim());
							SubtestErgebnisse[l] = new String(Subtests.nextToken());	
							StringTokenizer ItemSort = new StringTokenizer(SubtestErgebnisse[l],"¦");
							// The last "¦" segment is not counted as an item, so a subtest with
							// four items and one trailing segment gives ls = 4.
							ls[l] = ItemSort.countTokens()-1;
							for (int z = 1; z<= ls[l]; z++){
								SubtestErgebnisse2[z] = new String(ItemSort.nextToken());
							}
							// Each item is tab-separated as latency, input and correctness value.
							for (int k = 1; k<=ls[l]; k++) {
								StringTokenizer ItemErgebnisse = new StringTokenizer(SubtestErgebnisse2[k],"\t");
								// Defaults are set before parsing, so a bad number leaves the
								// remaining fields at 0 or "" instead of null, and later sums
								// still work.
								datenLatenz[l][k] = new Double(0);
								datenEingabe[l][k] = new String("");
								datenKorrekt[l][k] = new Double(0);
								try{
									datenLatenz[l][k] = new Double(ItemErgebnisse.nextToken());
									datenEingabe[l][k] = new String(ItemErgebnisse.nextToken());
									datenKorrekt[l][k] = new Double(ItemErgebnisse.nextToken());
								}catch (java.lang.NumberFormatException nfe)
								{
									// A bad number only marks the file as faulty; parsing goes on,
									// and the report is still written but not shown.
									fileOK = false;
									log.writeExp("Auswerten, fehlerhafte Daten, ", nfe);
								}
							}
						}
						/**
						 * REM: Einlesen der Einzelwerte in jeden Untertest vorbei
						 */
						
						for (int b=1; b<=as-1;b++){
							// This covers every subtest except the last (ZVT). A correctness value
							// counts as solved in part, so an input of "3" with value 0.5 adds 0.5
							// to UTkorrekt and 0.5 to UTfalsch, while input "-1" counts as missing
							// and not as wrong.
							UTkorrekt[b] = new Double(0);
							UTfalsch[b] = new Double(0);
							UTmissing[b] = new Double(0);
							UTlatenz[b] = new Double(0);
							for (int x=1; x <= ls[b]; x++){
								if (!datenKorrekt[b][x].equals(new Double(0))){
									UTkorrekt[b] = new Double(UTkorrekt[b]+ datenKorrekt[b][x]);
								}
								if (
										((datenKorrekt[b][x].equals(new Double(1)))!=true)
										& ((datenEingabe[b][x].equals("-1"))!=true)
								){
									UTfalsch[b] = new Double(UTfalsch[b] + (1 - datenKorrekt[b][x]));
								}
								if (datenEingabe[b][x].equals("-1")){
									UTmissing[b] = new Double(UTmissing[b] + 1);
								}
								UTlatenz[b] = new Double(UTlatenz[b] + datenLatenz[b][x]);
							}	
						}
						
						/**
						 * REM: Summe der gelösten Aufgaben je Untertest
						 */
						
						for (int b=1; b<=as;b++){
							// Sums every nonzero correctness value, including for the last
							// subtest; for GEO the rounded item values are also collected in
							// GEOdichotom.
							SigmaUT[b] = new Double(0);
							for (int x=1; x <= ls[b]; x++){
								if (!datenKorrekt[b][x].equals(new Double(0))){
									if (SubtestNamen[new Integer(testform).intValue()][b].equals("GEO")){
										GEOdichotom += (int) Math.round(datenKorrekt[b][x]);
										SigmaUT[b] += datenKorrekt[b][x];
									}
									else{
										SigmaUT[b] = new Double(SigmaUT[b]+ datenKorrekt[b][x]);									
									}
								}
							}
						}
						try{ 
							// The last subtest is rescaled only when its name for this form is
							// ZVT: form 1 divides by 28 and forms 2 and 3 by 38, then multiplies
							// by 5, so a form-1 sum of 28 becomes 5.0.
							if (testform.equals("1") && SubtestNamen[1][as].equals("ZVT")){
									SigmaUT[as] = new Double((SigmaUT[as]/28)*5);
							}  
							else if (testform.equals("2") && SubtestNamen[2][as].equals("ZVT")){
									SigmaUT[as] = new Double((SigmaUT[as]/38)*5);
							} 
							else if (testform.equals("3") && SubtestNamen[3][as].equals("ZVT")){
									SigmaUT[as] = new Double((SigmaUT[as]/38)*5);
							} 
						}
						catch (NullPointerException npe)
						{
							SigmaUT[as] = new Double (0);
							log.writeExp("Fehlerhaftes Datenformat, ", npe);
							fileOK = false;
						}
						// The divisor for the first ZVT item is 19, or 9 in form 1.
						int maxMatrizen01 = 19;
						gesamtScore = 0;
						// The total adds each subtest's points cut down to a whole number (3.5
						// adds 3). In form 2, GEO uses its rounded-item count instead.
						for (int b=1; b<=as;b++){		
							if (testform.equals("2") & SubtestNamen[2][b].equals("GEO")){
								SigmaUT[b] = new Double(GEOdichotom);
							}
							// ZVT adds at most two points, one per item, each being its value
							// divided by the limit and rounded; in form 1, values 7 and 8 give
							// round(7/9)=1 plus round(8/19)=0, so 1 point.
							if (SubtestNamen[new Integer(testform).intValue()][b].equals("ZVT")==true){
								if (testform.equals("1")){
									maxMatrizen01 = 9;
								}
								try
								{	ZVTdichotom = (int) Math.round(datenKorrekt[as][1]/maxMatrizen01)
									+ (int) Math.round(datenKorrekt[as][2]/19);
								} 
								catch(NullPointerException npe)
								{
									log.writeExp("Der Untertest ZVT wurde nicht korrekt aufgezeichnet ", npe);
									ZVTdichotom = 0;
								}
								gesamtScore += ZVTdichotom;
							}	
							else	
							{
								gesamtScore += (int) SigmaUT[b].doubleValue();
							}
						}
						// Forms 1 and 2 have 42 norm entries and form 3 has 38; the same limits
						// reappear as maxPunkte in the report.
						int itemTotal = 42;
						if (testform.equals("3")){
							itemTotal = 38;
						}
						// Norms are whitespace-separated percentiles, where the n-th value belongs
						// to a total score of n; too few values throw NoSuchElementException,
						// which is caught by the outer handler.
						StringTokenizer PrNormen = new StringTokenizer(description.getParameter("[PrNorm" + testform + "]"));		
						for (int Norm = 1; Norm<=itemTotal; Norm++){
							Normen[Norm] = new Double(PrNormen.nextToken());
						}
						// The score is capped at the largest normed value, so it can never index
						// past the norm table.
						if (gesamtScore > itemTotal ){
							gesamtScore = itemTotal;
						}
						// A score of 0 has no norm entry, so it gets the percentile of a score of
						// 1.
						if (gesamtScore!=0){
							prozentRang = Normen[gesamtScore];
						}
						else{
							prozentRang = Normen[1]; 
						}
						/**
						 *  REM: Lesen der Koordinaten für die Static Images bzw. Plots
						 */
					    FileManagement normen = new FileManagement("beschreibungDemo.txt");
					    
						// Tab-separated plot coordinates for this form; the count comes from the x
						// list, and both lists are read in step, starting at index 1.
						StringTokenizer normenST1 = new StringTokenizer(normen.getParameter("xKoo" + testform), "\t");
						StringTokenizer normenST2 = new StringTokenizer(normen.getParameter("yKoo" + testform), "\t");
						int ixKooMax = normenST1.countTokens();
						int ixKoo = 1;
						try {
							while(ixKoo<=ixKooMax)
							{
								xKoordinaten[ixKoo] = new Integer(normenST1.nextToken());
								yKoordinaten[ixKoo] = new Integer(normenST2.nextToken());
								ixKoo+=1;
							}
						}
						catch (java.lang.NumberFormatException nfe)
						{
							// A non-numeric entry stops filling at that point, and earlier
							// coordinates are kept.
							log.writeExp("Klassenstufe konnte nicht eingelesen werden, ", nfe);
						}
						/**
						 * REM: Pfad des Gutachtens aus dem Pfad der Ergebnisdatei ableiten
						 */

						// Without "ergebnis" in the path the report goes to the default result folder.
						int pos1 = sf.toString().indexOf("ergebnis");
						// For "/home/u/.teddy-pc-demo/ergebnis/max.txt", pos1 points at
						// "ergebnis", ordner becomes "/home/u/.teddy-pc-demo" (the separator
						// before it is dropped), and pos2 keeps "/max.txt" for the file name.
						int pos2 = sf.toString().lastIndexOf(File.separator);
						String ordner = (pos1 > 0) ? sf.toString().substring(0,pos1-1)
								: FileSystemView.getFileSystemView().getDefaultDirectory().toString() + "/.teddy-pc-demo";
						// Continuing the example, url becomes ".../ergebnis/gutachten/max.htm";
						// only a trailing ".txt" is replaced.
						String url = new String(ordner + "/ergebnis/gutachten"
								+ sf.toString().substring(pos2, sf.toString().length())).
								replaceAll("\\.txt$", ".htm");
						gutachten = new FileManagement(url);
						// Any earlier report for the same result file is deleted before the new
						// text is written at the end.
						gutachten.deleteFile();
						/**
						 * REM: Einlesen der unteren und oberen Prozentrang-Grenzen für die Ermittelung der unteren, mittleren und oberen Leistung
						 */
						StringTokenizer ug = new StringTokenizer(description.getParameter("PrUG" + testform),"\t");
						// Index as+1 receives the bounds for the total score, so each list must
						// hold one value more than there are subtests.
						StringTokenizer og = new StringTokenizer(description.getParameter("PrOG" + testform),"\t");
						for (int ut=1; ut<=as+1;ut++)
						{
							PrUG[ut] = new Double(ug.nextToken());
							PrOG[ut] = new Double(og.nextToken());
						}
						/**
						 * REM: Profilanalyse und Speichern des PNGs
						 */
						profilAnalyseGutachtenDemo pAGutachten = new profilAnalyseGutachtenDemo();
						// The PNG is named after the user and always goes into the default result
						// folder; the report embeds it by file URI.
						File ImagefileSaveName = new File(FileSystemView.getFileSystemView().getDefaultDirectory().toString() 
								+ "/.teddy-pc-demo/ergebnis/gutachten/profilanalyse" + username + ".png");
						try 
						{
							// The plot is drawn from the scores and coordinates, shrunk to 80 %
							// and saved; a write failure is only logged, and the report still
							// refers to the file.
							ImageIO.write(ImageManagement.shrink(pAGutachten.getBufferedImage(testform,SubtestNamen,gesamtScore,xKoordinaten,yKoordinaten,SigmaUT,prozentRang,true),0.8), "png", ImagefileSaveName);
						}
						catch (IOException ioex)
						{
							log.writeExp("Fehler beim Abspeichern der Profilanalyse, ", ioex);
						}
						/**
						 * REM: Einstufen der Einzelleistungen und der Gesamtleistung anhand der Prozentrang-Grenzen
						 */
						
						for (int ut = 1; ut <= as+1 ;ut++)
						{
							// ZVT is rescaled from the 0-to-5 scale to 0 to 2 with two decimals
							// before its bounds are compared, so 5.0 becomes 2.0.
							if (ut==as)
							{
								SigmaUT[as]=Math.round(new Double(SigmaUT[as]/5*2)*100)/100.0;
							}
							// Assigned on every pass, so it is in place when ut reaches as+1.
							SigmaUT[as+1] = new Double(gesamtScore);
							// A score at or below the lower bound is below average, one at or
							// above the upper bound is above average, and anything in between is
							// average.
							if (SigmaUT[ut] <= PrUG[ut])
							{
								leistungUT[ut] = "unterdurchschnittlich";
							}
							else if (SigmaUT[ut] >= PrOG[ut])
							{
								leistungUT[ut] = "überdurchschnittlich";
							}
							else 
							{
								leistungUT[ut] = "durchschnittlich";
							}
						}
						
						/**
						 * REM: Gutachten als HTML-File schreiben bzw. dem Gutachteneditor zuführen
						 */

						SigmaUT[as] = Math.round(new Double(SigmaUT[as]/2*5)*100)/100.0;
						// Builds the personal data table from result file parameters. The age
						// keeps the part before its last dot and turns the remaining dots into
						// ";", so "7.3.12" shows as "7;3". Any "¥" in the remarks is replaced,
						// since that character separates the file's sections.
						String PbText = new String("<table width='500px' border='0' cellspacing='0' cellpadding='1' vertical-align:top'>" 
								+ "<tr><td width='90px' valign='top'><strong>Testform</strong></td><td width='160px'>TeDDy-PC " 
								+ testform + "+</td>"
								+ "<td width='90px' valign='top'><strong>Alter</strong></td><td width='160px'>" 
								+ ergebnisFile.getParameter("[testalter]").substring(0,ergebnisFile.getParameter("[testalter]").lastIndexOf(".")).replace(".", ";") 
								+ "</td></tr>"
								+ "<tr><td valign='top'><strong>Name</strong></td><td>" 
								+ ergebnisFile.getParameter("[username]") + "</td>"
								+ "<td valign='top'><strong>Schulname</strong></td><td>" 
								+ ergebnisFile.getParameter("[schulname]") + "</td></tr>"	
								+ "<tr><td valign='top'><strong>Geschlecht</strong></td><td>"
								+ ergebnisFile.getParameter("[geschlecht]") + "</td>"
								+ "<td valign='top'><strong>Schulklasse</strong></td><td>" 
								+ ergebnisFile.getParameter("[schulklasse]") + "</td></tr>"
								+ "<tr><td valign='top'><strong>Geburtsdatum</strong></td><td>" 
								+ ergebnisFile.getParameter("[geburtsdatum]") + "</td>"
								+ "<td valign='top'><strong>Testleiter</strong></td><td>" 
								+ ergebnisFile.getParameter("[testleiter]") + "</td></tr>"
								+ "<tr><td valign='top'><strong>Testdatum</strong></td><td>" 
								+ ergebnisFile.getParameter("[testdatum]") + "</td>"
								+ "<td valign='top'><strong>Bemerkungen</strong></td><td>" 
								+ ergebnisFile.getParameter("[bemerkungen]").replace('¥',' ') + "</td>"
								+ "</tr></table>");
						// Same limits as itemTotal: 42 items, or 38 in form 3.
						int maxPunkte = 42;
						if (testform.equals("3"))
						{
							maxPunkte = 38;
						}
						// A neutral phrase is kept unless the gender parameter is exactly
						// "weiblich" or "männlich".
						String pb = new String("Der/Die Proband/in");
						if (ergebnisFile.getParameter("[geschlecht]").equals("weiblich"))
						{
							pb = "Die Probandin";
						}
						else if (ergebnisFile.getParameter("[geschlecht]").equals("männlich"))
						{
							pb = "Der Proband";	
						}
						// The image tag uses the file URI of the PNG saved above, so the report
						// can show it from the local disk.
						reportText = new String("<html>"
								+ "<strong>Persönliche Daten</strong><br><br>"
								+ PbText + "<br>"
								+ "<strong>Profilanalyse</strong><br>" 
								+ "<img src='" + ImagefileSaveName.toURI() + "'><br><br>" 
								+ "<strong>Gutachten</strong><br><br>");
						reportText += (pb + ", " + ergebnisFile.getParameter("[username]") + ", war zum Zeitpunkt der Testung ("
								+ ergebnisFile.getParameter("[testdatum]") + ") " 
								+ ergebnisFile.getParameter("[testalter]").substring(0,ergebnisFile.getParameter("[testalter]").lastIndexOf(".")).replace(".", ";") 
								+ " Jahre alt.<br>");
						/**
						 * REM: If Option Vorzeitig Beendet
						 */
						if (pAGutachten.fileIsIncomplete()!=true)
						{
							// Only written when the profile analysis reports a complete test;
							// SigmaUT[as+1] holds the capped total score.
							reportText += ("Mit " + SigmaUT[as+1].intValue() + " gelösten von "  
									+ maxPunkte + " Aufgaben ist die erzielte Leistung als " 
									+ leistungUT[as+1] + " zu bezeichnen. ");
							// The percentile is shown with one decimal place via roundScale1.
							reportText += ("Der dazugehörige Prozentrang von " + roundScale1(prozentRang) 
									+ " bedeutet, dass " + roundScale1(prozentRang) 
									+ " Prozent der Kinder der Normierungsstichprobe (Klassennormen) ");
							reportText += ("eine schlechtere oder gleich gute Leistung erzielten. ");

							// The confidence half-width is 3.6 points in form 1 and 3.7 otherwise;
							// the interval around the total is cut at 0 and maxPunkte.
							double KIB = 0;
							double KIBug = 0;
							double KIBog = 0;
							if (testform.equals("1"))
							{
								KIB = 3.6;
							}
							else 
							{
								KIB = 3.7;
							}
							// For a form-1 score of 2, the lower end is -1.6 and is set to 0.0;
							// for a form-2 score of 40, the upper end is 43.7 and is set to 42.
							KIBug = gesamtScore - KIB;
							if (KIBug<=0)
							{
								KIBug = 0.0;
							}
							KIBog = gesamtScore+ KIB;
							if (KIBog>=maxPunkte)
							{
								KIBog = maxPunkte;
							}
							reportText += ("Unter Berücksichtigung der Messungenauigkeit des Verfahrens liegt die wahre Leistung " 
									+ "mit einer Wahrscheinlichkeit von 95 % ");
							reportText += ("im Rohwertebereich zwischen " + KIBug + " und " + KIBog + " Punkten.<br><br>");
							
						}
						else 
						{
							// For an incomplete test, the total score and percentile are left out
							// of the report, but the subtests are still described.
							reportText += ("Auf die Berechnung eines Rohwerts/ Prozentrangs im Gesamttest wird verzichtet, "
									+ "da der Test vorzeitig beendet wurde.<br><br>");
						}
						/**
						 * REM: Text je Untertest aus der Beschreibungsdatei; ein '|' im Beispieltext wird durch den Bildpfad ersetzt
						 */
						for (int r = 1; r <= as; r++)
						{
							// SigmaUT[as] was set back to the 0-to-5 scale above, so here it
							// returns to 0 to 2, matching ZVT's two items in lengthUT; a raw sum
							// of 28 in form 1 ends up reported as 2.
							if (r==as)
							{
								SigmaUT[as]=Math.round(new Double(SigmaUT[as]/5*2)*100)/100.0;
							}
							// Example text key built from the short subtest name and form, such as
							// "[ZVT1Bsp]"; a missing key would make textBsp null and raise the
							// NullPointerException caught below.
							String textBsp = description.getParameter("[" + SubtestNamen[new Integer(testform).intValue()][r] + testform + "Bsp]");
							
							// The first "|" is replaced by the path of the local report image
							// folder, so the example text can point at images stored there.
							if (textBsp.indexOf('|')!=-1)
							{
								textBspAltered = textBsp.substring(0,textBsp.indexOf('|'))
										+ FileSystemView.getFileSystemView().getDefaultDirectory().toString()
										+ "/.teddy-pc-demo/ergebnis/gutachten/images/" + textBsp.substring(textBsp.indexOf('|')+1, textBsp.length());
							}
							else 
							{
								textBspAltered = textBsp;
							}
							
							// Each section shows the file's subtest name, the example, the points
							// with any trailing ".0" removed, the item count, the classification
							// and the subtest's text from the description file.
							reportText += ("<strong>" + SubtestNamenX[r] + "</strong><br><br>" 
									+ textBspAltered
									+ "Die Leistung im Untertest \"" + SubtestNamenX[r] + "\" ist mit "
									+ String.valueOf(SigmaUT[r]).replaceAll("\\.0$","") + " von " 
									+ lengthUT[new Integer(testform).intValue()][r] 
									+ " gelösten Aufgaben " + leistungUT[r] + ". "
									+ description.getParameter("[" + SubtestNamen[new Integer(testform).intValue()][r] + testform + "]") + "<br><br>");
						}
						reportText += ("</body></html>");
						// The report is written only when every step above ran without a caught
						// exception escaping to the outer handler.
						gutachten.writeFile(reportText);
					}catch(NoSuchElementException | NumberFormatException | NullPointerException e){
						// Missing tokens, bad numbers and missing parameters all end here: the
						// error is logged, and the file is marked faulty so run shows the error
						// dialog.
						log.writeExp("Fehler beim Einlesen der Daten",e);
						fileOK = false;
					}
				}
			}
			/**
			 *  REM: Erzeugen des Gutachten-Editors
			 */
			HTMLDocumentEditorDemo gutachtenEditor = new HTMLDocumentEditorDemo(gutachten);
			// The editor is built even when no report was produced, but the next check decides
			// whether it is shown.
			gutachtenEditor.setResizable(true);
			// It is added at position 0 in HG only for a selected, error-free file; run then adds
			// innerLayer after it.
			if (sf!=null & fileOK)
			{
				HG.add(gutachtenEditor,0);
			}
		}	
		/**
		 * Rundet double-Angaben in Prozenträngen auf eine Nachkomma-Stelle
		 * @param d
		 * @return double
		 */
		public double roundScale1(double d) {
	        // 37.46 becomes 37.5.
	        return Math.round(d*10)/10.0;
	    }		
	}
}
