package plugins.ylemontag.complex;

/**
 * Exception thrown when one of the inputs of an operator is not valid.
 *
 */
public class InvalidComplexEntry extends Exception {

    private static final long serialVersionUID = 1L;
    
    public InvalidComplexEntry() {}
    /**
     * The plugin shows this message to the user after the prefix "Invalid argument: ".
     */
    public InvalidComplexEntry(final String message) {super(message);}
}
