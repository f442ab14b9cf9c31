package q68d.exe.peticion;

import q68d.exe.peticion.comun.q68dFicheroLog;
import q68d.exe.peticion.exception.q68dException;

/**
 * Clase que se corresponde con el error devuelto por el servicio.
 * Guarda el origen, el código, la razón y la descripción del error.
 *
 */
public class q68dError {
    /**
     * Los valores por defecto indican que el servicio no ha devuelto ningún error.
     */
    private String origen = "";
    /**
     * The code is kept as text, so a code such as "002" keeps its leading zeros.
     */
    private String codigo = "";
    private String razon = "";
    private String descripcion = "";

    /**
     * Devuelve el origen del error.
     * @return Origen del error.
     * @throws q68dException
     */
    public String getOrigen() throws q68dException{
        try{
            // This returns the stored String itself. Strings are immutable, so callers cannot
            // change the stored error through it.
            return this.origen;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el origen del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            // The cause's message goes only to the log, at FATAL, and the exception thrown carries
            // a fixed text. The other getters follow the same rule.
            throw new q68dException( "Se ha producido un error al obtener el origen del error." );
        }
    }

    /**
     * Establece el origen del error.
     * @param nuevo origen del error.
     * @throws q68dException
     */
    protected void setOrigen( String nuevo ) throws q68dException{
        // Protected, so only code in q68d.exe.peticion or a subclass can fill the error, and
        // callers such as Ejemplo can only read it. Null is stored as given, and getOrigen then
        // returns null instead of the empty default.
        try{
            this.origen = nuevo;
            // The field is assigned before logging. If the log write throws, the new value is kept
            // and the caller still gets a q68dException. The other setters keep the same order.
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el origen del error.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el origen del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            // Unlike the getters, the thrown text also carries the cause's message, the same text
            // that was logged at FATAL.
            throw new q68dException( "ERROR: Se ha producido un error al establecer el origen del error. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve el código del error.
     * @return Código del error.
     * @throws q68dException
     */
    public String getCodigo() throws q68dException{
        try{
            return this.codigo;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el código del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el código del error." );
        }
    }

    /**
     * Establece el código del error.
     * @param nuevo código del error.
     * @throws q68dException
     */
    protected void setCodigo( String nuevo ) throws q68dException{
        try{
            this.codigo = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el código del error.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el código del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el código del error. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve la razón del error.
     * @return Razón del error.
     * @throws q68dException
     */
    public String getRazon() throws q68dException{
        try{
            return this.razon;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener la razón del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener la razón del error." );
        }
    }

    /**
     * Establece la razón del error.
     * @param nuevo razón del error.
     * @throws q68dException
     */
    protected void setRazon( String nuevo ) throws q68dException{
        try{
            this.razon = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido la razón del error.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer la razón del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer la razón del error. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve la descripción del error.
     * @return Descripción del error.
     * @throws q68dException
     */
    public String getDescripcion() throws q68dException{
        try{
            return this.descripcion;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener la descripción del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener la descripción del error." );
        }
    }

    /**
     * Establece la descripción del error.
     * @param nuevo descripción del error.
     * @throws q68dException
     */
    protected void setDescripcion( String nuevo ) throws q68dException{
        try{
            this.descripcion = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido la descripción del error.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer la descripción del error. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer la descripción del error. " +
                                        e.getMessage() );
        }
    }
}
