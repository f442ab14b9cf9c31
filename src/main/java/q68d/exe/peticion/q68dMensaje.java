package q68d.exe.peticion;

import java.util.Date;

import q68d.exe.peticion.comun.q68dFicheroLog;
import q68d.exe.peticion.exception.q68dException;

/**
 * Clase que se corresponde con un mensaje a enviar a varios teléfonos.
 * Guarda el texto, el acuse de recibo, la vida, la fecha de envío y los teléfonos del mensaje.
 * Se utiliza un objeto de este tipo por cada mensaje de la petición.
 *
 */
public class q68dMensaje {
    /**
     * Los valores por defecto indican que el dato no se ha introducido: sin acuse, vida 0 (sin VIDA) y
     * fecha de envío new Date( 0 ) (sin TIMESTAMP).
     */
    private String texto = "";
    /**
     * This is sent as ACUSE="N" while false and as "S" once true. The tests check both values on
     * what the service receives.
     */
    private boolean acuse = false;
    /**
     * 0 means not set. With it the service gets an empty VIDA, while 24 arrives as VIDA=24, as the
     * tests check.
     */
    private Integer vida = new Integer( 0 );
    /**
     * Date( 0 ) is the not-set marker, so a send time equal to the epoch itself cannot be
     * requested. A set date reaches the service as ddMMyyHHmm, to the minute, so seconds are
     * dropped.
     */
    private Date fechaEnvio = new Date( 0 );
    /**
     * There is no default: this stays null until setLosTelefonos. The tests expect
     * q68dPeticion.anadirMensaje to reject a message whose phones are null or an empty array, or
     * whose text is empty.
     */
    private q68dTelefono[] losTelefonos;

    /**
     * Crea un nuevo mensaje utilizando los valores por defecto.
     */
    public q68dMensaje(){
    }

    /**
     * Devuelve el texto del mensaje.
     * @return Texto del mensaje.
     * @throws q68dException
     */
    public String getTexto() throws q68dException{
        try{
            return this.texto;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el texto del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el texto del mensaje." );
        }
    }

    /**
     * Establece el texto del mensaje.
     * @param nuevo texto del mensaje.
     * @throws q68dException
     */
    public void setTexto( String nuevo ) throws q68dException{
        try{
            // The text is stored as written, with no escaping. The tests expect accents, &, <, >
            // and quotes to reach the service unchanged.
            this.texto = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el texto del mensaje.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el texto del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el texto del mensaje. " +
                                        e.getMessage() );
        }
    }

    /**
     * Indica si se pide acuse de recibo del mensaje.
     * @return true si se pide acuse de recibo.
     * @throws q68dException
     */
    public boolean getAcuse() throws q68dException{
        try{
            return this.acuse;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el acuse del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el acuse del mensaje." );
        }
    }

    /**
     * Establece si se pide acuse de recibo del mensaje.
     * @param nuevo true para pedir acuse de recibo.
     * @throws q68dException
     */
    public void setAcuse( boolean nuevo ) throws q68dException{
        try{
            this.acuse = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el acuse del mensaje.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el acuse del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el acuse del mensaje. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve la vida del mensaje; 0 indica que no se ha establecido.
     * @return Vida del mensaje.
     * @throws q68dException
     */
    public Integer getVida() throws q68dException{
        try{
            return this.vida;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener la vida del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener la vida del mensaje." );
        }
    }

    /**
     * Establece la vida del mensaje.
     * @param nuevo vida del mensaje.
     * @throws q68dException
     */
    public void setVida( Integer nuevo ) throws q68dException{
        try{
            // The value is stored as given, and null is kept too. 0 stays equivalent to leaving
            // the life unset.
            this.vida = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido la vida del mensaje.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer la vida del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer la vida del mensaje. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve la fecha de envío del mensaje; new Date( 0 ) indica que no se ha establecido.
     * @return Fecha de envío del mensaje.
     * @throws q68dException
     */
    public Date getFechaEnvio() throws q68dException{
        try{
            // This returns the stored Date itself, not a copy, so changing it changes the message.
            return this.fechaEnvio;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener la fecha de envío del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener la fecha de envío del mensaje." );
        }
    }

    /**
     * Establece la fecha de envío del mensaje.
     * @param nueva fecha de envío del mensaje.
     * @throws q68dException
     */
    public void setFechaEnvio( Date nueva ) throws q68dException{
        try{
            // The caller's Date is kept, not copied. Changing it afterwards changes the send date
            // of this message.
            this.fechaEnvio = nueva;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido la fecha de envío del mensaje.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer la fecha de envío del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer la fecha de envío del mensaje. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve los teléfonos a los que se envía el mensaje.
     * @return Array de teléfonos, o null si no se han establecido.
     * @throws q68dException
     */
    public q68dTelefono[] getLosTelefonos() throws q68dException{
        try{
            return this.losTelefonos;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener los teléfonos del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener los teléfonos del mensaje." );
        }
    }

    /**
     * Establece los teléfonos a los que se envía el mensaje.
     * @param nuevos array de teléfonos.
     * @throws q68dException
     */
    public void setLosTelefonos( q68dTelefono[] nuevos ) throws q68dException{
        try{
            // The caller's array is kept, not copied. Later changes to it or to its q68dTelefono
            // elements are seen by this message.
            this.losTelefonos = nuevos;
            q68dFicheroLog.escribirMensajeLog( "Se han establecido los teléfonos del mensaje.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer los teléfonos del mensaje. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer los teléfonos del mensaje. " +
                                        e.getMessage() );
        }
    }
}
