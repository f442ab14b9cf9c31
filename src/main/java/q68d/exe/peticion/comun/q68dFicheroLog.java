package q68d.exe.peticion.comun;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

import q68d.exe.peticion.exception.q68dException;

/**
 * Permite a la aplicación la escritura en el fichero de log, configurado con log4j.
 *
 */
public class q68dFicheroLog {
    /**
     * A single shared logger under one fixed name serves every caller of this class.
     */
    static Category        logger                    =       Category.getInstance("q68dFicheroLog");

    /**
     * Escribe el mensaje indicado en el log de la aplicación con el nivel indicado.
     * @param mensaje mensaje a escribir en el fichero de log.
     * @param nivel nivel de log del mensaje.
     *
     */
    public static void escribirMensajeLog ( String mensaje, int nivel ) throws q68dException {
        try{
            // The configuration is reloaded from this absolute path before every message. A
            // missing or unreadable file surfaces as q68dException to every caller that logs.
            PropertyConfigurator.configure( "/config/q68d/q68d.properties" );
            // Only INFO and FATAL write anything. Any other level value is silently ignored.
            switch( nivel ){
                case q68dFicheroLog.INFO:
                  logger.info( mensaje );
                  break;

                case q68dFicheroLog.FATAL:
                    logger.fatal( mensaje );
                    break;
            }
        } catch( Exception e ){
            // Logging failures are wrapped, so callers handle a single exception type.
            throw new q68dException( "ERROR: Se ha producido un error en el fichero de propiedades. " +e.getMessage() );
        }
    }

    /**
     * Constante para indicar un evento correcto.
     */
    public static final int INFO = 0;

    /**
     * Constante para indicar un error.
     */
    public static final int FATAL = 1;
}
