package Methoden;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/** Druck eines Gutachtens auf so viele Seiten, wie es braucht, in Bilder statt auf ein Geraet */
public class printMultiplePagesTest {

	/** ein Textfeld mit der gegebenen Zahl an Zeilen, dessen Ende rot hinterlegt ist */
	JTextPane gutachten(int zeilen) throws Exception {
		JTextPane text = new JTextPane();
		for (int z = 1; z < zeilen; z++)
			text.getDocument().insertString(text.getDocument().getLength(), "Zeile " + z + "\n", null);
		SimpleAttributeSet rot = new SimpleAttributeSet();
		StyleConstants.setBackground(rot, Color.red);
		text.getDocument().insertString(text.getDocument().getLength(), "ENDE ENDE ENDE", rot);
		text.setSize(500, 10);
		text.setSize(500, text.getPreferredSize().height);
		return text;
	}

	/** druckt alle Seiten und gibt fuer jede an, ob das rot hinterlegte Ende darauf steht */
	List<Boolean> drucke(JTextPane text) throws Exception {
		Printable druck = new printMultiplePages(text);
		PageFormat seite = new PageFormat();
		List<Boolean> endeAufSeite = new ArrayList<>();
		while (true) {
			BufferedImage papier = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = papier.createGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, 700, 900);
			if (druck.print(g, seite, endeAufSeite.size()) == Printable.NO_SUCH_PAGE)
				return endeAufSeite;
			boolean rot = false;
			for (int x = 0; x < 700; x++)
				for (int y = 0; y < 900; y++)
					rot |= papier.getRGB(x, y) == Color.red.getRGB();
			endeAufSeite.add(rot);
		}
	}

	@Test
	public void einLangesGutachtenEndetAufDerLetztenSeiteEinKurzesStehtAufEiner() throws Exception {
		JTextPane lang = gutachten(80);
		List<Boolean> seiten = drucke(lang);
		assertTrue(seiten.size() > 1);
		assertTrue("das Ende steht auf der letzten Seite", seiten.get(seiten.size() - 1));
		assertFalse(seiten.get(seiten.size() - 2));

		seiten = drucke(gutachten(1));
		assertEquals(1, seiten.size());
		assertTrue(seiten.get(0));
	}
}
