/*
 * Converts between the polar form (modulus r, argument theta) and the Cartesian form (a, b) of a
 * complex number using static java.lang.Math calls.
 */
package plugins.ylemontag.complex;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Small class to perform some utility calculations on complex
 * numbers.
 *
 */
public class ComplexUtil {

    public static double real(final double r, final double theta) {return r*cos(theta);}

    public static double imaginary(final double r, final double theta) {return r*sin(theta);}



    public static double modulus(final double a, final double b) {return sqrt(a*a+b*b);}

    /**
     * atan2 takes b first, and its result lies in [-PI, PI]; for example (a, b) = (-1, 0) gives
     * PI.
     */
    public static double argument(final double a, final double b) {return atan2(b,a);}
}
