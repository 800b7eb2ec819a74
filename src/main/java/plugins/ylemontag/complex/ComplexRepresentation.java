/*
 * Tells ComplexFeature how to read each stored pair (p, q).
 */
package plugins.ylemontag.complex;

/**
 * The two forms of a complex number: Cartesian (real part, imaginary part) or polar (modulus,
 * argument).
 */
public enum ComplexRepresentation {
    CARTESIAN,
    POLAR
}
