package plugins.adufour.ezplug;

import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;
import icy.type.DataType;

/**
 * Stand-in of EzPlug's field to choose a sequence. It starts with no sequence (null).
 */
public class EzVarSequence extends EzVar<Sequence> {

    public EzVarSequence(final String label) {super(label, null);}

    /**
     * A sequence of one row of pixels, named by the label: channels are separated by ';', the
     * values of one channel by ','.
     */
    @Override
    void setValueAsText(final String text) {
        final String[] channels = text.split(";");
        final int width = channels[0].split(",").length;
        final IcyBufferedImage image = new IcyBufferedImage(width, 1, channels.length, DataType.DOUBLE);
        for(int c=0; c<channels.length; ++c) {
            final String[] values = channels[c].split(",");
            final double[] data = new double[values.length];
            for(int x=0; x<values.length; ++x)
                data[x] = Double.parseDouble(values[x].trim());
            image.setDataXY(c, data);
        }
        final Sequence sequence = new Sequence(getLabel());
        sequence.setImage(0, 0, image);
        setValue(sequence);
    }
}
