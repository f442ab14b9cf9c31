/*
 * Servicio de pruebas (stand-in) del servicio de envío de SMS masivos, que aquí no se puede usar.
 * No envía ningún SMS: lee la petición XML que envía q68dPeticion.realizarPeticion, calcula la
 * respuesta a partir de ella y escribe una línea por cada SMS aceptado, para ver lo que se envió.
 * Solo necesita el JDK:  java stubs/ServicioQ68d.java [puerto]   (por defecto 8068, el de la url
 * de config/q68d/q68d.properties).
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServicioQ68d {

	/** Último identificador dado a un SMS aceptado; único mientras el servicio está en marcha. */
	private static final AtomicLong identificador = new AtomicLong();

	public static void main(String[] args) throws IOException {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8068;
		HttpServer servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
		servidor.createContext("/", ServicioQ68d::atender);
		servidor.start();
		System.out.println("ServicioQ68d escuchando en el puerto " + puerto);
	}

	private static void atender(HttpExchange intercambio) throws IOException {
		byte[] respuesta;
		try {
			respuesta = responder(intercambio.getRequestBody());
		}
		catch (Exception e) {
			throw new IOException(e);
		}
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
		intercambio.sendResponseHeaders(200, respuesta.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(respuesta);
		}
	}

	/*
	 * Respuesta a la petición: un ERROR si no es XML bien formado o no lleva sesión n38; si no, un
	 * MENSAJE por cada MENSAJE de la petición, con el RESULTADO de cada TELEFONO.
	 */
	private static byte[] responder(InputStream cuerpo) throws Exception {
		DocumentBuilder constructor = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document respuesta = constructor.newDocument();
		Element raiz = (Element) respuesta.appendChild(respuesta.createElement("Q68"));
		Document peticion;
		try {
			peticion = constructor.parse(cuerpo);
		}
		catch (SAXException e) {
			peticion = null;
		}
		if (peticion == null) {
			error(raiz, "001", "Petición mal formada", "El cuerpo de la petición no es un XML bien formado.");
		}
		else if (texto(peticion.getDocumentElement(), "n38").trim().isEmpty()) {
			error(raiz, "002", "Sesión no válida", "La petición no incluye la sesión n38 o está vacía.");
		}
		else {
			Element mensajes = hijo(raiz, "MENSAJES", null);
			NodeList pedidos = peticion.getElementsByTagName("MENSAJE");
			for (int i = 0; i < pedidos.getLength(); i++) {
				Element pedido = (Element) pedidos.item(i);
				Element mensaje = hijo(mensajes, "MENSAJE", null);
				NodeList numeros = pedido.getElementsByTagName("TELEFONO");
				for (int j = 0; j < numeros.getLength(); j++) {
					String numero = numeros.item(j).getTextContent().trim();
					Element telefono = hijo(mensaje, "TELEFONO", null);
					telefono.setAttribute("NUM", numero);
					if (!numero.matches("[0-9]{9}")) {
						hijo(telefono, "RESULTADO", "NUMERO_NO_VALIDO");
						continue;
					}
					String id = String.valueOf(identificador.incrementAndGet());
					hijo(telefono, "RESULTADO", "OK");
					hijo(telefono, "IDENTIFICADOR", id);
					System.out.println("SMS " + numero + " IDENTIFICADOR=" + id + " ACUSE=" + pedido.getAttribute("ACUSE")
							+ " VIDA=" + texto(pedido, "VIDA") + " TIMESTAMP=" + texto(pedido, "TIMESTAMP")
							+ " TEXTO=" + texto(pedido, "TEXTO"));
				}
			}
		}
		Transformer transformador = TransformerFactory.newInstance().newTransformer();
		transformador.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		transformador.transform(new DOMSource(respuesta), new StreamResult(bytes));
		return bytes.toByteArray();
	}

	private static void error(Element raiz, String codigo, String razon, String descripcion) {
		Element error = hijo(raiz, "ERROR", null);
		hijo(error, "ORIGEN", "ServicioQ68d");
		hijo(error, "CODIGO", codigo);
		hijo(error, "RAZON", razon);
		hijo(error, "DESCRIPCION", descripcion);
	}

	/* Añade al padre un elemento con el nombre y, si no es null, el texto indicados. */
	private static Element hijo(Element padre, String nombre, String texto) {
		Element elemento = padre.getOwnerDocument().createElement(nombre);
		if (texto != null) {
			elemento.setTextContent(texto);
		}
		return (Element) padre.appendChild(elemento);
	}

	/* Texto del primer elemento con ese nombre bajo el indicado, o "" si no hay ninguno. */
	private static String texto(Element elemento, String nombre) {
		NodeList lista = elemento.getElementsByTagName(nombre);
		return lista.getLength() > 0 ? lista.item(0).getTextContent() : "";
	}
}
