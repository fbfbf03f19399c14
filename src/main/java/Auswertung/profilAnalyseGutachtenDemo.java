/*
 * Draws a profile chart onto a background image chosen by the test form and returns it. It loads
 * the PNG, joins the subtest points with lines and marks each point with a cross. Each point is
 * shifted sideways by 50 pixels per unit of SigmaUT. Unless a line segment failed, it then draws a
 * total-score marker with its raw score and percentile rank on the vertical scale at the right. If
 * the PNG cannot be loaded, drawing goes onto whatever bimage already holds: a blank 780x450 image
 * on the first call. Callers read fileIsIncomplete after getBufferedImage to learn whether any
 * segment was skipped.
 */
package Auswertung;

import Methoden.FileManagement;
import Methoden.ImageManagement;
import Methoden.MyColorDemo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.filechooser.FileSystemView;

public class profilAnalyseGutachtenDemo extends JFrame
{
	private static final long serialVersionUID = -2557527771939511262L;
	BufferedImage bimage = new BufferedImage(780, 450, BufferedImage.TYPE_INT_RGB);
	FileManagement log =new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory() +"/.teddy-pc-demo/einstellungen/log.txt");
	double nKorrektDouble = 0;
	Double[] Normen = new Double[44];
	boolean fileOK; 
	boolean fileIncomplete = false;

	public final BufferedImage getBufferedImage(String testform, String[][] SubtestNamen, int gesamtScore, int[] xKoordinaten, int[] yKoordinaten, Double[] SigmaUT, double prozentRang, boolean fileOK)
  {
		this.fileOK = fileOK;
		//Hintergrundbild aufbauen
				try{
					Image image = ImageIO.read(new File("images/auswerten/profilanalyse" + testform + ".png"));
					bimage = ImageManagement.toBufferedImage(image);
				}catch(NullPointerException npe){
					log.writeExp("Die Datei images/auswerten/profilanalyse" + testform + ".png konnte nicht gefunden werden, ", npe);
				
				}catch(IOException ioe){
					log.writeExp("Die Datei images/auswerten/profilanalyse" + testform + ".png konnte nicht gelesen werden, ", ioe);
				}

    Graphics g = bimage.getGraphics();
    Graphics2D linie = (Graphics2D) g;
    BasicStroke thick = new BasicStroke( 1.5f);
    BasicStroke thicker = new BasicStroke( 2f);
    
		try{		
			AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f);
			linie.setComposite(comp);
			linie.setColor(new MyColorDemo("paFarbe").getMyColor());
			linie.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);    
			linie.setStroke(thick);
			
			// The SubtestNamen row is picked by testform parsed as an integer, so a non-numeric
			// testform ends up in the NumberFormatException handler. Point 0 is skipped, and
			// segment i joins point i to i+1. For a row of length 6, that gives segments 1-2
			// through 4-5.
			for (int i = 1; i<=SubtestNamen[new Integer(testform)].length-2; i++)
				{
					try{
		    		// x is xKoordinaten[i] plus 50 times SigmaUT[i], so x 300 with SigmaUT -1.2
		    		// gives 240. A null SigmaUT entry throws while unboxing. It is caught per
		    		// segment, so later segments are still drawn and fileIncomplete is set.
		    		linie.drawLine(new Double(xKoordinaten[i]+50*SigmaUT[i]).intValue(),
								yKoordinaten[i],
		                            new Double(xKoordinaten[i+1]+50*SigmaUT[i+1]).intValue(),
		                            yKoordinaten[i+1]);

					}catch(NullPointerException npe){    	
						log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), vorzeitiger Abbruch", npe);
						fileIncomplete = true;
						}
				}
			
				//Kreuz zeichnen:
					linie.setStroke(thicker);

					// The crosses have no catch inside the loop, so a null entry ends all
					// remaining crosses through the outer handler.
					for (int i = 1; i<=SubtestNamen[new Integer(testform)].length-1; i++)
					{
						linie.drawLine(new Double(xKoordinaten[i]+50*SigmaUT[i]).intValue()-3
								, yKoordinaten[i]-3
								, new Double(xKoordinaten[i]+50*SigmaUT[i]).intValue()+3
							  , yKoordinaten[i]+3);
				    linie.drawLine(new Double(xKoordinaten[i]+50*SigmaUT[i]).intValue()+3
				    		, +yKoordinaten[i]-3
				    		, new Double(xKoordinaten[i]+50*SigmaUT[i]).intValue()-3
				    		, yKoordinaten[i]+3);				
					}
				}
				catch(NumberFormatException nfe){	
				log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), ", nfe);}
				catch(NullPointerException npe){
				log.writeExp("Fehler beim Zeichnen der Linie (Profilanalyse), ", npe);}
				
				
		
		// nKorrekt and linie are the same Graphics2D object as g. A composite, stroke or colour
		// set through either one applies to both, which is why the 0.9 alpha must be reset here.
		Graphics2D nKorrekt = (Graphics2D) g;  
		AlphaComposite nonTrans = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
		linie.setComposite(nonTrans); //ja, das muss sein :(
		nKorrekt.setComposite(nonTrans);
		nKorrekt.setFont(new Font("Verdana", Font.BOLD, 10));
		nKorrekt.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		
				try{
					if (!fileIncomplete)
					{
						// The score is scaled from 0-42 to 0-7.56 scale units, drawn at 50 pixels
						// each upward from y 414. For example, 21 gives 3.78, so y = 414 - 189 =
						// 225.
						double nKorrektDouble = new Double(gesamtScore)/new Double(42)*7.56;
				
						//Position
						linie.setStroke(thicker);
						linie.drawLine(715, (int)(414-50*nKorrektDouble), 744, (int)(414-50*nKorrektDouble));
				
						//Weiß für die Schriftarten
						//Das Zeichnen VOR dem Schreiben ist wg. der AlphaComposites durch linie egal!
						nKorrekt.setColor(Color.WHITE);
						// White boxes behind the score and percentile texts keep the chart lines
						// from showing through them.
						nKorrekt.fillRect(689, (int)(401-50*nKorrektDouble), 20, 27);
						nKorrekt.fillRect(749, (int)(401-50*nKorrektDouble), 30, 27);
			
						//Zeichnen (Schreiben) der Schriftarten
						nKorrekt.setColor(new MyColorDemo("paFarbe").getMyColor());
						nKorrekt.drawString(String.valueOf(gesamtScore), 692, (int)(418-50*nKorrektDouble));
						nKorrekt.drawString(String.valueOf(prozentRang), 753, (int)(418-50*nKorrektDouble));
						
						//Balken
						AlphaComposite comp2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
						linie.setComposite(comp2);
						linie.setColor(new MyColorDemo("paFarbe").getMyColor());
						// The half-transparent bar is 66 pixels tall and centred on the marker.
						linie.fillRect(709, (int)(415-50*nKorrektDouble-33), 5, 66);					
					}	
					
					//aber vor dem Überdecken durch weiße Kästen
					nKorrekt.setComposite(nonTrans);
					nKorrekt.setColor(Color.WHITE);
					// White strips at the bottom and top cut off any part of the bar beyond the
					// scale; form "3" needs a taller top strip.
					nKorrekt.fillRect(709, 415, 5, 35);
					if (testform.equals("3"))
							{//für PA3 größere Höhe
							nKorrekt.fillRect(709, 0, 5, 49);
							}
					else nKorrekt.fillRect(709, 0, 5, 35);
					
					//Beschriftung "Gesamt", RW, PR
					nKorrekt.setColor(new MyColorDemo("grauPA").getMyColor());
					nKorrekt.setFont(new Font("Verdana", Font.BOLD, 11));
					nKorrekt.drawString("Gesamttest", 696, 25);
					nKorrekt.drawString("RW", 690, 434);
					nKorrekt.drawString("PR", 749, 434);
									
				}
				catch(NullPointerException npe)
				{log.writeExp("Profilanalyse, fehlerhafte Daten, vorzeitiger Abbruch", npe);}
				catch(NumberFormatException nfe)
				{	
					log.writeExp("Parameter testform konnte nicht ausgelesen werden, ", nfe);
					fileOK = false;
	    		}
		
		repaint();
		return bimage;
	}

  /**
   * Rounds to one decimal: 3.14 becomes 31.4, then 31, then 3.1.
   */
  public static double roundScale1 (double dunrounded) {return (Math.round(dunrounded*10))/(double)10;}
  
  public boolean fileIsIncomplete() {return fileIncomplete;}
}
