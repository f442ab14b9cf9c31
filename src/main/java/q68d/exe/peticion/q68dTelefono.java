package q68d.exe.peticion;

import q68d.exe.peticion.comun.q68dFicheroLog;
import q68d.exe.peticion.exception.q68dException;

/**
 * Clase que se corresponde con un número de teléfono.
 * Guarda el número y el identificador del mensaje y el resultado del envio.
 * Se utiliza un objeto de este tipo por cada número de teléfono.
 *
 */
public class q68dTelefono {
    /**
     * Defaults keep every getter non-null on an object built with the no-argument constructor.
     */
    private Long numero = new Long( 0 );
    private String identificador = "";
    private String resultado = "";

    /**
     * Crea un nuevo teléfono utilizando los valores por defecto.
     */
    public q68dTelefono(){
    }

    /**
     * Crea un nuevo teléfono a partir del número indicado. Si el número indicado tiene más de 9 dígitos, se conservan
     * los 9 últimos; si tiene 5 dígitos, se antepone el código 6157.
     * @param t numero de telefono.
     * @throws q68dException
     */
    public q68dTelefono( String t )throws q68dException{
        try{

            // Lengths are counted in characters, so a leading "+" or spaces count too. For
            // example, "0034612345678" (13 chars) keeps "612345678", and "12345" becomes
            // "615712345". Other lengths of 9 or fewer pass unchanged.
            if( t.length() > 9 )
                t = t.substring( (t.length() - 9 ), t.length() );
            else if( t.length() == 5 )
               t = "6157".concat( t );

            // Parsing drops leading zeros, so "012345678" is stored as 12345678 and later read
            // back with 8 digits. Non-numeric text throws here and ends in the catch below.
            this.numero =  new Long( t );
            // Identifier and result are reset, so a new number never carries data from an earlier
            // send.
            this.identificador = "";
            this.resultado = "";

            // A failure of this log call is also an Exception, so it lands in the catch below and
            // the object is reported as not created.
            q68dFicheroLog.escribirMensajeLog( "Se ha creado el teléfono " + t + ".", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            // A null or unparsable argument is logged first and then rethrown as q68dException, so
            // callers see a single exception type.
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al crear el nuevo teléfono. " +
                                               e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al crear el nuevo teléfono. " +
                                        e.getMessage() );
        }
    }

    /**
     * Devuelve el número de teléfono.
     * @return Número de teléfono.
     * @throws q68dException
     */
    public String getNumero() throws q68dException{
        try{
            // With the field default of 0, this returns "0" rather than failing when no number was
            // given.
            return this.numero.toString();
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el numero de teléfono. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el número de teléfono" );
        }
    }

    /**
     * Crea el objeto numero teléfono a partir del valor indicado.
     * @param nuevo numero de telefono
     * @throws q68dException
     */
    protected void setNumero( Long nuevo ) throws q68dException{
        try{
             // Same rule as the String constructor, applied to the decimal text of the value.
             // Trimming 9 digits from a long value gives the last 9 digits, and a 5-digit value
             // gains the 6157 prefix. A negative value counts its "-" sign in the length.
             if( nuevo.toString().length() > 9 )
                nuevo =  new Long( nuevo.toString().substring( (nuevo.toString().length() - 9 ), nuevo.toString().length() ) );
            else if( nuevo.toString().length() == 5 )
               nuevo =  new Long( "6157".concat( nuevo.toString() ) );

            // The stored value is the normalized one, which is also what the log message shows.
            this.numero = nuevo;

            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el número " + nuevo + "  correctamente.", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el número de teléfono. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el número de teléfono. " +
                                e.getMessage() );
        }
    }

    /**
     * Obtiene el identificador del objeto utilizado para identificar el mensaje enviado a un número de teléfono.
     * @return String con el identificador del mensaje enviado al número.
     * @throws q68dException
     */
    public String getIdentificador() throws q68dException{
        try{
            // This may return null if null was set through setIdentificador.
            return this.identificador;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el identificador del teléfono. " +
                                                e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el identificador del teléfono." );
        }
    }

    /**
     * Establece el identificador del objeto utilizado para identificar el mensaje enviado a un número de teléfono.
     * @param   nueva String con el nuevo identificador.
     * @throws q68dException
     */
    protected void setIdentificador( String nueva ) throws q68dException{
        try{
            // Any string, including null or empty, is accepted without checks.
            this.identificador = nueva;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el identificador del mensaje para el número "
                                                    + this.numero, q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el identificador del mensaje " +
                                               "para el número "+ numero + ". " + e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el identificador del mensaje " +
                                    "para el número "+ numero + ". " + e.getMessage() );
        }
    }

    /**
     * @return El resultado de enviar el mensaje al número de teléfono.
     * @throws q68dException
     */
    public String getResultado()throws q68dException{
        try{
            return this.resultado;
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al obtener el resultado del envio del mensaje " +
                                                "para el teléfono. " + e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "Se ha producido un error al obtener el resultado del envio del mensaje " +
                                        "para el teléfono." );
        }
    }

    /**
     * Establece el valor indicado al resultado del envio del mensaje al número de teléfono.
     * @param nuevo código con el resultado del envío.
     * @throws q68dException
     */
    protected void setResultado( String nuevo ) throws q68dException{
        try{
            // Any string, including null or empty, is accepted without checks.
            this.resultado = nuevo;
            q68dFicheroLog.escribirMensajeLog( "Se ha establecido el resultado del envio para el número "
                                                + this.numero + ".", q68dFicheroLog.INFO );
        }
        catch( Exception e ){
            q68dFicheroLog.escribirMensajeLog( "ERROR: Se ha producido un error al establecer el resultado del " +
                                               "envio del mensaje al número " + this.numero + ". " + e.getMessage(), q68dFicheroLog.FATAL );
            throw new q68dException( "ERROR: Se ha producido un error al establecer el resultado del " +
                                    "envio del mensaje al número " + this.numero + ". " + e.getMessage() );
        }
    }
}
