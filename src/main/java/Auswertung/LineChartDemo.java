package Auswertung;

import Methoden.FileManagement;
import Methoden.ImageManagement;
import Methoden.MyColorDemo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.Spacer;

/**
 * Methode zum erstellen des Liniendiagrammes.
 * Die Subtestnamen sowie die Parameter "SubTest" und "as" dienen der korrekten Positionierung der einzelnen Linien. 
 */
public class LineChartDemo extends JPanel{

	private static final long serialVersionUID = 5903543683194961406L;
    String serie;	//der neu zu setzenden (neu anzuhaengenden) Wert
    String matrixName; //Name der zu zeigenden Matrix
    String[] SubtestNameLabel= new String[10]; //Name, des den Daten (Linien) zugrunde liegenden Subtestes
    Color Farbe1, Farbe2; //Farbe des Hintergrundes und Zeichnens (Linien etc.)
    JLabel matrix2; //Label beinhaltet die anzuzeigende Matrix
    
	FileManagement log = new FileManagement (FileSystemView.getFileSystemView().getDefaultDirectory()+
    		"/.teddy-pc-demo/einstellungen/log.txt");
	DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
    
    /**
     * Grafischer Darstellung der Verteilung der Latenzzeit pro Item eines Untertestes
     */
    public LineChartDemo(String[] SubtestName, Double[][] datenLatenz, int[] ls, int SubTest, int as, JPanel panelResult, String username, int testform) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        //ls = Latenzanzahl, pro Subtest, 0 = Summe ueber alle Subtest, 
        if (SubTest != 0) {
        	// Items are numbered from 1 up to ls[SubTest], so datenLatenz[SubTest] needs at least
        	// ls[SubTest]+1 entries. ls[0] holds the sum over all subtests and is never read here.
        	for (int i = 1; i <= ls[SubTest]; i++) { //Zweidimensionales (in einer Achse auch mehrdimensionale) Auslesen der Daten
        		// The label does not depend on i, so every pass sets the same value. Abbreviated
        		// names are written out in full because only one series is shown.
        		SubtestNameLabel[SubTest] = SubtestName[SubTest];
        		if (SubtestName[SubTest].equals("Addition/ Subtr."))
                    SubtestNameLabel[SubTest] = "Addition/ Subtraktion";
        		if (SubtestName[SubTest].equals("Multi./ Divi."))
                    SubtestNameLabel[SubTest] = "Multiplikation/ Division";
                if (SubtestName[SubTest].equals("Vorgaenger"))
                    SubtestNameLabel[SubTest] = "Vorgaenger/ Nachfolger";
                serie = new String(SubtestNameLabel[SubTest]); //Name der Datenreihe
                String type = new String(new Integer(i).toString());  //Itemnummer
                // intValue()/1000 is integer division and cuts off the fraction, so 2999 ms
                // becomes 2 s. A null entry throws while unboxing.
                dataset.addValue(datenLatenz[SubTest][i].intValue()/1000,serie,type);
        	}
		//jedes weitere Subtest(as) = neue Linie
		} else {
            // Series are added in order x = 1..as, skipping subtests without items, so the colours
            // set further down count only the subtests that have items.
            for (int x = 1; x <= as; x++) {
                for (int i = 1; i <= ls[x]; i++) {
                // In the overview, long names are shortened so the legend fits. Two subtests with
                // the same label would merge into one series, and later values would replace
                // earlier ones for the same item.
                SubtestNameLabel[x] = SubtestName[x];
                if (SubtestName[x].equals("Vorgaenger/ Nachfolger"))
                    SubtestNameLabel[x] = "Vorgaenger";
                if (SubtestName[x].equals("Simultanerfassung"))
                    SubtestNameLabel[x] = "Simultanerf.";
                serie = new String (SubtestNameLabel[x]);
                String type = new String (new Integer(i).toString()); //Itemnummer
                dataset.addValue(datenLatenz[x][i].intValue()/1000, serie, type);    //* /1000: Milisekunden zu Sekunden umwandeln
            	}
            }
        }
        
        // The single & also evaluates the right side when SubTest is 0, so SubtestName[0] must not
        // be null.
        if (SubTest != 0 & SubtestName[SubTest].equals("ZVT")) {   
        //Graphische Darstellung der Matrizen
        matrix2 = new JLabel();
        try {
        	//Anzuzeigende Matrix auswaehlen
            if (testform == 1) {
            // Testform 1 uses matrix2.png. Every other testform uses matrix3.png.
            matrixName = new String ("matrix2.png");
      	}
        	else {
        	    matrixName = new String ("matrix3.png");
        	}
        	//Matrix als Image einlesen, durch prozedur von Methoden.ImageManagement in
        	//ein BufferedImage umwandeln, zuruckgeben und im gleichen Atemzug auf das Label setzen und skalieren
            BufferedImage matrix2bi;
            // The image file name starts with the username. The path uses "/" separators.
            Image image = new ImageIcon(FileSystemView.getFileSystemView().getDefaultDirectory().toString()+
            "/.teddy-pc-demo/ergebnis/matrizen/"+username+"_"+matrixName).getImage();
            matrix2bi = ImageManagement.toBufferedImage(image);
            matrix2.setIcon(new ImageIcon(matrix2bi.getScaledInstance(250, 250, Image.SCALE_SMOOTH)));
        	} catch (Exception ex) {
        		matrix2.setText("<html><p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>" +
        				"Die Bilder dieses Untertests konnten nicht eingelesen werden.<br>" +
        				"Vielleicht wurde der Dateiname geändert und dadurch die Verknüpfung aufgehoben oder der Test wurde nicht bearbeitet.</p></html>");
        		// matrixName is set before anything in the try can fail, so the log message always
        		// names the file.
        		log.writeExp("Die Matrizengrafik " + matrixName + " konnte nicht gefunden werden, ", ex);
        	}
        	//Setze Groessen des Panels fuer jeweilige Aufloesung (res-scaling)
        	if (dm.getWidth() == 800) {
        	    matrix2.setPreferredSize(new Dimension(350,260));
        }
        	else {
        	    matrix2.setPreferredSize(new Dimension(400,320));
        	}
        
        }
        
        //Erstelle JFreeChart Liniendiagramm
        JFreeChart LineChart = ChartFactory.createLineChart(
            null, // Chart title
            null, // Domain axis label
            "Bearbeitungsdauer [sec]", // Range axis label
            dataset,// Data
            PlotOrientation.VERTICAL, // Orientation
            true, // Include legend
            true, // Tooltips
            false // URLs
        );
        //Hintergrundfarbe des Liniendiagrammes auf der des Programmes setzen
        LineChart.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
        
        //Sonstige Einstellungen
        CategoryPlot plot = LineChart.getCategoryPlot();
        plot.setNoDataMessage("Keine auswertbaren Daten");
        // These casts assume the chart factory creates a StandardLegend and a
        // LineAndShapeRenderer. Any other type throws ClassCastException.
        StandardLegend standardlegendLine = (StandardLegend)LineChart.getLegend();
        standardlegendLine.setDisplaySeriesShapes(true);
        // The overview shows one legend entry per subtest, so it uses the smaller font.
        if (SubTest == 0)
            standardlegendLine.setItemFont(new Font("Verdana",Font.PLAIN,10));
        else
            standardlegendLine.setItemFont(new Font("Verdana",Font.PLAIN,11));
        standardlegendLine.setOutlinePaint(new MyColorDemo("[farbe1]").getMyColor());
        standardlegendLine.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
        //Pro Subtest eine Farbe / Linie
        LineAndShapeRenderer lasr = (LineAndShapeRenderer)plot.getRenderer();
        if (SubTest == 0) { //jeder Subtest bekommt eigene Linie
            int reihe = 0;
            for (int x = 1; x <= as; x++)
                    {
            	if (ls[x] == 0) continue; // ohne Items keine Datenreihe
            	// The colour key uses the unshortened subtest name plus "Line", not the shortened
            	// legend label.
            	lasr.setSeriesPaint(reihe,new MyColorDemo(SubtestName[x]+ "Line").getMyColor());
            	//Zeichne Zweiergekonnektierte Punkte pro Testitem (5x5 mit Mitte(0,0), Ellipse)
            	lasr.setSeriesShape(reihe++, new Ellipse2D.Double(-2.5,-2.5,5,5));
                    }
        } else {    //alle Testitems eines Subtestes bekommen nur eine Linie
            // A single subtest always produces exactly one series, at index 0.
            lasr.setSeriesPaint(0,new MyColorDemo(SubtestName[SubTest]+ "Line").getMyColor());
        	//Zeichne Zweiergekonnektierte Punkte pro Testitem (5x5 mit Mitte(0,0), Ellipse)
        lasr.setSeriesShape(0, new Ellipse2D.Double(-2.5,-2.5,5,5));

        }                  
        //Latenzen, jedes Item wird durch Punkte dargestellt
        LineAndShapeRenderer renderer = (LineAndShapeRenderer)plot.getRenderer();
        renderer.setDrawShapes(true);		//schaltet das Zeichnen der Punkte ein
        
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // Whole-second ticks match the values, which are already truncated to whole seconds.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        //Y-Achse (Maximale Definitionsmoeglichkeit des Graphens) 
        rangeAxis.setAutoRangeIncludesZero(false);
        // This leaves 12% space above the highest value.
        rangeAxis.setUpperMargin(0.12);
        
        TextTitle subtitle = new TextTitle("Verlauf der Bearbeitungszeiten [in Sekunden]");
        subtitle.setFont(new Font("Verdana", Font.BOLD, 12));
        subtitle.setSpacer(new Spacer(0, 0.15, 0.05, 0.05, 0.25));
        //fuegt Text dem Graph hinzu
        LineChart.addSubtitle(subtitle);
        
        // The chart is built even for ZVT, but in that case only the matrix label is added to the
        // panel.
        final ChartPanel chartPanel = new ChartPanel(LineChart);
        if (dm.getWidth() == 800)
        		chartPanel.setPreferredSize(new Dimension(350,260));
        else
        	   chartPanel.setPreferredSize(new Dimension(400,320));
        
        //Zeigt Matrix bei ZVT oder Liniendiagramm bei anderem Subtest
        if (SubtestName[SubTest].equals("ZVT"))
            panelResult.add(matrix2, new GridBagConstraints
                    (1,1, 1,1, 0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 0,0), 0,0)); 
        else
            panelResult.add(chartPanel, new GridBagConstraints
                (1,1, 1,1, 0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0, 0,0), 0,0));
    } //end public LineChartDemo
} //end class LineChartDemo
