/*
 * Turns complex-valued image data into one scalar feature, or into a complex sequence in the other
 * layout. Each public get checks its inputs and then calls compute with a stride and an offset:
 * one interleaved sequence uses step 2 and shift 1, and two matching sequences use step 1 and
 * shift 0. compute walks every (t, z) plane and polls the controller once per plane. For each
 * complex channel it writes _parts.length output channels, and each pixel goes through part. part
 * either copies a stored component or calls ComplexUtil, depending on the input representation.
 */
package plugins.ylemontag.complex;

import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;
import icy.type.DataType;

/**
 * Features to extract from a complex-valued sequence, or complex-valued sequences to generate
 * from it.
 */
public enum ComplexFeature {
    REAL     ("Real part"     ),
    IMAGINARY("Imaginary part"),
    MODULUS  ("Modulus"       ),
    ARGUMENT ("Argument"      ),
    // Two output channels per complex channel, laid out as a complex-valued input.
    CARTESIAN("Complex-valued, Cartesian", REAL, IMAGINARY),
    POLAR    ("Complex-valued, polar"    , MODULUS, ARGUMENT);

    /**
     * Returned by toString, so this is the text that identifies each constant when it is
     * displayed; the tests choose a feature by this exact text.
     */
    private String _name;

    // Output channels generated for each complex channel.
    private ComplexFeature[] _parts;

    ComplexFeature(final String name, final ComplexFeature... parts) {
        _name  = name;
        // A plain feature is its own single part, so compute writes one channel per complex
        // channel for it; CARTESIAN and POLAR list two parts, so they write two.
        _parts = parts.length==0 ? new ComplexFeature[] {this} : parts;
    }

    @Override public String toString() { return _name; }

    // ===================================================================
    //                          PUBLIC INTERFACE
    // ===================================================================

    /**
     * Feature of a complex-valued sequence: channels 2k and 2k+1 hold the two parts of the
     * complex channel k.
     */
    public Sequence get(final Sequence in, final ComplexRepresentation rep, final Controller controller)
        throws InvalidComplexEntry, Controller.CanceledByUser
    {
        if( in==null )
            throw new InvalidComplexEntry("No input sequence has been chosen");
        // An odd count would leave the last channel without a partner. Example: 4 channels give
        // sizeK 2, and complex channel 1 reads channels 2 and 3 of the same sequence.
        if( in.getSizeC()%2!=0 )
            throw new InvalidComplexEntry("The complex-valued sequence must have an even number of channels");
        return compute(in, in, 2, 1, in.getSizeC()/2, rep, controller);
    }

    /**
     * Feature of a pair of real-valued sequences: channel k of in1 and channel k of in2 hold the
     * two parts of the complex channel k.
     */
    public Sequence get(final Sequence in1, final Sequence in2, final ComplexRepresentation rep, final Controller controller)
        throws InvalidComplexEntry, Controller.CanceledByUser
    {
        if( in1==null || in2==null )
            throw new InvalidComplexEntry("Both input sequences must be chosen");
        // All five dimensions must match, because compute takes its sizes from in1 alone and reads
        // in2 at the same t, z, channel and pixel index.
        if( in1.getSizeX()!=in2.getSizeX() || in1.getSizeY()!=in2.getSizeY() || in1.getSizeZ()!=in2.getSizeZ()
            || in1.getSizeT()!=in2.getSizeT() || in1.getSizeC()!=in2.getSizeC() )
            throw new InvalidComplexEntry("The two real-valued sequences must have the same size");
        return compute(in1, in2, 1, 0, in1.getSizeC(), rep, controller);
    }

    // ===================================================================
    //                          INTERNAL CODE
    // ===================================================================

    /**
     * The first part of the complex channel k is the channel step*k of in1, its second part the
     * channel step*k+shift of in2.
     */
    private Sequence compute(final Sequence in1, final Sequence in2, final int step, final int shift,
        final int sizeK, final ComplexRepresentation rep, final Controller controller) throws Controller.CanceledByUser
    {
        // Example name: "Modulus of in". With a single input, in1 and in2 are the same sequence.
        final Sequence out = new Sequence(_name + " of " + in1.getName());
        final int sizeX = in1.getSizeX();
        final int sizeY = in1.getSizeY();
        for(int t=0; t<in1.getSizeT(); ++t) {
            for(int z=0; z<in1.getSizeZ(); ++z) {
                // Cancellation is checked only here, between planes: a plane that has started is
                // always finished, and when CanceledByUser leaves the method the partly filled out
                // is never returned.
                controller.checkPoint();
                // Output channel count is sizeK*_parts.length. For example, 2 complex channels
                // converted to POLAR give 4 channels.
                final IcyBufferedImage image = new IcyBufferedImage(sizeX, sizeY, sizeK*_parts.length, DataType.DOUBLE);
                for(int k=0; k<sizeK; ++k) {
                    final double[] p = in1.getDataXYAsDouble(t, z, step*k);
                    final double[] q = in2.getDataXYAsDouble(t, z, step*k+shift);
                    for(int j=0; j<_parts.length; ++j) {
                        final double[] data = new double[sizeX*sizeY];
                        for(int i=0; i<data.length; ++i)
                            data[i] = _parts[j].part(p[i], q[i], rep);
                        // Index _parts.length*k+j keeps the two parts of one complex channel
                        // adjacent, for example modulus0, argument0, modulus1, argument1. This is
                        // the interleaving that the one-sequence get expects as input.
                        image.setDataXY(_parts.length*k+j, data);
                    }
                }
                out.setImage(t, z, image);
            }
        }
        return out;
    }

    /**
     * Real part, imaginary part, modulus or argument of the complex number given by (p, q) in the
     * representation rep. A part that rep already holds is copied as it is.
     */
    private double part(final double p, final double q, final ComplexRepresentation rep) {
        // Any rep other than CARTESIAN is read as polar, so p and q are then the modulus and the
        // argument.
        final boolean cartesian = rep==ComplexRepresentation.CARTESIAN;
        switch(this) {
            // Copied components skip ComplexUtil, so a polar argument such as 4, which lies
            // outside [-pi, pi], comes back exactly as stored.
            case REAL     : return cartesian ? p : ComplexUtil.real     (p, q);
            case IMAGINARY: return cartesian ? q : ComplexUtil.imaginary(p, q);
            // With a Cartesian rep, (3, 4) gives the modulus 5, as the tests expect.
            case MODULUS  : return cartesian ? ComplexUtil.modulus (p, q) : p;
            // Covers ARGUMENT only: part is called only on the entries of _parts, which are always
            // one of the four plain features, never CARTESIAN or POLAR.
            default       : return cartesian ? ComplexUtil.argument(p, q) : q;
        }
    }
}
