package Methoden;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Druckt eine Komponente auf genau eine Seite; ist sie groesser als die Seite, wird sie
 * passend verkleinert.
 */
public class printManagement implements Printable {

	private Component componentToBePrinted;

	/**
	 * Druckt nichts, wenn der Druckdialog abgebrochen wird.
	 */
	public static void printComponent(Component c) {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(new printManagement(c));
		if (printJob.printDialog()) {
			try {
				printJob.print();
			} catch (PrinterException pe) {
				System.out.println("Error printing: " + pe);
			}
		}
	}//end printComponent

	public printManagement(Component componentToBePrinted) {
		this.componentToBePrinted = componentToBePrinted;
	}//end constructor

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		if (pageIndex > 0)
			return Printable.NO_SUCH_PAGE;
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		double faktor = Math.min(1.0, Math.min(
				pageFormat.getImageableWidth() / componentToBePrinted.getWidth(),
				pageFormat.getImageableHeight() / componentToBePrinted.getHeight()));
		g2.scale(faktor, faktor);
		printMultiplePages.disableDoubleBuffering(componentToBePrinted);
		componentToBePrinted.printAll(g2);
		printMultiplePages.enableDoubleBuffering(componentToBePrinted);
		return Printable.PAGE_EXISTS;
	}//end print
}//end class
