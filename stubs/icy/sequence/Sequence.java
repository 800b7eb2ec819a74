package icy.sequence;

import icy.image.IcyBufferedImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the Icy platform's image sequence: one image (plane) at each (t, z), all of the
 * same size and number of channels.
 */
public class Sequence {

    private String _name;

    // Planes, indexed by t then z.
    private List<List<IcyBufferedImage>> _planes = new ArrayList<List<IcyBufferedImage>>();

    public Sequence(final String name) {_name = name;}

    public String getName() {return _name;}

    public int getSizeT() {return _planes.size();}
    public int getSizeZ() {return _planes.isEmpty() ? 0 : _planes.get(0).size();}
    public int getSizeX() {return _planes.isEmpty() ? 0 : _planes.get(0).get(0).getWidth ();}
    public int getSizeY() {return _planes.isEmpty() ? 0 : _planes.get(0).get(0).getHeight();}
    public int getSizeC() {return _planes.isEmpty() ? 0 : _planes.get(0).get(0).getSizeC ();}

    // One channel of the plane at (t, z).
    public double[] getDataXYAsDouble(final int t, final int z, final int c) {
        return _planes.get(t).get(z).getDataXYAsDouble(c);
    }

    public void setImage(final int t, final int z, final IcyBufferedImage image) {
        while(_planes.size()<=t)
            _planes.add(new ArrayList<IcyBufferedImage>());
        final List<IcyBufferedImage> stack = _planes.get(t);
        while(stack.size()<=z)
            stack.add(null);
        stack.set(z, image);
    }
}
