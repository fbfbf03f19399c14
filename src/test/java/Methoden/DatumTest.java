/*
 * Checks the age calculation that turns a birth date and a test date, both written as dd.mm.yyyy,
 * into years, months and days. It also checks that weiter is false when the input is rejected.
 */
package Methoden;

import static org.junit.Assert.*;

import org.junit.Test;

/** Alter aus Geburts- und Testdatum */
public class DatumTest {

	Datum alter(String von, String bis) {
		Datum d = new Datum();
		d.alterBerechnen(von, bis);
		return d;
	}

	void pruefe(Datum d, int jahr, int monat, int tag) {
		// Success is checked first, so a rejected input fails here before any of the parts are
		// compared.
		assertTrue(d.weiter);
		assertEquals(jahr, d.jahr);
		assertEquals(monat, d.monat);
		assertEquals(tag, d.tag);
	}

	@Test
	public void borgtBeiDenTagenDieLaengeDesMonatsVorDemTestdatum() {
		// 15.03. bis 15.04. ist ein Monat, dann 25 Tage bis 10.05.
		pruefe(alter("15.03.2020", "10.05.2020"), 0, 1, 25);
	}

	@Test
	public void borgtUeberDasJahresendeUndBeachtetSchaltjahre() {
		// 20.12.2000 to 20.12.2007 is seven years. The 16 days borrow December's 31: 31 - 20 + 5.
		pruefe(alter("20.12.2000", "05.01.2008"), 7, 0, 16);
		pruefe(alter("10.11.2019", "05.02.2021"), 1, 2, 26);
		// Februar 2020 hat 29 Tage, Februar 2021 nur 28
		pruefe(alter("15.01.2014", "10.03.2020"), 6, 1, 24);
		pruefe(alter("15.01.2014", "10.03.2021"), 7, 1, 23);
		// 1900 is a century year not divisible by 400, so it has no 29 February, while 2000 is
		// divisible by 400.
		assertEquals(28, Datum.TagProMonat(2, 1900));
		assertEquals(29, Datum.TagProMonat(2, 2000));
	}

	@Test
	public void ungueltigesOderVertauschtesDatumSetztWeiterAufFalse() {
		assertFalse(alter("30.02.2000", "01.05.2008").weiter);
		assertFalse(alter("01.13.2000", "01.05.2008").weiter);
		// A test date before the birth date is rejected too.
		assertFalse(alter("01.05.2008", "01.05.2000").weiter);
		assertFalse(alter("01.05", "01.05.2008").weiter);
		assertFalse(alter("xx.05.2000", "01.05.2008").weiter);
	}
}
