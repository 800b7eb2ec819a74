package icy.system;

/**
 * Stand-in of the Icy platform's exception whose message the host shows to the user.
 */
public class IcyHandledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public IcyHandledException(final String message) {super(message);}
}
