package icy.image;

import icy.type.DataType;

/**
 * Stand-in of the Icy platform's image: width x height pixels with several channels. Only the
 * double data type is held.
 */
public class IcyBufferedImage {

    private int _width;
    private int _height;
    private double[][] _data;

    /**
     * Ignores dataType and always holds doubles, unlike Icy, which allocates the requested type.
     */
    public IcyBufferedImage(final int width, final int height, final int numComponents, final DataType dataType) {
        _width  = width;
        _height = height;
        _data   = new double[numComponents][width*height];
    }

    public int getWidth () {return _width ;}
    public int getHeight() {return _height;}
    public int getSizeC () {return _data.length;}

    // The data of channel c, as an array of doubles.
    public void setDataXY(final int c, final Object data) {_data[c] = (double[])data;}
    public double[] getDataXYAsDouble(final int c) {return _data[c];}
}
