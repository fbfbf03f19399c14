/*
 * Shows a picture from the images folder on which the user links marks by clicking. Each release
 * is checked against pixel colours of an off-screen copy, and the first suitable number near the
 * click is appended to the list that getkorrektZVT returns. Accepted clicks get a blue line to the
 * previous point. For sheets other than the trial sheet, the picture is then saved as PNG. The
 * given thread is interrupted once the latest number equals the maximum.
 */
package MyComponents;

import Methoden.FileManagement;
import Methoden.ImageManagement;
import Methoden.MyColorDemo;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;

public class ZVTmatrixDemo extends JLabel {

	private static final long serialVersionUID = 3200486158034080649L;
	/**
	 * i is the next slot in plX and plY, and j is the next slot in zahlen; both start at 1 because
	 * slot 0 is seeded in the constructor.
	 */
	int i=1;
	int j=1;
	int StartX, StartY, maximum, intCursorColor;
	int [] plX = new int[1000];
	int [] plY = new int[1000];
	int [] zahlen = new int[1000];
	int [] scanNW = new int[10];
	int [] scanSE = new int[10];
	int [] scanSW = new int[10];
	int [] scanNE = new int[10];
	String Matrix, picName;
	Thread ZVTthread;
	/**
	 * Lines are drawn into this copy and paint shows it; if loading fails it stays a blank 500 by
	 * 490 image.
	 */
	BufferedImage bimage = new BufferedImage(500, 490, BufferedImage.TYPE_INT_RGB);
	FileManagement ergebnis;
	boolean picAufzeichnen;
	
	public ZVTmatrixDemo(Thread thread, String Matrix, int StartX, int StartY, int max, FileManagement ergebnis){
		this.Matrix = Matrix;
		this.StartX = StartX;
		this.StartY = StartY;
		this.ZVTthread = thread;
		this.maximum = max;
		this.ergebnis = ergebnis;
		// Images are saved only for matrices other than the trial one, as <name>_matrix<n>.png
		// with n the matrix's number (zvt/matrixDemo01.png gives 1).
		if(Matrix.equals("zvt/matrixTrial.png")==false){
			picAufzeichnen = true;
			picName = ergebnis.getFileName().replaceAll("\\.txt$", "") + "_matrix" + Integer.parseInt(Matrix.replaceAll("\\D", "")) + ".png";
		}
		
		setPreferredSize(new Dimension(500, 490));
		Border border = BorderFactory.createLineBorder(new MyColorDemo("dunkelgrau").getMyColor(), 1);
		try{
			Image image = Toolkit.getDefaultToolkit().getImage("images/"+Matrix);
			bimage = ImageManagement.toBufferedImage(image);
		}
		catch(NullPointerException npe){
			System.out.println("Die Datei images/"+Matrix+" konnte nicht gefunden werden.");
		}
		setBorder(border);
		setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

		// The first line starts at the given point, and the first number counts as 1.
		plX[0] = StartX;
		plY[0] = StartY;
		zahlen[0] = 1;
		
		addMouseListener(new MouseAdapter(){
			
			@Override
			public void mouseMoved(MouseEvent e) {}
			
			@Override
			public void mouseDragged(MouseEvent e) {}
			
			@Override
			public void mousePressed(MouseEvent e) {}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
				// The point is stored before it is checked, so a rejected click is overwritten by
				// the next one, since i does not move.
				plX[i] = e.getX();
				plY[i] = e.getY();
				Graphics g = bimage.getGraphics();
				// Linien zeichnen
				Graphics2D linie = (Graphics2D) g;
				AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
				linie.setComposite(comp);
				linie.setColor(Color.blue);
				linie.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				BasicStroke thick = new BasicStroke(3);
				linie.setStroke(thick);
				
				// Pure white pixels and points outside the picture give 0 and are ignored.
				if(getCursorColor(e.getX(), e.getY()) != 0){
					// Steps outward up to nine pixels along the diagonals, testing NW, SE, NE and
					// SW at each step, and keeps the first value from 1 to 20. If none qualifies,
					// no number is added but the line is still drawn.
					for(int scan = 0; scan < 10; scan++){
						scanNW[scan] = getCursorColor(e.getX()-scan, e.getY()-scan);
						scanSE[scan] = getCursorColor(e.getX()+scan, e.getY()+scan);
						scanNE[scan] = getCursorColor(e.getX()+scan, e.getY()-scan);
						scanSW[scan] = getCursorColor(e.getX()-scan, e.getY()+scan);
						if(scanNW[scan]!=0 & scanNW[scan]<=20){
							zahlen[j]=(scanNW[scan]);
							j++;
							break;
						} else if(scanSE[scan]!=0 & scanSE[scan]<=20){
							zahlen[j]=(scanSE[scan]);
							j++;
							break;
						} else if(scanNE[scan]!=0 & scanNE[scan]<=20){
							zahlen[j]=(scanNE[scan]);
							j++;
							break;
						} else if(scanSW[scan]!=0 & scanSW[scan]<=20){
							zahlen[j]=(scanSW[scan]);
							j++;
							break;
						}
					} // for

					
					// Draws at 60 percent opacity from the previous accepted point to this one,
					// then advances i and repaints.
					linie.drawLine(plX[i-1],plY[i-1],plX[i],plY[i]);
					i++;
					repaint();
					// PNGs in Ordner abspeichern
					if(picAufzeichnen){
						// The same file is rewritten after each accepted click, so it holds the
						// latest drawing.
						File pic = new File(FileSystemView.getFileSystemView().getDefaultDirectory()+"/.teddy-pc-demo/ergebnis/matrizen/"+picName);
						try {ImageIO.write(bimage, "png", pic);} 
						catch (IOException ioex) {
							System.out.println(ioex);
						}
					}
				} // if(getCursorColor(e.getX(), e.getY()) != 0)
				// Reads the most recent number; the seeded 1 matches when maximum is 1.
				if(zahlen[j-1]==maximum){
					ZVTthread.interrupt();
				}
			} // public void mouseReleased()
			
			@Override
			public void mouseClicked(MouseEvent e) { }
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
		
		});
		
	}
	
	@Override
	public void paint(Graphics g){
		Graphics2D g2d = (Graphics2D) g;
		g2d.drawImage(bimage, 0, 0, this);
	}
	
	/**
	 * Near-white pixels give the channels' distances from 255, weighted red 1, green 3, blue 6, so
	 * (254, 255, 253) gives 1 + 0 + 12 = 13. A pixel with every channel at or below 250 gives 256,
	 * red 255 with the others at or below 250 gives 257, and any other mix gives 0.
	 */
	public int getCursorColor(int CursorX, int CursorY){
		// Points outside the picture count like pure white.
		if(CursorX < 0 | CursorY < 0 | CursorX >= bimage.getWidth() | CursorY >= bimage.getHeight()){
			return 0;
		}
		Color CursorColor = new Color(bimage.getRGB(CursorX, CursorY));
		if(CursorColor.getRed() > 250 & CursorColor.getGreen() > 250 & CursorColor.getBlue() > 250){
			intCursorColor = 255 - CursorColor.getRed() + (255 - CursorColor.getGreen())*3 + (255 - CursorColor.getBlue())*6;
		}else if(CursorColor.getRed() <= 250 & CursorColor.getGreen() <= 250 & CursorColor.getBlue() <= 250){
			intCursorColor = 256;
		} else if(CursorColor.getRed() == 255 & CursorColor.getGreen() <= 250 & CursorColor.getBlue() <= 250){
			intCursorColor = 257;
		} else {
			intCursorColor = 0;
		}
		return intCursorColor;
	}
	
	/**
	 * Returns the field itself: slots 0 to j-1 hold the numbers in click order, and the rest stay
	 * 0.
	 */
	public int[] getkorrektZVT(){
		return zahlen;
	}
	
}
