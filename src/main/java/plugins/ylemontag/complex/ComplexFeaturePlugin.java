package plugins.ylemontag.complex;

import icy.gui.frame.progress.AnnounceFrame;
import icy.sequence.Sequence;
import icy.system.IcyHandledException;

import plugins.adufour.ezplug.EzPlug;
import plugins.adufour.ezplug.EzStoppable;
import plugins.adufour.ezplug.EzVarEnum;
import plugins.adufour.ezplug.EzVarSequence;

/**
 * Plug-in to extract a feature from a complex-valued sequence
 * (Topmost class).
 */
public class ComplexFeaturePlugin extends EzPlug implements EzStoppable {

    /**
     * The four possible modes of input.
     * A complex-valued sequence (with an even number of channels) is represented
     * either cartesianly or polarly.
     * Same thing for a couple of real-valued sequences.
     */
    private enum Mode {
        COMPLEX_CARTESIAN("Complex-valued, Cartesian"),
        COMPLEX_POLAR("Complex-valued, polar"),
        REAL_CARTESIAN("Real-valued, Cartesian"),
        REAL_POLAR("Real-valued, polar");
        
        private String _name;
        Mode(final String name) { _name = name; }
        @Override public String toString() { return _name; }
    }

    /**
     * Decides which input fields are shown and read. Only the fields tied to the chosen mode are
     * used, and the others are ignored.
     */
    private EzVarEnum<Mode>     _mode;
    
    // Sequence input when the input mode is Cartesian.
    private EzVarSequence       _inputCartesian;
    
    // Complex-valued sequence when polar representation.
    private EzVarSequence       _inputPolar;
    
    // Real part when Cartesian representation.
    private EzVarSequence       _inputReal;
    
    // Imaginary part when Cartesian representation.
    private EzVarSequence       _inputImaginary;

    // Modulus when polar representation.
    private EzVarSequence       _inputModulus;
    
    // Argument when polar representation.
    private EzVarSequence       _inputArgument;

    // Feature to extract.
    private EzVarEnum<ComplexFeature> _feature;
    
    // Controller of the algorithm.
    private volatile Controller _controller;

    // ===================================================================
    //                          PUBLIC INTERFACE
    // ===================================================================

    @Override
    protected void initialize() {
        // Build the parameters.
        _mode            = new EzVarEnum<Mode>("Input mode", Mode.values());
        _inputCartesian  = new EzVarSequence  ("Input - Cartesian");
        _inputPolar      = new EzVarSequence  ("Input - Polar");
        _inputReal       = new EzVarSequence  ("Input - Real");
        _inputImaginary  = new EzVarSequence  ("Input - Imaginary");
        _inputModulus    = new EzVarSequence  ("Input - Modulus");
        _inputArgument   = new EzVarSequence  ("Input - Argument");
        _feature         = new EzVarEnum<ComplexFeature>("Output feature", ComplexFeature.values());
        
        // Add the visibility triggers.
        _mode.addVisibilityTriggerTo(_inputCartesian, Mode.COMPLEX_CARTESIAN);
        _mode.addVisibilityTriggerTo(_inputPolar,     Mode.COMPLEX_POLAR);
        _mode.addVisibilityTriggerTo(_inputReal,      Mode.REAL_CARTESIAN);
        _mode.addVisibilityTriggerTo(_inputImaginary, Mode.REAL_CARTESIAN);
        _mode.addVisibilityTriggerTo(_inputModulus,   Mode.REAL_POLAR);
        // Each real-valued mode shows two inputs, while each complex-valued mode shows one.
        _mode.addVisibilityTriggerTo(_inputArgument,  Mode.REAL_POLAR);
        
        // Add tooltips.
        _mode.setToolTipText("The input can be either two sequences of same size, or one sequence with an even number of channels");
        _inputCartesian.setToolTipText("Complex-valued sequence with an even number of channels. The even channels correspond to the real part, the odd channels to the imaginary part.");
        _inputPolar.setToolTipText("Complex-valued sequence with an even number of channels. The even channels correspond to the modulus, the odd channels to the argument.");
        _inputReal.setToolTipText("Real-valued sequence, representing the real part of the targeted sequence. Must have the same size than the imaginary part.");
        _inputImaginary.setToolTipText("Real-valued sequence, representing the imaginary part of the targeted sequence. Must have the same size than the real part.");
        _inputModulus.setToolTipText("Real-valued sequence, representing the modulus of the targeted sequence. Must have the same size than the argument.");
        _inputArgument.setToolTipText("Real-valued sequence, representing the argument of the targeted sequence. Must have the same size than the modulus.");
        _feature.setToolTipText("Feature to extract or to generate");
        
        // Add the parameters.
        addEzComponent(_mode);
        addEzComponent(_inputCartesian);
        addEzComponent(_inputPolar);
        addEzComponent(_inputReal);
        addEzComponent(_inputImaginary);
        addEzComponent(_inputModulus);
        addEzComponent(_inputArgument);
        addEzComponent(_feature);
    }

    @Override
    protected void execute() {
        // A bad input becomes an IcyHandledException that the user sees. A cancellation shows a
        // notice and adds no sequence. In every case the finally block clears _controller, so a
        // later stop request has nothing to cancel.
        try {
            // Create the controller.
            _controller = new Controller();
            
            // Extract the parameters.
            final Mode mode = _mode.getValue();
            final ComplexFeature feature = _feature.getValue();

            // Explode the inputs, depending on the chosen mode.
            Sequence out = null;
            // Only in, or only the pair in1 and in2, gets set, depending on the mode.
            Sequence in = null, in1 = null, in2 = null;
            
            // Perform the job.
            switch(mode) {
                case COMPLEX_CARTESIAN:
                    in  = _inputCartesian.getValue();
                    out = feature.get(in, ComplexRepresentation.CARTESIAN, _controller);
                    break;
                    
                case COMPLEX_POLAR:
                    in  = _inputPolar.getValue();
                    out = feature.get(in, ComplexRepresentation.POLAR, _controller);
                    break;
                    
                case REAL_CARTESIAN:
                    in1 = _inputReal.getValue();
                    in2 = _inputImaginary.getValue();
                    // The real part is passed first and the imaginary part second, the same order
                    // the tooltips describe.
                    out = feature.get(in1, in2, ComplexRepresentation.CARTESIAN, _controller);
                    break;
                    
                case REAL_POLAR:
                    in1 = _inputModulus.getValue();
                    in2 = _inputArgument.getValue();
                    // The modulus is passed first and the argument second.
                    out = feature.get(in1, in2, ComplexRepresentation.POLAR, _controller);
                    break;
            }
            
            // Show the results.
            addSequence(out);
        } catch(final InvalidComplexEntry err) {
            // Invalid entry: show it!
            throw new IcyHandledException("Invalid argument: " + err.getMessage());
            
        } catch(final Controller.CanceledByUser e) {
            // Canceling by user is not an error, but a normal behavior.
            // No output sequence at the end...
            new AnnounceFrame("The complex conversion operation have been canceled");
            
        } finally {
            // Reset the controller.
            _controller = null;
        }
    }

    /**
     * There is nothing to release here, because the controller is already dropped at the end of
     * each run.
     */
    @Override
    public void clean() {
        // Nothing to do.
    }

    @Override
    public void stopExecution() {
        // Reads the field once because stopExecution comes from the UI while execute may set
        // _controller to null at the same time. Checking and calling through the field directly
        // could call a null reference.
        final Controller controller = _controller;
        if( controller != null )
            controller.cancelComputation();
    }
}
