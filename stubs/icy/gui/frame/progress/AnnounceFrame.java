package icy.gui.frame.progress;

/**
 * Stand-in of the Icy platform's notice to the user: it prints the notice.
 */
public class AnnounceFrame {

    public AnnounceFrame(final String message) {
        // Prints to standard output, unlike Icy, which shows the message on screen.
        System.out.println(message);
    }
}
