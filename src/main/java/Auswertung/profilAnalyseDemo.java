package Auswertung;

import Methoden.FileManagement;
import Methoden.MyColorDemo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.filechooser.FileSystemView;

/**
 * Erstellung des Profilanalysediagrammes
 */
public class profilAnalyseDemo extends JLabel {
	private static final long serialVersionUID = -7555049272401725178L;
	//Objektvariablen
	String testform; //TN (1,2,3), int oder String?
	/**
	 * Row index into the coordinate and latency arrays, used for every point drawn.
	 */
	int nFile;	//Index des Files (um auf entspr. Dateneintraege (Subtestnamen etc.) zuzugreifen)
	int gesamtScore;	//RohwertSumme (Score)
	double nKorrektDouble = 0;
	double prozentRang = 0;	//PR (Umrechnung des Score in Percentil)
	int[][] xKoordinatenPA; //X-Achse in Raster (2D)
	int[][] yKoordinatenPA; //Y-Achse in Raster (2D)
	Double[][] SigmaUTPA;	//Latenzen des jeweiligen UT (2D)
	Double[] Normen = new Double[44];
	String[][] SubtestNamen; //Name der Subtestes (2D), von Speicherdatei
	boolean fileOK;	//True: Datei wurde ohne Fehler eingelesen
	boolean fileIncomplete = false;	//True: In Datei fehlen ganze Dateneintraege oder einzelne Eintraege gehen verloren (null)
	FileManagement log = new FileManagement (FileSystemView.getFileSystemView().getDefaultDirectory()+
		    		"/.teddy-pc-demo/einstellungen/log.txt");
    
    public profilAnalyseDemo(int nFile, String testform, String[][] SubtestNamen, int gesamtScore,
		int[][] xKoordinatenPA, int[][] yKoordinatenPA, Double[][] SigmaUTPA, double prozentRang, boolean fileOK) 
    {
    	
    	this.nFile = nFile;						//Index des von der parent-class ausgewaehlten Files
        this.testform = testform;				//Testform (It1/It2/It3)
        this.SubtestNamen = SubtestNamen;		//Funktion wird je nach Testform versetzt / Offset
        this.gesamtScore = gesamtScore;			//SummenScore (Score, Rohwert)
        this.xKoordinatenPA = xKoordinatenPA;	//Koordinaten in Relation zur Panel-Groesse (x)
        this.yKoordinatenPA = yKoordinatenPA;   //Koordinaten in Relation zur Panel-Groesse (y)
        this.SigmaUTPA = SigmaUTPA;				//Summenlatenzen jedes Untertestes
        this.prozentRang = prozentRang;			//PR
        this.fileOK = fileOK;					//Testet, ob das File erfolgreich geladen wurde
        
        //Fuegt das GUI-Diagramm ein
        setIcon(new ImageIcon("images/auswerten/profilanalyse" + testform + ".png"));
        
       //neuzeichnen des Grafikes
       repaint();
    } //end public profilAnalyseDemo

   
    //Methode zum Zeichnen der Linie der Latenzen und RW
    @Override
    public void paintComponent(Graphics g) {
        // The icon is painted first, so the lines are drawn on top of it.
        super.paintComponent (g);
        //Erstelle Graphics2D um Farben sowie Striche (Strichdicke) etc. zu versetzen
        Graphics2D linie = (Graphics2D) g;
        
        BasicStroke thick = new BasicStroke(1.25f);
        BasicStroke thicker = new BasicStroke(2f);
        
        try {
			//Leichte Transparenz fuer die Linien
	        AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f);
	        // Composite, colour and stroke stay set on the shared Graphics until they are reset
	        // further down.
	        linie.setComposite(comp);
	        linie.setColor(new MyColorDemo("paFarbe").getMyColor());
	        linie.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        linie.setStroke(thick);
	
	        //Methode um eine Linie in einem Streich zu zeichnen 
	        //(X1, Y1, X2, Y2)
	        for (int i = 1; i <= SubtestNamen[new Integer(testform)].length - 2; i++) {
	        		//fehlende Eintraege (null) abfangen
	        	try {
		        // Each latency unit shifts a point 50 px right: x=100 with sigma 1.5 gives 175.
		        // Segment i joins point i to point i+1. A null value skips only this segment and
		        // marks the data incomplete.
		        linie.drawLine(new Double (xKoordinatenPA[nFile][i] + 50 * SigmaUTPA[nFile][i]).intValue(),
		            yKoordinatenPA[nFile][i], 
		            new Double (xKoordinatenPA[nFile][i+1] + 50 * SigmaUTPA[nFile][i+1]).intValue(), 
		            yKoordinatenPA[nFile][i+1]);
	        	} catch (NullPointerException npe) {
	        		log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), vorzeitiger Abbruch", npe);
	        		// This flag is never reset, so from then on every repaint leaves out the score
	        		// marker.
	        		fileIncomplete = true;
	        	}
	        }
	        linie.setStroke(thicker);
	        //Erstellen des zentralen "x"
	        for (int i = 1; i <= SubtestNamen[new Integer(testform)].length - 1; i++) {
	        // Two 6x6 px diagonals form an X at each point from 1 to length-1. A null value here
	        // leaves the outer catch, which stops the remaining crosses. A non-numeric testform
	        // throws NumberFormatException.
	        linie.drawLine(new Double (xKoordinatenPA[nFile][i] + 50 * SigmaUTPA[nFile][i]).intValue()-3, 
	        		yKoordinatenPA[nFile][i]-3, 
	                new Double (xKoordinatenPA[nFile][i] + 50 * SigmaUTPA[nFile][i]).intValue()+3, 
	                yKoordinatenPA[nFile][i]+3);
	        linie.drawLine(new Double (xKoordinatenPA[nFile][i] + 50 * SigmaUTPA[nFile][i]).intValue()+3, 
	        		yKoordinatenPA[nFile][i]-3, 
	                new Double (xKoordinatenPA[nFile][i] + 50 * SigmaUTPA[nFile][i]).intValue()-3, 
	                yKoordinatenPA[nFile][i]+3);
	        } 
		} catch (NumberFormatException nfe) {
			log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), ", nfe);
		} catch (NullPointerException npe) {
			log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), ", npe);
		}

        // nKorrekt and linie are the same Graphics object.
        Graphics2D nKorrekt = (Graphics2D) g;
        AlphaComposite nonTrans = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);

        // This resets the 0.9 alpha, which would otherwise remain active if the try exited early.
        linie.setComposite(nonTrans);
        
        nKorrekt.setComposite(nonTrans);
        nKorrekt.setFont(new Font("Verdana", Font.BOLD, 10));
        nKorrekt.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        
        try {
			if (!fileIncomplete) {
				//Linie
				linie.setStroke(thicker);
				// The score maps onto a vertical scale: y = 414 - 50*(score/42*7.56). Score 0
				// gives 414, 21 gives 225 and 42 gives 36.
				linie.drawLine(715, (int)(414-50*((new Double (gesamtScore)/42)*7.56)), 
				744, (int)(414-50*((new Double (gesamtScore)/42)*7.56)));
				//Anzeige des Rohwertes und des PR (Wert)
				nKorrekt.setColor(Color.WHITE);
				// These white boxes sit behind the raw score and PR text. Their text baselines are
				// 17 px lower.
				nKorrekt.fillRect(689, (int)(401-50*((new Double(gesamtScore)/42)*7.56)), 20,27);
				nKorrekt.fillRect(749, (int)(401-50*((new Double(gesamtScore)/42)*7.56)), 30,27);
				nKorrekt.setColor(new MyColorDemo("paFarbe").getMyColor());
				nKorrekt.drawString(String.valueOf(gesamtScore), 692, (int)(418-50*((new Double(gesamtScore)/42)*7.56)));
				nKorrekt.drawString(String.valueOf(prozentRang), 753, (int)(418-50*((new Double(gesamtScore)/42)*7.56)));
				
				//halbtransparente Box, Messlinie
		        AlphaComposite comp2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		        linie.setComposite(comp2);
		        linie.setColor(new MyColorDemo("paFarbe").getMyColor());
		        // This 5x66 px bar is centred on the marker line, 33 px above and 33 px below it.
		        linie.fillRect(709,(int)(415-50*((new Double(gesamtScore)/42)*7.56)-33),5,66);
			}
				// This step runs even when the data is incomplete, so the labels and the white
				// masking always appear.
				nKorrekt.setComposite(nonTrans);
				//durch schreiben von weiss "Messleiste" etc. entfernen
		        nKorrekt.setColor(Color.WHITE);
		        // White paint covers the parts of the bar column outside the scale. Testform 3
		        // needs a taller mask at the top.
		        nKorrekt.fillRect(709,415,5,35);
		       
		        //It3 hat einen hoeheren Offset
		        if (testform.equals("3"))
		            nKorrekt.fillRect(709,0,5,49);
		        else
		            nKorrekt.fillRect(709,0,5,35);
		        nKorrekt.setColor(new MyColorDemo("grauPA").getMyColor());
		        nKorrekt.setFont(new Font("Verdana", Font.BOLD, 11));
		        nKorrekt.drawString("Gesamttest",696,25);
		        nKorrekt.drawString("RW",690,434);
		        nKorrekt.drawString("PR",749,434);
		       
		} catch (NullPointerException npe) {
			// A null testform throws here before the labels are drawn.
			log.writeExp("Profilanalyse, fehlerhafte Daten, vorzeitiger Abbruch", npe);
		} catch (NumberFormatException nfe) {
			log.writeExp("Parameter testform konnte nicht ausgelesen werden, ", nfe);
			//Speichere, dass File nicht OK ist
			fileOK = false;
		}
    } //end public paintComponent
}
