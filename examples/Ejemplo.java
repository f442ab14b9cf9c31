/*
 * Ejemplo de uso de la librería: envía un mensaje a los teléfonos indicados a través del servicio de
 * la url de /config/q68d/q68d.properties y muestra el resultado de cada teléfono.
 * Uso (ver README.md): java -cp <clases>:<log4j> examples/Ejemplo.java <sesion> <nombre> <tipo> <smtp> <texto> <telefono>...
 */
import q68d.exe.peticion.q68dError;
import q68d.exe.peticion.q68dMensaje;
import q68d.exe.peticion.q68dPeticion;
import q68d.exe.peticion.q68dTelefono;
import q68d.exe.peticion.exception.q68dException;

public class Ejemplo {

	public static void main(String[] args) {
		try {
			q68dPeticion peticion = new q68dPeticion();
			peticion.setSesion(args[0]);
			peticion.setNombre(args[1]);
			peticion.setTipo(Integer.valueOf(args[2]));
			peticion.setSmtp(args[3]);
			// Arguments 0 to 4 are session, name, type, address and text, and each later one is a
			// phone. Exactly five arguments give an empty array. Fewer give a negative size, which
			// throws.
			q68dTelefono[] telefonos = new q68dTelefono[args.length - 5];
			for (int i = 0; i < telefonos.length; i++) {
				telefonos[i] = new q68dTelefono(args[i + 5]);
			}
			q68dMensaje mensaje = new q68dMensaje();
			mensaje.setTexto(args[4]);
			mensaje.setLosTelefonos(telefonos);
			peticion.anadirMensaje(mensaje);
			if (peticion.realizarPeticion()) {
				for (q68dTelefono telefono : telefonos) {
					System.out.println(telefono.getNumero() + ": RESULTADO=" + telefono.getResultado()
							+ " IDENTIFICADOR=" + telefono.getIdentificador());
				}
			}
			else {
				q68dError error = peticion.getError();
				System.out.println("Error del servicio: ORIGEN=" + error.getOrigen() + " CODIGO=" + error.getCodigo()
						+ " RAZON=" + error.getRazon() + " DESCRIPCION=" + error.getDescripcion());
			}
		}
		catch (q68dException e) {
			// Only q68dException is caught here. A non-numeric type or too few arguments end main
			// with the runtime exception instead.
			System.out.println(e.getMessage());
		}
	}
}
