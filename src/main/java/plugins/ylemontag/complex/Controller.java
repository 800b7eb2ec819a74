package plugins.ylemontag.complex;

/**
 * UI controller of the algorithm.
 * Can be used to stop the current algorithm from the UI
 * (Topmost class).
 *
 */
public class Controller {
    
    /**
     * Exception to throw when the computation have been canceled by the user.
     *
     */
    public static class CanceledByUser extends Exception {

        private static final long serialVersionUID = 1L;
    }
    
    /**
     * Nothing ever resets this flag, so once canceled a Controller stays canceled. This is why the
     * plugin creates a new one for each run.
     */
    private volatile boolean _cancelFlag = false;
    
    // ===================================================================
    //                          PUBLIC INTERFACE
    // ===================================================================
    
    /**
     * Cancel the current computation.
     * Usually called by the user from the UI.
     */
    public void cancelComputation() {_cancelFlag=true;}
    
    // ===================================================================
    //                          PACKAGE INTERFACE
    // ===================================================================
    
    /**
     * Test if the computation have been canceled, and if it is not
     * the case, continue the job.
     * Usually called by the algorithm.
     * @throws CanceledByUser Thrown if the user canceled the computation.
     */
    void checkPoint() throws CanceledByUser {
        // Cancellation only takes effect when the algorithm reaches its next checkpoint. Work
        // between checkpoints still runs to completion.
        if( _cancelFlag ) throw new CanceledByUser();
    }
}
