package q68d.exe.peticion;

import q68d.exe.peticion.comun.q68dFicheroLog;
import q68d.exe.peticion.exception.q68dException;

/**
 * Clase que se corresponde con el origen de la petición.
 * Guarda el nombre, el tipo y la dirección de correo electrónico de quien envía los mensajes.
 *
 */
public class q68dOrigen {
    /**
     * Los valores por defecto indican que el dato aún no se ha introducido.
     */
    private String nombre = "";
    /**
     * The default type 0 is the one that needs an e-mail address. An origin left at its default
     * must get setSmtp before the request is sent. The tests use type 1 to send without one.
     */
    private Integer tipo = new Integer( 0 );
    /**
     * An empty address counts as missing. With type 0 and smtp left at "", the tests expect the
     * request to be refused for the mail address.
     */
    private String smtp = "";

    /**
     * Devuelve el nombre del origen.
     * @return Nombre del origen.
     * @throws q68dException
     */
    public String getNombre() throws q68dException{
        try{
            return this.nombre;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el nombre del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el nombre del origen." );
        }
    }

    /**
     * Establece el nombre del origen.
     * @param nuevo nombre del origen.
     * @throws q68dException
     */
    protected void setNombre( String nuevo ) throws q68dException{
        // Protected, so only code in q68d.exe.peticion or a subclass can set the origin. Ejemplo
        // goes through q68dPeticion instead.
        try{
            // The tests expect an empty name to stop the request with a reason naming the origin
            // name.
            this.nombre = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el nombre del origen.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el nombre del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el nombre del origen. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve el tipo del origen.
     * @return Tipo del origen.
     * @throws q68dException
     */
    public Integer getTipo() throws q68dException{
        try{
            return this.tipo;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el tipo del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el tipo del origen." );
        }
    }

    /**
     * Establece el tipo del origen. Con el tipo 0 es obligatoria la dirección de correo electrónico.
     * @param nuevo tipo del origen.
     * @throws q68dException
     */
    protected void setTipo( Integer nuevo ) throws q68dException{
        try{
            // The type is stored as given, null included. Whether an address is required is
            // checked only when the request is sent, never here.
            this.tipo = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el tipo del origen.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el tipo del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el tipo del origen. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve la dirección de correo electrónico del origen.
     * @return Dirección de correo electrónico del origen.
     * @throws q68dException
     */
    public String getSmtp() throws q68dException{
        try{
            return this.smtp;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener la dirección de correo del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener la dirección de correo del origen." );
        }
    }

    /**
     * Establece la dirección de correo electrónico del origen.
     * @param nuevo dirección de correo electrónico del origen.
     * @throws q68dException
     */
    protected void setSmtp( String nuevo ) throws q68dException{
        try{
            this.smtp = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido la dirección de correo del origen.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer la dirección de correo del origen. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer la dirección de correo del origen. " +
                                        e.getMessage() );
        }
    }
}
