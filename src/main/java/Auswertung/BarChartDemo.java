/*
 * Builds a stacked 3D bar chart of richtig, falsch and fehlend values per subtest from the
 * caller's arrays and adds it to panelResult at grid cell (0,1). With SubTest 0 the chart covers
 * subtests 1 through as under short labels; otherwise only that subtest under its long label. When
 * the chosen subtest is named ZVT, a scaled matrix image for the user and testform is loaded and
 * added in place of the chart. Sizes follow the width of the screen's display mode.
 */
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
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.Spacer;

public class BarChartDemo extends JPanel {

	private static final long serialVersionUID = -7216928811443636108L;

	String type, matrixName;
	
	/**
	 * Indexed like SubtestName; only indices 1 to 9 fit, so as and SubTest must stay below 10, and
	 * index 0 is never written.
	 */
	String SubtestNameLabel[] = new String[10];
	
	JLabel matrix1;
	
	FileManagement log = new FileManagement(FileSystemView.getFileSystemView().getDefaultDirectory()+
	"/.teddy-pc-demo/einstellungen/log.txt");
	
	DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
	
	public BarChartDemo(String[] SubtestName, Double[] UTkorrekt, Double[] UTfalsch, Double[] UTmissing
						,int[] ls,int SubTest ,int as, JPanel panelResult, String username, int testform) 
	{
		//Anlegen des Datensets für BarChart
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// Each pass of the ls-bounded loop adds the same three values under the same keys, and
		// DefaultCategoryDataset replaces a value stored under existing keys, so one column
		// results; if ls[SubTest] is 0 nothing is added and the plot shows its no-data message.
		if (SubTest !=0)
			for( int i=1; i<=ls[SubTest] ; i++ )
	    	   {
				SubtestNameLabel[SubTest] = SubtestName[SubTest];
				
				if (SubtestName[SubTest].equals("Addition/ Subtr."))
					SubtestNameLabel[SubTest] = "Addition/ Subtraktion";
				if (SubtestName[SubTest].equals("Multi./ Divi."))
					SubtestNameLabel[SubTest] = "Multiplikation/ Division";
				if (SubtestName[SubTest].equals("Vorgänger"))
					SubtestNameLabel[SubTest] = "Vorgänger/ Nachfolger";
				
				type = new String(SubtestNameLabel[SubTest]);
	    		dataset.addValue(UTkorrekt[SubTest], "richtig", type);
	    		dataset.addValue(UTfalsch[SubTest], "falsch", type);
	    		dataset.addValue(UTmissing[SubTest], "fehlend", type);
	    	   }//for
		
		else
	    	   for( int x=1; x<=as ; x++ )
	    		   for( int i=1; i<=ls[x] ; i++ )
	    	   {
	    		   // Each known long or short name maps to an abbreviation, e.g. Kopfrechnen to KR
	    		   // and both M/D spellings to M/D; an unknown name keeps its full text as the
	    		   // column key, and each subtest yields one column, or none when ls[x] is 0.
	    		   SubtestNameLabel[x] = SubtestName[x];
	    		   
	    		   if (SubtestName[x].equals("Addition/ Subtraktion"))
	    			   SubtestNameLabel[x] = "A/S";
	    		   else
	    			   if (SubtestName[x].equals("Addition/ Subtr."))
		    			   SubtestNameLabel[x] = "A/S";
	    		   else
		    		   if (SubtestName[x].equals("Kettenaufgaben"))
			    			   SubtestNameLabel[x] = "KA";
	    		   else
		    		   if (SubtestName[x].equals("Kopfrechnen"))
			    			   SubtestNameLabel[x] = "KR";
	    		   else
		    		   if (SubtestName[x].equals("Relationen"))
				    			   SubtestNameLabel[x] = "REL";
	    		   else
		    		   if (SubtestName[x].equals("Simultanerfassung"))
				    			   SubtestNameLabel[x] = "SE";
	    		   else
		    		   if (SubtestName[x].equals("Zahlenstrahl"))
					    			   SubtestNameLabel[x] = "ZS";
	    		   else
		    		   if (SubtestName[x].equals("Sachaufgaben"))
					    			   SubtestNameLabel[x] = "SA";
	    		   else
		    		   if (SubtestName[x].equals("Vorgänger"))
					    			   SubtestNameLabel[x] = "VN";
	    		   else
		    		   if (SubtestName[x].equals("Multi./ Divi."))
					    			   SubtestNameLabel[x] = "M/D";
	    		   else
		    		   if (SubtestName[x].equals("Multiplikation/ Division"))
					    			   SubtestNameLabel[x] = "M/D";
	    		   else
		    		   if (SubtestName[x].equals("Reihenbildung"))
					    			   SubtestNameLabel[x] = "REI";
	    		   else
		    		   if (SubtestName[x].equals("Geometrie"))
					    			   SubtestNameLabel[x] = "GEO";
	    		   else
		    		   if (SubtestName[x].equals("Spiegelung"))
					    			   SubtestNameLabel[x] = "SPI";
	    		   else
		    		   if (SubtestName[x].equals("Umgang mit Geld"))
					    			   SubtestNameLabel[x] = "UmG";
	    		   
	    		   
		    		   type = new String(SubtestNameLabel[x]);
	    		   // Rows are added as richtig, falsch, fehlend, which makes them series 0, 1 and
	    		   // 2 for the renderer colours set below.
	    		   dataset.addValue(UTkorrekt[x], "richtig", type);
	    		   dataset.addValue(UTfalsch[x], "falsch", type);
	    		   dataset.addValue(UTmissing[x], "fehlend", type);
	    	   }//for
		
		// The single & evaluates both sides, so SubtestName[SubTest] is read even when SubTest is
		// 0 and must not be null.
		if (SubTest !=0 & SubtestName[SubTest].equals("ZVT")) {
		//Darstellung der erledigten Matrizenaufgaben .png
		    matrix1 = new JLabel();
	
		    try {
		    	// testform 1 selects matrix1.png and any other value matrix2.png; the file is
		    	// looked up under ergebnis/matrizen as the user name, an underscore and
		    	// matrixName.
		    	if (testform == 1)
		    		matrixName = new String("matrix1.png");
		    	else
		    		matrixName = new String("matrix2.png");
		    		
		    	Image image =	new ImageIcon(FileSystemView.getFileSystemView().
			     	      getDefaultDirectory().toString()+
			     	      "/.teddy-pc-demo/ergebnis/matrizen/"+
			     	      username+"_"+matrixName).getImage();

		        BufferedImage matrix1bi = ImageManagement.toBufferedImage(image);
			  
			    matrix1.setIcon(new ImageIcon(matrix1bi.getScaledInstance(250, 250, Image.SCALE_SMOOTH)));
			  
			    
		    }catch (Exception ex) {
		    	// Any exception while loading or scaling leaves matrix1 with this HTML text
		    	// instead of an icon and logs the image name.
		    	matrix1.setText("<html>"
		        	+"<p style='font-size:9px; font-family:Verdana, Arial, SansSerif'>"
		        	+"Die Bilder dieses Untertests konnten nicht eingelesen werden.<br>"
		        	+"Vielleicht wurde der Dateiname geändert und dadurch die Verknüpfung aufgehoben"
		        	+" oder der Test wurde nicht bearbeitet."
		        	+"</p>"+"</html>");  	
			    	     log.writeExp(new StringBuilder("Die Matrizengrafik ").append(matrixName).
			    	     append(" konnte nicht gefunden werden, ").toString(), ex);
		    }
		    
		    // Only a screen exactly 800 pixels wide gets 350x260; every other width gets 400x320,
		    // the same rule used for the chart panel.
		    if (dm.getWidth() == 800)
				  matrix1.setPreferredSize(new Dimension(350,260));
		    else
				  matrix1.setPreferredSize(new Dimension(400,320));
	    }
		
		// Title and category axis label are null, the value axis is labelled, and legend and
		// tooltips are on while URLs are off.
		JFreeChart BarChart = ChartFactory.createStackedBarChart3D
		(null,null,"richtig/ falsch / fehlend",dataset,
				   PlotOrientation.VERTICAL,true, true, false);
		
		// Chart background, legend outline and legend background all take the colour MyColorDemo
		// returns for [farbe1].
		BarChart.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
		
		CategoryPlot plot = BarChart.getCategoryPlot();
		plot.setNoDataMessage("Keine auswertbaren Daten");
		
		plot.setForegroundAlpha(0.85f);

		TextTitle subtitle = new TextTitle("Anzahl richtiger und falscher Antworten");
		subtitle.setFont(new Font("Verdana",Font.BOLD,12));
		subtitle.setSpacer(new Spacer(0, 0.15, 0.05, 0.05, 0.25));
		BarChart.addSubtitle(subtitle);
		
		// The cast relies on the stacked 3D chart's renderer being a BarRenderer3D subclass; bars
		// are capped at 30 percent of the available width.
		BarRenderer3D barRenderer = (BarRenderer3D) plot.getRenderer();
		barRenderer.setMaxBarWidth(.3);
		barRenderer.setDrawBarOutline(false);
		barRenderer.setOutlinePaint(Color.darkGray);
		barRenderer.setSeriesPaint(0,new MyColorDemo ("gruenBarChart").getMyColor());
   		barRenderer.setSeriesPaint(1,new MyColorDemo ("rotBarChart").getMyColor());
   		barRenderer.setSeriesPaint(2,new MyColorDemo ("orangeBarChart").getMyColor());
		
		
		// The overview, with many columns, uses a 10-point legend font, a single subtest 11
		// points.
		StandardLegend standardlegendBar = (StandardLegend)BarChart.getLegend();
		standardlegendBar.setDisplaySeriesShapes(true);
   	 
		if (SubTest == 0)
			standardlegendBar.setItemFont(new Font("Verdana",Font.PLAIN,10));
		else
			standardlegendBar.setItemFont(new Font("Verdana",Font.PLAIN,11));	
   		standardlegendBar.setOutlinePaint(new MyColorDemo("[farbe1]").getMyColor());
   		standardlegendBar.setBackgroundPaint(new MyColorDemo("[farbe1]").getMyColor());
   		
   		CategoryAxis domainAxis = plot.getDomainAxis();
   	 
   		domainAxis.setLabel("Untertests");
   		if (SubTest != 0)
   			domainAxis.setTickLabelFont(new Font("Verdana",Font.PLAIN,11));
   		
   		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
   		// Integer tick units keep the value axis on whole numbers, matching counted answers.
   		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits()); 
		
		ChartPanel chartPanel = new ChartPanel(BarChart);
		
		if (dm.getWidth() == 800)
			chartPanel.setPreferredSize(new Dimension(350,260));
		else
			chartPanel.setPreferredSize(new Dimension(400,320));
		
		// The chart is built in every case, but for ZVT only the matrix label is placed in cell
		// (0,1).
		if (SubtestName[SubTest].equals("ZVT"))
			panelResult.add(matrix1,new GridBagConstraints(0,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets
					(0,0,0,0 ),0,0));
		else
			panelResult.add(chartPanel,new GridBagConstraints(0,1,1,1,0.0,0.0,
			GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets
			(0,0,0,0 ),0,0));			
	}
}
