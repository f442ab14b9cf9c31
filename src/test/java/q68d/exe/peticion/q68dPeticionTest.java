/*
 * Exercises q68dPeticion end to end against the ServicioQ68d test service, which arrancarServicio
 * starts once in this JVM on the port of the url in /config/q68d/q68d.properties. Tests build
 * requests with the mensaje and peticion helpers and send them with realizarPeticion. They then
 * check the results written back into each q68dTelefono or the q68dError, the lines the service
 * prints to System.out, the messages thrown before sending, and the log file named in the same
 * settings.
 */
package q68d.exe.peticion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import q68d.exe.peticion.exception.q68dException;

/**
 * Pruebas de q68dPeticion con los ajustes instalados en /config/q68d/q68d.properties, contra el
 * servicio de pruebas de stubs/ arrancado en esta JVM en el puerto de la url de esos ajustes.
 */
public class q68dPeticionTest {

	/**
	 * The n38 element has non-empty text, which is what the service checks before accepting a
	 * request.
	 */
	private static final String SESION = "<n38><usuario>u1</usuario></n38>";

	@BeforeClass
	public static void arrancarServicio() throws Exception {
		String puerto = String.valueOf(new URL(ajustes().getProperty("url")).getPort());
		// The cast to Object passes the array as the single argument of main instead of spreading
		// it as varargs; main starts the HttpServer and returns, and the server keeps answering
		// for every later test.
		Class.forName("ServicioQ68d").getMethod("main", String[].class).invoke(null, (Object) new String[] { puerto });
	}

	@Test
	public void enviaLosMensajesYDevuelveElResultadoDeCadaTelefono() throws Exception {
		Date fecha = new Date();
		q68dMensaje segundo = mensaje("Segundo", "699887766");
		segundo.setAcuse(true);
		segundo.setVida(24);
		segundo.setFechaEnvio(fecha);
		q68dPeticion peticion = peticion(SESION, mensaje("Primero", "612345678", "0034611223344"), segundo);

		// Captures one SMS line per accepted number, carrying ACUSE, VIDA, TIMESTAMP and TEXTO of
		// its message.
		String servicio = enviarLeyendoServicio(peticion);

		Set<String> identificadores = new HashSet<>();
		for (q68dMensaje mensaje : peticion.getLosMensajes()) {
			for (q68dTelefono telefono : mensaje.getLosTelefonos()) {
				assertEquals("OK", telefono.getResultado());
				identificadores.add(telefono.getIdentificador());
			}
		}
		// The service takes identifiers from one AtomicLong, so three accepted numbers must give
		// three distinct identifiers.
		assertEquals(3, identificadores.size());
		// The first message keeps its defaults (no acuse, vida 0, fecha new Date(0)), which are
		// expected to arrive as ACUSE=N with empty VIDA and TIMESTAMP.
		assertTrue(servicio, servicio.contains("ACUSE=N VIDA= TIMESTAMP= TEXTO=Primero"));
		assertTrue(servicio, servicio.contains("ACUSE=S VIDA=24 TIMESTAMP=" + new SimpleDateFormat("ddMMyyHHmm").format(fecha)));
	}

	@Test
	public void unaSesionVaciaDevuelveElErrorDelServicio() throws Exception {
		// The service answers code 002 when the n38 text is empty after trimming.
		q68dPeticion peticion = peticion("<n38></n38>", mensaje("Hola", "612345678"));

		assertFalse(peticion.realizarPeticion());

		q68dError error = peticion.getError();
		assertEquals("ServicioQ68d", error.getOrigen());
		assertEquals("002", error.getCodigo());
		assertEquals("Sesión no válida", error.getRazon());
		assertEquals("La petición no incluye la sesión n38 o está vacía.", error.getDescripcion());
	}

	@Test
	public void noEnviaSinSesionNombreCorreoOMensajes() throws Exception {
		// Each rechaza expects the message to name the first missing item, so the order of checks
		// is fixed: session, name, e-mail, messages; tipo stays 0, which makes the e-mail
		// required.
		q68dPeticion peticion = new q68dPeticion();
		rechaza(peticion, "No se ha validado");
		peticion.setSesion(SESION);
		rechaza(peticion, "Nombre del origen");
		peticion.setNombre("Remitente");
		rechaza(peticion, "Dirección de correo");
		peticion.setSmtp("remitente@example.org");
		rechaza(peticion, "ningún mensaje");
	}

	@Test
	public void anadirMensajeRechazaTextoVacioYMensajesSinTelefonos() throws Exception {
		q68dPeticion peticion = new q68dPeticion();
		q68dMensaje sinTelefonos = new q68dMensaje();
		sinTelefonos.setTexto("Hola");

		// The cases are an empty text, a null telephone array and an empty one; none may be
		// stored, so getLosMensajes stays null.
		for (q68dMensaje mensaje : new q68dMensaje[] { mensaje("", "612345678"), sinTelefonos, mensaje("Hola") }) {
			assertThrows(q68dException.class, () -> peticion.anadirMensaje(mensaje));
		}
		assertNull(peticion.getLosMensajes());
	}

	@Test
	public void escribeEnElLogDeLosAjustesLoQueHace() throws Exception {
		Path log = Paths.get(ajustes().getProperty("log4j.appender.fichero.File"));
		// Only bytes appended after this size are searched, so lines from earlier runs cannot
		// satisfy the assertions.
		int antes = Files.exists(log) ? (int) Files.size(log) : 0;

		peticion(SESION, mensaje("Hola", "612345678")).realizarPeticion();

		byte[] bytes = Files.readAllBytes(log);
		String nuevo = new String(Arrays.copyOfRange(bytes, antes, bytes.length), "UTF-8");
		assertTrue(nuevo, nuevo.contains("INFO  Objeto petición creado. Se ha leido la dirección URL."));
		assertTrue(nuevo, nuevo.contains("INFO  Se ha realizado la petición correctamente."));
	}

	@Test
	public void elTextoLlegaComoSeEscribioYUnNumeroNoValidoNoRecibeIdentificador() throws Exception {
		// Accents, &, angle brackets and both quote kinds must come back unchanged in the printed
		// TEXTO.
		String texto = "Reunión mañana & <sala> 'A' \"B\"";
		// The service answers NUMERO_NO_VALIDO without IDENTIFICADOR for anything not exactly nine
		// digits, so the second telephone keeps an empty identifier.
		q68dPeticion peticion = peticion(SESION, mensaje(texto, "612345678", "1234"));

		String servicio = enviarLeyendoServicio(peticion);

		assertTrue(servicio, servicio.contains("TEXTO=" + texto));
		q68dTelefono noValido = peticion.getLosMensajes()[0].getLosTelefonos()[1];
		assertNotEquals("OK", noValido.getResultado());
		assertFalse(noValido.getResultado().isEmpty());
		assertEquals("", noValido.getIdentificador());
	}

	private static Properties ajustes() throws Exception {
		Properties ajustes = new Properties();
		try (InputStream entrada = new FileInputStream("/config/q68d/q68d.properties")) {
			ajustes.load(entrada);
		}
		return ajustes;
	}

	private static q68dMensaje mensaje(String texto, String... numeros) throws q68dException {
		q68dTelefono[] telefonos = new q68dTelefono[numeros.length];
		for (int i = 0; i < numeros.length; i++) {
			telefonos[i] = new q68dTelefono(numeros[i]);
		}
		q68dMensaje mensaje = new q68dMensaje();
		mensaje.setTexto(texto);
		mensaje.setLosTelefonos(telefonos);
		return mensaje;
	}

	/* Petición con la sesión y los mensajes indicados, y un origen de tipo 1 (sin correo). */
	private static q68dPeticion peticion(String sesion, q68dMensaje... mensajes) throws q68dException {
		q68dPeticion peticion = new q68dPeticion();
		peticion.setSesion(sesion);
		peticion.setNombre("Remitente");
		peticion.setTipo(1);
		for (q68dMensaje mensaje : mensajes) {
			peticion.anadirMensaje(mensaje);
		}
		return peticion;
	}

	/* Realiza la petición, que debe ir bien, y devuelve lo que el servicio de pruebas escribe al atenderla. */
	private static String enviarLeyendoServicio(q68dPeticion peticion) throws Exception {
		PrintStream anterior = System.out;
		ByteArrayOutputStream servicio = new ByteArrayOutputStream();
		// System.out is global, so the service's println on its handler thread lands here; it
		// prints before sending the response, so the lines are present when realizarPeticion
		// returns.
		System.setOut(new PrintStream(servicio, true, "UTF-8"));
		try {
			assertTrue(peticion.realizarPeticion());
		}
		finally {
			// Restored in finally so a failing request does not leave later output captured.
			System.setOut(anterior);
		}
		return servicio.toString("UTF-8");
	}

	private static void rechaza(q68dPeticion peticion, String motivo) {
		String mensaje = assertThrows(q68dException.class, peticion::realizarPeticion).getMessage();
		assertTrue(mensaje, mensaje.contains(motivo));
	}
}
