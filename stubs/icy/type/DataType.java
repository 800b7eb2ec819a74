package icy.type;

/**
 * Stand-in of the Icy platform's pixel data types: only the one that this project uses.
 */
public enum DataType {
    /**
     * Only DOUBLE exists here, unlike Icy, which also has integer and float types.
     */
    DOUBLE
}
