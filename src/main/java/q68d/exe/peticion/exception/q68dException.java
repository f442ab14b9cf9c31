package q68d.exe.peticion.exception;

/**
 *  Excepcion propia de la aplicacion.
 *
 */
public class q68dException extends Exception {

    /**
     * Crea la excepcion con el mensaje indicado.
     * @param m mensaje de error
     */
    public q68dException(String m) {
        // Only the message text is kept. The original cause is not attached.
        super(m);
    }
}
