/*
 * Builds a 3D pie chart of total processing time per subtest and places it in the caller's GridBag
 * panel. The constructor fills the dataset from entries 1..as, converting milliseconds to seconds
 * rounded to one decimal with roundScale1, then colours the sections in the same order and sizes
 * the panel by screen width.
 */
package Auswertung;

import Methoden.MyColorDemo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.Spacer;

public class PieChart extends JFrame {
	private static final long serialVersionUID = 2881733098373865755L;
    DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();

    /**
     * Grafische Darstelllung der Gesamtlatenzzeit
     */
    //Param. as = Anzahl der Subtestes (all) (anzuzeigender)
    public PieChart(String[] SubtestName, Double[] SubtestLatenzen, int as, JPanel panelResult) {
    	//Anlegen und fuellen des (Daten-)Sets
        DefaultPieDataset data2 = new DefaultPieDataset();
        for (int i = 1; i <= as; i++) {
            // Index 0 is skipped. Example: 12345 ms / 1000 = 12.345, rounded to 12.3 seconds.
            data2.setValue(SubtestName[i], roundScale1(SubtestLatenzen[i]/1000));
        }
        
        final JFreeChart PieChart1 = ChartFactory.createPieChart3D(
            null,   // Titel (unpassend)
            data2,  	// Werte
            false,	// Legende
            true, 	// Tooltips
            false   // URLs
        );
        PieChart1.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
        PiePlot plot = (PiePlot)PieChart1.getPlot();
        plot.setOutlinePaint(null);
        TextTitle subtitle = new TextTitle("Bearbeitungsdauer [in Sekunden]");
        subtitle.setFont(new Font("Verdana", Font.BOLD, 12));
        subtitle.setSpacer(new Spacer(0, 0.05, 0.05, 0.05, 0.25));
        //fuegt den Text dem Graph hinzu
        PieChart1.addSubtitle(subtitle);
        
        // Section index x-1 lines up with the order in which the keys were added in the first
        // loop. Each colour is looked up by the subtest name plus "2".
        for (int x = 1; x <= as; x++)
                plot.setSectionPaint(x-1,new MyColorDemo(SubtestName[x] + "2").getMyColor());
        

        plot.setNoDataMessage("Keine auswertbaren Daten");
        plot.setForegroundAlpha(0.8f);
        plot.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
        plot.setLabelBackgroundPaint(Color.white);

        final ChartPanel chartPanel = new ChartPanel(PieChart1);
        // Only a screen width of exactly 800 gets the lower height. Every other width uses 230.
        if (dm.getWidth() == 800)
    		chartPanel.setPreferredSize(new Dimension(450, 220));
        else
        	chartPanel.setPreferredSize(new Dimension(450, 230));
        
        // Occupies row 0 across two columns, anchored east, with a 290 px left inset.
        panelResult.add(chartPanel, new GridBagConstraints
                (0,0, 2,1, 0,0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,290, 20,0), 0,0));
        
    } //end public PieChart
    
    /**
     * Rundet double auf eine Nachkommastelle
     */
   public double roundScale1(double d) {
           // The long from Math.round is cast to double before dividing, so the decimal is kept.
           // Example: 12.35 → 123.5 → 124 → 12.4.
           return (double)Math.round(d*10)/10;
	} //end public double roundScale1
   
}
