package Methoden;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Squeezes a JPanel into a rectangular piece of paper and prints it onto
 * multiple pages (according to the size of the paper).
 */
public class printMultiplePages implements Printable {

    private Component componentToBePrinted;
    PageFormat pageFormat;

    /**
     * Prints nothing if the user cancels the print dialog.
     */
    public static void printComponent(Component c) {
        new printMultiplePages(c).print();
    }

    public printMultiplePages(Component componentToBePrinted) {
        this.componentToBePrinted = componentToBePrinted;
    }

    public void print() {
        pageFormat = new PageFormat();
        Paper paper = new Paper();
        // A4 in points with no margin, so the imageable X and Y are 0 here.
        paper.setSize(594.936, 841.536); // DIN A4, width and height in points
        paper.setImageableArea(0, 0, 594.936, 841.536);
        pageFormat.setPaper(paper);

        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this, pageFormat);

        if (printJob.printDialog()) {
            try {
                    printJob.print();
               } catch (PrinterException pe) {
                System.out.println("Error printing: " + pe);
            }
        }
    }

    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        Graphics2D g2 = (Graphics2D) g;

        /* User (0,0) is typically outside the imageable area, so we must
         translate by the X and Y values in the PageFormat to avoid clipping */
        Dimension d = componentToBePrinted.getSize(); //get size of document
        double panelWidth = d.width; //width in pixels
        double panelHeight = d.height; //height in pixels
        double pageHeight = pageFormat.getImageableHeight();
        double pageWidth = pageFormat.getImageableWidth();
        // The panel is drawn scaled by 0.7 and shifted by 40, and every page it reaches counts, so
        // a panel smaller than one page gives 1 page. For example, 1200 × 1000 px gives
        // 2 columns × 1 row = 2 pages.
        int linePages = (int) Math.ceil((panelWidth + 40) * 0.7 / pageWidth);
        int rowPages = (int) Math.ceil((panelHeight + 40) * 0.7 / pageHeight);
        int totalNumPages = linePages * rowPages;
        if (pageIndex >= totalNumPages) {
            return Printable.NO_SUCH_PAGE;
        }
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // pageIndex selects column pageIndex % linePages and row pageIndex / linePages. For
        // example, page 1 of 2 columns shifts left by one page width.
        g2.translate(-(pageIndex % linePages) * pageWidth, -(((pageIndex / linePages) % rowPages)) * pageHeight);

        // Now we perform our rendering
        g2.scale(0.7, 0.7);
        g2.translate(40, 40);
        // Double buffering stays off only while the panel paints. It is switched back on after
        // every page, because the printing system may call this more than once per page.
        disableDoubleBuffering(componentToBePrinted);
        componentToBePrinted.paint(g2);
        enableDoubleBuffering(componentToBePrinted);
        return Printable.PAGE_EXISTS;
    }

    public static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
