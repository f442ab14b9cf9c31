package q68d.exe.peticion;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import q68d.exe.peticion.comun.q68dFicheroLog;
import q68d.exe.peticion.exception.q68dException;

/**
 * Servicios de envio de sms masivos.
 * La clase q68dPeticion se utiliza para realizar una llamada al servicio q68d.
 * La llamada se realiza enviando un mensaje XML al servicio y obteniendo una respuesta en XML. 
 *
 */
public class q68dPeticion {
	
	/**
	 * The empty string means no session has been set yet. comprobarParametros refuses to send in
	 * that state.
	 */
	private String sesion = "";
	private q68dOrigen origen = new q68dOrigen();
	private String url = "";
	private q68dError error = new q68dError();
	/**
	 * Null until the first call to anadirMensaje. comprobarParametros rejects a request while it
	 * is null or empty.
	 */
	private q68dMensaje[] losMensajes;
	
	
	/**
	 * 
	 * Método que devuelve información del error que ha devuelto el servicio.
	 * 
	 * @return error Objeto error.
	 * 
	 * @throws q68dException
	 */
	public q68dError getError() throws q68dException  {
		try {
			return error;
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al devolver los datos del error de la petición." + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("Error al devolver los datos del error de la petición. " + e.getMessage());
		}
	}
	
	/**
	 * Constructor de la clase. 
	 * Inicializa los datos necesarios para poder realizar la llamada al servicio.
	 * @throws q68dException
	 */
	public q68dPeticion() throws q68dException  {
		try {
			// The URL is read from this fixed path each time an object is created. It can be
			// replaced afterwards with setUrl. If the key is missing, url is null.
			String propertiesName = "/config/q68d/q68d.properties";
			InputStream in = new FileInputStream(propertiesName);
			Properties p = new Properties();
			p.load(in);
			in.close();
			url = p.getProperty("url");
			p = null;
			in = null;
			q68dFicheroLog.escribirMensajeLog ("Objeto petición creado. Se ha leido la dirección URL.", q68dFicheroLog.INFO);
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Se ha producido un error al inicializar la petición. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Se ha producido un error al inicializar la petición. " + e.getMessage());
		}
	}
	
	/**
	 * Método que obtiene la sesión necesaria para poder realizar la petición al servicio.
	 * @return sesion String con la sesión.
	 * @throws q68dException Error al obtener la sesión.
	 */
	public String getSesion() throws q68dException {
		try {
			return sesion;
		}
		catch (Exception e) {
			throw new q68dException("ERROR: Error al devolver la sesión N38. " + e.getMessage());
		}
	}
	
	/**
	 * Método que establece la sesión necesaria para poder realizar una llamada al servicio.
	 * @param sesion String con la sesión.
	 * @throws q68dException Error al establecer la sesión.
	 */
	public void setSesion(String sesion) throws q68dException {
		try {
			this.sesion = sesion;
			q68dFicheroLog.escribirMensajeLog ("Se ha establecido la sesión de N38.", q68dFicheroLog.INFO);
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al establecer la sesión de N38. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al establecer la sesión de N38. " + e.getMessage());
		}
	}
	
    /**
      * Permite establecer una url diferente a la url de por defecto.
      * @param url String con la dirección.
      * @throws q68dException Error al establecer la dirección.
      */
	public void setUrl(String url) throws q68dException {
		try {
			this.url = url;
			q68dFicheroLog.escribirMensajeLog ("Se ha establecido la url.", q68dFicheroLog.INFO);
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al establecer la url. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al establecer la url. " + e.getMessage());
		}
	}
	
	/**
	 * Método que obtiene la dirección de correo electrónico del origen.
	 * @return smtp String con la dirección de correo electrónico del origen.
	 * @throws q68dException Error al obtener la dirección.
	 */
	public String getSmtp() throws q68dException {
		try {
			return origen.getSmtp();
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al devolver la direccion SMTP del origen. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al devolver la direccion SMTP del origen. " + e.getMessage());
		}
	}
	
	/**
	 * Método que establece la dirección de correo electrónico del origen.
	 * @param smtp String con la dirección de correo electrónico del origen.
	 * @throws q68dException Error al establecer la dirección del origen. 
	 */
	public void setSmtp(String smtp) throws q68dException {
		try {
			origen.setSmtp(smtp);
			q68dFicheroLog.escribirMensajeLog ("Se ha establecido la dirección de correo del origen.", q68dFicheroLog.INFO);
		}
		catch (Exception e1) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al establecer la dirección de correo del origen. " + e1.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al establecer la dirección de correo del origen. " + e1.getMessage());
		}
	}
	
	/**
	 * Método que obtiene el tipo del origen.
	 * @return tipo Integer con el tipo del origen.
	 * @throws q68dException Error al obtener el tipo del origen.
	 */
	public Integer getTipo() throws q68dException {
		try {
			return origen.getTipo();
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al obtener el tipo del origen. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al obtener el tipo del origen. " + e.getMessage());
		}
	}
	
	/**
	 * Método que establece el tipo del origen.
	 * @param tipo Integer con el tipo del origen.
	 * @throws q68dException Error al establecer el tipo del origen.
	 */
	public void setTipo(Integer tipo) throws q68dException {
		try {
			origen.setTipo(tipo);
			q68dFicheroLog.escribirMensajeLog ("Se ha establecido el tipo de usuario del origen.", q68dFicheroLog.INFO);
		}
		catch (Exception e1) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al establecer el tipo del origen. " + e1.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al establecer el tipo del origen. " + e1.getMessage());
		}
	}
	
	/**
	 * Método que obtiene el nombre del origen.
	 * @return nombre String con el nombre del origen.
	 * @throws q68dException Error al obtener el nombre del origen.
	 */
	public String getNombre() throws q68dException {
		try {
			return origen.getNombre();
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al devolver el nombre del origen. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al devolver el nombre del origen. " + e.getMessage());
		}
	}
	
	/**
	 * Método que establece el nombre del origen.
	 * @param nombre String con el nombre del origen.
	 * @throws q68dException Error al establecer el nombre del origen.
	 */
	public void setNombre(String nombre) throws q68dException {
		try {
			origen.setNombre(nombre);
			q68dFicheroLog.escribirMensajeLog("Se ha establecido el nombre del origen.", q68dFicheroLog.INFO);
		}
		catch (Exception e1) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al establecer el nombre del origen. " + e1.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Error al establecer el nombre del origen. " + e1.getMessage());
		}
	}
	
	/*
	 * Método que cambia caracteres especiales.
	 */
	private String reemplazarTexto (String texto, String patron1, String patron2)
	{ 
		// Replaces every non-overlapping occurrence of patron1, scanning left to right. For
		// example, ("a&b&", "&", "&amp;") gives "a&amp;b&amp;". Text after the last match is
		// appended unchanged.
		int longitud_del_patron = patron1.length(); 
	
		StringBuffer result = new StringBuffer(); 
		int posicion_del_ultimo_patron = 0; 
		int posicion_de_un_nuevo_patron = 0; 
	
		posicion_de_un_nuevo_patron = texto.indexOf (patron1, posicion_del_ultimo_patron); 
		while (posicion_de_un_nuevo_patron >= 0) 
		{     
				result.append (texto.substring (posicion_del_ultimo_patron, posicion_de_un_nuevo_patron)); 
				result.append (patron2); 
				// Searching resumes after the whole matched pattern, so text inserted from patron2
				// is never rescanned.
				posicion_del_ultimo_patron = posicion_de_un_nuevo_patron + longitud_del_patron; 
				posicion_de_un_nuevo_patron = texto.indexOf (patron1, posicion_del_ultimo_patron); 
		} 
	
		result.append (texto.substring (posicion_del_ultimo_patron)); 
		return result.toString (); 
	}
	
	/*
	 * Método que escapa los caracteres reservados de XML; un valor nulo se devuelve tal cual.
	 */
	private String escaparTexto (String texto)
	{
		if (texto == null) {
			return texto;
		}
		// Ampersands must be replaced first. Otherwise the "&" inside the entities added by the
		// later steps would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
		texto = reemplazarTexto (texto, "&", "&amp;");
		texto = reemplazarTexto (texto, "<", "&lt;");
		texto = reemplazarTexto (texto, "'", "&apos;");
		texto = reemplazarTexto (texto, ">", "&gt;");
		texto = reemplazarTexto (texto, "\"", "&quot;");
		return texto;
	}
	
	
	/*
	 * Método que construye el XML a enviar al servicio.
	 */
	private String construirXML () throws q68dException {
		// Builds the request document as one string. The session text is copied from its first
		// "<n38>" to the end, and whatever comes before it is dropped. Elements appear in a fixed
		// order: session, ORIGEN, then one MENSAJE per added message, in the order they were
		// added.
		String resultado = "";
		int j = (sesion.indexOf("<n38>"));
		resultado = sesion.substring(j, sesion.length());
		resultado = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><Q68>"  + resultado + "<PETICION><ORIGEN>";
		resultado = resultado + "<TIPO>" + origen.getTipo().toString() + "</TIPO>";
		resultado = resultado + "<NOMBRE>" + escaparTexto(origen.getNombre()) + "</NOMBRE>";
		resultado = resultado + "<SMTP>" + escaparTexto(origen.getSmtp()) + "</SMTP>" + "</ORIGEN>";
		resultado = resultado + "<MENSAJES>";
		for (int k = 0; k < losMensajes.length; k++) {
			if (losMensajes[k].getAcuse()) {
				resultado = resultado + "<MENSAJE ACUSE=\"S\">";
			}
			else {
				resultado = resultado + "<MENSAJE ACUSE=\"N\">";
			}
			
			String texto = "";
			texto = losMensajes[k].getTexto();
			// This is the same escaping sequence as escaparTexto, in the same order, with "&"
			// first. Unlike escaparTexto, it has no null check on the text.
			texto = reemplazarTexto (texto, "&", "&amp;");
			texto = reemplazarTexto (texto, "<", "&lt;");
			texto = reemplazarTexto (texto, "'", "&apos;");
			texto = reemplazarTexto (texto, ">", "&gt;");
			texto = reemplazarTexto (texto, "\"", "&quot;");
			
			
			resultado = resultado + "<TEXTO>";
			resultado = resultado + texto;
			resultado = resultado + "</TEXTO>";
			// A lifetime of 0 means none was set, so the VIDA element is left out.
			if (!losMensajes[k].getVida().equals(new Integer (0))) {
				resultado = resultado + "<VIDA>" + losMensajes[k].getVida() + "</VIDA>";
			}

			// The epoch date (new Date(0)) marks "no send date", so TIMESTAMP is only written when
			// the message carries a different date.
			Date fecha = new Date (0);
			if (losMensajes[k].getFechaEnvio().compareTo(fecha) != 0) {
				String dia = new SimpleDateFormat ("dd").format(losMensajes[k].getFechaEnvio());
				String mes = new SimpleDateFormat ("MM").format(losMensajes[k].getFechaEnvio());
				String anio= new SimpleDateFormat ("yy").format(losMensajes[k].getFechaEnvio());
				String hora= new SimpleDateFormat ("HH").format(losMensajes[k].getFechaEnvio());
				String minutos =new SimpleDateFormat ("mm").format(losMensajes[k].getFechaEnvio());
				// This is ten digits in the order day, month, two-digit year, hour, minute
				// (ddMMyyHHmm), formatted in the JVM default time zone.
				String fechaTexto = dia + mes + anio + hora + minutos;
				resultado = resultado + "<TIMESTAMP>" + fechaTexto + "</TIMESTAMP>";
				
			}
			
			fecha = null;
			
			resultado = resultado + "<TELEFONOS>";
			for (int m = 0; m < losMensajes[k].getLosTelefonos().length; m++) {
				resultado = resultado + "<TELEFONO>" + losMensajes[k].getLosTelefonos()[m].getNumero() + "</TELEFONO>";
			}
			resultado = resultado + "</TELEFONOS>";
			resultado = resultado + "</MENSAJE>";		
		}
		resultado = resultado + "</MENSAJES>";
		
		resultado = resultado + "</PETICION></Q68>";
		
		
		return resultado;
	}
	
	/*
	 * Método que comprueba los parametros introducidos.
	 */
	private boolean comprobarParametros () throws q68dException {
		try {
		
			if (sesion.equals("")) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: No se ha validado como usuario de XL-NETS.", q68dFicheroLog.FATAL);
				throw new q68dException ("No se ha validado como usuario de XL-NETS.");
			}
			
			if (origen.getNombre().equals("")) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: Nombre del origen no introducido.", q68dFicheroLog.FATAL);
				throw new q68dException ("Nombre del origen no introducido.");
			}
			
			// An e-mail address is only required when the origin type is 0. Other types may leave
			// SMTP empty.
			if (origen.getTipo().equals(new Integer(0)) && origen.getSmtp().equals("")) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: Dirección de correo electrónico no introducido.", q68dFicheroLog.FATAL);
				throw new q68dException ("Dirección de correo electrónico no introducido.");			
			}
			
			// At least one message is required. anadirMensaje already guarantees that each added
			// message has text and at least one phone.
			if (losMensajes == null || losMensajes.length == 0) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: No se ha introducido ningún mensaje a la petición.", q68dFicheroLog.FATAL);
				throw new q68dException ("No se ha introducido ningún mensaje a la petición.");				
			}
			
			return true;
			
		}
		catch (q68dException e) {
			throw e;
		}
		catch (Exception e1) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Se ha producido un error al comprobar los parametros de la petición. " + e1.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException ("Se ha producido un error al comprobar los parámetros de la petición.");			
		}
		
	}
	
	/**
	 * Método que realiza la petición al servicio.
	 * @return boolean indicando si la petición se ha realizado sin errores.
	 * @throws q68dException Error al realizar la petición.
	 */
	public boolean realizarPeticion () throws q68dException {
		try {
			boolean valorDevuelto = false;

			String xml = "";
			boolean resultado = false;
		
			resultado = comprobarParametros();		
			if (resultado) {
				q68dFicheroLog.escribirMensajeLog ("Parámetros de entrada correctos.", q68dFicheroLog.INFO);
				
				xml = construirXML ();
				
				URL laUrl = new URL (url);
				HttpURLConnection conn = (HttpURLConnection) laUrl.openConnection ();
				conn.setDoInput (true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod ("POST");
				// The request body is written in ISO-8859-1, the encoding the XML header declares.
				PrintStream out = new PrintStream (conn.getOutputStream(), false, "ISO-8859-1");
				out.print (xml);
				out.close ();
				
				InputStream ie = conn.getInputStream ();
				
				
				
				q68dFicheroLog.escribirMensajeLog ("Se ha realizado la petición correctamente.", q68dFicheroLog.INFO);
				
				BufferedInputStream bis = new BufferedInputStream (ie);
				int c = 0;
				String xmlout = "";
				// Each byte read becomes one char, so the response is read byte for byte and not
				// decoded as multi-byte text.
				while ((c=bis.read()) != -1) {
					xmlout = xmlout + (char)c;
				}
		
				out = null;
				
				conn = null;
				laUrl = null;
				bis = null;
				xml = null;
				
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// No se resuelven entidades ni DTD externas de la respuesta
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				// ISO-8859-1 turns each char back into the byte it was read from, so the parser
				// sees the bytes the service sent.
				ByteArrayInputStream mi = new ByteArrayInputStream(xmlout.getBytes("ISO-8859-1"));
				Document documento = builder.parse(mi);
				NodeList listaErrores = documento.getElementsByTagName("ERROR");
				// Any ERROR element anywhere in the response counts as a failed request, and the
				// per-phone results are not read.
				if (listaErrores.getLength() <= 0) {
					q68dFicheroLog.escribirMensajeLog ("Petición correcta. Se rellenan los datos del resultado.", q68dFicheroLog.INFO);
					NodeList listaMensajes = documento.getElementsByTagName("MENSAJE");
					// Response MENSAJE elements are matched to losMensajes by position: the i-th
					// MENSAJE updates the i-th added message. The service is therefore expected to
					// answer in request order.
					for (int i = 0; i < listaMensajes.getLength(); i++) {
						Element elMensaje = (Element) listaMensajes.item(i);
						NodeList losTelefonos = elMensaje.getElementsByTagName("TELEFONO");
						for (int j = 0; j < losTelefonos.getLength(); j++) {
							Element elTelefono = (Element) losTelefonos.item(j);
							for (int k = 0; k < losMensajes[i].getLosTelefonos().length; k++) {
								// Phones are matched by comparing the number's string form with
								// the NUM attribute. A number that appears twice in the same
								// message gets the same result in both entries.
								if (losMensajes[i].getLosTelefonos()[k].getNumero().equals(elTelefono.getAttribute("NUM"))) {
									losMensajes[i].getLosTelefonos()[k].setResultado(elTelefono.getElementsByTagName("RESULTADO").item(0).getFirstChild().getNodeValue());
									// An IDENTIFICADOR is only read for phones whose RESULTADO is
									// exactly "OK".
									if (losMensajes[i].getLosTelefonos()[k].getResultado().equals("OK")) {
										losMensajes[i].getLosTelefonos()[k].setIdentificador(elTelefono.getElementsByTagName("IDENTIFICADOR").item(0).getFirstChild().getNodeValue());
									}
								}
							}
						}
						elMensaje = null;
						losTelefonos = null;
					}
					listaMensajes = null;
					valorDevuelto = true;
				}
				else {
					q68dFicheroLog.escribirMensajeLog ("El servicio ha devuelto un error.", q68dFicheroLog.INFO);
					// Only the first ERROR element is read. Each field is set only if its child
					// element exists. The same error object is reused across calls, so a field
					// absent from this response keeps any value from an earlier one.
					Element miError = (Element) listaErrores.item(0);
					if (miError.getElementsByTagName("ORIGEN").getLength() > 0) {
						error.setOrigen(miError.getElementsByTagName("ORIGEN").item(0).getFirstChild().getNodeValue());
					}
					if (miError.getElementsByTagName("CODIGO").getLength() > 0) {
					error.setCodigo(miError.getElementsByTagName("CODIGO").item(0).getFirstChild().getNodeValue());
					}
					if (miError.getElementsByTagName("RAZON").getLength() > 0) {
						error.setRazon(miError.getElementsByTagName("RAZON").item(0).getFirstChild().getNodeValue());
					}
					if (miError.getElementsByTagName("DESCRIPCION").getLength() > 0) {
						error.setDescripcion(miError.getElementsByTagName("DESCRIPCION").item(0).getFirstChild().getNodeValue());
					}
					miError = null;
					listaErrores = null;
					valorDevuelto = false;
				}
				
				documento = null;
				
				mi = null;
				builder = null;
				factory = null;
			}
			else {
				q68dFicheroLog.escribirMensajeLog ("ERROR: Los parámetros de la petición introducidos no son correctos.", q68dFicheroLog.FATAL);
			}
		
			// Returns true only when the service answered without ERROR. In that case the
			// per-phone results are filled in. It returns false when the service reported an
			// error, and the details are then available through getError. Transport and parse
			// failures throw instead.
			return valorDevuelto;
		}
		catch (q68dException e1) {
			throw e1;
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Se ha producido un error al realizar la petición. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("ERROR: Se ha producido un error al realizar la petición. " + e.getMessage());
		}
	}
	
	/**
	 * Retorna los mensajes del objeto.
	 * 
	 * @return losMensajes Array de mensajes.
	 * 
	 * @throws q68dException
	 */
	public q68dMensaje[] getLosMensajes() throws q68dException {
		try {
			return losMensajes;
		}
		catch (Exception e) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Error al devolver la colección de mensajes. " + e.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("Error al devolver la coleccion de mensajes. " + e.getMessage());
		}
	}
	
	/**
	 * Método que inserta un mensaje para enviar a varios teléfonos.
	 * @param omensaje Objeto mensaje con los datos necesarios del mensaje.
	 * @throws q68dException Error al añadir el mensaje para su envio.
	 */
	public void anadirMensaje (q68dMensaje omensaje) throws q68dException {
		try {
			// Messages with empty text or with no phones are rejected here, before they are
			// stored.
			if (omensaje.getTexto().equals("")) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: No se ha introducido texto para enviar.", q68dFicheroLog.FATAL);
				throw new q68dException("ERROR: No se ha introducido texto para enviar.");
			}
			
			if (omensaje.getLosTelefonos() == null || omensaje.getLosTelefonos().length == 0) {
				q68dFicheroLog.escribirMensajeLog ("ERROR: No se ha introducido ningún teléfono al que enviar el mensaje.", q68dFicheroLog.FATAL);
				throw new q68dException("ERROR: No se ha introducido ningun telefono al que enviar el mensaje.");
			}
		
			// The array grows by exactly one slot on each call, copying the existing entries, so
			// the order of addition is kept.
			if (losMensajes != null) {
				q68dMensaje [] aux2 = new q68dMensaje [losMensajes.length+1];
			
				for (int i = 0; i < losMensajes.length; i++) {
					aux2[i] = losMensajes[i];
				}
				aux2[losMensajes.length] = omensaje;
		
				losMensajes = aux2;
			}
			else {
				losMensajes = new q68dMensaje [1];
				losMensajes [losMensajes.length-1] = omensaje;
			}

			q68dFicheroLog.escribirMensajeLog ("Se ha introducido correctamente el mensaje a la petición.", q68dFicheroLog.INFO);
		}
		catch (q68dException e) {
			throw e;
		}
		catch (Exception e1) {
			q68dFicheroLog.escribirMensajeLog ("ERROR: Se ha producido un error al añadir un mensaje a la petición. " + e1.getMessage(), q68dFicheroLog.FATAL);
			throw new q68dException("Se ha producido un error al añadir un mensaje a la petición. " + e1.getMessage());
		}		
	}
}
