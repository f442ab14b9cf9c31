/*
 * Checks how q68dTelefono stores a number: longer input keeps its last nine digits, five digits
 * get 6157 in front, and non-digits or null throw q68dException.
 */
package q68d.exe.peticion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import q68d.exe.peticion.exception.q68dException;

/**
 * Pruebas de las reglas con las que q68dTelefono guarda el número.
 */
public class q68dTelefonoTest {

	@Test
	public void guardaLosNueveUltimosDigitosAntepone6157ACincoYRechazaLoNoNumerico() throws Exception {
		assertEquals("612345678", new q68dTelefono("0034612345678").getNumero());
		// Five digits 12345 become 615712345.
		assertEquals("615712345", new q68dTelefono("12345").getNumero());
		assertThrows(q68dException.class, () -> new q68dTelefono("61234567a"));
		assertThrows(q68dException.class, () -> new q68dTelefono().setNumero(null));
	}
}
